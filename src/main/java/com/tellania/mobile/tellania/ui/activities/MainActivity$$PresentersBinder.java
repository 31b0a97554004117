/*
 * Declares to the MVP library that MainActivity holds one presenter, a local MainPresenter:
 * providePresenter builds it and bind stores it in the activity's mMainPresenter field.
 */
package com.tellania.mobile.tellania.ui.activities;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.tellania.mobile.tellania.mvp.presenters.MainPresenter;

import java.util.ArrayList;
import java.util.List;

public class MainActivity$$PresentersBinder extends PresenterBinder<MainActivity> {
    @Override
    public List<PresenterField<?, ? super MainActivity>> getPresenterFields() {
        // Sized 1 because exactly one presenter field is listed.
        List<PresenterField<?, ? super MainActivity>> presenters = new ArrayList<>(1);

        presenters.add(new mMainPresenterBinder());

        return presenters;
    }


    public class mMainPresenterBinder extends PresenterField {
        public mMainPresenterBinder() {
            super(null,
                  PresenterType.LOCAL,
                  null,
                  MainPresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) { ((MainActivity) target).mMainPresenter = (MainPresenter) presenter; }

        @Override
        public MvpPresenter<?> providePresenter(Object delegated) { return new MainPresenter(); }
    }
}
