/*
 * Dagger member injector for MainPresenter: the provider passed to create or the constructor is
 * kept, and injectMembers reads it once per call to fill tellaNiaService after refusing a null
 * presenter.
 */
package com.tellania.mobile.tellania.mvp.presenters;

import com.tellania.mobile.tellania.mvp.TellaNiaService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the tellaNiaService field of MainPresenter from its provider.
 */
public final class MainPresenter_MembersInjector
        implements MembersInjector<MainPresenter> {

    private final Provider<TellaNiaService> tellaNiaServiceProvider;

    public MainPresenter_MembersInjector(
            Provider<TellaNiaService> tellaNiaServiceProvider) {

        // Without assertions enabled this check is skipped and a null provider is accepted.
        assert tellaNiaServiceProvider != null;
        this.tellaNiaServiceProvider = tellaNiaServiceProvider;
    }

    public static MembersInjector<MainPresenter> create(

            Provider<TellaNiaService> tellaNiaServiceProvider) {

        return new MainPresenter_MembersInjector(tellaNiaServiceProvider);
    }

    @Override
    public void injectMembers(MainPresenter instance) {

        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        instance.tellaNiaService = tellaNiaServiceProvider.get();

    }

    /**
     * Writes the same field from a provider supplied by the caller, with no injector instance and
     * no null check on instance.
     */
    public static void
    injectTellaNiaService(MainPresenter instance,
                          Provider<TellaNiaService> tellaNiaServiceProvider) {
        instance.tellaNiaService = tellaNiaServiceProvider.get();
    }
}
