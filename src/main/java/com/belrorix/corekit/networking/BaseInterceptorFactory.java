/*
 * Creates a new BaseInterceptor for the given host on each call.
 */
package com.belrorix.corekit.networking;

public abstract class BaseInterceptorFactory implements dagger.internal.h_2 {

  public static BaseInterceptor create(
      String host
  ) {
    return new BaseInterceptor(host
    );
  }

}
