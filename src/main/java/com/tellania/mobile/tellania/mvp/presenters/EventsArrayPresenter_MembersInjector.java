/*
 * Dagger member injector that sets both @Inject fields of EventsArrayPresenter, tellaNiaService
 * and mapper, from providers it holds from construction on. injectMembers writes both fields in
 * one call, while the two static helpers each write one field from a provider passed in. No value
 * is cached here, so every injection reads its provider afresh.
 */
package com.tellania.mobile.tellania.mvp.presenters;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.tellania.mobile.tellania.mvp.TellaNiaService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventsArrayPresenter_MembersInjector
        implements MembersInjector<EventsArrayPresenter> {

    private final Provider<TellaNiaService> tellaNiaServiceProvider;

    private final Provider<ObjectMapper> mapperProvider;

    public EventsArrayPresenter_MembersInjector(
            Provider<TellaNiaService> tellaNiaServiceProvider,
            Provider<ObjectMapper> mapperProvider) {

        // Java asserts run only when assertions are enabled; otherwise a null provider is kept and
        // fails at its first get().
        assert tellaNiaServiceProvider != null;
        this.tellaNiaServiceProvider = tellaNiaServiceProvider;

        assert mapperProvider != null;
        this.mapperProvider = mapperProvider;
    }

    public static MembersInjector<EventsArrayPresenter> create(

            Provider<TellaNiaService> tellaNiaServiceProvider,
            Provider<ObjectMapper> mapperProvider) {

        return new EventsArrayPresenter_MembersInjector(

                tellaNiaServiceProvider,
                mapperProvider);
    }

    @Override
    public void injectMembers(EventsArrayPresenter instance) {

        // A null presenter is refused before any provider is read.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        instance.tellaNiaService = tellaNiaServiceProvider.get();
        instance.mapper = mapperProvider.get();

    }

    /**
     * The static path needs no injector instance.
     */
    public static void
    injectTellaNiaService(

            EventsArrayPresenter instance,

            Provider<TellaNiaService> tellaNiaServiceProvider) {
        instance.tellaNiaService = tellaNiaServiceProvider.get();
    }

    public static void
    injectMapper(

            EventsArrayPresenter instance,

            Provider<ObjectMapper> mapperProvider) {
        instance.mapper = mapperProvider.get();
    }
}
