package com.pili.pldroid.player;

import android.view.View;

/**
 * Stand-in for the PLDroid video player: the controls a player view drives.
 */
public interface IMediaController {
    void setMediaPlayer(MediaPlayerControl player);

    void show();

    void show(int timeout);

    void hide();

    boolean isShowing();

    void setEnabled(boolean enabled);

    void setAnchorView(View view);

    /**
     * The player as its controls see it.
     */
    interface MediaPlayerControl {
        void start();

        void pause();

        long getCurrentPosition();

        void seekTo(long position);

        boolean isPlaying();
    }
}
