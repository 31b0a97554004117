package com.pili.pldroid.player;

/**
 * Stand-in for the PLDroid video player: the player handle its listeners are
 * called with.
 */
public class PLMediaPlayer {
    /**
     * The error a player reports for a path it can't open.
     */
    public static final int ERROR_CODE_INVALID_URI = -2;

    public interface OnPreparedListener {
        void onPrepared(PLMediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer mp, int errorCode);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer mp);
    }
}
