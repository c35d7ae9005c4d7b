/*
 * An empty Dagger module listed in LoginComponent's modules; it contributes no bindings.
 */
package com.belrorix.loginkit.internal;

import dagger.Module;

@Module
public class LoginOptions {
}
