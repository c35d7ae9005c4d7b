package com.belrorix.loginkit.internal.networking;

import com.belrorix.loginkit.internal.e_2;

import i1.g_2;

import retrofit2.Call;

import u3.o_2;

/** Makes a query to Canvas to obtain user data. */
public interface a {
  /**
   * Returns an unexecuted Call; c_2.b enqueues it asynchronously.
   */
  @o_2("/canvasapi/graphql")
  Call<g_2> a(@u3.a e_2 request);
}
