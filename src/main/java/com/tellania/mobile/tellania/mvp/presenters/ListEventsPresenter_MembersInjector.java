/*
 * Dagger member injector for ListEventsPresenter, whose only injected field is mapper.
 * injectMembers rejects a null presenter, then takes one value from the stored provider; the
 * static injectMapper writes the same field from a caller's provider without that null check.
 */
package com.tellania.mobile.tellania.mvp.presenters;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListEventsPresenter_MembersInjector implements MembersInjector<ListEventsPresenter> {
    private final Provider<ObjectMapper> mapperProvider;

    public ListEventsPresenter_MembersInjector(
            Provider<ObjectMapper> mapperProvider) {

        // Checked only when assertions are enabled; otherwise a null provider is stored and fails
        // at get().
        assert mapperProvider != null;
        this.mapperProvider = mapperProvider;
    }

    public static MembersInjector<ListEventsPresenter> create(
            Provider<ObjectMapper> mapperProvider) {

        return new ListEventsPresenter_MembersInjector(
                mapperProvider);
    }

    @Override
    public void injectMembers(ListEventsPresenter instance) {

        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        instance.mapper = mapperProvider.get();

    }

    public static void

    injectMapper(
            ListEventsPresenter instance,
            Provider<ObjectMapper> mapperProvider) {
        instance.mapper = mapperProvider.get();
    }
}
