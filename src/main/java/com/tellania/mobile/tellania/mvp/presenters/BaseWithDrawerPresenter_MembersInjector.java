/*
 * Dagger injector for BaseWithDrawerPresenter that keeps one TellaNiaService provider. Each
 * injectMembers call asks the provider for an instance and writes it into the presenter's
 * package-visible field.
 */
package com.tellania.mobile.tellania.mvp.presenters;

import com.tellania.mobile.tellania.mvp.TellaNiaService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the tellaNiaService field of BaseWithDrawerPresenter from a provider.
 */
public final class BaseWithDrawerPresenter_MembersInjector implements MembersInjector<BaseWithDrawerPresenter> {
  private final Provider<TellaNiaService> tellaNiaServiceProvider;

  public BaseWithDrawerPresenter_MembersInjector(Provider<TellaNiaService> tellaNiaServiceProvider) {  
    // The assert only runs when assertions are enabled, so a null provider is normally accepted
    // here.
    assert tellaNiaServiceProvider != null;
    this.tellaNiaServiceProvider = tellaNiaServiceProvider;
  }

  public static MembersInjector<BaseWithDrawerPresenter> create(Provider<TellaNiaService> tellaNiaServiceProvider) {  
      return new BaseWithDrawerPresenter_MembersInjector(tellaNiaServiceProvider);
  }

  @Override
  public void injectMembers(BaseWithDrawerPresenter instance) {  
    // A null presenter fails at once with a NullPointerException, before the provider is
    // consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.tellaNiaService = tellaNiaServiceProvider.get();
  }

  /**
   * Static form that sets just this one field, without the null check that injectMembers makes.
   */
  public static void injectTellaNiaService(BaseWithDrawerPresenter instance, Provider<TellaNiaService> tellaNiaServiceProvider) {  
    instance.tellaNiaService = tellaNiaServiceProvider.get();
  }
}
