/*
 * Binds the item_draw_commen layout to six typed fields, looking them up under the root in
 * declaration order and failing on the first missing id. Each inflate overload ends in bind. A
 * layout that drops or renames any of these ids therefore surfaces as a NullPointerException at
 * inflation, never as a null field.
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

public final class ItemDrawCommenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatarUser;

  /**
   * ivDescribe, ivNameUser and ivTime are all TextViews; only ivAvatarUser is an ImageView, so
   * only TextView calls apply to these three.
   */
  @NonNull
  public final TextView ivDescribe;

  @NonNull
  public final TextView ivNameUser;

  @NonNull
  public final TextView ivTime;

  /**
   * Held as a plain View, so any view class under line_3 satisfies the lookup.
   */
  @NonNull
  public final View line3;

  @NonNull
  public final LinearLayout llShopContainer;

  private ItemDrawCommenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAvatarUser, @NonNull TextView ivDescribe, @NonNull TextView ivNameUser,
      @NonNull TextView ivTime, @NonNull View line3, @NonNull LinearLayout llShopContainer) {
    this.rootView = rootView;
    this.ivAvatarUser = ivAvatarUser;
    this.ivDescribe = ivDescribe;
    this.ivNameUser = ivNameUser;
    this.ivTime = ivTime;
    this.line3 = line3;
    this.llShopContainer = llShopContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDrawCommenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDrawCommenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row root itself. A non-null parent still lends
    // it layout params, while attaching is left to the flag below.
    View root = inflater.inflate(R.layout.item_draw_commen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDrawCommenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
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

      // The id is line_3 while the field is line3; the lookup uses the id as written.
      id = R.id.line_3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.ll_shop_container;
      LinearLayout llShopContainer = ViewBindings.findChildViewById(rootView, id);
      if (llShopContainer == null) {
        break missingId;
      }

      // Argument order matches the constructor. Three parameters are TextViews, so a swap among
      // them would compile yet bind the wrong views.
      return new ItemDrawCommenBinding((ConstraintLayout) rootView, ivAvatarUser, ivDescribe,
          ivNameUser, ivTime, line3, llShopContainer);
    }
    // Names whichever of the six ids stopped the block; for example, R.id.iv_time when the three
    // ids before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
