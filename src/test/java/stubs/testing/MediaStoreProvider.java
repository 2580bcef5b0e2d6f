package stubs.testing;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

/**
 * The device's media store for tests (Robolectric has none): the images and videos tables of
 * external storage in SQLite, filled through the content resolver as a camera or gallery app does.
 */
public class MediaStoreProvider extends ContentProvider {
    private static long added;
    private SQLiteDatabase db;

    /** Puts a new, empty media store under MediaStore's authority for this test. */
    public static void register() {
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
    }

    /** Adds a file to the store as the media scanner would; the newest added comes first in the galleries. */
    public static Uri add(Uri table, String path, String bucket, String mimeType, long duration) {
        ContentValues v = new ContentValues();
        v.put(MediaStore.MediaColumns.DATA, path);
        v.put(MediaStore.MediaColumns.DISPLAY_NAME, path.substring(path.lastIndexOf('/') + 1));
        v.put(MediaStore.MediaColumns.TITLE, path.substring(path.lastIndexOf('/') + 1));
        v.put(MediaStore.MediaColumns.BUCKET_ID, String.valueOf(bucket.hashCode()));
        v.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, bucket);
        v.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        v.put(MediaStore.MediaColumns.DURATION, duration);
        v.put(MediaStore.MediaColumns.DATE_ADDED, ++added);
        return org.robolectric.RuntimeEnvironment.getApplication().getContentResolver().insert(table, v);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String table : new String[] {"images", "video"}) {
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, bucket_id TEXT, picasa_id TEXT, _data TEXT,"
                    + " _display_name TEXT, title TEXT, _size INTEGER, bucket_display_name TEXT, mime_type TEXT,"
                    + " duration INTEGER, date_added INTEGER)");
        }
        return true;
    }

    /** content://media/external/images/media -> images, .../video/media -> video. */
    private static String table(Uri uri) {
        return uri.getPathSegments().get(1);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
