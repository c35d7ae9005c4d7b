package com.belrorix.loginkit.internal.networking;

import com.belrorix.loginkit.internal.GraphqlRequest;

import responses.UserDataResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Makes a query to Canvas to obtain user data. */
public interface CanvasApi {
  /**
   * Returns an unexecuted Call; UserDataFetcher.fetchUserData enqueues it asynchronously.
   */
  @POST("/canvasapi/graphql")
  Call<UserDataResponse> fetchUserData(@Body GraphqlRequest request);
}
