/*
 * Registers the single presenter of SettingsFragment with the MVP library. Its one LOCAL
 * PresenterField, with no tag or id, can build a SettingsPresenter with no arguments and write one
 * into the fragment's mSettingsPresenter field.
 */
package com.tellania.mobile.tellania.ui.fragments;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.tellania.mobile.tellania.mvp.presenters.SettingsPresenter;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment$$PresentersBinder extends PresenterBinder<SettingsFragment> {
    @Override
    public List<PresenterField<?, ? super SettingsFragment>> getPresenterFields() {
        // One slot, for the single field added next.
        List<PresenterField<?, ? super SettingsFragment>> presenters = new ArrayList<>(1);

        presenters.add(new mSettingsPresenterBinder());

        return presenters;
    }

    public class mSettingsPresenterBinder extends PresenterField {
        public mSettingsPresenterBinder() {
            super(null, PresenterType.LOCAL, null, SettingsPresenter.class);
        }

        /**
         * Only a SettingsFragment target and a SettingsPresenter fit the casts; other types throw
         * ClassCastException.
         */
        @Override
        public void bind(Object target, MvpPresenter presenter) {
            ((SettingsFragment) target).mSettingsPresenter = (SettingsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(Object delegated) {
            return new SettingsPresenter();
        }
    }
}
