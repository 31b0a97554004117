/*
 * Presenters are kept per delegate key in a static map, so a tag only picks a presenter within one
 * view; unlike Moxy's global presenters, a tag never shares a presenter between views.
 */
package com.arellomobile.mvp;

import android.os.Bundle;

import com.arellomobile.mvp.presenter.PresenterField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Moxy MVP: binds the {@code @InjectPresenter} fields of an activity or fragment
 * through its generated {@code $$PresentersBinder} and attaches the view to those presenters.
 * Presenters are kept under a key saved in the instance state, so a recreated view gets the same
 * presenters back; they are destroyed when their view goes for good.
 */
public class MvpDelegate<Delegated> {
    private static final String KEY = "com.arellomobile.mvp.MvpDelegate.KEY";
    private static final Map<String, Map<String, MvpPresenter<?>>> STORE = new HashMap<>();

    private final Delegated mDelegated;
    private String mKey;
    private List<MvpPresenter<?>> mPresenters = new ArrayList<>();
    private boolean mAttached;

    public MvpDelegate(Delegated delegated) {
        mDelegated = delegated;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onCreate(Bundle savedState) {
        if (mKey != null) {
            return;
        }
        mKey = savedState != null ? savedState.getString(KEY) : null;
        if (mKey == null || !STORE.containsKey(mKey)) {
            mKey = UUID.randomUUID().toString();
        }
        Map<String, MvpPresenter<?>> presenters = STORE.get(mKey);
        if (presenters == null) {
            presenters = new HashMap<>();
            STORE.put(mKey, presenters);
        }
        for (Class<?> type = mDelegated.getClass(); type != null; type = type.getSuperclass()) {
            PresenterBinder binder;
            try {
                // Binders are looked up by name for each class up the hierarchy, and classes with
                // none are skipped, where Moxy finds them through its generated reflector.
                binder = (PresenterBinder) Class.forName(type.getName() + "$$PresentersBinder").newInstance();
            } catch (ReflectiveOperationException e) {
                continue;
            }
            for (Object item : binder.getPresenterFields()) {
                PresenterField field = (PresenterField) item;
                String tag = field.getTag() != null ? field.getTag() : field.getClass().getName();
                MvpPresenter<?> presenter = presenters.get(tag);
                if (presenter == null) {
                    presenter = field.providePresenter(mDelegated);
                    presenters.put(tag, presenter);
                }
                field.bind(mDelegated, presenter);
                mPresenters.add(presenter);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onAttach() {
        if (mAttached) {
            return;
        }
        mAttached = true;
        for (MvpPresenter presenter : mPresenters) {
            presenter.attachView((MvpView) mDelegated);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onDetach() {
        if (!mAttached) {
            return;
        }
        mAttached = false;
        for (MvpPresenter presenter : mPresenters) {
            presenter.detachView((MvpView) mDelegated);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onDestroyView() {
        onDetach();
        for (MvpPresenter presenter : mPresenters) {
            presenter.destroyView((MvpView) mDelegated);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY, mKey);
    }

    /**
     * The view will not come back: its presenters are destroyed and forgotten.
     */
    public void onDestroy() {
        onDestroyView();
        STORE.remove(mKey);
        mKey = null;
        for (MvpPresenter<?> presenter : mPresenters) {
            presenter.onDestroy();
        }
        mPresenters.clear();
    }
}
