/*
 * Creates an AuthInterceptor by passing its four arguments straight to the constructor. Nothing is
 * cached, so each call returns a new interceptor.
 */
package com.belrorix.corekit.networking;

import com.google.gson.Gson;
import com.belrorix.corekit.SnapKitCore;
import com.belrorix.corekit.controller.SessionController;

public abstract class AuthInterceptorFactory implements dagger.internal.h_2 {

  public static AuthInterceptor create(SnapKitCore core,
                                       SessionController sessionController,
                                       String url,
                                       Gson gson) {
    return new AuthInterceptor(core, sessionController, url, gson);
  }

}
