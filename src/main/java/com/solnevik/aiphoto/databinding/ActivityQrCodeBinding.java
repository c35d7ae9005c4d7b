/*
 * Gives typed access to the children of the activity_qr_code layout, so callers skip repeated
 * lookups. inflate creates the layout and hands its root to bind. bind looks up each required
 * child in a fixed order and builds the binding only when every one is found. The first id that
 * cannot be found ends the search and raises a NullPointerException naming that id. The root must
 * be a ConstraintLayout, and getRoot returns it.
 */
package com.solnevik.aiphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.aiphoto.R;
import com.solnevik.aiphoto.views.CustomToolBar;

public final class ActivityQrCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerC1;

  @NonNull
  public final EditText etIdea;

  @NonNull
  public final EditText etInputLink;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final LinearLayout llInputContainer;

  @NonNull
  public final LinearLayout llIvContainer;

  @NonNull
  public final RecyclerView rlStyle;

  @NonNull
  public final TextView titleIdea;

  @NonNull
  public final CustomToolBar toolbar;

  @NonNull
  public final TextView tv1Title;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvLimit;

  @NonNull
  public final TextView tvLinkClick;

  @NonNull
  public final TextView tvMyAiTask;

  @NonNull
  public final TextView tvRandom;

  /**
   * Private, so instances come only from bind, after each view has been checked for null.
   */
  private ActivityQrCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerC1, @NonNull EditText etIdea,
      @NonNull EditText etInputLink, @NonNull ImageView ivClear, @NonNull ImageView ivQr,
      @NonNull LinearLayout llInputContainer, @NonNull LinearLayout llIvContainer,
      @NonNull RecyclerView rlStyle, @NonNull TextView titleIdea, @NonNull CustomToolBar toolbar,
      @NonNull TextView tv1Title, @NonNull TextView tvClear, @NonNull TextView tvCommit,
      @NonNull TextView tvLimit, @NonNull TextView tvLinkClick, @NonNull TextView tvMyAiTask,
      @NonNull TextView tvRandom) {
    this.rootView = rootView;
    this.containerC1 = containerC1;
    this.etIdea = etIdea;
    this.etInputLink = etInputLink;
    this.ivClear = ivClear;
    this.ivQr = ivQr;
    this.llInputContainer = llInputContainer;
    this.llIvContainer = llIvContainer;
    this.rlStyle = rlStyle;
    this.titleIdea = titleIdea;
    this.toolbar = toolbar;
    this.tv1Title = tv1Title;
    this.tvClear = tvClear;
    this.tvCommit = tvCommit;
    this.tvLimit = tvLimit;
    this.tvLinkClick = tvLinkClick;
    this.tvMyAiTask = tvMyAiTask;
    this.tvRandom = tvRandom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, because inflating with attach set returns the parent rather than
    // the new root, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_qr_code, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrCodeBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step, so after a break it still names the one that was
    // missing.
    int id;
    // Labeled block: each failed lookup breaks out to the throw below, and reaching the return
    // means all 17 children were found.
    missingId: {
      id = R.id.container_c_1;
      // findChildViewById searches the views under rootView and returns null when the id is
      // absent.
      LinearLayout containerC1 = ViewBindings.findChildViewById(rootView, id);
      if (containerC1 == null) {
        break missingId;
      }

      id = R.id.et_idea;
      EditText etIdea = ViewBindings.findChildViewById(rootView, id);
      if (etIdea == null) {
        break missingId;
      }

      id = R.id.et_input_link;
      EditText etInputLink = ViewBindings.findChildViewById(rootView, id);
      if (etInputLink == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.ll_input_container;
      LinearLayout llInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (llInputContainer == null) {
        break missingId;
      }

      id = R.id.ll_iv_container;
      LinearLayout llIvContainer = ViewBindings.findChildViewById(rootView, id);
      if (llIvContainer == null) {
        break missingId;
      }

      id = R.id.rl_style;
      RecyclerView rlStyle = ViewBindings.findChildViewById(rootView, id);
      if (rlStyle == null) {
        break missingId;
      }

      id = R.id.title_idea;
      TextView titleIdea = ViewBindings.findChildViewById(rootView, id);
      if (titleIdea == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The result is typed as the app's CustomToolBar, so the view with this id must be that
      // class.
      CustomToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_1_title;
      TextView tv1Title = ViewBindings.findChildViewById(rootView, id);
      if (tv1Title == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tv_limit;
      TextView tvLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvLimit == null) {
        break missingId;
      }

      id = R.id.tv_link_click;
      TextView tvLinkClick = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkClick == null) {
        break missingId;
      }

      id = R.id.tv_my_ai_task;
      TextView tvMyAiTask = ViewBindings.findChildViewById(rootView, id);
      if (tvMyAiTask == null) {
        break missingId;
      }

      id = R.id.tv_random;
      TextView tvRandom = ViewBindings.findChildViewById(rootView, id);
      if (tvRandom == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityQrCodeBinding((ConstraintLayout) rootView, containerC1, etIdea,
          etInputLink, ivClear, ivQr, llInputContainer, llIvContainer, rlStyle, titleIdea, toolbar,
          tv1Title, tvClear, tvCommit, tvLimit, tvLinkClick, tvMyAiTask, tvRandom);
    }
    // Gives the full resource name, such as "com.solnevik.aiphoto:id/tv_random", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if et_idea is absent, id was left at R.id.et_idea, so the message names it, and the
    // ids after it are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
