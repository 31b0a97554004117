/*
 * Describes BaseFragmentActivity's presenter fields for the MVP library. getPresenterFields
 * returns a single field description, and the library uses it in two steps: providePresenter
 * builds a new BaseWithDrawerPresenter, and bind stores that presenter in the activity's
 * baseWithDrawerPresenter field.
 */
package com.tellania.mobile.tellania.ui.activities;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.tellania.mobile.tellania.mvp.presenters.BaseWithDrawerPresenter;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentActivity$$PresentersBinder extends PresenterBinder<BaseFragmentActivity> {
	@Override
	public List<PresenterField<?, ? super BaseFragmentActivity>> getPresenterFields() {
		List<PresenterField<?, ? super BaseFragmentActivity>> presenters = new ArrayList<>();

		presenters.add(new baseWithDrawerPresenterBinder());

		return presenters;
	}

	/**
	 * Field description for baseWithDrawerPresenter.
	 */
	public class baseWithDrawerPresenterBinder extends PresenterField {
		public baseWithDrawerPresenterBinder()
		{
			// Registers the field as a LOCAL presenter of class BaseWithDrawerPresenter, with null
			// for the tag and presenter id arguments.
			super(null, PresenterType.LOCAL, null, BaseWithDrawerPresenter.class);
		}

		/**
		 * The cast relies on the library passing a BaseFragmentActivity as the target.
		 */
		@Override public void bind(Object target, MvpPresenter presenter) {
			((BaseFragmentActivity) target).baseWithDrawerPresenter = (BaseWithDrawerPresenter) presenter;
		}

		@Override public MvpPresenter<?> providePresenter(Object delegated) {
			// Each call creates a fresh presenter with no arguments and does not read the
			// delegated object.
			return new BaseWithDrawerPresenter();
		}
	}

}
