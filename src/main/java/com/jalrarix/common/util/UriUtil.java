/*
 * Resolves a URI to a local path: file URIs give their path directly, content URIs first ask the
 * resolver for the media data column and otherwise stream the content into the cache folder's uri
 * subfolder and return that file's path; other schemes return the URI's path.
 */
package com.jalrarix.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The file path of a content or file URI (a content the media store has no path for is copied to
 * the cache folder).
 */
public class UriUtil {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            // Query errors are caught as RuntimeException so that a provider without the data
            // column still reaches the copy step.
            try (Cursor c = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (c != null && c.moveToFirst()) {
                    int index = c.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index >= 0 && c.getString(index) != null) {
                        return c.getString(index);
                    }
                }
            } catch (RuntimeException ignored) {
                // no data column: copied below
            }
            // The file is named by the URI string's hash, so repeated calls for the same URI reuse
            // and overwrite one file.
            File out = new File(DirUtils.getDiskCacheDir(context, "uri"), String.valueOf(uri.toString().hashCode()));
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream os = new FileOutputStream(out)) {
                if (in == null) {
                    return null;
                }
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    os.write(buf, 0, n);
                }
                return out.getAbsolutePath();
            } catch (IOException e) {
                return null;
            }
        }
        return uri.getPath();
    }
}
