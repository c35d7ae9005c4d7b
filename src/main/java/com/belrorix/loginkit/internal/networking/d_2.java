package com.belrorix.loginkit.internal.networking;

import dagger.internal.e_2;
import dagger.internal.h_2;

import javax.inject.Provider;

@e_2
public final class d_2 implements h_2 {
  private final Provider a;
  private final Provider b;

  public d_2(Provider<a> apiProvider, Provider<com.belrorix.loginkit.internal.c_2> metricsProvider) {
    this.a = apiProvider;
    this.b = metricsProvider;
  }

  /**
   * Builds c_2 straight from given instances without going through the providers.
   */
  public static c_2 a(a api, com.belrorix.loginkit.internal.c_2 metrics) {
    return new c_2(api, metrics);
  }

  /**
   * Makes a new c_2 on every call, pulling api then metrics to match the constructor order.
   */
  @Override
  public final Object get() {
    a api = (a) a.get();
    com.belrorix.loginkit.internal.c_2 metrics = (com.belrorix.loginkit.internal.c_2) b.get();
    return new c_2(api, metrics);
  }
}
