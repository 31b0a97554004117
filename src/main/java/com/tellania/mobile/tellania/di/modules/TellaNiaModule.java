package com.tellania.mobile.tellania.di.modules;

import com.tellania.mobile.tellania.app.TellaNiaAPI;
import com.tellania.mobile.tellania.mvp.TellaNiaService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Includes ApiModule so the TellaNiaAPI parameter below is resolved in the same graph.
 */
@Module(includes = {ApiModule.class})
public class TellaNiaModule {
  @Provides
  @Singleton
  public TellaNiaService provideTellaNiaService(TellaNiaAPI tellaNiaAPI) {
    return new TellaNiaService(tellaNiaAPI);
  }
}
