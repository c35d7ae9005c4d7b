/*
 * Provides typed references to the eight required child views of the activity_login layout and to
 * its ConstraintLayout root. Inflation goes through inflate, which never lets the inflater attach
 * the view itself and then calls bind. bind walks the child IDs in declaration order, returning a
 * complete instance when all are present. Otherwise it throws NullPointerException carrying the
 * resource name of the first absent ID. Because construction happens only in bind, every public
 * field of an instance is non-null.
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

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivProtocol;

  @NonNull
  public final LinearLayout llLoginWechat;

  @NonNull
  public final LinearLayout llProtocolContainer;

  @NonNull
  public final TextView tvChatLeft;

  @NonNull
  public final TextView tvChatRight;

  @NonNull
  public final TextView tvHello;

  @NonNull
  public final TextView tvProtocol;

  /**
   * Private, so callers cannot build an instance that skips the lookups in bind.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLogo,
      @NonNull ImageView ivProtocol, @NonNull LinearLayout llLoginWechat,
      @NonNull LinearLayout llProtocolContainer, @NonNull TextView tvChatLeft,
      @NonNull TextView tvChatRight, @NonNull TextView tvHello, @NonNull TextView tvProtocol) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.ivProtocol = ivProtocol;
    this.llLoginWechat = llLoginWechat;
    this.llProtocolContainer = llProtocolContainer;
    this.tvChatLeft = tvChatLeft;
    this.tvChatRight = tvChatRight;
    this.tvHello = tvHello;
    this.tvProtocol = tvProtocol;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the returned view is the
    // layout root and not the parent. A true attachToParent requires a non-null parent, because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Each lookup writes its ID into id before searching, which is what lets the code after the
    // block report the failing view. With iv_logo, iv_protocol and ll_login_wechat present but
    // ll_protocol_container absent, the block exits at the fourth check and the remaining four
    // views are not looked up.
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_protocol;
      ImageView ivProtocol = ViewBindings.findChildViewById(rootView, id);
      if (ivProtocol == null) {
        break missingId;
      }

      id = R.id.ll_login_wechat;
      LinearLayout llLoginWechat = ViewBindings.findChildViewById(rootView, id);
      if (llLoginWechat == null) {
        break missingId;
      }

      id = R.id.ll_protocol_container;
      LinearLayout llProtocolContainer = ViewBindings.findChildViewById(rootView, id);
      if (llProtocolContainer == null) {
        break missingId;
      }

      id = R.id.tv_chat_left;
      TextView tvChatLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvChatLeft == null) {
        break missingId;
      }

      id = R.id.tv_chat_right;
      TextView tvChatRight = ViewBindings.findChildViewById(rootView, id);
      if (tvChatRight == null) {
        break missingId;
      }

      id = R.id.tv_hello;
      TextView tvHello = ViewBindings.findChildViewById(rootView, id);
      if (tvHello == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      // Runs only after all eight lookups returned views. The cast assumes the layout's top
      // element is a ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityLoginBinding((ConstraintLayout) rootView, ivLogo, ivProtocol,
          llLoginWechat, llProtocolContainer, tvChatLeft, tvChatRight, tvHello, tvProtocol);
    }
    // Only reached through a break, so id here is always the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
