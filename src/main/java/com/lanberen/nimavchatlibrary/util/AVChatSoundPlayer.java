/*
 * Plays the call sounds from one singleton through a single ToneGenerator on the voice-call
 * stream, made when first needed. play first stops whatever is sounding. It then either posts the
 * repeat Runnable on the main looper for a looping type or sounds one tone. stop clears the
 * looping type, removes pending repeats and cuts the current tone.
 */
package com.lanberen.nimavchatlibrary.util;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

/**
 * The call sounds: the ring of an incoming call and the waiting tone of an outgoing one repeat
 * until stopped; busy, rejected and no answer sound once.
 */
public class AVChatSoundPlayer {

    public enum RingerTypeEnum {
        CONNECTING, NO_RESPONSE, PEER_BUSY, PEER_REJECT, RING
    }

    private static final AVChatSoundPlayer INSTANCE = new AVChatSoundPlayer();
    /**
     * RING sounds for 2000 ms of every 3000, and CONNECTING for 1000 ms of every 3000.
     */
    private static final long REPEAT_MS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ToneGenerator toneGenerator;
    private RingerTypeEnum playing;

    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            // stop sets playing to null, so a repeat that is already running or posted ends here
            // instead of reposting.
            if (playing != null) {
                tone(playing);
                handler.postDelayed(this, REPEAT_MS);
            }
        }
    };

    public static AVChatSoundPlayer instance() {
        return INSTANCE;
    }

    public synchronized void play(RingerTypeEnum type) {
        stop();
        if (type == RingerTypeEnum.RING || type == RingerTypeEnum.CONNECTING) {
            playing = type;
            handler.post(repeat);
        } else {
            tone(type);
        }
    }

    public synchronized void stop() {
        playing = null;
        handler.removeCallbacks(repeat);
        if (toneGenerator != null) {
            toneGenerator.stopTone();
        }
    }

    private void tone(RingerTypeEnum type) {
        // If making the generator or starting a tone fails, the generator is dropped and the next
        // tone tries to make a new one.
        try {
            if (toneGenerator == null) {
                // Volume 80 on ToneGenerator's scale of 0 to 100.
                toneGenerator = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, 80);
            }
            switch (type) {
                case RING:
                    toneGenerator.startTone(ToneGenerator.TONE_SUP_RINGTONE, 2000);
                    break;
                case CONNECTING:
                    toneGenerator.startTone(ToneGenerator.TONE_SUP_DIAL, 1000);
                    break;
                case PEER_BUSY:
                    toneGenerator.startTone(ToneGenerator.TONE_SUP_BUSY, 1500);
                    break;
                case PEER_REJECT:
                    toneGenerator.startTone(ToneGenerator.TONE_SUP_CALL_WAITING, 1000);
                    break;
                default:
                    toneGenerator.startTone(ToneGenerator.TONE_SUP_ERROR, 1000);
                    break;
            }
        } catch (RuntimeException e) {
            // no audio output on this device
            toneGenerator = null;
        }
    }
}
