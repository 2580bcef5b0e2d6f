/*
 * attach turns an existing button into a hold-to-talk control by making a new instance its touch
 * listener. A press starts a MediaRecorder writing AAC (ADTS) to a new cache file. Release inside
 * the button stops it and hands over the file and its elapsed length when it reached
 * MIN_LENGTH_MS. Release outside, a cancelled gesture, a failed stop or a too-short take deletes
 * the file. recorder is non-null exactly while a recording runs, and start and stop both rely on
 * that.
 */
package com.lanberen.nimlibrary.ui.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.ToastUtils;
import com.netease.nimlib.sdk.media.record.RecordType;

import java.io.File;
import java.io.IOException;

/**
 * The "hold to talk" control of the chat: recording runs while it is held, and a recording of at
 * least a second goes to the callback when it is let go (sliding off it cancels).
 */
public class VoiceRecorderView extends AppCompatTextView implements View.OnTouchListener {

    public interface IAudioRecordCallback {
        void onRecordSuccess(File file, long length, RecordType recordType);
    }

    /**
     * Takes shorter than this many milliseconds are discarded as too short.
     */
    private static final long MIN_LENGTH_MS = 1000;

    private IAudioRecordCallback callback;
    /**
     * Non-null only while recording; stop() does nothing when it is null.
     */
    private MediaRecorder recorder;
    private File file;
    /**
     * Taken from elapsedRealtime, which keeps counting regardless of wall-clock changes.
     */
    private long startTime;

    public VoiceRecorderView(Context context) {
        super(context);
    }

    public VoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Makes the given view (the chat's "hold to talk" button) the control of this recorder.
     */
    public static VoiceRecorderView attach(TextView button, IAudioRecordCallback callback) {
        // The new instance is only a touch listener and is never placed in a layout.
        VoiceRecorderView recorder = new VoiceRecorderView(button.getContext());
        recorder.callback = callback;
        button.setOnTouchListener(recorder);
        return recorder;
    }

    public void setAudioRecordCallback(IAudioRecordCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Returning true on ACTION_DOWN makes the button receive the matching UP or CANCEL.
            case MotionEvent.ACTION_DOWN:
                start(v.getContext());
                if (v instanceof TextView) {
                    ((TextView) v).setText("松开 发送");
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Coordinates are relative to the button: with width 200, a release at x = -5 is
                // outside, so the take is cancelled.
                boolean inside = event.getX() >= 0 && event.getY() >= 0 && event.getX() <= v.getWidth() && event.getY() <= v.getHeight();
                stop(!inside);
                if (v instanceof TextView) {
                    ((TextView) v).setText("按住 说话");
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A gesture cancelled by the system discards the take.
                stop(true);
                return true;
            default:
                return false;
        }
    }

    private void start(Context context) {
        // A take still running, for example after a DOWN with no UP, is discarded before the new
        // one starts.
        stop(true);
        // The name carries the current time in milliseconds, so takes in different milliseconds
        // get different files.
        file = new File(context.getCacheDir(), "nim_audio_" + System.currentTimeMillis() + ".aac");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            startTime = SystemClock.elapsedRealtime();
        } catch (IOException | RuntimeException e) {
            // On failure the recorder is released and nulled, so the next stop() is a no-op, and a
            // toast asks the user to check the recording permission.
            recorder.release();
            recorder = null;
            ToastUtils.showShort("无法录音，请检查录音权限");
        }
    }

    private void stop(boolean cancel) {
        if (recorder == null) {
            return;
        }
        // The length is measured before stopping.
        long length = SystemClock.elapsedRealtime() - startTime;
        boolean recorded = true;
        try {
            // MediaRecorder.stop throws a RuntimeException when nothing valid was recorded, and
            // that case counts as a failed take.
            recorder.stop();
        } catch (RuntimeException e) {
            recorded = false;
        }
        recorder.release();
        recorder = null;
        // Example: held 800 ms and released inside, so cancel is false, recorded is true and 800 <
        // 1000, which shows the "too short" toast and deletes the file; a cancelled or failed take
        // is deleted without that toast.
        if (cancel || !recorded || length < MIN_LENGTH_MS) {
            if (!cancel && recorded) {
                ToastUtils.showShort("说话时间太短");
            }
            file.delete();
            return;
        }
        // With no callback, a good take is kept on disk but handed to no one.
        if (callback != null) {
            callback.onRecordSuccess(file, length, RecordType.AAC);
        }
    }
}
