/*
 * Builds an ApiService from an HTTP client, Gson, an auth interceptor and a base interceptor, all
 * supplied by the caller.
 */
package com.belrorix.corekit.networking;

import com.google.gson.Gson;

public abstract class ApiServiceFactory implements dagger.internal.h_2 {

  public static ApiService create(okhttp3.c_2 httpClient,
                                  Gson gson,
                                  AuthInterceptor authInterceptor,
                                  Object baseInterceptor) {
    // The last argument is typed Object and cast here, so any non-BaseInterceptor value throws
    // ClassCastException.
    return new ApiService(
        httpClient,
        gson,
        authInterceptor,
        (BaseInterceptor) baseInterceptor);
  }

}
