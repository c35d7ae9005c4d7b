/*
 * Passes a login result on to the owner's weakly held LoginStateListener, if it still exists, and
 * then to a snapshot of every registered ProfileQueryListener.
 */
package com.belrorix.loginkit.internal;

import com.belrorix.loginkit.LoginListener;
import com.belrorix.loginkit.LoginStateListener;
import com.belrorix.loginkit.ProfileQueryListener;

import java.util.ArrayList;

import results.ProfileInfo;
import results.UserInfo;

class LoginCallbackDispatcher implements LoginListener {

  public final LoginKitImpl owner;

  public LoginCallbackDispatcher(LoginKitImpl owner) {
    this.owner = owner;
  }

  @Override public final void onError(String error) {
    // callbackRef is null until a listener has been configured, and its referent may already have
    // been collected.
    if (owner.callbackRef != null && owner.callbackRef.get() != null) {
      ((LoginStateListener) owner.callbackRef.get()).onError(error);
    }

    // getListeners returns a copied list, so listeners may register or unregister inside their
    // callbacks without disturbing this loop.
    for (ProfileQueryListener l : (ArrayList<ProfileQueryListener>) LoginKitImpl.getListeners(owner)) {
      // The error text reaches only the state listener; each profile listener receives a generic
      // UNKNOWN_ERROR result.
      l.onLoginFailed(new ProfileInfo(ProfileInfo.ErrorCode.UNKNOWN_ERROR));
    }
  }

  @Override
  public final void onSuccess(UserInfo userInfo) {
    // One ProfileInfo instance is built and handed to every listener.
    ProfileInfo profileInfo = new ProfileInfo(userInfo);
    if (owner.callbackRef != null && owner.callbackRef.get() != null) {
      ((LoginStateListener) owner.callbackRef.get()).onSuccess(profileInfo);
    }

    for (ProfileQueryListener l : (ArrayList<ProfileQueryListener>) LoginKitImpl.getListeners(owner)) {
      l.onLoginSucceeded(profileInfo);
    }

  }
}
