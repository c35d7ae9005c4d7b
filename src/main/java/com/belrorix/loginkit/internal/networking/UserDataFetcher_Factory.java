package com.belrorix.loginkit.internal.networking;

import com.belrorix.loginkit.internal.LoginMetricsReporter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class UserDataFetcher_Factory implements Factory {
  private final Provider apiProvider;
  private final Provider metricsProvider;

  public UserDataFetcher_Factory(Provider<CanvasApi> apiProvider, Provider<LoginMetricsReporter> metricsProvider) {
    this.apiProvider = apiProvider;
    this.metricsProvider = metricsProvider;
  }

  /**
   * Builds UserDataFetcher straight from given instances without going through the providers.
   */
  public static UserDataFetcher newInstance(CanvasApi api, LoginMetricsReporter metrics) {
    return new UserDataFetcher(api, metrics);
  }

  /**
   * Makes a new UserDataFetcher on every call, pulling api then metrics to match the constructor order.
   */
  @Override
  public final Object get() {
    CanvasApi api = (CanvasApi) apiProvider.get();
    LoginMetricsReporter metrics = (LoginMetricsReporter) metricsProvider.get();
    return new UserDataFetcher(api, metrics);
  }
}
