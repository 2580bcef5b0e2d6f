/*
 * Keeps at most one MediaPlayer alive for voice messages. startAudio stops whatever is playing and
 * opens the new file. If that works, it records the player and the playable and starts a loop on
 * the main thread that reports the position every PROGRESS_MS. stopAudio ends that loop, releases
 * the player and tells the listener which audio ended. The listener field is shared state:
 * startAudio replaces it, changeAudioControlListener can swap it, and progress and end calls go to
 * whichever listener is set when they fire.
 */
package com.lanberen.nimlibrary.util.audio;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.IOException;

/**
 * Plays one voice message at a time; starting another stops the first. The listener hears when
 * playing starts, how far it got, and when it ends.
 */
public class MessageAudioControl {

    public interface AudioControlListener {
        void onAudioControllerReady(Playable playable);

        void onEndPlay(Playable playable);

        void updatePlayingProgress(Playable playable, long curPosition);
    }

    private static final MessageAudioControl INSTANCE = new MessageAudioControl();
    private static final long PROGRESS_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private Playable playing;
    private AudioControlListener audioControlListener;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            // The loop reposts itself only while both player and playing are set, so once
            // stopAudio clears them the reporting ends.
            if (player != null && playing != null) {
                if (audioControlListener != null) {
                    audioControlListener.updatePlayingProgress(playing, player.getCurrentPosition());
                }
                handler.postDelayed(this, PROGRESS_MS);
            }
        }
    };

    public static MessageAudioControl getInstance() {
        return INSTANCE;
    }

    public AudioControlListener getAudioControlListener() {
        return audioControlListener;
    }

    public void changeAudioControlListener(AudioControlListener listener) {
        this.audioControlListener = listener;
    }

    public boolean isMessagePlaying(IMMessage message) {
        return message != null && playing instanceof AudioMessagePlayable
                && ((AudioMessagePlayable) playing).getMessage().isTheSame(message);
    }

    /**
     * Plays the audio; the same audio again stops it instead.
     */
    public void startAudio(Playable playable, AudioControlListener listener) {
        // Checked before stopAudio clears playing, so a tap on the audio already playing stops it
        // and returns without starting it again.
        boolean same = playing != null && playing.isAudioEqual(playable);
        stopAudio();
        if (same || playable == null || playable.getPath() == null) {
            return;
        }
        audioControlListener = listener;
        final Playable current = playable;
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(playable.getPath());
            mediaPlayer.setOnCompletionListener(mp -> {
                // Stops only if this playable is still the current one, so a completion from an
                // earlier player cannot end a newer playback.
                if (playing == current) {
                    stopAudio();
                }
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException | RuntimeException e) {
            mediaPlayer.release();
            if (listener != null) {
                listener.onEndPlay(playable);
            }
            return;
        }
        player = mediaPlayer;
        playing = playable;
        if (listener != null) {
            listener.onAudioControllerReady(playable);
        }
        handler.postDelayed(progress, PROGRESS_MS);
    }

    public void stopAudio() {
        handler.removeCallbacks(progress);
        // Playing is cleared before the listener is called, so isMessagePlaying already answers
        // false inside onEndPlay, and a nested stopAudio finds nothing to end.
        Playable ended = playing;
        playing = null;
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // not started
            }
            player.release();
            player = null;
        }
        if (ended != null && audioControlListener != null) {
            audioControlListener.onEndPlay(ended);
        }
    }
}
