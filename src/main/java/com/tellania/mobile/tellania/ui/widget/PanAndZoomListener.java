package com.tellania.mobile.tellania.ui.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.widget.PLVideoView;

/**
 * Pinch-zooms the video and pans the zoomed video inside its frame, never showing the frame behind
 * it. Every touch also goes to the media controller's gesture detector, which turns a double tap
 * into hiding or showing the bars.
 */
public class PanAndZoomListener implements View.OnTouchListener {

    private static final float MAX_SCALE = 4f;

    private final FrameLayout container;
    private final PLVideoView videoView;
    private final MediaController mediaController;

    private float lastX;
    private float lastY;
    private float startDistance;
    private float startScale;

    /**
     * @param anchor 0: the video zooms about its centre
     */
    public PanAndZoomListener(FrameLayout container, PLVideoView videoView, int anchor, MediaController mediaController) {
        this.container = container;
        this.videoView = videoView;
        this.mediaController = mediaController;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        mediaController.gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                startScale = videoView.getScaleX();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays down goes on panning from where it is.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1 && startDistance > 0) {
                    float scale = Math.max(1f, Math.min(MAX_SCALE, startScale * distance(event) / startDistance));
                    videoView.setScaleX(scale);
                    videoView.setScaleY(scale);
                } else {
                    videoView.setTranslationX(videoView.getTranslationX() + event.getX() - lastX);
                    videoView.setTranslationY(videoView.getTranslationY() + event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                fitInContainer();
                break;
        }
        return true;
    }

    /**
     * Keeps the scaled video over the whole frame: at scale 1 it can't move at all.
     */
    private void fitInContainer() {
        float scale = videoView.getScaleX();
        float shiftX = videoView.getLeft() + videoView.getPivotX() * (1 - scale);
        float shiftY = videoView.getTop() + videoView.getPivotY() * (1 - scale);
        videoView.setTranslationX(clamp(videoView.getTranslationX(),
                container.getWidth() - videoView.getWidth() * scale - shiftX, -shiftX));
        videoView.setTranslationY(clamp(videoView.getTranslationY(),
                container.getHeight() - videoView.getHeight() * scale - shiftY, -shiftY));
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
