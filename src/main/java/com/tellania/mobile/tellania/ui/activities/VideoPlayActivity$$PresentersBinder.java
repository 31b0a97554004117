/*
 * Supplies the MVP library with the activity's single presenter. getPresenterFields returns one
 * field descriptor. Its providePresenter builds a new VideoPlayPresenter, and its bind stores
 * whatever presenter the library hands back into VideoPlayActivity.videoPlayPresenter.
 */
package com.tellania.mobile.tellania.ui.activities;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.tellania.mobile.tellania.mvp.presenters.VideoPlayPresenter;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayActivity$$PresentersBinder extends PresenterBinder<VideoPlayActivity> {
    @Override
    public List<PresenterField<?, ? super VideoPlayActivity>> getPresenterFields() {
        // A fresh list is built on each call and holds one descriptor for each injected presenter;
        // here there is exactly one.
        List presenters = new ArrayList();
        presenters.add(new videoPlayPresenterBinder());
        return presenters;
    }

    /** @inject presenter
     * @type com.tellania.mobile.tellania.mvp.presenters.VideoPlayPresenter */
    public class videoPlayPresenterBinder extends PresenterField {
        public videoPlayPresenterBinder() {
            // The descriptor has type LOCAL, null for both the tag and the factory arguments, and
            // names VideoPlayPresenter as the class to create.
            super(null, PresenterType.LOCAL, null, VideoPlayPresenter.class);
        }

        /**
         * The cast holds because this binder is typed for VideoPlayActivity.
         */
        @Override
        public void bind(Object target, MvpPresenter presenter) {
            ((VideoPlayActivity) target).videoPlayPresenter = (VideoPlayPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(Object delegated) {
            return new VideoPlayPresenter();
        }
    }
}
