/*
 * Creates an ObjectMapper on each get call by delegating to JsonModule.provideMapper, and rejects
 * a null result with a NullPointerException. The static create method has the same effect as
 * calling the constructor.
 */
package com.tellania.mobile.tellania.di.modules;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JsonModule_ProvideMapperFactory implements Factory<ObjectMapper> {
  private final JsonModule module;

  public JsonModule_ProvideMapperFactory(JsonModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public ObjectMapper get() {  
    return Preconditions.checkNotNull(
        module.provideMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ObjectMapper> create(JsonModule module) {  
    return new JsonModule_ProvideMapperFactory(module);
  }
}
