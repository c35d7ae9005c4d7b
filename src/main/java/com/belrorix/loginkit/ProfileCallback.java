package com.belrorix.loginkit;

import androidx.annotation.NonNull;

import models.BitmojiInfo;

/**
 * Receives either the Bitmoji info or an error message for a profile request.
 */
public interface ProfileCallback {
  /**
   * Called when Bitmoji profile request completes.
   * @param bitmojiInfo Returned Bitmoji info if request succeeds
   */
  void onResult(@NonNull BitmojiInfo bitmojiInfo);

  /**
   * Called if the request fails.
   * @param error Error message associated with the request failure
   */
  void onError(@NonNull String error);
}
