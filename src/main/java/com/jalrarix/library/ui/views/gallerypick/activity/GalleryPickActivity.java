/*
 * Picks pictures with the system picker and keeps private copies of them. onCreate reads the
 * shared config from GalleryPick and the two extras into fields, then starts the chooser once.
 * onActivityResult collects the returned URIs, copies each one with copy() and hands the outcome
 * to one of four callback helpers. Each helper chooses its callback by the stored type. The
 * config, max and type fields are set in onCreate and read again when the result arrives, so
 * onCreate must finish before any result is handled.
 */
package com.jalrarix.library.ui.views.gallerypick.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.jalrarix.library.ui.views.gallerypick.config.GalleryConfig;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.library.ui.views.gallerypick.inter.IHandlerCallBack;
import com.jalrarix.library.ui.views.gallerypick.inter.IPostBigHandlerCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The picture picker behind GalleryPick.open: it lets the user choose pictures with the system
 * picker, copies at most EXTRA_MAX of them into the config's folder under the app's files, adds
 * their paths to the config's path list and reports them to the callback of EXTRA_TYPE
 * (onStart, then onSuccess or onCancel or onError, then onFinish).
 */
public class GalleryPickActivity extends Activity {

    /**
     * Caps how many pictures are copied. If the extra is missing, the cap is 1.
     */
    public static final String EXTRA_MAX = "gallery_max";
    /**
     * A value of 2 selects the config's IPostBigHandlerCallBack. Any other value selects
     * IHandlerCallBack. If the extra is missing, the value is 1.
     */
    public static final String EXTRA_TYPE = "gallery_type";
    /**
     * Checked in onActivityResult, so results for any other request are ignored.
     */
    private static final int REQUEST_PICK = 1;

    private GalleryConfig config;
    private int max;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no config set, the activity closes without calling any callback, because the
        // callbacks live in the config.
        config = GalleryPick.getInstance().getGalleryConfig();
        max = getIntent().getIntExtra(EXTRA_MAX, 1);
        type = getIntent().getIntExtra(EXTRA_TYPE, 1);
        if (config == null) {
            finish();
            return;
        }
        // Runs only on first creation. After a recreation the picker is already open and its
        // result still reaches onActivityResult, so starting it again would open a second picker
        // and call onStart twice.
        if (savedInstanceState == null) {
            onStartCallback();
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // Multiple selection is requested only when the config allows it and max is above 1.
            // For example, max 1 gives a single pick even with multiSelect on.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.isMultiSelect() && max > 1);
            try {
                // If no app can handle the request, the catch shows a short toast ("no album
                // available"), reports an error and closes.
                startActivityForResult(Intent.createChooser(intent, null), REQUEST_PICK);
            } catch (Exception e) {
                Toast.makeText(this, "没有可用的相册", Toast.LENGTH_SHORT).show();
                onErrorCallback();
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        // Backing out of the picker, or getting no data, counts as a cancel, not an error.
        if (resultCode != RESULT_OK || data == null) {
            onCancelCallback();
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        // ClipData is used when present, even for a single pick. A result with neither ClipData
        // nor data leaves the list empty, which is then reported as a success with no paths.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<String> paths = new ArrayList<>();
        try {
            // A null filePath falls back to the folder "gallery". If the folder cannot be created,
            // the IOException sends the flow down the error path.
            File dir = new File(getFilesDir(), config.getFilePath() == null ? "gallery" : config.getFilePath());
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            for (Uri uri : uris) {
                // Picks beyond max are skipped. For example, with 5 picked and max 3, only the
                // first three are copied.
                if (paths.size() >= max) {
                    break;
                }
                // The running index keeps names distinct within one batch, even within the same
                // millisecond. For example, the third copy becomes IMG_<millis>_2.jpg.
                File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + paths.size() + ".jpg");
                copy(uri, file);
                paths.add(file.getAbsolutePath());
            }
        } catch (IOException | SecurityException e) {
            onErrorCallback();
            finish();
            return;
        }
        // New paths go after the ones already in the list.
        if (config.getPathList() != null) {
            config.getPathList().addAll(paths);
        }
        onSuccessCallback(paths);
        finish();
    }

    /**
     * Streams the URI's content into the file in 8192-byte chunks. try-with-resources closes both
     * streams even on failure. A null input stream is turned into an IOException, so the caller
     * reports an error.
     */
    private void copy(Uri uri, File file) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("cannot read " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            // The loop stops when read returns -1 at the end of the stream, or returns 0.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * Calls only onStart. onFinish follows later from the success, cancel or error helper.
     */
    private void onStartCallback() {
        if (type == 2) {
            IPostBigHandlerCallBack cb = config.getIHandlerCallBack2();
            if (cb != null) cb.onStart();
        } else {
            IHandlerCallBack cb = config.getIHandlerCallBack();
            if (cb != null) cb.onStart();
        }
    }

    /**
     * Calls onSuccess, then onFinish. Nothing is called if the config has no callback for this
     * type.
     */
    private void onSuccessCallback(List<String> paths) {
        if (type == 2) {
            IPostBigHandlerCallBack cb = config.getIHandlerCallBack2();
            if (cb != null) {
                cb.onSuccess(paths);
                cb.onFinish();
            }
        } else {
            IHandlerCallBack cb = config.getIHandlerCallBack();
            if (cb != null) {
                cb.onSuccess(paths);
                cb.onFinish();
            }
        }
    }

    /**
     * Same order as success: onCancel, then onFinish.
     */
    private void onCancelCallback() {
        if (type == 2) {
            IPostBigHandlerCallBack cb = config.getIHandlerCallBack2();
            if (cb != null) {
                cb.onCancel();
                cb.onFinish();
            }
        } else {
            IHandlerCallBack cb = config.getIHandlerCallBack();
            if (cb != null) {
                cb.onCancel();
                cb.onFinish();
            }
        }
    }

    /**
     * Used both when no picker app exists and when copying fails.
     */
    private void onErrorCallback() {
        if (type == 2) {
            IPostBigHandlerCallBack cb = config.getIHandlerCallBack2();
            if (cb != null) {
                cb.onError();
                cb.onFinish();
            }
        } else {
            IHandlerCallBack cb = config.getIHandlerCallBack();
            if (cb != null) {
                cb.onError();
                cb.onFinish();
            }
        }
    }
}
