/*
 * Implements LoginKitApi and also listens to the LoginStateController for login start, success,
 * failure and logout. State listeners are held through a WeakReference, and profile listeners are
 * weak keys in an injected map. Every fan-out loop iterates a copied list of those keys.
 * Configuration paths register this object with the controller and push feature options to the
 * AuthSession. When login succeeds, results flow through RefreshResultHandler into
 * LoginCallbackDispatcher and then back out to both kinds of listener.
 */
package com.belrorix.loginkit.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.belrorix.corekit.controller.LoginStateController;
import com.belrorix.corekit.models.SnapKitFeatureOptions;
import com.belrorix.corekit.networking.AuthSession;
import com.belrorix.loginkit.LoginButtonConfig;
import com.belrorix.loginkit.LoginKitApi;
import com.belrorix.loginkit.LoginListener;
import com.belrorix.loginkit.LoginStateListener;
import com.belrorix.loginkit.MeQuery;
import com.belrorix.loginkit.ProfileCallback;
import com.belrorix.loginkit.ProfileQueryListener;
import com.belrorix.loginkit.R;
import com.belrorix.loginkit.UserInfoCallback;
import com.belrorix.loginkit.internal.networking.UserDataFetcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.WeakHashMap;

import javax.inject.Inject;

import results.ProfileInfo;
import styling.ButtonStyler;

public final class LoginKitImpl
    implements LoginKitApi, LoginStateController.OnLoginStartListener,
    LoginStateController.OnLoginStateChangedListener {
  private final Context context;
  private final UserDataFetcher loginNetworkClient;
  private final AuthSession networkApi;
  private final LoginStateController controller;
  private final ButtonStyler buttonStyler;
  /**
   * Only the keys matter and every value is null. Weak keys let a listener drop out once nothing
   * else references it.
   */
  public final WeakHashMap listeners;
  private final FirebaseTokenListener firebaseListener;

  /**
   * Holds a LoginStateListener; read by LoginCallbackDispatcher as well as here.
   */
  public WeakReference callbackRef;

  private Collection copyListeners() {
    // Snapshot of the current keys, so listeners that register or unregister during a callback do
    // not change the collection being iterated.
    return new ArrayList<>(this.listeners.keySet());
  }

  private void configure(LoginStateListener listener, LoginButtonConfig config) {
    if (listener != null) {
      // A null listener leaves any earlier reference in place.
      callbackRef = new WeakReference(listener);
    }

    controller.addOnLoginStartListener(this);
    controller.addOnLoginStateChangedListener(this);

    // A null config falls back to the defaults of a new LoginButtonConfig.
    if (config == null) {
      config = new LoginButtonConfig();
    }

    SnapKitFeatureOptions options = new SnapKitFeatureOptions();
    options.profileLinkEnabled = config.profileLinkEnabled;
    networkApi.setFeatureOptions(options);
  }

  @Override public final void logOut() {
    // Passing nulls keeps the current state listener and resets feature options to the default
    // config's value.
    configure(null, null);
  }

  @Override public final void onLogout() {
    // Notifies every listener in a snapshot; the state listener is not called here.
    for (ProfileQueryListener listener : (ArrayList<ProfileQueryListener>) copyListeners()) {
      listener.onLogout();
    }
  }

  @Override public final void refreshAuth() {
    networkApi.refreshToken();
  }

  @Override public final boolean isLoggedIn() {
    return networkApi.isLoggedIn();
  }

  @Override public final void setProfileListener(final LoginButtonConfig config) {
    configure(null, config);
  }

  @Override public final void setLoginListener(LoginListener listener) {
    // A non-null access-token string goes to onError and no token listener is set; only a null
    // result registers a RefreshResultHandler.
    String reason = networkApi.getAccessToken();
    if (reason != null) {
      listener.onError(reason);
    } else {
      networkApi.setTokenListener(new RefreshResultHandler(this, listener));
    }
  }

  public static Collection getListeners(LoginKitImpl loginKit) {
    return loginKit.copyListeners();
  }

  @Override
  public final boolean hasPermission(String permission) {
    // Returns false for every permission.
    return false;
  }

  @Override public final void onLoginFailed() {
    // Every listener receives the same AUTHORIZATION_FAILURE result, and the state listener
    // receives that code's name.
    ProfileInfo profileInfo = new ProfileInfo(ProfileInfo.ErrorCode.AUTHORIZATION_FAILURE);

    if (callbackRef != null && callbackRef.get() != null) {
      ((LoginStateListener) callbackRef.get()).onError(ProfileInfo.ErrorCode.AUTHORIZATION_FAILURE.name());
    }

    for (ProfileQueryListener l : (ArrayList<ProfileQueryListener>) getListeners(this)) {
      l.onLoginFailed(profileInfo);
    }
  }

  @Override public final void onLoginStart() {
    if (callbackRef != null && callbackRef.get() != null) {
      ((LoginStateListener) callbackRef.get()).onStart();
    }

    for (ProfileQueryListener listener : (ArrayList<ProfileQueryListener>) copyListeners()) {
      listener.onStart();
    }
  }

  @Override public final void onLoginSucceeded() {
    // Routes the session result through RefreshResultHandler into a LoginCallbackDispatcher, which
    // notifies both kinds of listener.
    setLoginListener(new LoginCallbackDispatcher(this));
  }

  @Override public final void setStateListener(LoginStateListener listener) {
    configure(listener, null);
  }

  @Override public final void setResultListener(ProfileCallback listener) {
    // Hands the callback to the shared FirebaseTokenListener, which replaces any earlier callback.
    firebaseListener.start(listener);
  }

  @Override public final void fetchUserInfo(
      final MeQuery accessScope, final UserInfoCallback callback) {
    // accessScope must be non-null, since its query string is passed to the fetcher.
    loginNetworkClient.fetchUserData(accessScope.getQuery(), callback);
  }

  @Inject
  public LoginKitImpl(
      @NonNull Context context,
      @NonNull UserDataFetcher loginNetworkClient,
      @NonNull AuthSession networkApi,
      @NonNull LoginStateController controller,
      @NonNull ButtonStyler buttonStyler,
      @NonNull WeakHashMap<ProfileQueryListener, Void> listeners,
      @NonNull FirebaseTokenListener firebaseListener) {
    this.context = context;
    this.loginNetworkClient = loginNetworkClient;
    this.networkApi = networkApi;
    this.controller = controller;
    this.buttonStyler = buttonStyler;
    this.listeners = listeners;
    this.firebaseListener = firebaseListener;
  }

  @Override public final View createLoginButton(
      ViewGroup container, LoginButtonConfig config) {
    // The button is inflated without attaching it, then added to the container explicitly below.
    View button = LayoutInflater.from(context).inflate(R.layout.snap_connect_login_button, container, false);

    SnapKitFeatureOptions options = new SnapKitFeatureOptions();
    // Unlike configure, config is dereferenced without a null check here.
    options.profileLinkEnabled = config.profileLinkEnabled;
    buttonStyler.style(button, options);
    controller.addOnLoginStartListener(this);
    controller.addOnLoginStateChangedListener(this);

    container.addView(button);

    return button;
  }

  @Override public final View createDefaultButton(ViewGroup container) {
    return createLoginButton(container, new LoginButtonConfig());
  }

  @Override public final void startLogin(LoginStateListener loginStateListener, LoginButtonConfig config) {
    configure(loginStateListener, config);
  }

  @Override public final void requestProfile(ProfileQueryListener listener) {
    // A duplicate put leaves a single entry.
    listeners.put(listener, null);
  }

  @Override public final void requestUserInfo(ProfileQueryListener listener) {
    // Unregisters a listener previously added by requestProfile; removing one that is absent has
    // no effect.
    listeners.remove(listener);
  }

  @Override public final String getLoginUrl() {
    return "2.1.0";
  }
}
