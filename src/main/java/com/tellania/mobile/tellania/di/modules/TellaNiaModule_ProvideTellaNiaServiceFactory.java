/*
 * Supplies a TellaNiaService by pulling a TellaNiaAPI from its provider and passing it to
 * TellaNiaModule.provideTellaNiaService, which wraps the API in a new service. Nothing is cached
 * here, so each get call builds another service object around whatever API the provider returns.
 */
package com.tellania.mobile.tellania.di.modules;

import com.tellania.mobile.tellania.app.TellaNiaAPI;
import com.tellania.mobile.tellania.mvp.TellaNiaService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TellaNiaModule_ProvideTellaNiaServiceFactory implements Factory<TellaNiaService> {
  private final TellaNiaModule module;

  private final Provider<TellaNiaAPI> tellaNiaAPIProvider;

  public TellaNiaModule_ProvideTellaNiaServiceFactory(
      TellaNiaModule module,
      Provider<TellaNiaAPI> tellaNiaAPIProvider) {  
    assert module != null;
    this.module = module;
    assert tellaNiaAPIProvider != null;
    this.tellaNiaAPIProvider = tellaNiaAPIProvider;
  }

  @Override
  public TellaNiaService get() {  
    // Fails with a NullPointerException carrying the message below if the module returns null,
    // rather than passing null on.
    return Preconditions.checkNotNull(
        module.provideTellaNiaService(tellaNiaAPIProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TellaNiaService> create(
      TellaNiaModule module, Provider<TellaNiaAPI> tellaNiaAPIProvider) {  
    return new TellaNiaModule_ProvideTellaNiaServiceFactory(module, tellaNiaAPIProvider);
  }
}
