/*
 * Binds the fragment_home layout to typed fields for the input field, the send button, the list,
 * its refresh container and the input bar. Callers go through inflate, which builds the tree and
 * calls bind, or call bind on an inflated root. bind looks up five required ids in a fixed order
 * and returns a binding only when all are found, otherwise throwing with the first missing id's
 * name. Every field is final.
 */
package com.solnevik.aiphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnevik.aiphoto.R;

/**
 * Binding for fragment_home: the refreshable draw chat list and, below it, the input bar
 * rl_container, a direct child of the LinearLayout root.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Must match the layout's root type; bind casts to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlContainer;

  /**
   * Private; bind passes a found view for each parameter.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput,
      @NonNull ImageView ivSend, @NonNull RecyclerView recycler,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rlContainer) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivSend = ivSend;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
    this.rlContainer = rlContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so the root passes through bind the same way in both cases;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Any missing view jumps past the remaining lookups to the throw, with id naming it.
    missingId: {
      id = R.id.et_input;
      // R.id.et_input is the same constant fragment_creator uses. The search is limited to this
      // rootView's descendants, so only this layout's field is found.
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_send;
      ImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Looked up last, so a layout lacking both rl_container and an earlier view reports the
      // earlier one.
      id = R.id.rl_container;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all five lookups
      // succeeded.
      return new FragmentHomeBinding((LinearLayout) rootView, etInput, ivSend, recycler,
          refreshLayout, rlContainer);
    }
    // If iv_send is missing, id is R.id.iv_send and the message ends
    // "com.solnevik.aiphoto:id/iv_send".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
