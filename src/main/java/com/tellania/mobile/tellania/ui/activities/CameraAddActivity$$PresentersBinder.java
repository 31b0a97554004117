/*
 * Describes CameraAddActivity's presenter field for the MVP library. getPresenterFields returns a
 * single field description, whose providePresenter creates a new CameraAddPresenter and whose bind
 * writes it into the activity's cameraAddPresenter field.
 */
package com.tellania.mobile.tellania.ui.activities;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.tellania.mobile.tellania.mvp.presenters.CameraAddPresenter;

import java.util.ArrayList;
import java.util.List;

public class CameraAddActivity$$PresentersBinder extends PresenterBinder<CameraAddActivity> {
	@Override
	public List<PresenterField<?, ? super CameraAddActivity>> getPresenterFields() {
		List<PresenterField<?, ? super CameraAddActivity>> presenters = new ArrayList<>();

		presenters.add(new cameraAddPresenterBinder());

		return presenters;
	}

	public class cameraAddPresenterBinder extends PresenterField {
		public cameraAddPresenterBinder()
		{
			// Registers a LOCAL presenter of class CameraAddPresenter, with null tag and presenter
			// id.
			super(null, PresenterType.LOCAL, null, CameraAddPresenter.class);
		}

		/**
		 * The cast relies on the library passing a CameraAddActivity as the target.
		 */
		@Override public void bind(Object target, MvpPresenter presenter) {
			((CameraAddActivity) target).cameraAddPresenter = (CameraAddPresenter) presenter;
		}

		@Override public MvpPresenter<?> providePresenter(Object delegated) {
			// Builds a new presenter on each call and does not read the delegated object.
			return new CameraAddPresenter();
		}
	}

}
