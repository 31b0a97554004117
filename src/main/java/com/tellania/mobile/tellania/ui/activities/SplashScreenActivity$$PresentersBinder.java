/*
 * Tells the MVP library that SplashScreenActivity has one local SplashScreenPresenter.
 * providePresenter creates it and bind stores it in the activity's mSplashPresenter field.
 */
package com.tellania.mobile.tellania.ui.activities;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.tellania.mobile.tellania.mvp.presenters.SplashScreenPresenter;

import java.util.ArrayList;
import java.util.List;

public class SplashScreenActivity$$PresentersBinder extends PresenterBinder<SplashScreenActivity> {
    @Override
    public List<PresenterField<?, ? super SplashScreenActivity>> getPresenterFields() {
        // One slot, for the one presenter field.
        List<PresenterField<?, ? super SplashScreenActivity>> presenters = new ArrayList<>(1);

        presenters.add(new mSplashPresenterBinder());

        return presenters;
    }


    public class mSplashPresenterBinder extends PresenterField {
        public mSplashPresenterBinder() {
            super(null,
                  PresenterType.LOCAL,
                  null,
                  SplashScreenPresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) { ((SplashScreenActivity) target).mSplashPresenter = (SplashScreenPresenter) presenter; }

        @Override
        public MvpPresenter<?> providePresenter(Object delegated) { return new SplashScreenPresenter(); }
    }
}
