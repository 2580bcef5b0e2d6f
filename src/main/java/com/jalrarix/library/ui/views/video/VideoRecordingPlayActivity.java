/*
 * start passes a video path and an upload flag in the intent. onCreate reads them, finishes at
 * once when the path is empty, and shows the upload button only when the flag is set. Upload posts
 * the path on RxBus as one selected VideoItem, then posts a page-destroy event for the recording
 * screen, then finishes. The player plays an existing local file through a file URI and any other
 * path as given. onPause pauses playback.
 */
package com.jalrarix.library.ui.views.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.jalrarix.library.R;
import com.jalrarix.library.databinding.ActivityVideoRecordingPlayBinding;
import com.jalrarix.library.event.OnPageDestory;
import com.jalrarix.library.event.OnVideoProduct;
import com.lanberen.nimlibrary.util.RxBus;
import com.van.tmplayer.TxVideoPlayerController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays a video (a file just recorded, or a published one). After a recording the upload button
 * hands the file to the page that asked for a video and closes the recorder; closing instead goes
 * back to record again.
 */
public class VideoRecordingPlayActivity extends AppCompatActivity {

    private static final String INTENT_PATH = "path";
    private static final String INTENT_CAN_UPLOAD = "can_upload";

    private ActivityVideoRecordingPlayBinding binding;

    public static void start(Context context, String path, boolean canUpload) {
        Intent intent = new Intent(context, VideoRecordingPlayActivity.class);
        intent.putExtra(INTENT_PATH, path);
        intent.putExtra(INTENT_CAN_UPLOAD, canUpload);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_recording_play);
        final String path = getIntent().getStringExtra(INTENT_PATH);
        // Defaults to false, so a missing flag hides the upload button.
        boolean canUpload = getIntent().getBooleanExtra(INTENT_CAN_UPLOAD, false);
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }
        binding.ivUpload.setVisibility(canUpload ? View.VISIBLE : View.GONE);
        binding.tvState.setText(canUpload ? R.string.libuinz_video_preview_upload : R.string.libuinz_video_preview);
        binding.ivClose.setOnClickListener(v -> finish());
        binding.ivUpload.setOnClickListener(v -> {
            VideoItem item = new VideoItem();
            item.setVideoPath(path);
            // The same file is used as both the video path and the zip path.
            item.setVideoZipPath(path);
            item.setSelected(true);
            List<VideoItem> items = new ArrayList<>();
            items.add(item);
            // The video result is posted first, then the event naming VIDEO_RECORDING_ACTIVITY,
            // and this page finishes only after both.
            RxBus.getDefault().post(new OnVideoProduct(items));
            RxBus.getDefault().post(new OnPageDestory(OnPageDestory.VIDEO_RECORDING_ACTIVITY));
            finish();
        });
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        binding.tmVideoPlayer.setController(controller);
        // A path that exists on disk becomes a file URI. Any other path, such as a remote URL, is
        // passed to the player unchanged.
        boolean local = new File(path).exists();
        binding.tmVideoPlayer.setUp(local ? Uri.fromFile(new File(path)).toString() : path, null);
        binding.tmVideoPlayer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here stops playback whenever the page leaves the foreground. The null check
        // covers a page where the binding was never set.
        if (binding != null && binding.tmVideoPlayer.isPlaying()) {
            binding.tmVideoPlayer.pause();
        }
    }
}
