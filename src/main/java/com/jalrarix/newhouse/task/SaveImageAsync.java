/*
 * Saves one photo from a URL into the camera album folder on external storage on a background
 * thread, with a progress dialog shown meanwhile. doInBackground takes the first Photo and skips
 * the download when a file with that name already exists under the filename folder. Otherwise it
 * streams the URL into a file in the album. A result of 1 means saved and 0 means failed, and
 * onPostExecute turns it into a toast. After a file is written, a media scan broadcast is sent for
 * it.
 */
package com.jalrarix.newhouse.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.jalrarix.core.constant.CorePreferences;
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
    private Context context;
    private ProgressDialog myDialog = null;
    private Photo photoItem;
    private String albumPath = null;
    private String filename;

    public SaveImageAsync(Context context, String filename) {
        this.context = context;
        this.filename = filename;
        // The album path is fixed at construction to DCIM/Camera under the external storage root.
        this.albumPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera";
        CorePreferences.DEBUG("Album Path: " + this.albumPath);
    }

    protected void onPreExecute() {
        this.myDialog = ProgressDialog.show(this.context, "保存图片", "正在保存图片中，请稍等...", true);
    }

    protected Integer doInBackground(Photo[] params) {
        this.photoItem = params[0];
        CorePreferences.DEBUG(this.photoItem.getP_name() + ", " + this.photoItem.getP_url());
        // Only the first element of params is used; an existing file counts as success without any
        // network call.
        return hasDownload() ? Integer.valueOf(1) : Integer.valueOf(getItemPic(this.photoItem.getP_url()));
    }

    protected void onPostExecute(Integer result) {
        if (result.intValue() == 1) {
            this.myDialog.dismiss();
            Toast.makeText(this.context, "图片保存成功", Toast.LENGTH_LONG).show();
        } else {
            this.myDialog.dismiss();
            Toast.makeText(this.context, "图片保存失败", Toast.LENGTH_LONG).show();
        }
    }

    private int getItemPic(String picUrl) {
        int result = 0;
        InputStream inputStream = null;
        try {
            URL url = new URL(picUrl);
            URLConnection connection = url.openConnection();
            // 3000 ms connect and read timeouts; any exception, timeouts included, leaves result
            // at 0.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            connection.connect();
            inputStream = connection.getInputStream();
            if (storeInSD(inputStream)) {
                result = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return result;
    }

    private boolean storeInSD(InputStream inputStream) {
        boolean stored = false;
        byte[] buffer = null;
        try {
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            File albumDir = new File(this.albumPath);
            // mkdir creates only the last folder level; if it cannot, opening the file below fails
            // and the method returns false.
            if (!albumDir.exists())
                albumDir.mkdir();
            File imageFile = new File(albumDir, this.photoItem.getP_name());
            // The photo name is resolved inside the album folder; a name such as ../x.jpg that
            // resolves elsewhere returns false and nothing is written.
            if (!isInsideDir(albumDir, imageFile))
                return stored;
            imageFile.createNewFile();
            CorePreferences.DEBUG(imageFile.getPath());
            buffer = new byte[1024];
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            while (true) {
                int len = bufferedInputStream.read(buffer);
                if (len == -1)
                    break;
                // Short reads write only the filled bytes, so a 2500-byte stream read as 1024,
                // 1024 and 452 bytes is copied exactly.
                if (len < 1024) {
                    fileOutputStream.write(buffer, 0, len);
                    continue;
                }
                fileOutputStream.write(buffer);
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            // The media scan targets the photo just written.
            scanPhoto(this.context, imageFile);
            stored = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stored;
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        // The trailing separator keeps a sibling such as /sdcard/DCIM/Camera2/a.jpg from matching
        // the base /sdcard/DCIM/Camera.
        if (!base.endsWith(File.separator))
            base = base + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    private static void scanPhoto(Context context, File file) {
        // The scan broadcast lets the gallery pick up the new file.
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    private boolean hasDownload() {
        // Looks in the directory given as the constructor's filename argument, joined with the
        // photo name.
        File imageFile = new File(this.filename, this.photoItem.getP_name());
        boolean exists = imageFile.exists();
        return exists;
    }
}
