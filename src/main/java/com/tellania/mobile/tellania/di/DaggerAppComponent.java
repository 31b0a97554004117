/*
 * Implements AppComponent by building a chain of providers once, in initialize, and answering
 * every accessor and inject call from those providers. The chain runs from context to converter
 * factory, Retrofit builder, logging interceptor, OkHttp client, Retrofit, API, and finally the
 * service. Each link is wrapped in DoubleCheck.provider, so its object is made on the first get()
 * and reused afterwards. Presenters are filled by per-type members injectors that read the shared
 * service and mapper providers. Callers obtain an instance only through builder(), which must be
 * given a ContextModule before build().
 */
package com.tellania.mobile.tellania.di;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.tellania.mobile.tellania.app.TellaNiaAPI;
import com.tellania.mobile.tellania.di.modules.ApiModule;
import com.tellania.mobile.tellania.di.modules.ApiModule_ProvideAuthApiFactory;
import com.tellania.mobile.tellania.di.modules.ContextModule;
import com.tellania.mobile.tellania.di.modules.ContextModule_ProvideContextFactory;
import com.tellania.mobile.tellania.di.modules.JsonModule;
import com.tellania.mobile.tellania.di.modules.JsonModule_ProvideMapperFactory;
import com.tellania.mobile.tellania.di.modules.RetrofitModule;
import com.tellania.mobile.tellania.di.modules.RetrofitModule_ProvideConverterFactoryFactory;
import com.tellania.mobile.tellania.di.modules.RetrofitModule_ProvideLoggingFactory;
import com.tellania.mobile.tellania.di.modules.RetrofitModule_ProvideOkHttpClientFactory;
import com.tellania.mobile.tellania.di.modules.RetrofitModule_ProvideRetrofitBuilderFactory;
import com.tellania.mobile.tellania.di.modules.RetrofitModule_ProvideRetrofitFactory;
import com.tellania.mobile.tellania.di.modules.TellaNiaModule;
import com.tellania.mobile.tellania.di.modules.TellaNiaModule_ProvideTellaNiaServiceFactory;
import com.tellania.mobile.tellania.mvp.TellaNiaService;
import com.tellania.mobile.tellania.mvp.presenters.BaseWithDrawerPresenter;
import com.tellania.mobile.tellania.mvp.presenters.BaseWithDrawerPresenter_MembersInjector;
import com.tellania.mobile.tellania.mvp.presenters.CameraAddPresenter;
import com.tellania.mobile.tellania.mvp.presenters.CameraAddPresenter_MembersInjector;
import com.tellania.mobile.tellania.mvp.presenters.CameraDateTimePresenter;
import com.tellania.mobile.tellania.mvp.presenters.CameraDateTimePresenter_MembersInjector;
import com.tellania.mobile.tellania.mvp.presenters.CameraSettingsPresenter;
import com.tellania.mobile.tellania.mvp.presenters.CameraSettingsPresenter_MembersInjector;
import com.tellania.mobile.tellania.mvp.presenters.EventsArrayPresenter;
import com.tellania.mobile.tellania.mvp.presenters.EventsArrayPresenter_MembersInjector;
import com.tellania.mobile.tellania.mvp.presenters.ListEventsPresenter;
import com.tellania.mobile.tellania.mvp.presenters.ListEventsPresenter_MembersInjector;
import com.tellania.mobile.tellania.mvp.presenters.LoginPresenter;
import com.tellania.mobile.tellania.mvp.presenters.LoginPresenter_MembersInjector;
import com.tellania.mobile.tellania.mvp.presenters.MainPresenter;
import com.tellania.mobile.tellania.mvp.presenters.MainPresenter_MembersInjector;
import com.tellania.mobile.tellania.mvp.presenters.PasswordRecoveryPresenter;
import com.tellania.mobile.tellania.mvp.presenters.PasswordRecoveryPresenter_MembersInjector;
import com.tellania.mobile.tellania.mvp.presenters.RepositoriesPresenter;
import com.tellania.mobile.tellania.mvp.presenters.RepositoriesPresenter_MembersInjector;
import com.tellania.mobile.tellania.mvp.presenters.SettingsPresenter;
import com.tellania.mobile.tellania.mvp.presenters.SettingsPresenter_MembersInjector;
import com.tellania.mobile.tellania.mvp.presenters.VideoPlayPresenter;
import com.tellania.mobile.tellania.mvp.presenters.VideoPlayPresenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Each provider field is assigned once in initialize and only read afterwards. All of them are
   * lazy, so nothing is created until a get() reaches it.
   */
  private Provider<Context> provideContextProvider;

  private Provider<Converter.Factory> provideConverterFactoryProvider;

  private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

  private Provider<HttpLoggingInterceptor> provideLoggingProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<TellaNiaAPI> provideAuthApiProvider;

  private Provider<TellaNiaService> provideTellaNiaServiceProvider;

  /**
   * Each members injector is built once and reused for every presenter of its type passed to
   * inject.
   */
  private MembersInjector<LoginPresenter> loginPresenterMembersInjector;

  private MembersInjector<PasswordRecoveryPresenter> passwordRecoveryPresenterMembersInjector;

  /**
   * Assigned only after the login and password recovery injectors, neither of which uses the
   * mapper.
   */
  private Provider<ObjectMapper> provideMapperProvider;

  private MembersInjector<RepositoriesPresenter> repositoriesPresenterMembersInjector;

  private MembersInjector<VideoPlayPresenter> videoPlayPresenterMembersInjector;

  private MembersInjector<MainPresenter> mainPresenterMembersInjector;

  private MembersInjector<BaseWithDrawerPresenter>
      baseWithDrawerPresenterMembersInjector;

  private MembersInjector<EventsArrayPresenter>
      eventsArrayPresenterMembersInjector;

  private MembersInjector<SettingsPresenter> settingsPresenterMembersInjector;

  private MembersInjector<ListEventsPresenter> listEventsPresenterMembersInjector;

  private MembersInjector<CameraSettingsPresenter>
      cameraSettingsPresenterMembersInjector;

  private MembersInjector<CameraDateTimePresenter>
      cameraDateTimePresenterMembersInjector;

  private MembersInjector<CameraAddPresenter>
      cameraAddPresenterMembersInjector;

  /**
   * Reached only from Builder.build, which has already filled every module field. The assert runs
   * only when the JVM has assertions enabled.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each factory is handed the provider fields already built, so moving a step
   * above one it depends on, such as the Retrofit step above the OkHttp client step, would hand it
   * null.
   */
  private void initialize(final Builder builder) {

    // DoubleCheck makes the context provider return the same object on every get().
    this.provideContextProvider =
        DoubleCheck.provider(ContextModule_ProvideContextFactory.create(builder.contextModule));

    // Built first among the network links because the Retrofit builder factory takes this
    // provider.
    this.provideConverterFactoryProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvideConverterFactoryFactory.create(builder.retrofitModule));

    this.provideRetrofitBuilderProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvideRetrofitBuilderFactory.create(
                builder.retrofitModule, provideConverterFactoryProvider));

    // The logging interceptor provider has to exist before the OkHttp client provider that
    // consumes it.
    this.provideLoggingProvider =
        DoubleCheck.provider(RetrofitModule_ProvideLoggingFactory.create(builder.retrofitModule));

    // The client factory receives the memoized logging provider, so it is given the single stored
    // interceptor.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvideOkHttpClientFactory.create(
                builder.retrofitModule, provideLoggingProvider));

    // Combines the builder and the client. Because both are single instances, every API call goes
    // through one OkHttp client.
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvideRetrofitFactory.create(
                builder.retrofitModule, provideRetrofitBuilderProvider, provideOkHttpClientProvider));

    // Produces the TellaNiaAPI implementation from the single Retrofit instance, whatever the
    // factory's name suggests.
    this.provideAuthApiProvider =
        DoubleCheck.provider(
            ApiModule_ProvideAuthApiFactory.create(builder.apiModule, provideRetrofitProvider));

    // One TellaNiaService is shared by every presenter that this component injects.
    this.provideTellaNiaServiceProvider =
        DoubleCheck.provider(
            TellaNiaModule_ProvideTellaNiaServiceFactory.create(
                builder.tellaNiaModule, provideAuthApiProvider));

    // The login and password recovery presenters receive only the service, not the mapper.
    this.loginPresenterMembersInjector =
        LoginPresenter_MembersInjector.create(provideTellaNiaServiceProvider);

    this.passwordRecoveryPresenterMembersInjector =
        PasswordRecoveryPresenter_MembersInjector.create(provideTellaNiaServiceProvider);

    // Provides one ObjectMapper, created on first use and shared by every presenter that injects
    // it.
    this.provideMapperProvider =
        DoubleCheck.provider(JsonModule_ProvideMapperFactory.create(builder.jsonModule));

    this.repositoriesPresenterMembersInjector =
        RepositoriesPresenter_MembersInjector.create(
            provideTellaNiaServiceProvider, provideMapperProvider);

    this.videoPlayPresenterMembersInjector =
        VideoPlayPresenter_MembersInjector.create(
            provideTellaNiaServiceProvider, provideMapperProvider);

    this.mainPresenterMembersInjector =
        MainPresenter_MembersInjector.create(provideTellaNiaServiceProvider);

    this.baseWithDrawerPresenterMembersInjector =
        BaseWithDrawerPresenter_MembersInjector.create(provideTellaNiaServiceProvider);

    this.eventsArrayPresenterMembersInjector =
        EventsArrayPresenter_MembersInjector.create(
            provideTellaNiaServiceProvider, provideMapperProvider);

    this.settingsPresenterMembersInjector =
        SettingsPresenter_MembersInjector.create(provideTellaNiaServiceProvider);

    // ListEventsPresenter receives only the mapper, with no service.
    this.listEventsPresenterMembersInjector =
        ListEventsPresenter_MembersInjector.create(provideMapperProvider);

    this.cameraSettingsPresenterMembersInjector =
        CameraSettingsPresenter_MembersInjector.create(provideTellaNiaServiceProvider);

    this.cameraDateTimePresenterMembersInjector =
        CameraDateTimePresenter_MembersInjector.create(provideTellaNiaServiceProvider);

    this.cameraAddPresenterMembersInjector =
        CameraAddPresenter_MembersInjector.create(provideTellaNiaServiceProvider);
  }

  @Override
  public Context getContext() {
    return provideContextProvider.get();
  }

  @Override
  public TellaNiaService getTellaNiaService() {
    // The first call runs the whole chain: the API provider asks for Retrofit, which asks for the
    // builder, converter factory, logging interceptor and OkHttp client. Later calls return the
    // stored service.
    return provideTellaNiaServiceProvider.get();
  }

  /**
   * Each inject call delegates to its members injector, which assigns the presenter's injected
   * fields from the shared providers. The presenter must already be constructed when it is passed
   * in.
   */
  @Override
  public void inject(LoginPresenter loginPresenter) {
    loginPresenterMembersInjector.injectMembers(loginPresenter);
  }

  @Override
  public void inject(PasswordRecoveryPresenter passwordRecoveryPresenter) {
    passwordRecoveryPresenterMembersInjector.injectMembers(passwordRecoveryPresenter);
  }

  @Override
  public void inject(RepositoriesPresenter repositoriesPresenter) {
    repositoriesPresenterMembersInjector.injectMembers(repositoriesPresenter);
  }

  @Override
  public void inject(VideoPlayPresenter videoPlayPresenter) {
    videoPlayPresenterMembersInjector.injectMembers(videoPlayPresenter);
  }

  @Override
  public void inject(MainPresenter mainPresenter) {
    mainPresenterMembersInjector.injectMembers(mainPresenter);
  }

  @Override
  public void inject(BaseWithDrawerPresenter baseActivity) {
    baseWithDrawerPresenterMembersInjector.injectMembers(baseActivity);
  }

  @Override
  public void inject(EventsArrayPresenter eventsArrayPresenter) {
    eventsArrayPresenterMembersInjector.injectMembers(eventsArrayPresenter);
  }

  @Override
  public void inject(SettingsPresenter settingsPresenter) {
    settingsPresenterMembersInjector.injectMembers(settingsPresenter);
  }

  @Override
  public void inject(ListEventsPresenter listEventsPresenter) {
    listEventsPresenterMembersInjector.injectMembers(listEventsPresenter);
  }

  @Override
  public void inject(CameraSettingsPresenter cameraSettingsPresenter) {
    cameraSettingsPresenterMembersInjector.injectMembers(cameraSettingsPresenter);
  }

  @Override
  public void inject(CameraDateTimePresenter cameraDateTimePresenter) {
    cameraDateTimePresenterMembersInjector.injectMembers(cameraDateTimePresenter);
  }

  @Override
  public void inject(CameraAddPresenter cameraAddPresenter) {
    cameraAddPresenterMembersInjector.injectMembers(cameraAddPresenter);
  }

  /**
   * Collects module instances before the component exists. Each setter rejects null through
   * Preconditions.checkNotNull, and a second call to the same setter replaces the first value.
   */
  public static final class Builder {
    private ContextModule contextModule;

    private TellaNiaModule tellaNiaModule;

    private ApiModule apiModule;

    private RetrofitModule retrofitModule;

    private JsonModule jsonModule;

    private Builder() {}

    /**
     * Only ContextModule is mandatory; without it, build throws IllegalStateException naming that
     * module, while the four other modules fall back to new instances made here. Each build call
     * returns a new component with its own singletons, so two components would hold two separate
     * services.
     */
    public AppComponent build() {
      if (contextModule == null) {
        throw new IllegalStateException(
            ContextModule.class.getCanonicalName() + " must be set");
      }
      // Defaults are stored back into the builder, so calling build again on this builder reuses
      // these module objects while still creating a new component.
      if (retrofitModule == null) {
        this.retrofitModule = new RetrofitModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (tellaNiaModule == null) {
        this.tellaNiaModule = new TellaNiaModule();
      }
      if (jsonModule == null) {
        this.jsonModule = new JsonModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * This is the only setter whose omission makes build fail.
     */
    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    /**
     * Supplying a module here replaces the default that build would otherwise create, and every
     * provider chain that starts from this module uses the supplied instance.
     */
    public Builder tellaNiaModule(TellaNiaModule tellaNiaModule) {
      this.tellaNiaModule = Preconditions.checkNotNull(tellaNiaModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder retrofitModule(RetrofitModule retrofitModule) {
      this.retrofitModule = Preconditions.checkNotNull(retrofitModule);
      return this;
    }

    /**
     * A supplied JsonModule decides which ObjectMapper all mapper-injected presenters share, since
     * its provider runs only once.
     */
    public Builder jsonModule(JsonModule jsonModule) {
      this.jsonModule = Preconditions.checkNotNull(jsonModule);
      return this;
    }
  }
}
