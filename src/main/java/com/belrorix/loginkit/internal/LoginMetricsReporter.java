/*
 * Pushes login operation metrics to an op MetricQueue, naming each metric with a version prefix
 * and a "login" segment; both methods are synchronized on the reporter instance.
 */
package com.belrorix.loginkit.internal;

import com.belrorix.corekit.metrics.MetricQueue;
import com.belrorix.corekit.metrics.OpMetricFactory;
import com.belrorix.corekit.metrics.models.OpMetric;

import javax.inject.Inject;

public class LoginMetricsReporter {

  /**
   * "2.1.0" becomes "2_1_0".
   */
  private static final String VERSION = "2.1.0".replace('.', '_');

  private final MetricQueue<OpMetric> metrics;

  @Inject
  public LoginMetricsReporter(MetricQueue<OpMetric> metrics) {
    this.metrics = metrics;
  }

  public final synchronized void reportFetchUserDataLatency(long latency) {
    // Produces a timer named "2_1_0:login:fetchUserDataFromCanvasApi" with the given latency.
    metrics.push(
        OpMetricFactory.createTimer(String.format("%s:login:%s", VERSION, "fetchUserDataFromCanvasApi"), latency));
  }

  public final synchronized void incrementLoginCounter(String code) {
    // For example, code "start" pushes a count of 1 named "2_1_0:login:start".
    metrics.push(
        OpMetricFactory.createCount(String.format("%s:login:%s", VERSION, code), 1L));
  }
}
