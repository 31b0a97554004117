/*
 * Builds a TellaNiaAPI on demand by asking the Retrofit provider for an instance and passing it to
 * ApiModule.provideAuthApi. Each get call repeats that work, because this factory keeps no result
 * between calls.
 */
package com.tellania.mobile.tellania.di.modules;

import com.tellania.mobile.tellania.app.TellaNiaAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideAuthApiFactory implements Factory<TellaNiaAPI> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideAuthApiFactory(
      ApiModule module,
      Provider<Retrofit> retrofitProvider) {  
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TellaNiaAPI get() {  
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message instead of handing null on.
    return Preconditions.checkNotNull(
        module.provideAuthApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TellaNiaAPI> create(
      ApiModule module, Provider<Retrofit> retrofitProvider) {  
    return new ApiModule_ProvideAuthApiFactory(module, retrofitProvider);
  }
}
