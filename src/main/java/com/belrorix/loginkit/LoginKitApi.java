package com.belrorix.loginkit;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * Obtained through SnapLoginProvider.get, which builds the shared component on first use. Login
 * and profile results reach the listeners and callbacks passed in or set here. fetchUserInfo takes
 * a MeQuery, whose builder requests every field when none are chosen.
 */
public interface LoginKitApi {

  /**
   * Creates a new instance of the Login button which can be used
   * to start the login process.
   *
   * @param parent The {@link ViewGroup} to which the login button
   *               will be added.
   * @param config The {@link LoginButtonConfig} with the presentation
   * and behavioral details of the button.
   * @return An inflated {@link View} to use in starting snapchat login
   */
  @NonNull
  View createLoginButton(@NonNull final ViewGroup parent,
                         @NonNull final LoginButtonConfig config);

  /**
   * Creates a new instance of the Login button which can be used
   * to start the login process.
   *
   * @param parent The {@link ViewGroup} to which the login button
   *               will be added.
   * @return An inflated {@link View} to use in starting snapchat login
   */
  @NonNull
  View createDefaultButton(@NonNull final ViewGroup parent);

  /**
   * Starts the login process.
   *
   * @param eventListener The {@link LoginStateListener} to notify on login and
   * profile request events.
   * @param config The {@link LoginButtonConfig} with the presentation
   * and behavioral details of the button.
   */
  void startLogin(@NonNull LoginStateListener eventListener,
                  @NonNull final LoginButtonConfig config);

  /**
   * Sets a listener for the LoginKit SDK which receives events related to logins
   *
   * @param eventListener A LoginStateListener object which receives LoginKit events
   */
  void setStateListener(@NonNull LoginStateListener eventListener);

  /**
   * Sets the {@link LoginButtonConfig} used by the LoginKit SDK.
   *
   * @param profileListener A LoginButtonConfig object
   */
  void setProfileListener(@NonNull LoginButtonConfig profileListener);

  /**
   * Starts the user info query process for LoginKit.
   *
   * @param listener The {@link ProfileQueryListener} present in the implementer.
   */
  void requestUserInfo(@NonNull ProfileQueryListener listener);

  /**
   * Sets a listener for the LoginKit SDK which observes login results
   *
   * @param loginListener A LoginListener object which observes when login succeeds or fails
   */
  void setLoginListener(@NonNull LoginListener loginListener);

  /**
   * Returns a boolean indicating whether the user is logged in or not
   *
   * @return A boolean indicating whether the user is logged in or not.
   */
  boolean isLoggedIn();

  /**
   * Sets a callback listener for Bitmoji profile requests
   *
   * @param resultCallback A callback with callbacks for success and failure of bitmoji profile request
   */
  void setResultListener(@NonNull ProfileCallback resultCallback);

  /**
   * Triggers access token refresh
   */
  void refreshAuth();

  /**
   * Clears user session.
   */
  void logOut();

  /**
   * Returns whether the current user has the given permission scope.
   *
   * @param scope The permission scope to check
   */
  boolean hasScope(@NonNull String scope);

  /**
   * Profile query API to get current user's profile.
   */
  void requestProfile(@NonNull ProfileQueryListener profileQueryListener);

  /**
   * Provides an alternative way to construct a URL to "Sign in with Snapchat"
   */
  @NonNull
  String getLoginUrl();

  /**
   * Fetches user data and invokes the specified callbacks for success and failures
   *
   * @param meQuery A MeQuery object encapsulating the fields and Bitmoji fields to be fetched in the api request
   * @param userInfoCallback A set of callbacks for success and failure of user data api
   */
  void fetchUserInfo(@NonNull MeQuery meQuery, @NonNull UserInfoCallback userInfoCallback);
}
