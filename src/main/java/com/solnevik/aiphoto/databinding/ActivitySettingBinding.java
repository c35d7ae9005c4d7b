/*
 * Binds the activity_setting layout to typed fields for the back button and the seven text rows.
 * The inflate methods build the view tree and hand it to bind, while a caller holding an inflated
 * root can call bind directly. bind looks up all eight required ids in a fixed order and either
 * returns a complete binding or throws naming the first id it could not find. Every field is final
 * and set once.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.aiphoto.R;

/**
 * Binding for activity_setting: the back button and one row per setting.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * The layout's root must be a LinearLayout; bind casts the given root to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvCancellation;

  @NonNull
  public final TextView tvClearDraw;

  @NonNull
  public final TextView tvClearWorks;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvOpenid;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvUse;

  /**
   * Private, so every instance comes from bind with all eight child views found.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView tvCancellation, @NonNull TextView tvClearDraw,
      @NonNull TextView tvClearWorks, @NonNull TextView tvLogout, @NonNull TextView tvOpenid,
      @NonNull TextView tvPrivacy, @NonNull TextView tvUse) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvCancellation = tvCancellation;
    this.tvClearDraw = tvClearDraw;
    this.tvClearWorks = tvClearWorks;
    this.tvLogout = tvLogout;
    this.tvOpenid = tvOpenid;
    this.tvPrivacy = tvPrivacy;
    this.tvUse = tvUse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, addView does it, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, the break skips the remaining lookups and the constructor, leaving
    // id set to that failed lookup.
    missingId: {
      id = R.id.iv_back;
      // The lookup covers rootView's descendants only, so an id on the root itself is not matched.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_cancellation;
      TextView tvCancellation = ViewBindings.findChildViewById(rootView, id);
      if (tvCancellation == null) {
        break missingId;
      }

      id = R.id.tv_clear_draw;
      TextView tvClearDraw = ViewBindings.findChildViewById(rootView, id);
      if (tvClearDraw == null) {
        break missingId;
      }

      id = R.id.tv_clear_works;
      TextView tvClearWorks = ViewBindings.findChildViewById(rootView, id);
      if (tvClearWorks == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_openid;
      TextView tvOpenid = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenid == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_use;
      TextView tvUse = ViewBindings.findChildViewById(rootView, id);
      if (tvUse == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root of the inflated layout is not a
      // LinearLayout.
      return new ActivitySettingBinding((LinearLayout) rootView, ivBack, tvCancellation,
          tvClearDraw, tvClearWorks, tvLogout, tvOpenid, tvPrivacy, tvUse);
    }
    // If tv_logout were missing, id equals R.id.tv_logout here and the message ends
    // "com.solnevik.aiphoto:id/tv_logout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
