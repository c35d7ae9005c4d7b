/*
 * Gives typed, non-null access to the views of the activity_buy_vip layout. inflate builds the
 * view tree and hands its root to bind. bind finds each required child by ID and passes them, with
 * the root cast to ConstraintLayout, to the private constructor. A caller therefore either gets an
 * instance with every public field set or gets an exception, never a half-filled object. getRoot
 * returns the same root bind received.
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

public final class ActivityBuyVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout llImageContainer;

  @NonNull
  public final ConstraintLayout llTopContainer;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvBuyVip;

  @NonNull
  public final TextView tvLock;

  @NonNull
  public final TextView tvSpeed;

  private ActivityBuyVipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout llImageContainer, @NonNull ConstraintLayout llTopContainer,
      @NonNull RecyclerView recycler, @NonNull TextView tvBuyVip, @NonNull TextView tvLock,
      @NonNull TextView tvSpeed) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llImageContainer = llImageContainer;
    this.llTopContainer = llTopContainer;
    this.recycler = recycler;
    this.tvBuyVip = tvBuyVip;
    this.tvLock = tvLock;
    this.tvSpeed = tvSpeed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. The parent, if
    // given, still supplies layout params, and addView below does the attaching, so bind receives
    // the layout's own root rather than the parent. A true flag needs a non-null parent, because
    // parent.addView is called on it.
    View root = inflater.inflate(R.layout.activity_buy_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyVipBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Each step stores the ID before its lookup, so on break id names exactly the view that
    // failed. For example, if iv_back is found but ll_image_container is not, control leaves the
    // block there and the later five views are never looked up.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_image_container;
      ConstraintLayout llImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (llImageContainer == null) {
        break missingId;
      }

      id = R.id.ll_top_container;
      ConstraintLayout llTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTopContainer == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tv_buy_vip;
      TextView tvBuyVip = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyVip == null) {
        break missingId;
      }

      id = R.id.tv_lock;
      TextView tvLock = ViewBindings.findChildViewById(rootView, id);
      if (tvLock == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      return new ActivityBuyVipBinding((ConstraintLayout) rootView, ivBack, llImageContainer,
          llTopContainer, recycler, tvBuyVip, tvLock, tvSpeed);
    }
    // getResourceName gives the full package:id/name form, so the message identifies the layout
    // entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
