/*
 * Dagger injector for CameraAddPresenter that keeps one TellaNiaService provider. Each
 * injectMembers call asks the provider for an instance and stores it in the presenter's
 * package-visible field.
 */
package com.tellania.mobile.tellania.mvp.presenters;

import com.tellania.mobile.tellania.mvp.TellaNiaService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the tellaNiaService field of CameraAddPresenter from a provider.
 */
public final class CameraAddPresenter_MembersInjector implements MembersInjector<CameraAddPresenter> {
  private final Provider<TellaNiaService> tellaNiaServiceProvider;

  public CameraAddPresenter_MembersInjector(Provider<TellaNiaService> tellaNiaServiceProvider) {  
    // The assert only runs when assertions are enabled, so a null provider is normally accepted.
    assert tellaNiaServiceProvider != null;
    this.tellaNiaServiceProvider = tellaNiaServiceProvider;
  }

  public static MembersInjector<CameraAddPresenter> create(Provider<TellaNiaService> tellaNiaServiceProvider) {  
      return new CameraAddPresenter_MembersInjector(tellaNiaServiceProvider);
  }

  @Override
  public void injectMembers(CameraAddPresenter instance) {  
    // A null presenter fails at once with a NullPointerException, before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.tellaNiaService = tellaNiaServiceProvider.get();
  }

  /**
   * Static form that sets only this field, without the null check that injectMembers makes.
   */
  public static void injectTellaNiaService(CameraAddPresenter instance, Provider<TellaNiaService> tellaNiaServiceProvider) {  
    instance.tellaNiaService = tellaNiaServiceProvider.get();
  }
}
