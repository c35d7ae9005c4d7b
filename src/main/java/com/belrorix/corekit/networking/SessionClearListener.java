package com.belrorix.corekit.networking;

/**
 * Implemented by anything that must react when the session is cleared.
 */
public interface SessionClearListener {
  /**
   * A callback for when the session is cleared
   */
  void onSessionCleared();
}
