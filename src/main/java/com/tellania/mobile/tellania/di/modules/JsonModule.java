/*
 * Provides one Jackson ObjectMapper with default settings, marked Singleton so that a component of
 * that scope reuses the same instance.
 */
package com.tellania.mobile.tellania.di.modules;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class JsonModule {
    @Provides
    @Singleton
    public ObjectMapper provideMapper() {
      return new ObjectMapper();
    }
}
