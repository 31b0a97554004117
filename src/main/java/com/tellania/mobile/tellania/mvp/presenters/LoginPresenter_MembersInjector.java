/*
 * Dagger member injector that keeps one TellaNiaService provider and copies its value into the
 * presenter's tellaNiaService field. injectMembers and the static injectTellaNiaService both read
 * the provider on each call; only injectMembers checks for a null presenter first.
 */
package com.tellania.mobile.tellania.mvp.presenters;

import com.tellania.mobile.tellania.mvp.TellaNiaService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the tellaNiaService field of LoginPresenter from its provider.
 */
public final class LoginPresenter_MembersInjector
        implements MembersInjector<LoginPresenter> {

    private final Provider<TellaNiaService> tellaNiaServiceProvider;

    public LoginPresenter_MembersInjector(
            Provider<TellaNiaService> tellaNiaServiceProvider) {

        // This guard runs only with assertions enabled, so otherwise a null provider can be stored
        // here.
        assert tellaNiaServiceProvider != null;
        this.tellaNiaServiceProvider = tellaNiaServiceProvider;
    }

    public static MembersInjector<LoginPresenter> create(

            Provider<TellaNiaService> tellaNiaServiceProvider) {

        return new LoginPresenter_MembersInjector(
                tellaNiaServiceProvider);
    }

    @Override
    public void injectMembers(LoginPresenter instance) {

        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        instance.tellaNiaService = tellaNiaServiceProvider.get();

    }

    /**
     * The static form skips the null check, so a null instance throws NullPointerException on the
     * field write.
     */
    public static void
    injectTellaNiaService(LoginPresenter instance,
                          Provider<TellaNiaService> tellaNiaServiceProvider) {
        instance.tellaNiaService = tellaNiaServiceProvider.get();
    }
}
