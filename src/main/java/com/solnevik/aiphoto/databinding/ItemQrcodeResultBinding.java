/*
 * Binds an item_qrcode_result row, exposing an ImageView and a plain View. bind finds the two ids
 * in order and builds the binding, or throws with the resource name of the first one that is
 * missing. inflate creates the tree and delegates to bind.
 */
package com.solnevik.aiphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.aiphoto.R;

/**
 * Binding for item_qrcode_result: a result thumbnail and its current-page marker.
 */
public final class ItemQrcodeResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImage;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup in bind.
   */
  @NonNull
  public final View viewCurrentSelect;

  private ItemQrcodeResultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivImage,
      @NonNull View viewCurrentSelect) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.viewCurrentSelect = viewCurrentSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQrcodeResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQrcodeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; if attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_qrcode_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQrcodeResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.view_current_select;
      View viewCurrentSelect = ViewBindings.findChildViewById(rootView, id);
      if (viewCurrentSelect == null) {
        break missingId;
      }

      // Reached only when both views exist; the root must be a ConstraintLayout for the cast to
      // succeed.
      return new ItemQrcodeResultBinding((ConstraintLayout) rootView, ivImage, viewCurrentSelect);
    }
    // If iv_image is missing, id is R.id.iv_image and view_current_select is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
