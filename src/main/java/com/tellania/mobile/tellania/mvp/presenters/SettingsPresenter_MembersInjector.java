/*
 * A Dagger members injector for SettingsPresenter. It holds a TellaNiaService provider and writes
 * the provider's result into the presenter's tellaNiaService field. The write happens either
 * through an instance built by create or through the static injectTellaNiaService helper.
 */
package com.tellania.mobile.tellania.mvp.presenters;

import com.tellania.mobile.tellania.mvp.TellaNiaService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets SettingsPresenter.tellaNiaService from the provider, calling get() once per injection.
 */
public final class SettingsPresenter_MembersInjector implements MembersInjector<SettingsPresenter> {
  private final Provider<TellaNiaService> tellaNiaServiceProvider;

  public SettingsPresenter_MembersInjector(Provider<TellaNiaService> tellaNiaServiceProvider) {
    // The assert only takes effect when Java assertions are enabled.
    assert tellaNiaServiceProvider != null;
    this.tellaNiaServiceProvider = tellaNiaServiceProvider;
  }

  public static MembersInjector<SettingsPresenter> create(Provider<TellaNiaService> tellaNiaServiceProvider) {
    return new SettingsPresenter_MembersInjector(tellaNiaServiceProvider);
  }

  @Override
  public void injectMembers(SettingsPresenter instance) {
    // A null presenter fails at once with a NullPointerException carrying this message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() on each injection, so whether presenters share one service depends on the
    // provider.
    instance.tellaNiaService = tellaNiaServiceProvider.get();
  }

  /**
   * Unlike injectMembers, this helper does no explicit null check before writing the field.
   */
  public static void injectTellaNiaService(
      SettingsPresenter instance, Provider<TellaNiaService> tellaNiaServiceProvider) {
    instance.tellaNiaService = tellaNiaServiceProvider.get();
  }
}
