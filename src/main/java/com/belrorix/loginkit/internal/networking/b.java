package com.belrorix.loginkit.internal.networking;

import com.belrorix.loginkit.i_2;

import f1.e_2;

import i1.g_2;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Passes the Canvas user data response on to the callback and records metrics. */
class b implements Callback<g_2> {
  public final c_2 c;
  public final long a_4;
  public final i_2 b;

  public b(c_2 fetcher, long startTimeMillis, i_2 callback) {
    this.c = fetcher;
    this.a_4 = startTimeMillis;
    this.b = callback;
  }

  /**
   * Every failure becomes UNKNOWN_ERROR. The extras keep the message and whether t is an
   * IOException, which is reported as a network error.
   */
  @Override
  public final void onFailure(Call<g_2> call, Throwable t) {
    e_2.a errorCode = e_2.a.UNKNOWN_ERROR;
    errorCode.extras = String.format("%s (isNetworkError: %s)", t.getMessage(),
        Boolean.valueOf(t instanceof IOException));
    c_2.a(c).b("fetchUserDataFailureFromCanvasApi");
    b.b(new e_2(errorCode));
  }

  /**
   * Success needs a 2xx status and a non-null body, so a 2xx with no body counts as a failure.
   * Only success records latency.
   */
  @Override
  public final void onResponse(Call<g_2> call, Response<g_2> response) {
    g_2 userData = response.body();
    if (response.isSuccessful() && userData != null) {
      c_2.a(c).a(System.currentTimeMillis() - a_4);
      b.a(userData);
    } else {
      int httpResponseCode = response.code();
      e_2.a errorCode = e_2.a.UNKNOWN_ERROR;
      if (httpResponseCode == 401) {
        errorCode = e_2.a.UNAUTHORIZED_ACCESS_ERROR;
      } else if (httpResponseCode == 422) {
        errorCode = e_2.a.QUERY_VALIDATION_ERROR;
      } else if (httpResponseCode >= 500 && httpResponseCode <= 599) {
        errorCode = e_2.a.INTERNAL_SERVER_ERROR;
      }
      errorCode.extras = String.format("httpResponseCode=%s", Integer.valueOf(httpResponseCode));
      c_2.a(c).b("fetchUserDataFailureFromCanvasApi");
      b.b(new e_2(errorCode));
    }
  }
}
