/*
 * Records microphone audio to AMR files and downloads voice files from a server. start() runs
 * startRecorder on a new thread, which moves state from stop to before_recording and then to
 * after_recording. stopRecorder does one of three things: it finishes the recording, deletes it
 * when it is shorter than one second, or, if called during setup, sets isQuickClick so that
 * startRecorder stops right after starting. Finished recordings reach the RecorderListener as an
 * absolute path. startDownLoad stores the server and local names; a DownLoadVoiceThread copies
 * them and calls getVoice, which writes the file through CacheFile and posts a what=1 message to
 * the Handler given to setHandler.
 */
package com.prirator.mt.model;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.prirator.mt.sdk.TMManager;
import com.prirator.mt.utils.StreamUtils;
import com.prirator.repackaged.CacheFile;
import com.prirator.repackaged.NtpConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SoundControl {

    private static final String TAG = "SoundControl";
    /**
     * Milliseconds passed to setMaxDuration: 60 * 1000 = 60000, so a recording is cut off after
     * one minute and onInfo reports it.
     */
    private int defalutMaxTime = 60 * 1000;

    private Context mContext;

    private RecorderListener recorderListener;
    private CacheFile cacheFile;

    private MediaRecorder mediaRecorder;
    private String File_Path = null;
    private File tempAudioFile;

    /**
     * Both are set from outside; getVoice posts to handler with message as obj, so setHandler must
     * come before any download finishes.
     */
    private Handler handler = null;
    private Message message = null;

    /**
     * before_recording while the recorder is being set up, after_recording once start() returned,
     * stop otherwise; written from the recorder thread and the callers of stopRecorder.
     */
    public RecorderState state = RecorderState.stop;

    private String voicename = null;
    private String localFileName = null;

    /**
     * Wall-clock milliseconds; end_time - start_time below 1000 marks a recording as too short.
     */
    private long start_time = 0;
    private long end_time = 0;

    /**
     * True when the last normal stop came under one second after start and the file was deleted.
     */
    public boolean isShortly = false;
    /**
     * Remembers a stop request that arrived while state was before_recording, so startRecorder can
     * honour it once the recorder has started.
     */
    private boolean isQuickClick = false;

    public SoundControl(Context mContext) {
        this.mContext = mContext;
        cacheFile = new CacheFile(mContext);
    }

    /**
     * Copies voicename and localFileName from the outer object when it is created, so a later
     * startDownLoad does not change which file it fetches.
     */
    class DownLoadVoiceThread extends Thread {
        private int position;
        private String voicename;
        private String localFileName;

        public DownLoadVoiceThread(int position) {
            this.position = position;
            this.voicename = SoundControl.this.voicename;
            this.localFileName = SoundControl.this.localFileName;
        }

        public void run() {
            // getVoice takes (fileName, voicename).
            getVoice(localFileName, voicename, position);
        }
    }

    public interface RecorderListener {

        /**
         * Receives the absolute path of the .amr file, from stopRecorder for recordings of at
         * least one second and from onInfo when the maximum duration is reached.
         */
        void finishRecorder(String path);
    }

    public enum RecorderState {
        before_recording,
        after_recording,
        stop;
    }

    /**
     * Removes the current recording's file; stopRecorder uses it for recordings shorter than one
     * second.
     */
    private void deleteFile() {

        if (tempAudioFile.exists()) {
            tempAudioFile.delete();
        }
    }

    private boolean isSdcardexit() {

        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    private void startRecorder() {

        try {
            // A second start while a recording is in setup or running is ignored.
            if (state == RecorderState.before_recording
                    || state == RecorderState.after_recording) {

                return;
            }

            // Set before any slow setup so that a stopRecorder call during setup takes its
            // before_recording branch.
            state = RecorderState.before_recording;

            // Each recording gets a new file named from GuidCreator plus ".amr" inside CacheFile.
            String fileName = new GuidCreator().toString();
            tempAudioFile = cacheFile.getFile(fileName + ".amr");
            mediaRecorder = new MediaRecorder();
            // MediaRecorder requires this order: source, format, encoder, output file, then
            // prepare and start.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

            tempAudioFile.createNewFile();

            mediaRecorder.setOutputFile(tempAudioFile.getAbsolutePath());

            mediaRecorder.setMaxDuration(defalutMaxTime);
            // On a recorder error the recorder is stopped, released and dropped, the flags are
            // reset so a new start can run, and a toast is shown.
            mediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {

                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    try {
                        mediaRecorder.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mediaRecorder.release();
                    mediaRecorder = null;
                    state = RecorderState.stop;
                    isQuickClick = false;
                    Toast.makeText(mContext, "录音发生错误", Toast.LENGTH_SHORT).show();
                }
            });

            mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    // At 60000 ms the listener gets the file path and state returns to stop
                    // without stopRecorder being called.
                    if (MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED == what) {
                        recorderListener.finishRecorder(tempAudioFile.getAbsolutePath());
                        state = RecorderState.stop;
                    }
                }
            });

            mediaRecorder.prepare();
            mediaRecorder.start();

            start_time = System.currentTimeMillis();

            // Set before the isQuickClick check so that stopRecorder(false) finds after_recording
            // and a recorder.
            state = RecorderState.after_recording;

            // A stop that came during setup ends the recording at once; the elapsed time is then
            // far below 1000 ms, so the file is deleted and isShortly becomes true.
            if (isQuickClick) {
                stopRecorder(false);
            }
        } catch (Exception e) {
            // Any setup failure, such as prepare or start throwing, returns state to stop so that
            // a later start is not blocked.
            state = RecorderState.stop;
            e.printStackTrace();
        }

    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * 获取语音
     *
     * @param fileName  存在本地的文件名
     * @param voicename 存在服务器的文件名
     * @param position
     */

    public void getVoice(String fileName, String voicename, int position) {

        // Downloads the server file into the CacheFile file, then notifies the handler with what =
        // 1, obj = message and arg1 = position.
        File myFile = cacheFile.getFile(fileName);

        try {
            // With voicename "v1" and token "t" the URL is BASE_URL +
            // "?fileid=v1&type=voice&token=t".
            StringBuilder builder = new StringBuilder(NtpConfig.BASE_URL);
            builder.append("?fileid=").append(voicename).append("&type=").append("voice")
                    .append("&token=").append(TMManager.getInstance().getToken());
            URL url = new URL(builder.toString());
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(30 * 1000);
            InputStream inStream = conn.getInputStream();
            OutputStream outStream = new FileOutputStream(myFile);
            StreamUtils.copy(inStream, outStream);
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure nothing is posted, so the handler never hears about this download.
            return;
        }
        Log.d(TAG, "get voice finish");
        android.os.Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.obj = message;
        msg.arg1 = position;
        msg.sendToTarget();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setRecorderListener(RecorderListener listener) {
        this.recorderListener = listener;
    }

    public void start() {
        // startRecorder runs off the calling thread, so right after start() returns state may
        // still be stop or before_recording.
        new Thread() {
            @Override
            public void run() {
                startRecorder();
            }
        }.start();
    }

    public void startDownLoad(String serverFileName, String localFileName, int position) {
        Log.d(TAG, "startDownLoad");
        this.voicename = serverFileName;
        // Removes every "*", splits on "_" and keeps the second part: "a*b_c_d" becomes "ab_c_d"
        // and then "c". The name must contain at least one "_".
        String[] str = localFileName.replace("*", "").split("_");
        this.localFileName = str[1];
        // The thread copies both names in its constructor, so the next startDownLoad cannot change
        // this download.
        Thread threadDownLoad = new DownLoadVoiceThread(position);
        threadDownLoad.start();
    }

    public void stopRecorder(boolean isStopByOther) {

        // 强制禁用
        if (isStopByOther) {

            // A forced stop resets state and both flags before stopping; it neither deletes the
            // file nor calls the listener.
            try {
                state = RecorderState.stop;
                isQuickClick = false;
                isShortly = false;
                mediaRecorder.stop();
                mediaRecorder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return;
        }

        // 有Recorder
        if (state == RecorderState.after_recording && mediaRecorder != null) {
            // Normal stop: the elapsed time decides whether the file is dropped as too short or
            // handed to the listener.
            end_time = System.currentTimeMillis();

            try {
                mediaRecorder.stop();
                mediaRecorder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }

            state = RecorderState.stop;
            mediaRecorder = null;
            if (end_time - start_time < 1000) {
                deleteFile();

                isQuickClick = false;

                isShortly = true;

            } else {

                isShortly = false;

                if (recorderListener != null) {
                    recorderListener.finishRecorder(tempAudioFile.getAbsolutePath());
                }

                isQuickClick = false;
            }

        } else if (state == RecorderState.before_recording) {//在Recorder前停止
            // The recorder has not started yet, so only the request is recorded; startRecorder
            // stops right after start.
            isQuickClick = true;
        }
    }
}
