/*
 * Binds the fragment_creator layout to typed fields: the prompt input, its limit label, the two
 * label lists, and the clear and commit buttons. The inflate methods create the view tree and pass
 * it to bind, which a caller may also use on a tree it already has. bind looks up six required ids
 * in a fixed order and either returns a full binding or throws naming the first absent id. Every
 * field is final and set once in the constructor.
 */
package com.solnevik.aiphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.aiphoto.R;

/**
 * Binding for fragment_creator: the prompt input with its counter, the size and style label lists
 * and the clear and commit buttons.
 */
public final class FragmentCreatorBinding implements ViewBinding {
  /**
   * bind casts the inflated root to LinearLayout, so the layout must use one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInput;

  /**
   * rlSize and rlStyle are separate RecyclerViews; nothing here sets their adapters or layout
   * managers.
   */
  @NonNull
  public final RecyclerView rlSize;

  @NonNull
  public final RecyclerView rlStyle;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvLimit;

  /**
   * Private; every argument comes from a successful lookup in bind.
   */
  private FragmentCreatorBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput,
      @NonNull RecyclerView rlSize, @NonNull RecyclerView rlStyle, @NonNull TextView tvClear,
      @NonNull TextView tvCommit, @NonNull TextView tvLimit) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.rlSize = rlSize;
    this.rlStyle = rlStyle;
    this.tvClear = tvClear;
    this.tvCommit = tvCommit;
    this.tvLimit = tvLimit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: no attachment and no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only reads layout params from parent. addView attaches when asked, which fails
    // with NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_creator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreatorBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the lookup that failed.
    missingId: {
      id = R.id.et_input;
      // The same et_input id also appears in fragment_home, but each binding searches only under
      // its own root, so the lookups do not clash.
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.rl_size;
      RecyclerView rlSize = ViewBindings.findChildViewById(rootView, id);
      if (rlSize == null) {
        break missingId;
      }

      id = R.id.rl_style;
      RecyclerView rlStyle = ViewBindings.findChildViewById(rootView, id);
      if (rlStyle == null) {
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

      // Runs only when all six views exist. A root of another type than LinearLayout throws
      // ClassCastException at the cast.
      return new FragmentCreatorBinding((LinearLayout) rootView, etInput, rlSize, rlStyle, tvClear,
          tvCommit, tvLimit);
    }
    // For a layout missing tv_commit, the message ends "com.solnevik.aiphoto:id/tv_commit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
