/*
 * Supplies one shared TellaNiaAPI implementation, which Retrofit builds from the interface using
 * the Retrofit instance that the included RetrofitModule provides.
 */
package com.tellania.mobile.tellania.di.modules;

import com.tellania.mobile.tellania.app.TellaNiaAPI;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@Module(includes = {RetrofitModule.class})
public class ApiModule {
  @Provides
  @Singleton
  public TellaNiaAPI provideAuthApi(Retrofit retrofit) {
    return retrofit.create(TellaNiaAPI.class);
  }
}
