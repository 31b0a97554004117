/*
 * Registers the single local PasswordRecoveryPresenter of PasswordRecoveryActivity with the MVP
 * library. providePresenter builds the presenter and bind writes it into the activity's
 * passwordRecoveryPresenter field.
 */
package com.tellania.mobile.tellania.ui.activities;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.tellania.mobile.tellania.mvp.presenters.PasswordRecoveryPresenter;

import java.util.ArrayList;
import java.util.List;

public class PasswordRecoveryActivity$$PresentersBinder extends PresenterBinder<PasswordRecoveryActivity> {
    @Override
    public List<PresenterField<?, ? super PasswordRecoveryActivity>> getPresenterFields() {
        // Capacity 1 matches the one presenter field added below.
        List<PresenterField<?, ? super PasswordRecoveryActivity>> presenters = new ArrayList<>(1);

        presenters.add(new passwordRecoveryPresenterBinder());

        return presenters;
    }


    public class passwordRecoveryPresenterBinder extends PresenterField {
        public passwordRecoveryPresenterBinder() {
            super(null,
                  PresenterType.LOCAL,
                  null,
                  PasswordRecoveryPresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) { ((PasswordRecoveryActivity) target).passwordRecoveryPresenter = (PasswordRecoveryPresenter) presenter; }

        @Override
        public MvpPresenter<?> providePresenter(Object delegated) { return new PasswordRecoveryPresenter(); }
    }
}
