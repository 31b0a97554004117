/*
 * Produces a Retrofit.Builder by fetching a Converter.Factory from its provider and handing it to
 * RetrofitModule.provideRetrofitBuilder. Both dependencies are fixed at construction. get asks the
 * provider for the converter again on every call, so any reuse of the converter depends on that
 * provider.
 */
package com.tellania.mobile.tellania.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class RetrofitModule_ProvideRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final RetrofitModule module;

  private final Provider<Converter.Factory> factoryProvider;

  public RetrofitModule_ProvideRetrofitBuilderFactory(
      RetrofitModule module,
      Provider<Converter.Factory> factoryProvider) {  
    assert module != null;
    this.module = module;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public Retrofit.Builder get() {  
    // Throws a NullPointerException with the message below if the module returns null.
    return Preconditions.checkNotNull(
        module.provideRetrofitBuilder(factoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit.Builder> create(
      RetrofitModule module, Provider<Converter.Factory> factoryProvider) {  
    return new RetrofitModule_ProvideRetrofitBuilderFactory(module, factoryProvider);
  }
}
