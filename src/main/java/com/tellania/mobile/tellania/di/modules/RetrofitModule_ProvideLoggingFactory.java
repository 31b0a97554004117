/*
 * Dagger factory for RetrofitModule's logging interceptor. Each get asks the module again and
 * turns a null result into a NullPointerException with the given message.
 */
package com.tellania.mobile.tellania.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class RetrofitModule_ProvideLoggingFactory implements Factory<HttpLoggingInterceptor> {
  private final RetrofitModule module;

  public RetrofitModule_ProvideLoggingFactory(RetrofitModule module) {  
    // The module must not be null, since every get calls it.
    assert module != null;
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {  
    return Preconditions.checkNotNull(
        module.provideLogging(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HttpLoggingInterceptor> create(RetrofitModule module) {  
    return new RetrofitModule_ProvideLoggingFactory(module);
  }
}
