/*
 * Implements the player's IMediaController without views of its own: visibility is passed to a
 * MediaControllerChangedListener. A double tap seen by GestureListener toggles mShowing and calls
 * the listener's show or hide. Each show() call schedules a delayed handler message that hides the
 * controls after defaultTimeout ms. The handler and the gesture listener share mShowing, so an
 * auto-hide also resets what the next double tap does. Most other interface methods do nothing.
 */
package com.tellania.mobile.tellania.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.IMediaController;
import com.tellania.mobile.tellania.mvp.views.MediaControllerChangedListener;

public class MediaController extends FrameLayout implements IMediaController {

    MediaControllerChangedListener mediaControllerChangedListener;
    GestureDetectorCompat gestureDetector;
    private boolean mShowing;
    /**
     * Delay in milliseconds before the scheduled auto-hide.
     */
    private static int defaultTimeout = 3000;
    /**
     * Also used as the handler's message code. It starts at 1 and drops to 0 after the first
     * auto-hide, after which show() schedules nothing more.
     */
    private int fadeOut = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Matches fadeOut's starting value of 1, the only code that is ever sent.
                case 1:
                    fadeOut = 0;
                    mediaControllerChangedListener.hide();
                    mShowing = false;
                    break;
            }
        }
    };


    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
    }

    @Override
    public void setAnchorView(View view) {
    }

    @Override
    public void show() {
        if (fadeOut != 0) {
            // Removing the pending message first makes repeated show() calls restart the 3000 ms
            // countdown instead of queuing several hides.
            mHandler.removeMessages(fadeOut);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(fadeOut), defaultTimeout);
        }
    }

    @Override
    public void show(int i) {
    }

    @Override
    public boolean isShowing() {
        return mShowing;
    }

    @Override
    public void hide() {
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        // Goes to show(int), which does nothing. Returning false leaves the trackball event
        // unconsumed.
        show(defaultTimeout);
        return false;
    }

    public MediaController(Context context) {
        super(context);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor sets the listener and the gesture detector, which the handler and
     * GestureListener both call. The other two leave them null.
     */
    public MediaController(Context context, MediaControllerChangedListener mediaControllerChangedListener) {
        this(context);
        this.mediaControllerChangedListener = mediaControllerChangedListener;
        gestureDetector = new GestureDetectorCompat(context, new GestureListener());

    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown makes the detector keep following the gesture, which it
            // needs in order to report a double tap.
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // mShowing changes here and in the delayed hide of the handler.
            if (mShowing) {
                mediaControllerChangedListener.hide();
                mShowing = false;
            } else {
                mediaControllerChangedListener.show();
                mShowing = true;
            }
            return true;
        }
    }
}
