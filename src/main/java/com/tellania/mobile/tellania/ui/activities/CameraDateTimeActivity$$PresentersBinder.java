/*
 * Tells the MVP library which presenter to inject into CameraDateTimeActivity and how.
 * getPresenterFields returns a single field descriptor. Its providePresenter creates a
 * CameraDateTimePresenter, and its bind stores the given presenter in the activity's
 * cameraDateTimePresenter field.
 */
package com.tellania.mobile.tellania.ui.activities;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.tellania.mobile.tellania.mvp.presenters.CameraDateTimePresenter;

import java.util.ArrayList;
import java.util.List;

public class CameraDateTimeActivity$$PresentersBinder extends PresenterBinder<CameraDateTimeActivity> {

    @Override
    public List<PresenterField<?, ? super CameraDateTimeActivity>> getPresenterFields() {
        // A new list is built on each call, holding one descriptor because the activity declares
        // one injected presenter.
        List<PresenterField<?, ? super CameraDateTimeActivity>> presenters = new ArrayList<>();
        presenters.add(new cameraDateTimePresenterBinder());
        return presenters;
    }

    public class cameraDateTimePresenterBinder extends PresenterField
    {
        public cameraDateTimePresenterBinder() {
            // Supplies the LOCAL presenter type and the presenter class. The two null arguments
            // leave the optional settings unset.
            super(null, PresenterType.LOCAL , null, CameraDateTimePresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            ((CameraDateTimeActivity) target).cameraDateTimePresenter = (CameraDateTimePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(Object delegated) {
            // The delegated argument is ignored; each call returns a new presenter with no
            // arguments.
            return new CameraDateTimePresenter();
        }
    }
}
