/*
 * Supplies and attaches the camera settings presenter for CameraSettingsActivity on behalf of the
 * Moxy MVP library. The library reads the list from getPresenterFields, calls providePresenter to
 * build a CameraSettingsPresenter, then calls bind to store it in the activity's field.
 */
package com.tellania.mobile.tellania.ui.activities;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.tellania.mobile.tellania.mvp.presenters.CameraSettingsPresenter;

import java.util.ArrayList;
import java.util.List;

public class CameraSettingsActivity$$PresentersBinder extends PresenterBinder<CameraSettingsActivity>
{
    public class cameraSettingsPresenterBinder extends PresenterField
    {
        public cameraSettingsPresenterBinder()
        {
            // LOCAL ties the presenter to this one view instead of sharing it more widely; the tag
            // and presenter id are passed as null.
            super(null, PresenterType.LOCAL, null, CameraSettingsPresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter)
        {
            ((CameraSettingsActivity) target).cameraSettingsPresenter = (CameraSettingsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(Object delegated)
        {
            // Each call builds a fresh presenter with no arguments; nothing from the delegated
            // object is used.
            return new CameraSettingsPresenter();
        }
    }

    @Override
    public List<PresenterField<?, ? super CameraSettingsActivity>> getPresenterFields()
    {
        // A new list on every call, holding the single presenter field this activity declares.
        List<PresenterField<?, ? super CameraSettingsActivity>> presenters = new ArrayList<>();
        presenters.add(new cameraSettingsPresenterBinder());
        return presenters;
    }
}
