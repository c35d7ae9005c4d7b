/*
 * Receives the result of a user-data fetch: the parsed response on success, or a LoginError.
 */
package com.belrorix.loginkit;

import androidx.annotation.NonNull;

import models.LoginError;
import responses.UserDataResponse;

public interface UserInfoCallback {
  void onSuccess(@NonNull UserDataResponse user);
  void onError(@NonNull LoginError error);
}
