package com.arellomobile.mvp.viewstate;

import com.arellomobile.mvp.MvpView;

import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for Moxy MVP: the generated {@code <View>$$State} extends this. It sends each command
 * to the attached views at once and, through restoreState, replays the queued ones a view has not
 * seen when it attaches.
 */
public abstract class MvpViewState<View extends MvpView> {
    protected Set<View> mViews = new CopyOnWriteArraySet<>();
    private final WeakHashMap<View, Set<ViewCommand<View>>> mViewStates = new WeakHashMap<>();

    protected abstract void restoreState(View view, Set<ViewCommand<View>> currentState);

    public void attachView(View view) {
        if (mViews.add(view)) {
            restoreState(view, getCurrentState(view));
        }
    }

    public void detachView(View view) {
        mViews.remove(view);
    }

    /**
     * Forgets what the view has seen, so all queued commands reach its next widgets.
     */
    public void destroyView(View view) {
        mViews.remove(view);
        mViewStates.remove(view);
    }

    protected Set<ViewCommand<View>> getCurrentState(View view) {
        Set<ViewCommand<View>> currentState = mViewStates.get(view);
        if (currentState == null) {
            currentState = new HashSet<>();
            mViewStates.put(view, currentState);
        }
        return currentState;
    }
}
