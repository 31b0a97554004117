/*
 * Tells the MVP library which presenters ListCamerasFragment holds and how to supply them.
 * getPresenterFields returns one PresenterField per presenter, each naming only its class as
 * LOCAL, with no tag or id. The library can ask a field for a fresh presenter through
 * providePresenter and pass a presenter to bind, which writes it into the fragment's
 * package-visible field.
 */
package com.tellania.mobile.tellania.ui.fragments;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.tellania.mobile.tellania.mvp.presenters.RepositoriesPresenter;
import com.tellania.mobile.tellania.mvp.presenters.ListCamerasPresenter;

import java.util.ArrayList;
import java.util.List;

public class ListCamerasFragment$$PresentersBinder extends PresenterBinder<ListCamerasFragment> {
    @Override
    public List<PresenterField<?, ? super ListCamerasFragment>> getPresenterFields() {
        // Capacity 2 matches the two fields added below.
        List<PresenterField<?, ? super ListCamerasFragment>> presenters = new ArrayList<>(2);

        presenters.add(new mRepositoriesPresenterBinder());
        presenters.add(new mListCamerasPresenterBinder());

        return presenters;
    }

    public class mRepositoriesPresenterBinder extends PresenterField {
        public mRepositoriesPresenterBinder() {
            super(null, PresenterType.LOCAL, null, RepositoriesPresenter.class);
        }

        /**
         * The target must be a ListCamerasFragment and the presenter a RepositoriesPresenter, or
         * the casts throw ClassCastException.
         */
        @Override
        public void bind(Object target, MvpPresenter presenter) {
            ((ListCamerasFragment) target).mRepositoriesPresenter = (RepositoriesPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(Object delegated) {
            // Each call builds a new presenter with no arguments.
            return new RepositoriesPresenter();
        }
    }

    public class mListCamerasPresenterBinder extends PresenterField {
        public mListCamerasPresenterBinder() {
            super(null, PresenterType.LOCAL, null, ListCamerasPresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            ((ListCamerasFragment) target).mListCamerasPresenter = (ListCamerasPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(Object delegated) {
            return new ListCamerasPresenter();
        }
    }
}
