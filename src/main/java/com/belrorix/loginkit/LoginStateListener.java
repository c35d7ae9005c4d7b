package com.belrorix.loginkit;

import androidx.annotation.NonNull;

import models.ProfileInfo;

/**
 * Observes a login: its start, then profile info on success or an error message.
 */
public interface LoginStateListener {
  /**
   * Called when login process starts.
   */
  void onStart();

  /**
   * Called if the login succeeds.
   *
   * @param profileInfo Returned profile info if login succeeds
   */
  void onSuccess(@NonNull ProfileInfo profileInfo);

  /**
   * Called if the login fails.
   *
   * @param error Error message associated with the login failure
   */
  void onError(@NonNull String error);
}
