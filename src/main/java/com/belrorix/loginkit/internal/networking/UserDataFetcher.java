/*
 * Starts an asynchronous Canvas GraphQL user-data query. fetchUserData counts the attempt, stamps
 * the start time and enqueues the call with a UserDataResponseCallback. That callback reports the
 * outcome through the same metrics reporter and then notifies the caller's UserInfoCallback.
 */
package com.belrorix.loginkit.internal.networking;

import com.belrorix.loginkit.UserInfoCallback;
import com.belrorix.loginkit.internal.GraphqlRequest;
import com.belrorix.loginkit.internal.LoginMetricsReporter;

import javax.inject.Inject;

import scope.LoginScope;

/** Fetches user data from the Canvas API. */
@LoginScope
public class UserDataFetcher {
  private final CanvasApi api;
  private final LoginMetricsReporter metrics;

  @Inject
  public UserDataFetcher(CanvasApi api, LoginMetricsReporter metrics) {
    this.api = api;
    this.metrics = metrics;
  }

  /**
   * Static accessor so UserDataResponseCallback can reach the private metrics field.
   */
  public static LoginMetricsReporter metrics(UserDataFetcher fetcher) {
    return fetcher.metrics;
  }

  public final void fetchUserData(String query, UserInfoCallback callback) {
    // Taken before enqueueing, so the latency reported on success covers the whole round trip.
    long startTimeMillis = System.currentTimeMillis();
    metrics.incrementLoginCounter("fetchUserDataFromCanvasApi");
    api.fetchUserData(new GraphqlRequest(query, null)).enqueue(new UserDataResponseCallback(this, startTimeMillis, callback));
  }
}
