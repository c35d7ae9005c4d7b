/*
 * Wraps an inflated fragment_mine view tree and exposes nine of its child views as typed final
 * fields. A caller either inflates the layout through one of the two inflate overloads or passes
 * an existing root to bind, and both routes end in bind. bind looks up each id in turn, stops at
 * the first one it cannot find and throws, and otherwise builds the binding through the private
 * constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.aiphoto.R;

/**
 * Binding for fragment_mine: the user card with membership state and draw count, and the grid of
 * works.
 */
public final class FragmentMineBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the view it is given to LinearLayout, so getRoot can return it
   * with that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout llDiscountsContainer;

  @NonNull
  public final ConstraintLayout llUserContainer;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvBuyVip;

  @NonNull
  public final TextView tvDrawNum;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvVipEndTime;

  @NonNull
  public final TextView tvVipNumTips;

  /**
   * Private so that every instance comes from bind after each lookup has returned a non-null view;
   * the public fields therefore never hold null.
   */
  private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSetting,
      @NonNull LinearLayout llDiscountsContainer, @NonNull ConstraintLayout llUserContainer,
      @NonNull RecyclerView recycler, @NonNull TextView tvBuyVip, @NonNull TextView tvDrawNum,
      @NonNull TextView tvNickName, @NonNull TextView tvVipEndTime,
      @NonNull TextView tvVipNumTips) {
    this.rootView = rootView;
    this.ivSetting = ivSetting;
    this.llDiscountsContainer = llDiscountsContainer;
    this.llUserContainer = llUserContainer;
    this.recycler = recycler;
    this.tvBuyVip = tvBuyVip;
    this.tvDrawNum = tvDrawNum;
    this.tvNickName = tvNickName;
    this.tvVipEndTime = tvVipEndTime;
    this.tvVipNumTips = tvVipNumTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is wanted, so the parent still
    // supplies layout params for the root while the adding happens below with addView.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each step stores its id in id before the lookup, so a break leaves id naming
    // the view that was not found. The lookups run in field order, and only the first missing id
    // is reported.
    missingId: {
      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ll_discounts_container;
      LinearLayout llDiscountsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDiscountsContainer == null) {
        break missingId;
      }

      id = R.id.ll_user_container;
      ConstraintLayout llUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (llUserContainer == null) {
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

      id = R.id.tv_draw_num;
      TextView tvDrawNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawNum == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_vip_end_time;
      TextView tvVipEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVipEndTime == null) {
        break missingId;
      }

      id = R.id.tv_vip_num_tips;
      TextView tvVipNumTips = ViewBindings.findChildViewById(rootView, id);
      if (tvVipNumTips == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new FragmentMineBinding((LinearLayout) rootView, ivSetting, llDiscountsContainer,
          llUserContainer, recycler, tvBuyVip, tvDrawNum, tvNickName, tvVipEndTime, tvVipNumTips);
    }
    // Example: if iv_setting is found but ll_discounts_container is not, id still holds
    // R.id.ll_discounts_container, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout that lacks one of these ids fails when bind runs, not later
    // when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
