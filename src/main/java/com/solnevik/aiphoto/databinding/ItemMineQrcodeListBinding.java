/*
 * Binds an item_mine_qrcode_list row: a nested RecyclerView and two text views under a
 * LinearLayout root. inflate creates the row and passes it to bind, which finds the three views in
 * order and throws with the name of the first id it cannot find.
 */
package com.solnevik.aiphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.aiphoto.R;

/**
 * Binding for item_mine_qrcode_list: one QR task with its note, time and result pictures.
 */
public final class ItemMineQrcodeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested list inside the row; the binding only exposes it, and setting up its adapter and
   * layout manager is left to the caller.
   */
  @NonNull
  public final RecyclerView recyclerImage;

  @NonNull
  public final TextView tvMark;

  @NonNull
  public final TextView tvTime;

  private ItemMineQrcodeListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerImage, @NonNull TextView tvMark, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.recyclerImage = recyclerImage;
    this.tvMark = tvMark;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineQrcodeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineQrcodeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; addView below does that and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_mine_qrcode_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineQrcodeListBinding bind(@NonNull View rootView) {
    int id;
    // id follows the lookups, so after a break it names the view that was absent.
    missingId: {
      id = R.id.recycler_image;
      RecyclerView recyclerImage = ViewBindings.findChildViewById(rootView, id);
      if (recyclerImage == null) {
        break missingId;
      }

      id = R.id.tv_mark;
      TextView tvMark = ViewBindings.findChildViewById(rootView, id);
      if (tvMark == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException.
      return new ItemMineQrcodeListBinding((LinearLayout) rootView, recyclerImage, tvMark, tvTime);
    }
    // For example, if tv_mark is missing, id is R.id.tv_mark and its resource name goes into the
    // message; tv_time is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
