/*
 * Reports the outcome of a Firebase custom-token request to a single ProfileCallback. start stores
 * the callback, registers this object with the FirebaseStateController and then calls
 * onSessionCleared on the networking listener. The controller later calls onSuccess or onFailure,
 * and both first unregister this object so one request produces one report. Both callbacks use the
 * listener field, so they depend on start having run first.
 */
package com.belrorix.loginkit.internal;

import androidx.annotation.NonNull;

import com.belrorix.corekit.controller.FirebaseCustomTokenError;
import com.belrorix.corekit.controller.FirebaseStateController;
import com.belrorix.loginkit.ProfileCallback;

import javax.inject.Inject;

import results.BitmojiInfo;

public final class FirebaseTokenListener implements FirebaseStateController.OnFirebaseCustomTokenResultListener {

  private final com.belrorix.corekit.networking.SessionClearListener networking;
  private final com.belrorix.corekit.controller.FirebaseStateController controller;
  private ProfileCallback listener;

  @Inject
  public FirebaseTokenListener(
      @NonNull com.belrorix.corekit.networking.SessionClearListener networking,
      @NonNull FirebaseStateController controller) {
    this.networking = networking;
    this.controller = controller;
  }

  @Override public final void onSuccess(String token) {
    // Unregistering before the callback runs means a later token result is not delivered here
    // again unless start registers this object once more.
    controller.removeOnFirebaseCustomTokenResultListener(this);
    listener.onResult(new BitmojiInfo(token));
  }

  @Override public final void onFailure(FirebaseCustomTokenError error) {
    controller.removeOnFirebaseCustomTokenResultListener(this);

    // Any error value without its own case below keeps UNKNOWN_ERROR.
    BitmojiInfo.ErrorCode errorCode = BitmojiInfo.ErrorCode.UNKNOWN_ERROR;
    switch (error) {
      case INVALID_OAUTH_RESPONSE:
        errorCode = BitmojiInfo.ErrorCode.AUTHORIZATION_FAILURE;
        break;
      case FIREBASE_CUSTOM_TOKEN_FETCH_FAILURE:
        errorCode = BitmojiInfo.ErrorCode.CUSTOM_TOKEN_FETCH_FAILURE;
        break;
      default:
    }

    // The description goes into this failure's message, not into the shared enum constant.
    String message = errorCode.name();
    // For example, FIREBASE_CUSTOM_TOKEN_FETCH_FAILURE with description "timeout" yields
    // "CUSTOM_TOKEN_FETCH_FAILURE: timeout", and a null description leaves just the enum name.
    if (error.errorDescription != null) {
      message += ": " + error.errorDescription;
    }

    listener.onError(message);
  }

  public final void start(final ProfileCallback callback) {
    // The callback replaces any earlier one, so only the most recent caller of start hears the
    // result.
    this.listener = callback;

    controller.addOnFirebaseCustomTokenResultListener(this);
    // Registration comes first, so a result delivered while this call runs still reaches this
    // listener.
    networking.onSessionCleared();
  }
}
