/*
 * Converts session-token outcomes into LoginListener calls. Each SessionState is mapped to a
 * UserInfo error code and delivered through onSuccess, while error strings are forwarded to
 * onError unchanged.
 */
package com.belrorix.loginkit.internal;

import com.belrorix.corekit.networking.SessionState;
import com.belrorix.corekit.networking.TokenListener;
import com.belrorix.loginkit.LoginListener;

import results.UserInfo;

class RefreshResultHandler implements TokenListener {

  public final LoginListener callback;

  public RefreshResultHandler(LoginKitImpl loginKit, LoginListener callback) {
    this.callback = callback;
  }

  @Override public final void onSessionChanged(SessionState state) {
    // States without a case below, including any new ones, map to UNKNOWN_ERROR.
    UserInfo.ErrorCode errorCode = UserInfo.ErrorCode.UNKNOWN_ERROR;
    switch (state) {
      case NETWORK_ERROR:
        errorCode = UserInfo.ErrorCode.NETWORK_ERROR;
        break;
      case REVOKED_SESSION:
        errorCode = UserInfo.ErrorCode.REVOKED_SESSION;
        break;
      case NO_REFRESH_TOKEN:
        errorCode = UserInfo.ErrorCode.NO_REFRESH_TOKEN;
        break;
      case BUSY:
        errorCode = UserInfo.ErrorCode.BUSY;
        break;
      default:
    }
    // Every state, error states included, is reported through onSuccess wrapped in a UserInfo.
    callback.onSuccess(new UserInfo(errorCode));
  }

  @Override public final void onError(String error) {
    callback.onError(error);
  }
}
