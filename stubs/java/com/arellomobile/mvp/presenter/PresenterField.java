package com.arellomobile.mvp.presenter;

import com.arellomobile.mvp.MvpPresenter;

/**
 * Stand-in for Moxy MVP: one {@code @InjectPresenter} field of a view, as the generated
 * {@code $$PresentersBinder} describes it. A null tag means one presenter per field.
 */
public abstract class PresenterField<Presenter, PresentersContainer> {
    private final String mTag;

    /**
     * Only LOCAL presenters exist here, so the type, id and class need no keeping: the binder
     * itself builds the presenter.
     */
    public PresenterField(String tag, PresenterType presenterType, String presenterId, Class<? extends MvpPresenter> presenterClass) {
        mTag = tag;
    }

    public String getTag() {
        return mTag;
    }

    public abstract void bind(PresentersContainer container, MvpPresenter presenter);

    public abstract MvpPresenter<?> providePresenter(PresentersContainer delegated);
}
