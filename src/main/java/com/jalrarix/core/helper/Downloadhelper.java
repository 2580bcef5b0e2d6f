/*
 * Queues a download with the system DownloadManager into the given file, removing any file already
 * at that path, and returns the download id. When built with installWhenDone and the path ends in
 * .apk, it also registers a receiver for download-complete broadcasts. That receiver reacts only
 * to this id, unregisters itself, and opens the package installer through a FileProvider URI.
 */
package com.jalrarix.core.helper;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Downloads a file with the system's download manager (shown in the notifications) and, for an
 * app package when asked, opens its installation when the download has finished.
 */
public class Downloadhelper {
    private final Context context;
    private final boolean installWhenDone;

    public Downloadhelper(Context context, boolean installWhenDone) {
        // The application context is used because the receiver registered on it must outlive the
        // calling screen until the download finishes.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.installWhenDone = installWhenDone;
    }

    /** Starts the download of the URL into the file; returns the download's id, -1 when it could not start. */
    public long downLoadFile(String title, String url, String filePath) {
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (dm == null || url == null || filePath == null) {
            return -1;
        }
        final File file = new File(filePath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(title)
                .setDestinationUri(Uri.fromFile(file))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        final long id = dm.enqueue(request);
        if (installWhenDone && filePath.endsWith(".apk")) {
            BroadcastReceiver done = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    // The completion broadcast fires for every finished download, so other ids are
                    // ignored and the receiver stays registered for this one.
                    if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) {
                        return;
                    }
                    // Unregistering before installing makes the install run at most once per
                    // download.
                    c.unregisterReceiver(this);
                    if (file.exists()) {
                        install(file);
                    }
                }
            };
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From Android 13 a runtime receiver must declare whether it is exported, and this
                // broadcast comes from the system download manager.
                context.registerReceiver(done, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(done, filter);
            }
        }
        return id;
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus ".fileProvider", which must match a provider
        // declared in the manifest, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apk);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because the context is not an activity. The read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
