/*
 * Supplies and attaches the login presenter for LoginActivity on behalf of the Moxy MVP library.
 * getPresenterFields lists one field; providePresenter builds a LoginPresenter and bind stores it
 * in mLoginPresenter.
 */
package com.tellania.mobile.tellania.ui.activities;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.tellania.mobile.tellania.mvp.presenters.LoginPresenter;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity$$PresentersBinder extends PresenterBinder<LoginActivity>
{
    public class mLoginPresenterBinder extends PresenterField
    {
        public mLoginPresenterBinder()
        {
            // LOCAL scope keys the presenter to this view; tag and presenter id are passed as
            // null.
            super(null, PresenterType.LOCAL, null, LoginPresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter)
        {
            ((LoginActivity) target).mLoginPresenter = (LoginPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(Object delegated)
        {
            // A new presenter with no arguments on every call.
            return new LoginPresenter();
        }
    }

    @Override
    public List<PresenterField<?, ? super LoginActivity>> getPresenterFields()
    {
        List<PresenterField<?, ? super LoginActivity>> presenters = new ArrayList<>();
        presenters.add(new mLoginPresenterBinder());
        return presenters;
    }
}
