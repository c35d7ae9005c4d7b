/*
 * Binds the activity_guide_two layout to six typed child-view fields plus its ConstraintLayout
 * root. inflate creates the tree without letting the inflater attach it, optionally adds it to a
 * parent, and passes the root to bind. bind looks each child up by ID and either builds the
 * instance or throws, naming the first ID it could not find.
 */
package com.solnevik.aiphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.aiphoto.R;

public final class ActivityGuideTwoBinding implements ViewBinding {
  /**
   * The root stays private and is reachable only through getRoot, as the ViewBinding interface
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvTitleTips;

  @NonNull
  public final View viewLine;

  private ActivityGuideTwoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLogo,
      @NonNull RecyclerView recycler, @NonNull TextView tvContinue, @NonNull TextView tvSkip,
      @NonNull TextView tvTitleTips, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.recycler = recycler;
    this.tvContinue = tvContinue;
    this.tvSkip = tvSkip;
    this.tvTitleTips = tvTitleTips;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here lets it supply layout params for the root, while false keeps the
    // returned view as the layout's root. That root is what bind needs.
    View root = inflater.inflate(R.layout.activity_guide_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideTwoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The order of checks decides which ID appears in the error. For example, a root missing both
    // recycler and view_line fails on recycler, since it is looked up second.
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tv_title_tips;
      TextView tvTitleTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTips == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child was found, so a
      // non-ConstraintLayout root surfaces as ClassCastException rather than as a missing-ID
      // error.
      return new ActivityGuideTwoBinding((ConstraintLayout) rootView, ivLogo, recycler, tvContinue,
          tvSkip, tvTitleTips, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
