/*
 * Dagger-generated implementation of LoginComponent. Each core accessor forwards to the
 * SnapKitBuilder dependency and rejects a null result. The login-specific objects come from
 * private factory methods reached through five SwitchingProviders, each wrapped in DoubleCheck. As
 * a result, each of those five objects is built once per component, on its first get, and then
 * cached. Callers must go through Builder: setCoreComponent, then build.
 */
package com.belrorix.loginkit.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.google.gson.Gson;
import com.belrorix.corekit.SnapKitAppLifecycleObserver;
import com.belrorix.corekit.SnapKitBuilder;
import com.belrorix.corekit.controller.FirebaseStateController;
import com.belrorix.corekit.controller.LoginStateController;
import com.belrorix.corekit.metrics.MetricQueue;
import com.belrorix.corekit.metrics.models.KitPluginType;
import com.belrorix.corekit.networking.Api;
import com.belrorix.corekit.networking.AuthSession;
import com.belrorix.corekit.networking.SessionClearListener;
import com.belrorix.loginkit.LoginKitApi;
import com.belrorix.loginkit.ProfileQueryListener;
import com.belrorix.loginkit.internal.networking.CanvasApi;
import com.belrorix.loginkit.internal.networking.UserDataFetcher;
import com.belrorix.loginkit.internal.networking.UserDataFetcher_Factory;

import core.CoreService;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.WeakHashMap;

import javax.inject.Provider;

import styling.ButtonStyler;
import styling.ButtonStylerFactory;

@DaggerGenerated
public final class LoginComponentImpl implements LoginComponent {
  /**
   * Self reference passed into each SwitchingProvider so that its get can call back into the
   * private factory methods.
   */
  private final LoginComponentImpl loginComponentImpl = this;

  private Provider<LoginKitApi> loginKitProvider;

  private Provider<CanvasApi> networkApiProvider;

  private Provider<UserDataFetcher> networkClientProvider;

  private Provider<ButtonStyler> buttonStylerProvider;

  private Provider<WeakHashMap<ProfileQueryListener, Void>> callbackMapProvider;

  /**
   * Source for every core binding; the overrides below only forward to it with a null check.
   */
  private final SnapKitBuilder coreComponent;

  private LoginComponentImpl(SnapKitBuilder coreComponentParam) {

    this.coreComponent = coreComponentParam;
    initialize(coreComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private LoginKitApi loginKitApi() {
    // Reached only through provider id 0, so the DoubleCheck wrapper ensures a single LoginKitImpl
    // per component even though loginKitImpl builds a new one on each call.
    return Preconditions.checkNotNullFromProvides(loginKitImpl());
  }

  private LoginKitImpl loginKitImpl() {
    // The arguments follow the LoginKitImpl constructor order. The fetcher, styler and listener
    // map come from cached providers, while the FirebaseTokenListener is created fresh.
    return new LoginKitImpl(Preconditions.checkNotNullFromComponent(coreComponent.context()), networkClientProvider.get(), Preconditions.checkNotNullFromComponent(coreComponent.authSession()), Preconditions.checkNotNullFromComponent(coreComponent.loginStateController()), buttonStylerProvider.get(), callbackMapProvider.get(), firebaseTokenListener());
  }

  private FirebaseTokenListener firebaseTokenListener() {
    // Not cached, but it is only built while the single LoginKitImpl is being created.
    return new FirebaseTokenListener(Preconditions.checkNotNullFromComponent(coreComponent.sessionClearListener()), Preconditions.checkNotNullFromComponent(coreComponent.firebaseStateController()));
  }

  private UserDataFetcher userDataFetcher() {
    // Uses the cached CanvasApi together with a new LoginMetricsReporter.
    return UserDataFetcher_Factory.newInstance(networkApiProvider.get(), loginMetricsReporter());
  }

  private LoginMetricsReporter loginMetricsReporter() {
    // Each call wraps the core op metric queue in a new reporter instance.
    return new LoginMetricsReporter(Preconditions.checkNotNullFromComponent(coreComponent.opMetricQueue()));
  }

  private CanvasApi networkApi() {
    // The core Api object creates the CanvasApi implementation, and a null result is rejected.
    return Preconditions.checkNotNullFromProvides(Preconditions.checkNotNullFromComponent(coreComponent.api()).create(CanvasApi.class));
  }

  private ButtonStyler buttonStyler() {
    // Builds its own reporter inline, matching what loginMetricsReporter would return.
    return ButtonStylerFactory.create(Preconditions.checkNotNullFromComponent(coreComponent.authSession()), Preconditions.checkNotNullFromComponent(coreComponent.loginStateController()), new LoginMetricsReporter(Preconditions.checkNotNullFromComponent(coreComponent.opMetricQueue())));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final SnapKitBuilder coreComponentParam) {
    // Each id must match its case in SwitchingProvider.get. Assignment order does not matter,
    // because no provider resolves its dependencies until get is called after initialize has
    // returned.
    this.loginKitProvider = DoubleCheck.provider(new SwitchingProvider<LoginKitApi>(loginComponentImpl, 0));
    this.networkApiProvider = DoubleCheck.provider(new SwitchingProvider<CanvasApi>(loginComponentImpl, 2));
    this.networkClientProvider = DoubleCheck.provider(new SwitchingProvider<UserDataFetcher>(loginComponentImpl, 1));
    this.buttonStylerProvider = DoubleCheck.provider(new SwitchingProvider<ButtonStyler>(loginComponentImpl, 3));
    this.callbackMapProvider = DoubleCheck.provider(new SwitchingProvider<WeakHashMap<ProfileQueryListener, Void>>(loginComponentImpl, 4));
  }

  @Override
  public LoginKitApi getLoginKit() {
    // The first call builds LoginKitImpl, which in turn pulls the fetcher (and through it the
    // CanvasApi), the styler and the listener map from their cached providers.
    return loginKitProvider.get();
  }

  @Override
  public Context context() {
    return Preconditions.checkNotNullFromComponent(coreComponent.context());
  }

  @Override
  public AuthSession authSession() {
    return Preconditions.checkNotNullFromComponent(coreComponent.authSession());
  }

  @Override
  public LoginStateController loginStateController() {
    return Preconditions.checkNotNullFromComponent(coreComponent.loginStateController());
  }

  @Override
  public Api api() {
    return Preconditions.checkNotNullFromComponent(coreComponent.api());
  }

  @Override
  public FirebaseStateController firebaseStateController() {
    return Preconditions.checkNotNullFromComponent(coreComponent.firebaseStateController());
  }

  @Override
  public SessionClearListener sessionClearListener() {
    return Preconditions.checkNotNullFromComponent(coreComponent.sessionClearListener());
  }

  @Override
  public SnapKitAppLifecycleObserver lifecycleObserver() {
    return Preconditions.checkNotNullFromComponent(coreComponent.lifecycleObserver());
  }

  @Override
  public MetricQueue eventMetricQueue() {
    return Preconditions.checkNotNullFromComponent(coreComponent.eventMetricQueue());
  }

  @Override
  public MetricQueue analyticsMetricQueue() {
    return Preconditions.checkNotNullFromComponent(coreComponent.analyticsMetricQueue());
  }

  @Override
  public MetricQueue opMetricQueue() {
    return Preconditions.checkNotNullFromComponent(coreComponent.opMetricQueue());
  }

  @Override
  public String settingValue() {
    return Preconditions.checkNotNullFromComponent(coreComponent.settingValue());
  }

  @Override
  public String configValue() {
    return Preconditions.checkNotNullFromComponent(coreComponent.configValue());
  }

  @Override
  public boolean configFlag() {
    // A primitive boolean cannot be null, so it is returned without a check.
    return coreComponent.configFlag();
  }

  @Override
  public KitPluginType kitPluginType() {
    return Preconditions.checkNotNullFromComponent(coreComponent.kitPluginType());
  }

  @Override
  public CoreService coreService() {
    return Preconditions.checkNotNullFromComponent(coreComponent.coreService());
  }

  @Override
  public Gson gson() {
    return Preconditions.checkNotNullFromComponent(coreComponent.gson());
  }

  @Override
  public Handler handler() {
    return Preconditions.checkNotNullFromComponent(coreComponent.handler());
  }

  @Override
  public SharedPreferences sharedPreferences() {
    return Preconditions.checkNotNullFromComponent(coreComponent.sharedPreferences());
  }

  public static final class Builder {
    private SnapKitBuilder coreComponent;

    private Builder() {
    }

    public Builder setCoreComponent(SnapKitBuilder coreComponent) {
      // A null argument fails here, at set time, rather than later.
      this.coreComponent = Preconditions.checkNotNull(coreComponent);
      return this;
    }

    public LoginComponent build() {
      // Fails if setCoreComponent was never called.
      Preconditions.checkBuilderRequirement(coreComponent, SnapKitBuilder.class);
      return new LoginComponentImpl(coreComponent);
    }
  }

  /**
   * A single Provider class serves all five bindings, with the integer id selecting which factory
   * method get runs.
   */
  public static final class SwitchingProvider<T> implements Provider<T> {
    private final LoginComponentImpl loginComponentImpl;

    private final int id;

    public SwitchingProvider(LoginComponentImpl loginComponentImpl, int id) {
      this.loginComponentImpl = loginComponentImpl;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      // Each unchecked cast holds only while initialize pairs every id with the matching type
      // argument.
      switch (id) {
        case 0: // com.belrorix.loginkit.LoginKitApi 
        return (T) loginComponentImpl.loginKitApi();

        case 1: // com.belrorix.loginkit.internal.networking.UserDataFetcher 
        return (T) loginComponentImpl.userDataFetcher();

        case 2: // com.belrorix.loginkit.internal.networking.CanvasApi 
        return (T) loginComponentImpl.networkApi();

        case 3: // styling.ButtonStyler 
        return (T) loginComponentImpl.buttonStyler();

        case 4: // java.util.WeakHashMap<com.belrorix.loginkit.ProfileQueryListener, java.lang.Void> 
        // Creates a new empty map; because DoubleCheck caches it, LoginKitImpl receives one shared
        // listener map.
        return (T) Preconditions.checkNotNullFromProvides(new WeakHashMap<ProfileQueryListener, Void>());

        // An id outside 0 to 4 throws, carrying the offending id.
        default: throw new AssertionError(id);
      }
    }
  }
}
