package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Stand-in for the PLDroid video view (a renderer). It decodes nothing: it keeps
 * the path and options, reports prepared when started on a path and an error on an empty or
 * malformed one, counts playing time, and shows its media controller as a player view does.
 */
public class PLVideoView extends View implements IMediaController.MediaPlayerControl {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final PLMediaPlayer mPlayer = new PLMediaPlayer();

    private String mPath;
    private AVOptions mOptions;
    private IMediaController mMediaController;
    private PLMediaPlayer.OnPreparedListener mOnPreparedListener;
    private PLMediaPlayer.OnErrorListener mOnErrorListener;
    private PLMediaPlayer.OnCompletionListener mOnCompletionListener;

    private boolean mPrepared;
    private boolean mPlaying;
    private long mPosition;
    private long mStartedAt;

    public PLVideoView(Context context) {
        super(context);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String path) {
        stopPlayback();
        mPath = path;
    }

    public void setAVOptions(AVOptions options) {
        mOptions = options;
    }

    public void setMediaController(IMediaController mediaController) {
        mMediaController = mediaController;
        mediaController.setMediaPlayer(this);
        mediaController.setAnchorView(this);
    }

    public void setOnPreparedListener(PLMediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    /**
     * This stub stores the listener but never calls it, because its playback never reaches an end;
     * a real player calls it when the media finishes.
     */
    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    /**
     * Without a path there is nothing to start. A path that isn't a URI with a scheme fails.
     */
    @Override
    public synchronized void start() {
        if (mPath == null || mPlaying) {
            return;
        }
        if (!isPlayable(mPath)) {
            mHandler.post(() -> {
                if (mOnErrorListener != null) {
                    mOnErrorListener.onError(mPlayer, PLMediaPlayer.ERROR_CODE_INVALID_URI);
                }
            });
            return;
        }
        mPlaying = true;
        mStartedAt = SystemClock.uptimeMillis();
        // Unlike the PLDroid view, which starts preparing as soon as a path is set, this stub
        // reports prepared only on the first start after setVideoPath or stopPlayback.
        if (!mPrepared) {
            mPrepared = true;
            mHandler.post(() -> {
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mPlayer);
                }
                if (mMediaController != null) {
                    mMediaController.show();
                }
            });
        }
    }

    @Override
    public synchronized void pause() {
        mPosition = getCurrentPosition();
        mPlaying = false;
    }

    public synchronized void stopPlayback() {
        mHandler.removeCallbacksAndMessages(null);
        mPlaying = false;
        mPrepared = false;
        mPosition = 0;
    }

    @Override
    public synchronized void seekTo(long position) {
        mPosition = position;
        mStartedAt = SystemClock.uptimeMillis();
    }

    @Override
    public synchronized long getCurrentPosition() {
        return mPlaying ? mPosition + SystemClock.uptimeMillis() - mStartedAt : mPosition;
    }

    @Override
    public synchronized boolean isPlaying() {
        return mPlaying;
    }

    public String getVideoPath() {
        return mPath;
    }

    private static boolean isPlayable(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            return new URI(path).getScheme() != null;
        } catch (URISyntaxException e) {
            return false;
        }
    }
}
