/*
 * Binds pop_policy_one, exposing three text views under a LinearLayout root. The inflate overloads
 * create the tree and pass it to bind, which finds iv_agree_and_continue, iv_disagree and
 * tv_content in that order and throws for the first one it cannot find.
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
 * Binding for pop_policy_one: the policy text, set from code, and the agree and disagree buttons.
 */
public final class PopPolicyOneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView, so the view with this id must be a TextView, or the assignment from the
   * lookup in bind throws ClassCastException.
   */
  @NonNull
  public final TextView ivAgreeAndContinue;

  @NonNull
  public final TextView ivDisagree;

  @NonNull
  public final TextView tvContent;

  private PopPolicyOneBinding(@NonNull LinearLayout rootView, @NonNull TextView ivAgreeAndContinue,
      @NonNull TextView ivDisagree, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivAgreeAndContinue = ivAgreeAndContinue;
    this.ivDisagree = ivDisagree;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopPolicyOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopPolicyOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false; addView below attaches the root when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_policy_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopPolicyOneBinding bind(@NonNull View rootView) {
    int id;
    // id follows the lookups, so a break reports the view that returned null.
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

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // All three views were found; the cast requires a LinearLayout root.
      return new PopPolicyOneBinding((LinearLayout) rootView, ivAgreeAndContinue, ivDisagree,
          tvContent);
    }
    // If only tv_content is missing, id is R.id.tv_content, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
