package com.belrorix.loginkit;

import androidx.annotation.NonNull;

import models.UserInfo;

/**
 * Receives the outcome of a login: user info on success, a message otherwise.
 */
public interface LoginListener {
  /**
   * Called if the login succeeds.
   *
   * @param userInfo Returned user info if login succeeds
   */
  void onSuccess(@NonNull UserInfo userInfo);

  /**
   * Called if the login fails.
   *
   * @param error Error message associated with the login failure
   */
  void onError(@NonNull String error);
}
