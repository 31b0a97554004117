/*
 * Dagger factory for the OkHttp client. Each get first takes an interceptor from its provider,
 * then has the module build the client around it. A null client becomes a NullPointerException
 * with the given message.
 */
package com.tellania.mobile.tellania.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class RetrofitModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final RetrofitModule module;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public RetrofitModule_ProvideOkHttpClientFactory(
      RetrofitModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {  
    // Neither the module nor the interceptor provider may be null.
    assert module != null;
    this.module = module;
    assert loggingInterceptorProvider != null;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {  
    // The interceptor comes from the graph's provider, not from this class, so its scope decides
    // whether clients share one interceptor.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(loggingInterceptorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      RetrofitModule module, Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {  
    return new RetrofitModule_ProvideOkHttpClientFactory(module, loggingInterceptorProvider);
  }
}
