package com.belrorix.corekit.networking;

/**
 * Receives session state changes, and errors as plain strings rather than exceptions.
 */
public interface TokenListener {

  /**
   * A callback for when the session state changes.
   *
   * @param enumVal The new session state
   */
  void onSessionChanged(SessionState enumVal);

  /**
   * A callback for when an error occurs.
   * @param error Error message
   */
  void onError(String error);
}
