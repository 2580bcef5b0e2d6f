/*
 * Downloads the first Photo passed to execute into the DCIM/Camera folder on external storage,
 * shows a progress dialog while it works, and reports success or failure with a toast. Each
 * constructor either starts the write-storage permission request or reads the permission already
 * held, and stores the outcome in hasPermission. doInBackground polls hasPermission before it
 * touches the network. If the photo already exists under the filename directory it counts as
 * saved; otherwise getItemPic opens the URL and storeInSD copies the stream into a file named
 * after the photo, then asks the media scanner to index it.
 */
package com.jalrarix.library.task;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.newhouse.model.Photo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class SaveImageAsync extends AsyncTask<Photo, Void, Integer> {

    private ProgressDialog myDialog;
    private Context context;
    private Photo photoItem;
    private String filename;
    private String albumPath;
    /**
     * Permission state shared by the permission callback and the worker thread: 0 means still
     * waiting, 1 granted, 2 refused. doInBackground keeps blocking while it is 0.
     */
    int hasPermission = 0;

    /**
     * @param filename 文件夹名
     */
    public SaveImageAsync(Context context, String filename) {
        this.context = context;
        this.filename = filename;
        // The download target is fixed here; the filename argument is used only by hasDownload.
        albumPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera";
        CorePreferences.DEBUG("Album Path: " + albumPath);

        // The permission request runs only for a FragmentActivity; for any other Context
        // hasPermission is set from the permission already held, so the task never waits.
        if (context instanceof FragmentActivity) {
            // Any exception thrown while posting the request is caught, and the debug-only toast
            // is its only outward sign.
            try {
                ((FragmentActivity) context).runOnUiThread(() -> PermissionUtils.getPermissions((FragmentActivity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionUtils.GetPermissionsListener() {
                    @Override
                    public void getPermissions(boolean b) {
                        if (b) {
                            hasPermission = 1;
                        } else {
                            hasPermission = 2;
                        }
                    }
                }));
            } catch (Exception e) {
                if (CorePreferences.isDebug()) {
                    ToastUtils.showShort("fragment内使用请传入fragment实例");
                }
            }
        } else {
            hasPermission = PermissionUtils.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ? 1 : 2;
        }
    }

    /**
     * The permission prompt is issued through the Fragment, while the Fragment's host activity
     * becomes the Context for the dialog, the toasts and the media-scan broadcast.
     */
    public SaveImageAsync(Fragment fragment, String filename) {
        this.context = fragment.getActivity();
        this.filename = filename;
        albumPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera";
        CorePreferences.DEBUG("Album Path: " + albumPath);

        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PermissionUtils.getPermissions(fragment, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionUtils.GetPermissionsListener() {
                        @Override
                        public void getPermissions(boolean b) {
                            if (b) {
                                hasPermission = 1;
                            } else {
                                hasPermission = 2;
                            }
                        }
                    });
                }
            });
        } else {
            // With no FragmentActivity host, including a null activity, the task is marked refused
            // and doInBackground returns 0 without downloading.
            hasPermission = 2;
        }
    }

    @Override
    protected void onPreExecute() {
        // Indeterminate dialog shown before the background work starts; onPostExecute dismisses
        // it.
        myDialog = ProgressDialog.show(context, "保存图片", "正在保存图片中，请稍等...", true);
    }

    @Override
    protected Integer doInBackground(Photo... params) {

        // Polls every 75 ms until the permission callback sets 1 or 2; an interrupt during the
        // sleep ends the task as a failure.
        while (hasPermission == 0) {
            try {
                Thread.sleep(75);
            } catch (Exception e) {
                return 0;
            }
        }

        if (hasPermission == 2) {
            return 0;
        }

        // Only params[0] is used; any further photos passed to execute are ignored.
        photoItem = params[0];
        CorePreferences.DEBUG(photoItem.getP_name() + ", " + photoItem.getP_url());
        // An existing file counts as success, so no network request is made.
        if (hasDownload())
            return 1;
        return getItemPic(photoItem.getP_url());
    }

    @Override
    protected void onPostExecute(Integer result) {
        // Errors from dismissing the dialog are ignored so the result toast below is still shown.
        try {
            if (null != myDialog) {
                if (myDialog.isShowing())
                    myDialog.dismiss();
            }
        } catch (Exception e) {
        }
        if (result == 1) {
            Toast.makeText(context, "图片保存成功", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, "图片保存失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns 1 only when connecting, reading and storeInSD all succeed. For example, a server
     * that does not answer within 3000 ms makes connect or read throw, and the method returns 0.
     * The input stream is closed in finally on every path.
     */
    private int getItemPic(String itemPicString) {

        InputStream is = null;

        try {
            URL url = new URL(itemPicString);
            URLConnection conn = url.openConnection();
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            conn.connect();
            is = conn.getInputStream();

            if (!storeInSD(is)) {
                return 0;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return 1;
    }

    /**
     * Returns false when the photo name resolves outside the album folder or on any I/O failure.
     * On true, the file has been written and a scan broadcast sent; the caller closes the input
     * stream.
     */
    private boolean storeInSD(InputStream is) {
        try {
            BufferedInputStream bis = new BufferedInputStream(is);

            File fileDirectory = new File(albumPath);
            if (!fileDirectory.exists()) {
                fileDirectory.mkdir();
            }

            File file = new File(fileDirectory, photoItem.getP_name());
            // Canonical paths resolve ".." segments, so a name such as "../x.jpg" lands in DCIM
            // rather than DCIM/Camera and is rejected before any file is created.
            if (!isInsideDirectory(fileDirectory, file)) {
                return false;
            }
            file.createNewFile(); // 如果文件名已经存在，则重新保存
            CorePreferences.DEBUG(file.getPath());

            FileOutputStream os = new FileOutputStream(file);
            // Copies in 1024-byte chunks: a short read of, say, 300 bytes writes only buf[0..299],
            // while a full read writes the whole buffer.
            byte buf[] = new byte[1024];
            do {
                int numread = bis.read(buf);
                if (numread == -1) {
                    break;
                }
                if (numread < 1024) {
                    os.write(buf, 0, numread);
                } else {
                    os.write(buf);
                }
            } while (true);

            os.flush();
            os.close();

            // 下载成功后,系统库自动扫描这个文件.
            scanPhoto(context, file);

            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean isInsideDirectory(File directory, File file) throws IOException {
        String base = directory.getCanonicalPath();
        String path = file.getCanonicalPath();
        // Appending the separator keeps a sibling such as ".../DCIM/CameraOld/a.jpg", and the
        // folder itself, from matching. An IOException from canonicalisation reaches storeInSD,
        // which returns false.
        return path.startsWith(base + File.separator);
    }

    /**
     * Sends a media-scanner broadcast with a file Uri so the new image can be picked up by the
     * gallery.
     */
    private static void scanPhoto(Context context, File imageFile) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(imageFile);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * Looks for the photo name inside the folder given to the constructor as filename, not inside
     * the album path.
     */
    private boolean hasDownload() {
        File file = new File(filename, photoItem.getP_name());
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

}
