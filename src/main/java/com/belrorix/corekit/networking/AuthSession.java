/*
 * Defines session operations: reading and refreshing the access token, checking login state and
 * scopes, logging out, and setting a token listener and feature options.
 */
package com.belrorix.corekit.networking;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrorix.corekit.models.SnapKitFeatureOptions;

public interface AuthSession {

  @Nullable
  String getAccessToken();

  void refreshToken();

  boolean isLoggedIn();

  boolean hasScope(@NonNull String scope);

  void logOut();

  void setTokenListener(TokenListener listener);

  void setFeatureOptions(@NonNull SnapKitFeatureOptions options);
}
