package com.van.tmplayer;

/**
 * Keeps the one player that plays at a time: a player that starts releases the one before it.
 */
public class TmVideoPlayerManager {
    private static TmVideoPlayerManager sInstance;
    private TxVideoPlayer currentPlayer;

    private TmVideoPlayerManager() {
    }

    public static synchronized TmVideoPlayerManager instance() {
        if (sInstance == null) {
            sInstance = new TmVideoPlayerManager();
        }
        return sInstance;
    }

    void setCurrentPlayer(TxVideoPlayer player) {
        if (currentPlayer != player && currentPlayer != null) {
            currentPlayer.release();
        }
        currentPlayer = player;
    }

    void clearCurrentPlayer(TxVideoPlayer player) {
        if (currentPlayer == player) {
            currentPlayer = null;
        }
    }

    /** Stops and releases the playing player, if any. */
    public void releaseNiceVideoPlayer() {
        if (currentPlayer != null) {
            currentPlayer.release();
            currentPlayer = null;
        }
    }

    /**
     * Back press: a playing player is stopped and the press is consumed (true); with no player
     * playing the caller handles back itself (false).
     */
    public boolean onBackPressd() {
        if (currentPlayer != null && currentPlayer.isPlaying()) {
            currentPlayer.pause();
            return true;
        }
        return false;
    }
}
