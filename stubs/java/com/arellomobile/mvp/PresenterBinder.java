package com.arellomobile.mvp;

import com.arellomobile.mvp.presenter.PresenterField;

import java.util.List;

/**
 * Stand-in for Moxy MVP: the generated {@code <View>$$PresentersBinder} lists the
 * {@code @InjectPresenter} fields of its view.
 */
public abstract class PresenterBinder<PresentersContainer> {
    public abstract List<PresenterField<?, ? super PresentersContainer>> getPresenterFields();
}
