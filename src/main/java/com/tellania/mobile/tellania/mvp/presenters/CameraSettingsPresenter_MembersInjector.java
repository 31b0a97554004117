/*
 * Keeps one TellaNiaService provider. Whenever it injects a presenter, it writes a fresh get()
 * result into that presenter's tellaNiaService field.
 */
package com.tellania.mobile.tellania.mvp.presenters;

import com.tellania.mobile.tellania.mvp.TellaNiaService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Supplies tellaNiaService to a presenter after it is built. The presenter requests this injection
 * itself in its constructor.
 */
public final class CameraSettingsPresenter_MembersInjector implements MembersInjector<CameraSettingsPresenter> {
  private final Provider<TellaNiaService> tellaNiaServiceProvider;

  public CameraSettingsPresenter_MembersInjector(Provider<TellaNiaService> tellaNiaServiceProvider) {  
    // A Java assert runs only when assertions are enabled, so a null provider may be stored and
    // fail later at get().
    assert tellaNiaServiceProvider != null;
    this.tellaNiaServiceProvider = tellaNiaServiceProvider;
  }

  public static MembersInjector<CameraSettingsPresenter> create(Provider<TellaNiaService> tellaNiaServiceProvider) {  
      return new CameraSettingsPresenter_MembersInjector(tellaNiaServiceProvider);
  }

  @Override
  public void injectMembers(CameraSettingsPresenter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference") ;
    }
    // The provider is asked again on each call, so whether presenters share one service depends on
    // how the provider is scoped.
    instance.tellaNiaService = tellaNiaServiceProvider.get();
  }

  /**
   * Does the same assignment without an injector instance. This path has no null check on the
   * presenter.
   */
  public static void injectTellaNiaService(CameraSettingsPresenter instance, Provider<TellaNiaService> tellaNiaServiceProvider) {  
    instance.tellaNiaService = tellaNiaServiceProvider.get();
  }
}
