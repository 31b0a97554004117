/*
 * Sets the tellaNiaService field of a PasswordRecoveryPresenter from a provider, calling get once
 * per injection. injectMembers rejects a null presenter with a NullPointerException, while the
 * static injectTellaNiaService does the same assignment without that check.
 */
package com.tellania.mobile.tellania.mvp.presenters;

import com.tellania.mobile.tellania.mvp.TellaNiaService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PasswordRecoveryPresenter_MembersInjector implements MembersInjector<PasswordRecoveryPresenter> {
  private final Provider<TellaNiaService> tellaNiaServiceProvider;

  public PasswordRecoveryPresenter_MembersInjector(Provider<TellaNiaService> tellaNiaServiceProvider) {  
    // The assert runs only when assertions are enabled; otherwise a null provider is stored and
    // fails later, when injectMembers calls get.
    assert tellaNiaServiceProvider != null;
    this.tellaNiaServiceProvider = tellaNiaServiceProvider;
  }

  public static MembersInjector<PasswordRecoveryPresenter> create(Provider<TellaNiaService> tellaNiaServiceProvider) {  
      return new PasswordRecoveryPresenter_MembersInjector(tellaNiaServiceProvider);
  }

  @Override
  public void injectMembers(PasswordRecoveryPresenter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.tellaNiaService = tellaNiaServiceProvider.get();
  }

  public static void injectTellaNiaService(PasswordRecoveryPresenter instance, Provider<TellaNiaService> tellaNiaServiceProvider) {  
    instance.tellaNiaService = tellaNiaServiceProvider.get();
  }
}
