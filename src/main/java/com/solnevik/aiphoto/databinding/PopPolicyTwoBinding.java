/*
 * Binds pop_policy_two, exposing three text views under a LinearLayout root. bind looks up
 * iv_agree_and_continue, iv_disagree and tv_accept in that order and returns a binding only when
 * all three exist; otherwise it throws with the name of the first missing id.
 */
package com.solnevik.aiphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.aiphoto.R;

/**
 * Binding for pop_policy_two: the agreement links, set from code, and the agree and disagree
 * buttons.
 */
public final class PopPolicyTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, as the lookup in bind assigns it; a view of another type under this id
   * fails there with ClassCastException.
   */
  @NonNull
  public final TextView ivAgreeAndContinue;

  @NonNull
  public final TextView ivDisagree;

  @NonNull
  public final TextView tvAccept;

  private PopPolicyTwoBinding(@NonNull LinearLayout rootView, @NonNull TextView ivAgreeAndContinue,
      @NonNull TextView ivDisagree, @NonNull TextView tvAccept) {
    this.rootView = rootView;
    this.ivAgreeAndContinue = ivAgreeAndContinue;
    this.ivDisagree = ivDisagree;
    this.tvAccept = tvAccept;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopPolicyTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopPolicyTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true, addView runs on parent, so parent
    // must be non-null.
    View root = inflater.inflate(R.layout.pop_policy_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopPolicyTwoBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup, so a break leaves it at the view that was not found.
    missingId: {
      id = R.id.iv_agree_and_continue;
      TextView ivAgreeAndContinue = ViewBindings.findChildViewById(rootView, id);
      if (ivAgreeAndContinue == null) {
        break missingId;
      }

      id = R.id.iv_disagree;
      TextView ivDisagree = ViewBindings.findChildViewById(rootView, id);
      if (ivDisagree == null) {
        break missingId;
      }

      id = R.id.tv_accept;
      TextView tvAccept = ViewBindings.findChildViewById(rootView, id);
      if (tvAccept == null) {
        break missingId;
      }

      // All three views exist; the root must be a LinearLayout for the cast to succeed.
      return new PopPolicyTwoBinding((LinearLayout) rootView, ivAgreeAndContinue, ivDisagree,
          tvAccept);
    }
    // Example: iv_agree_and_continue is found but iv_disagree is missing, so id is
    // R.id.iv_disagree and tv_accept is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
