/*
 * Holds direct references to the views of the item_draw_ai layout so callers can reach them
 * without repeated lookups. An instance comes either from inflate, which builds the layout and
 * hands its root to bind, or from bind called on a view that is already inflated. bind resolves
 * all twenty-eight child views in a fixed order and only then calls the private constructor, so
 * every public field of a returned instance is non-null. If the layout lacks any expected ID, the
 * whole bind fails with an exception naming the first absent ID; no partly filled binding is ever
 * returned.
 */
package com.solnevik.aiphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.aiphoto.R;
import com.solnevik.aiphoto.views.CircleProgressView;

/**
 * 绘画
 */
public final class ItemDrawAiBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the view it receives to
   * ConstraintLayout, so the layout's top element must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView add1;

  @NonNull
  public final TextView add2;

  @NonNull
  public final TextView add3;

  @NonNull
  public final TextView add4;

  @NonNull
  public final ConstraintLayout clAiContainer;

  @NonNull
  public final ConstraintLayout clUserContainer;

  @NonNull
  public final ImageView ivAi;

  @NonNull
  public final ImageView ivAvatarAi;

  @NonNull
  public final ImageView ivAvatarUser;

  @NonNull
  public final TextView ivDescribe;

  @NonNull
  public final TextView ivNameAi;

  @NonNull
  public final TextView ivNameUser;

  @NonNull
  public final TextView ivTime;

  @NonNull
  public final TextView ivTimeAi;

  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayout llAddContainer;

  @NonNull
  public final LinearLayout llCover;

  @NonNull
  public final LinearLayout llProgressContainer;

  @NonNull
  public final LinearLayout llRedrawContainer;

  @NonNull
  public final LinearLayout llRetry;

  @NonNull
  public final CircleProgressView progress;

  @NonNull
  public final TextView redraw1;

  @NonNull
  public final TextView redraw2;

  @NonNull
  public final TextView redraw3;

  @NonNull
  public final TextView redraw4;

  @NonNull
  public final TextView tvCancelWait;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvRetry;

  /**
   * Private so that instances come only from bind, which has already confirmed every argument was
   * found; the constructor itself performs no checks and only stores the references.
   */
  private ItemDrawAiBinding(@NonNull ConstraintLayout rootView, @NonNull TextView add1,
      @NonNull TextView add2, @NonNull TextView add3, @NonNull TextView add4,
      @NonNull ConstraintLayout clAiContainer, @NonNull ConstraintLayout clUserContainer,
      @NonNull ImageView ivAi, @NonNull ImageView ivAvatarAi, @NonNull ImageView ivAvatarUser,
      @NonNull TextView ivDescribe, @NonNull TextView ivNameAi, @NonNull TextView ivNameUser,
      @NonNull TextView ivTime, @NonNull TextView ivTimeAi, @NonNull View line2,
      @NonNull LinearLayout llAddContainer, @NonNull LinearLayout llCover,
      @NonNull LinearLayout llProgressContainer, @NonNull LinearLayout llRedrawContainer,
      @NonNull LinearLayout llRetry, @NonNull CircleProgressView progress,
      @NonNull TextView redraw1, @NonNull TextView redraw2, @NonNull TextView redraw3,
      @NonNull TextView redraw4, @NonNull TextView tvCancelWait, @NonNull TextView tvNote,
      @NonNull TextView tvRetry) {
    this.rootView = rootView;
    this.add1 = add1;
    this.add2 = add2;
    this.add3 = add3;
    this.add4 = add4;
    this.clAiContainer = clAiContainer;
    this.clUserContainer = clUserContainer;
    this.ivAi = ivAi;
    this.ivAvatarAi = ivAvatarAi;
    this.ivAvatarUser = ivAvatarUser;
    this.ivDescribe = ivDescribe;
    this.ivNameAi = ivNameAi;
    this.ivNameUser = ivNameUser;
    this.ivTime = ivTime;
    this.ivTimeAi = ivTimeAi;
    this.line2 = line2;
    this.llAddContainer = llAddContainer;
    this.llCover = llCover;
    this.llProgressContainer = llProgressContainer;
    this.llRedrawContainer = llRedrawContainer;
    this.llRetry = llRetry;
    this.progress = progress;
    this.redraw1 = redraw1;
    this.redraw2 = redraw2;
    this.redraw3 = redraw3;
    this.redraw4 = redraw4;
    this.tvCancelWait = tvCancelWait;
    this.tvNote = tvNote;
    this.tvRetry = tvRetry;
  }

  /**
   * Returns ConstraintLayout rather than plain View, a covariant override of ViewBinding.getRoot,
   * so callers can use layout-specific methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build the root's layout parameters from, and the
   * caller must attach the returned root itself.
   */
  @NonNull
  public static ItemDrawAiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDrawAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout parameters for the root.
    // attachToRoot stays false because with true LayoutInflater returns the parent instead of the
    // inflated root, and bind needs the root.
    View root = inflater.inflate(R.layout.item_draw_ai, parent, false);
    // Attachment is done here instead; when attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDrawAiBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after any break it still holds the ID whose
    // lookup just failed.
    int id;
    // Each step sets id, looks up the child and breaks out of this block on null, so only the
    // first missing view in this fixed order is reported. For example, if add_1 and add_2 are
    // found but add_3 is not, the break leaves id equal to R.id.add_3 and the exception names
    // add_3.
    missingId: {
      id = R.id.add_1;
      // findChildViewById searches the root's descendants, not the root itself. Its generic result
      // is cast to the declared type, so a view of another type under this ID fails with
      // ClassCastException rather than reaching the null check.
      TextView add1 = ViewBindings.findChildViewById(rootView, id);
      if (add1 == null) {
        break missingId;
      }

      id = R.id.add_2;
      TextView add2 = ViewBindings.findChildViewById(rootView, id);
      if (add2 == null) {
        break missingId;
      }

      id = R.id.add_3;
      TextView add3 = ViewBindings.findChildViewById(rootView, id);
      if (add3 == null) {
        break missingId;
      }

      id = R.id.add_4;
      TextView add4 = ViewBindings.findChildViewById(rootView, id);
      if (add4 == null) {
        break missingId;
      }

      id = R.id.cl_ai_container;
      ConstraintLayout clAiContainer = ViewBindings.findChildViewById(rootView, id);
      if (clAiContainer == null) {
        break missingId;
      }

      id = R.id.cl_user_container;
      ConstraintLayout clUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (clUserContainer == null) {
        break missingId;
      }

      id = R.id.iv_ai;
      ImageView ivAi = ViewBindings.findChildViewById(rootView, id);
      if (ivAi == null) {
        break missingId;
      }

      id = R.id.iv_avatar_ai;
      ImageView ivAvatarAi = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarAi == null) {
        break missingId;
      }

      id = R.id.iv_avatar_user;
      ImageView ivAvatarUser = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarUser == null) {
        break missingId;
      }

      id = R.id.iv_describe;
      TextView ivDescribe = ViewBindings.findChildViewById(rootView, id);
      if (ivDescribe == null) {
        break missingId;
      }

      id = R.id.iv_name_ai;
      TextView ivNameAi = ViewBindings.findChildViewById(rootView, id);
      if (ivNameAi == null) {
        break missingId;
      }

      id = R.id.iv_name_user;
      TextView ivNameUser = ViewBindings.findChildViewById(rootView, id);
      if (ivNameUser == null) {
        break missingId;
      }

      id = R.id.iv_time;
      TextView ivTime = ViewBindings.findChildViewById(rootView, id);
      if (ivTime == null) {
        break missingId;
      }

      id = R.id.iv_time_ai;
      TextView ivTimeAi = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeAi == null) {
        break missingId;
      }

      id = R.id.line_2;
      // Typed as plain View, so a view of any class with this ID is accepted.
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.ll_add_container;
      LinearLayout llAddContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAddContainer == null) {
        break missingId;
      }

      id = R.id.ll_cover;
      LinearLayout llCover = ViewBindings.findChildViewById(rootView, id);
      if (llCover == null) {
        break missingId;
      }

      id = R.id.ll_progress_container;
      LinearLayout llProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (llProgressContainer == null) {
        break missingId;
      }

      id = R.id.ll_redraw_container;
      LinearLayout llRedrawContainer = ViewBindings.findChildViewById(rootView, id);
      if (llRedrawContainer == null) {
        break missingId;
      }

      id = R.id.ll_retry;
      LinearLayout llRetry = ViewBindings.findChildViewById(rootView, id);
      if (llRetry == null) {
        break missingId;
      }

      id = R.id.progress;
      // The view with this ID must be a CircleProgressView from the app's views package, or the
      // assignment throws ClassCastException.
      CircleProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.redraw_1;
      TextView redraw1 = ViewBindings.findChildViewById(rootView, id);
      if (redraw1 == null) {
        break missingId;
      }

      id = R.id.redraw_2;
      TextView redraw2 = ViewBindings.findChildViewById(rootView, id);
      if (redraw2 == null) {
        break missingId;
      }

      id = R.id.redraw_3;
      TextView redraw3 = ViewBindings.findChildViewById(rootView, id);
      if (redraw3 == null) {
        break missingId;
      }

      id = R.id.redraw_4;
      TextView redraw4 = ViewBindings.findChildViewById(rootView, id);
      if (redraw4 == null) {
        break missingId;
      }

      id = R.id.tv_cancel_wait;
      TextView tvCancelWait = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelWait == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The root cast throws ClassCastException here, after
      // every lookup, if the layout's top element is not a ConstraintLayout.
      return new ItemDrawAiBinding((ConstraintLayout) rootView, add1, add2, add3, add4,
          clAiContainer, clUserContainer, ivAi, ivAvatarAi, ivAvatarUser, ivDescribe, ivNameAi,
          ivNameUser, ivTime, ivTimeAi, line2, llAddContainer, llCover, llProgressContainer,
          llRedrawContainer, llRetry, progress, redraw1, redraw2, redraw3, redraw4, tvCancelWait,
          tvNote, tvRetry);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name so the message is
    // readable. The failure surfaces as a NullPointerException to signal that a required view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
