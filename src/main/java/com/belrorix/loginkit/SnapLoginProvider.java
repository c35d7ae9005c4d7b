package com.belrorix.loginkit;

import android.content.Context;

import androidx.annotation.NonNull;

import com.belrorix.corekit.SnapKit;
import com.belrorix.corekit.SnapKitBuilder;
import com.belrorix.loginkit.internal.LoginComponent;
import com.belrorix.loginkit.internal.LoginComponentImpl;

public class SnapLoginProvider {

  /**
   * Built on first use and then shared by every caller in the process.
   */
  public static LoginComponentImpl loginComponent;

  /**
   * Gets an object for accessing the Snap LoginKit API.
   *
   * @param context Application or activity context
   * @return Object reference to Snap LoginKit API
   */
  public static LoginKitApi get(@NonNull final Context context) {
    return getComponent(context).getLoginKit();
  }

  /**
   * Gets an object for accessing the Snap LoginKit Component.
   *
   * @param context Application or activity context
   * @return Object reference to Snap LoginKit Component
   */
  public static synchronized LoginComponent getComponent(@NonNull final Context context) {
    // The method is synchronized, so concurrent first calls through here build only one component.
    if (loginComponent == null) {
      SnapKitBuilder builder = SnapKit.getBuilder(context);
      // The version is registered only once, when the component is first built.
      builder.getVersionRegistry()
          .register("2.1.0");
      loginComponent = (LoginComponentImpl) LoginComponentImpl.builder().snapKitBuilder(builder).build();
    }
    return loginComponent;
  }

  @NonNull
  public static String getVersion() {
    // Must match the version registered in getComponent.
    return "2.1.0";
  }
}
