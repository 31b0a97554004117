/*
 * Dagger factory for RetrofitModule's Jackson converter factory. Each get asks the module again
 * and turns a null result into a NullPointerException with the given message.
 */
package com.tellania.mobile.tellania.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Converter;

public final class RetrofitModule_ProvideConverterFactoryFactory implements Factory<Converter.Factory> {
  private final RetrofitModule module;

  public RetrofitModule_ProvideConverterFactoryFactory(RetrofitModule module) {  
    // The module must not be null, since every get calls it.
    assert module != null;
    this.module = module;
  }

  @Override
  public Converter.Factory get() {  
    return Preconditions.checkNotNull(
        module.provideConverterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Converter.Factory> create(RetrofitModule module) {  
    return new RetrofitModule_ProvideConverterFactoryFactory(module);
  }
}
