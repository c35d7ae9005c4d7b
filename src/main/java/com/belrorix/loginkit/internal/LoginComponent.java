/*
 * Dagger component for the login scope, built on a SnapKitBuilder dependency; it exposes the
 * inherited core bindings plus the LoginKitApi.
 */
package com.belrorix.loginkit.internal;

import com.belrorix.corekit.CoreComponent;
import com.belrorix.corekit.SnapKitBuilder;
import com.belrorix.loginkit.LoginKitApi;

import dagger.Component;

import scope.LoginScope;

@Component(modules = {LoginOptions.class}, dependencies = {SnapKitBuilder.class})
@LoginScope
public interface LoginComponent extends CoreComponent {
  LoginKitApi getLoginKit();
}
