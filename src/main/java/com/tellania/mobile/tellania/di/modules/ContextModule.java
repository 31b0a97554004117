/*
 * Dagger module that gives the graph the Context it was built with; TellaNiaApp passes the
 * application itself.
 */
package com.tellania.mobile.tellania.di.modules;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Hands the application context to the graph.
 */
@Module
public class ContextModule {
  private Context mContext;

  public ContextModule(Context context) {
    mContext = context;
  }

  @Provides
  @Singleton
  public Context provideContext() {
    return mContext;
  }
}
