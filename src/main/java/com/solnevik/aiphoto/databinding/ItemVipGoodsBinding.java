/*
 * Binds an item_vip_goods card: one LinearLayout container and seven text views under a
 * ConstraintLayout root. Both inflate overloads create the tree and pass it to bind, which also
 * accepts a root that already exists. bind looks up the eight ids in field order and returns a
 * fully populated binding when all are present; otherwise it throws with the name of the first
 * absent id.
 */
package com.solnevik.aiphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.aiphoto.R;

/**
 * Binding for item_vip_goods: a membership product card with its badges and prices.
 */
public final class ItemVipGoodsBinding implements ViewBinding {
  /**
   * Returned by getRoot; its ConstraintLayout type comes from the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llContentContainer;

  @NonNull
  public final TextView tvCopywriting1;

  @NonNull
  public final TextView tvCopywriting2;

  @NonNull
  public final TextView tvCopywriting3;

  @NonNull
  public final TextView tvPrePrice;

  @NonNull
  public final TextView tvPrePriceUnit;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvProductName;

  /**
   * Private, so instances come only from bind, and every public field is non-null.
   */
  private ItemVipGoodsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llContentContainer, @NonNull TextView tvCopywriting1,
      @NonNull TextView tvCopywriting2, @NonNull TextView tvCopywriting3,
      @NonNull TextView tvPrePrice, @NonNull TextView tvPrePriceUnit, @NonNull TextView tvPrice,
      @NonNull TextView tvProductName) {
    this.rootView = rootView;
    this.llContentContainer = llContentContainer;
    this.tvCopywriting1 = tvCopywriting1;
    this.tvCopywriting2 = tvCopywriting2;
    this.tvCopywriting3 = tvCopywriting3;
    this.tvPrePrice = tvPrePrice;
    this.tvPrePriceUnit = tvPrePriceUnit;
    this.tvPrice = tvPrice;
    this.tvProductName = tvProductName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, which leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the inflater only reads layout params from parent. The actual
    // attach, when requested, is the addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_vip_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipGoodsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it at the view that was not found, and the
    // remaining lookups are skipped.
    missingId: {
      id = R.id.ll_content_container;
      LinearLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentContainer == null) {
        break missingId;
      }

      // The three numbered text views have separate ids, and each one is required.
      id = R.id.tv_copywriting_1;
      TextView tvCopywriting1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCopywriting1 == null) {
        break missingId;
      }

      id = R.id.tv_copywriting_2;
      TextView tvCopywriting2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCopywriting2 == null) {
        break missingId;
      }

      id = R.id.tv_copywriting_3;
      TextView tvCopywriting3 = ViewBindings.findChildViewById(rootView, id);
      if (tvCopywriting3 == null) {
        break missingId;
      }

      id = R.id.tv_pre_price;
      TextView tvPrePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrePrice == null) {
        break missingId;
      }

      id = R.id.tv_pre_price_unit;
      TextView tvPrePriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvPrePriceUnit == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      // All eight lookups returned non-null views; the root cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemVipGoodsBinding((ConstraintLayout) rootView, llContentContainer,
          tvCopywriting1, tvCopywriting2, tvCopywriting3, tvPrePrice, tvPrePriceUnit, tvPrice,
          tvProductName);
    }
    // Example: if tv_pre_price is missing, id is R.id.tv_pre_price, so the message names that id,
    // while tv_pre_price_unit, tv_price and tv_product_name are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here with NullPointerException means no binding with a missing view is ever created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
