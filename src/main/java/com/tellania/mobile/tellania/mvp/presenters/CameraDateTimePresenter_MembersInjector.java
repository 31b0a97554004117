/*
 * Dagger members injector for CameraDateTimePresenter: it holds a Provider of TellaNiaService and
 * writes a value from it into each injected presenter's tellaNiaService field. The constructor and
 * create both wrap a provider; injectMembers rejects a null instance, while the static
 * injectTellaNiaService does the same assignment without that check.
 */
package com.tellania.mobile.tellania.mvp.presenters;

import com.tellania.mobile.tellania.mvp.TellaNiaService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets tellaNiaService from the provider by direct field access.
 */
public final class CameraDateTimePresenter_MembersInjector implements MembersInjector<CameraDateTimePresenter> {
  
  private final Provider<TellaNiaService> tellaNiaServiceProvider;
  
  public CameraDateTimePresenter_MembersInjector(Provider<TellaNiaService> tellaNiaServiceProvider) {  
    assert tellaNiaServiceProvider != null;
    this.tellaNiaServiceProvider = tellaNiaServiceProvider;
  }

  public static MembersInjector<CameraDateTimePresenter> create(Provider<TellaNiaService> tellaNiaServiceProvider) {  
    return new CameraDateTimePresenter_MembersInjector(tellaNiaServiceProvider);
  }

  @Override
  public void injectMembers(CameraDateTimePresenter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so the provider's scoping decides whether presenters
    // share one service.
    instance.tellaNiaService = tellaNiaServiceProvider.get();
  }
  
  public static void injectTellaNiaService(CameraDateTimePresenter instance, Provider<TellaNiaService> tellaNiaServiceProvider) {
    instance.tellaNiaService = tellaNiaServiceProvider.get();
  }

}
