/*
 * Adds a bearer token to outgoing requests and reacts to 401 responses that signal a dead session.
 * intercept hands the request to the base interceptor first. On a 401 that has a body, it parses
 * the body as a TokenErrorResponse. An "invalid_token" error clears the token and notifies the
 * session controller only for some error codes. A "force_logout" error does both whatever the
 * code.
 */
package com.belrorix.corekit.networking;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.belrorix.corekit.SnapKitCore;
import com.belrorix.corekit.controller.SessionController;
import com.belrorix.corekit.internal.ErrorCodeMapper;
import com.belrorix.corekit.models.TokenErrorResponse;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class AuthInterceptor extends BaseInterceptor {
  private final SnapKitCore core;
  private final Gson gson;
  private final SessionController sessionController;

  public AuthInterceptor(SnapKitCore core,
                         SessionController sessionController,
                         String url,
                         Gson gson) {
    super(url);
    this.core = core;
    this.sessionController = sessionController;
    this.gson = gson;
  }

  @Override
  public final Request.Builder addAuthHeader(Interceptor.Chain chain) {
    // Refreshing first means the header is built from the token as it stands once refreshIfNeeded
    // returns.
    core.refreshIfNeeded();
    final Headers authHeader = headersBuilder().b("authorization", "Bearer " + (core.getAccessToken())).build();
    final Request.Builder requestBuilder = chain
        .request()
        .newBuilder()
        .headers(headersBuilder().build());
    // headers() replaces the entire header set, so the set applied just before is discarded and
    // only the authorization headers remain.
    requestBuilder.headers(authHeader);
    return requestBuilder;
  }

  @Override
  public final Response intercept(Interceptor.Chain chain) throws IOException {
    final Response response = super.intercept(chain);
    // A missing response or body is passed through untouched, since there is nothing to parse.
    if (response == null || response.body() == null) {
      return response;
    }
    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
      ResponseBody body = response.body();
      TokenErrorResponse errorResponse = null;
      try {
        errorResponse = gson.fromJson(body.charStream(), TokenErrorResponse.class);
      } catch (JsonSyntaxException e) {
        // An unparseable error body is treated as no error response
      }
      // The error is lowercased before comparing, so "INVALID_TOKEN" also matches. A null or empty
      // error matches neither check.
      boolean isTokenExpired = errorResponse != null
          && !TextUtils.isEmpty(errorResponse.getError())
          && TextUtils.equals(errorResponse.getError().toLowerCase(), "invalid_token");
      boolean appProtocolVersionInvalid = errorResponse != null
          && !TextUtils.isEmpty(errorResponse.getError())
          && TextUtils.equals(errorResponse.getError().toLowerCase(), "force_logout");

      if (isTokenExpired) {
        // Only the error codes mapped to labels 2 and 3 clear the session
        switch (ErrorCodeSwitchMap.switchMap[ErrorCodeMapper.ordinal(core.getErrorCode())]) {
          // Ordinals that have no entry in ErrorCodeSwitchMap hold 0 and fall to default, which
          // keeps the session.
          case 2:
          case 3:
            core.clearToken();
            sessionController.notifyLogout();
            break;
          default:
            break;
        }
      } else if (appProtocolVersionInvalid) {
        // Unlike invalid_token, this path ignores the error code.
        core.clearToken();
        sessionController.notifyLogout();
      }
    }
    // The original response is returned in every case; logging out is only a side effect.
    return response;
  }
}
