/*
 * Lists the two presenters ListEventsFragment holds for the MVP library, EventsArrayPresenter and
 * then ListEventsPresenter. Each PresenterField names its presenter class, marked LOCAL with no
 * tag or id. providePresenter builds a new presenter with no arguments, and bind stores a given
 * one in the fragment's package-visible field of that type.
 */
package com.tellania.mobile.tellania.ui.fragments;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.tellania.mobile.tellania.mvp.presenters.EventsArrayPresenter;
import com.tellania.mobile.tellania.mvp.presenters.ListEventsPresenter;

import java.util.ArrayList;
import java.util.List;

public class ListEventsFragment$$PresentersBinder extends PresenterBinder<ListEventsFragment> {
    @Override
    public List<PresenterField<?, ? super ListEventsFragment>> getPresenterFields() {
        // Sized for the two fields that follow.
        List<PresenterField<?, ? super ListEventsFragment>> presenters = new ArrayList<>(2);

        presenters.add(new mEventsArrayPresenterBinder());
        presenters.add(new mListEventsPresenterBinder());

        return presenters;
    }

    public class mEventsArrayPresenterBinder extends PresenterField {
        public mEventsArrayPresenterBinder() {
            super(null, PresenterType.LOCAL, null, EventsArrayPresenter.class);
        }

        /**
         * Casts both arguments, so only a ListEventsFragment target and an EventsArrayPresenter
         * fit; anything else throws ClassCastException.
         */
        @Override
        public void bind(Object target, MvpPresenter presenter) {
            ((ListEventsFragment) target).mEventsArrayPresenter = (EventsArrayPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(Object delegated) {
            return new EventsArrayPresenter();
        }
    }

    public class mListEventsPresenterBinder extends PresenterField {
        public mListEventsPresenterBinder() {
            super(null, PresenterType.LOCAL, null, ListEventsPresenter.class);
        }

        /**
         * As above for mListEventsPresenter: a presenter of another class fails the cast.
         */
        @Override
        public void bind(Object target, MvpPresenter presenter) {
            ((ListEventsFragment) target).mListEventsPresenter = (ListEventsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(Object delegated) {
            return new ListEventsPresenter();
        }
    }
}
