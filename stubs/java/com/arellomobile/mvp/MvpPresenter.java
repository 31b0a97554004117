package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * Stand-in for Moxy MVP. The view state is built from the generated
 * {@code <Presenter>$$ViewStateProvider} before the subclass constructor runs, so a constructor
 * may already send commands; they wait in the view state until a view attaches.
 */
public abstract class MvpPresenter<View extends MvpView> {
    private final MvpViewState<View> mViewState;

    @SuppressWarnings("unchecked")
    public MvpPresenter() {
        try {
            Class<?> provider = Class.forName(getClass().getName() + "$$ViewStateProvider");
            mViewState = (MvpViewState<View>) ((ViewStateProvider) provider.newInstance()).getViewState();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No view state for " + getClass().getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    public View getViewState() {
        return (View) mViewState;
    }

    public void attachView(View view) {
        mViewState.attachView(view);
    }

    public void detachView(View view) {
        mViewState.detachView(view);
    }

    /**
     * The view's widgets are gone: commands it has seen are replayed when it attaches again.
     */
    public void destroyView(View view) {
        mViewState.destroyView(view);
    }

    public void onDestroy() {
    }
}
