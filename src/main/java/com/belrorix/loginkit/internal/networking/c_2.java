package com.belrorix.loginkit.internal.networking;

import com.belrorix.loginkit.i_2;
import com.belrorix.loginkit.internal.e_2;

import javax.inject.Inject;

/** Fetches user data from the Canvas API. */
@g1.a
public class c_2 {
  private final a a;
  private final com.belrorix.loginkit.internal.c_2 b;

  @Inject
  public c_2(a api, com.belrorix.loginkit.internal.c_2 metrics) {
    this.a = api;
    this.b = metrics;
  }

  /**
   * Static accessor so the callback class b can reach the private metrics field.
   */
  public static com.belrorix.loginkit.internal.c_2 a(c_2 fetcher) {
    return fetcher.b;
  }

  /**
   * Logs the attempt and returns at once. The start time is handed to the callback so it can
   * report latency later.
   */
  public final void b(String query, i_2 callback) {
    long startTimeMillis = System.currentTimeMillis();
    b.b("fetchUserDataFromCanvasApi");
    a.a(new e_2(query, null)).enqueue(new b(this, startTimeMillis, callback));
  }
}
