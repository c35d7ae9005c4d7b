/*
 * Maps the outcome of the enqueued Canvas user-data call onto a UserInfoCallback. A 2xx response
 * with a body reports the time elapsed since startTimeMillis and passes the body to onSuccess.
 * Every other outcome bumps the failure counter and hands onError a LoginError whose code and
 * extras describe the cause.
 */
package com.belrorix.loginkit.internal.networking;

import com.belrorix.loginkit.UserInfoCallback;

import models.LoginError;

import responses.UserDataResponse;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Passes the Canvas user data response on to the callback and records metrics. */
class UserDataResponseCallback implements Callback<UserDataResponse> {
  public final UserDataFetcher fetcher;
  public final long startTimeMillis;
  public final UserInfoCallback callback;

  public UserDataResponseCallback(UserDataFetcher fetcher, long startTimeMillis, UserInfoCallback callback) {
    this.fetcher = fetcher;
    this.startTimeMillis = startTimeMillis;
    this.callback = callback;
  }

  @Override
  public final void onFailure(Call<UserDataResponse> call, Throwable t) {
    LoginError.ErrorCode errorCode = LoginError.ErrorCode.UNKNOWN_ERROR;
    // Records, next to the throwable's message, whether the failure was an IOException, which
    // Retrofit raises for connection and I/O problems.
    errorCode.extras = String.format("%s (isNetworkError: %s)", t.getMessage(),
        t instanceof IOException);
    UserDataFetcher.metrics(fetcher).incrementLoginCounter("fetchUserDataFailureFromCanvasApi");
    callback.onError(new LoginError(errorCode));
  }

  @Override
  public final void onResponse(Call<UserDataResponse> call, Response<UserDataResponse> response) {
    UserDataResponse userData = response.body();
    // A 2xx with an empty body still counts as a failure, so onSuccess never receives null.
    if (response.isSuccessful() && userData != null) {
      UserDataFetcher.metrics(fetcher).reportFetchUserDataLatency(System.currentTimeMillis() - startTimeMillis);
      callback.onSuccess(userData);
    } else {
      int httpResponseCode = response.code();
      LoginError.ErrorCode errorCode = LoginError.ErrorCode.UNKNOWN_ERROR;
      // 401 maps to unauthorized and 422 to query validation. 500 through 599 map to internal
      // server error. Anything else, such as 404 or a 200 without a body, stays UNKNOWN_ERROR.
      if (httpResponseCode == 401) {
        errorCode = LoginError.ErrorCode.UNAUTHORIZED_ACCESS_ERROR;
      } else if (httpResponseCode == 422) {
        errorCode = LoginError.ErrorCode.QUERY_VALIDATION_ERROR;
      } else if (httpResponseCode >= 500 && httpResponseCode <= 599) {
        errorCode = LoginError.ErrorCode.INTERNAL_SERVER_ERROR;
      }
      errorCode.extras = String.format("httpResponseCode=%s", httpResponseCode);
      UserDataFetcher.metrics(fetcher).incrementLoginCounter("fetchUserDataFailureFromCanvasApi");
      callback.onError(new LoginError(errorCode));
    }
  }
}
