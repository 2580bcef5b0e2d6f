/*
 * Keeps one database for the whole process, holding two tables: push messages that are read back
 * by city or by phone, and a key-value store whose values can also hold JSON arrays used as lists.
 * The instance is reached through getInstance, which builds it once on the application context.
 * Every public method is synchronized on that one instance, so a read-change-write step such as
 * addListItem cannot interleave with another call. The list methods read the stored JSON through
 * readArray, change it as Gson trees and write it back through addCache.
 */
package com.jalrarix.core.util.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jalrarix.core.bean.NotificationDataRec;
import com.jalrarix.core.bean.NotificationDataRec.PushTable;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.reflect.ReflectUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's local database: the received push messages (push_table) and a key-value cache of
 * strings and of JSON lists (cache_table).
 */
public class CacheDBService extends SQLiteOpenHelper {
    private static final String DB_NAME = "cache.db";
    private static final int DB_VERSION = 1;
    private static final String CACHE_TABLE = "cache_table";
    private static final String COLUMN_KEY = "cache_key";
    private static final String COLUMN_VALUE = "cache_value";
    /**
     * cache_key is the primary key, so each key holds at most one row.
     */
    private static final String CACHE_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " + CACHE_TABLE
            + " (" + COLUMN_KEY + " TEXT PRIMARY KEY, " + COLUMN_VALUE + " TEXT)";
    /** Push messages older than this many days are dropped. */
    private static final int PUSH_KEEP_DAYS = 30;
    /** Message types (the server's show types): news of the city, sign-up and house messages of a user. */
    public static final int MSG_TYPE_NEWS = 1;
    public static final int MSG_TYPE_SIGN = 2;
    public static final int MSG_TYPE_HOUSE = 3;

    private static CacheDBService instance;
    private final Gson gson = new Gson();

    private CacheDBService(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * The method is synchronized so two first calls cannot build two helpers, and it holds the
     * application context so the singleton keeps no activity alive.
     */
    public static synchronized CacheDBService getInstance(Context context) {
        if (instance == null) {
            instance = new CacheDBService(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(NotificationDataRec.PUSH_TABLE_CREATE);
        db.execSQL(CACHE_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops both tables, so every cached value and push message is lost before
        // onCreate builds them again.
        db.execSQL(NotificationDataRec.PUSH_TABLE_DELETE);
        db.execSQL("DROP TABLE IF EXISTS " + CACHE_TABLE);
        onCreate(db);
    }

    // ---- key-value cache

    public synchronized void addCache(String key, String value) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_KEY, key);
        cv.put(COLUMN_VALUE, value);
        // CONFLICT_REPLACE turns a second put under the same key into an overwrite, so addCache
        // acts as insert-or-update.
        getWritableDatabase().insertWithOnConflict(CACHE_TABLE, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized String getCache(String key) {
        try (Cursor c = getReadableDatabase().query(CACHE_TABLE, new String[]{COLUMN_VALUE},
                COLUMN_KEY + "=?", new String[]{key}, null, null, null)) {
            // Returns null both when the key is absent and when a null value was stored.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public synchronized void deleteCache(String key) {
        getWritableDatabase().delete(CACHE_TABLE, COLUMN_KEY + "=?", new String[]{key});
    }

    /** Empties the key-value cache (the push messages stay). */
    public synchronized void clearCache() {
        getWritableDatabase().delete(CACHE_TABLE, null, null);
    }

    // ---- JSON lists kept under a key (newest last)

    private JsonArray readArray(String key) {
        String json = getCache(key);
        // A missing key, text that does not parse, or JSON that is not an array all read as an
        // empty list. A later add on such a key therefore overwrites the old value with a fresh
        // list.
        if (json == null) {
            return new JsonArray();
        }
        try {
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    public synchronized <T> void putList(String key, List<T> list) {
        // A null list is stored as "[]".
        addCache(key, gson.toJson(list == null ? new ArrayList<T>() : list));
    }

    public synchronized void addListItem(String key, Object item) {
        JsonArray array = readArray(key);
        // The item is appended at the end and duplicates are kept. For example, adding A, B, A
        // gives [A,B,A].
        array.add(gson.toJsonTree(item));
        addCache(key, array.toString());
    }

    public synchronized boolean hasListItem(String key, Object item) {
        JsonElement wanted = gson.toJsonTree(item);
        for (JsonElement e : readArray(key)) {
            // Items match when their Gson trees are equal, meaning the same fields with the same
            // values, not the same Java object.
            if (e.equals(wanted)) {
                return true;
            }
        }
        return false;
    }

    public synchronized void removeListItem(String key, Object item) {
        JsonElement wanted = gson.toJsonTree(item);
        JsonArray array = readArray(key);
        JsonArray kept = new JsonArray();
        for (JsonElement e : array) {
            // Drops every equal copy, not only the first. The array is written back even when
            // nothing matched.
            if (!e.equals(wanted)) {
                kept.add(e);
            }
        }
        addCache(key, kept.toString());
    }

    /** The list kept under the key, its items made as the class of the given example item. */
    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> getListWithCast(T example, String key) throws ReflectException {
        List<T> list = new ArrayList<>();
        for (JsonElement e : readArray(key)) {
            // The example item must not be null, since its class decides what each element is
            // copied into. If any copy fails, the ReflectException propagates and the partly built
            // list is discarded.
            list.add((T) ReflectUtil.copy(example.getClass(), e));
        }
        return list;
    }

    // ---- push messages

    public synchronized void addPushCache(ContentValues values) {
        // A plain insert, so adding the same message twice keeps two rows.
        getWritableDatabase().insert(PushTable.TABLE_NAME, null, values);
    }

    private List<NotificationDataRec> queryPush(String selection, String[] args) {
        try (Cursor c = getReadableDatabase().query(PushTable.TABLE_NAME, null, selection, args, null, null,
                PushTable.COLUMN_NAME_TIMESTAMP + " DESC, _id DESC")) {
            return NotificationDataRec.createListFromCursor(c);
        }
    }

    public synchronized NotificationDataRec getPushCache(String msgId, String city) {
        try (Cursor c = getReadableDatabase().query(PushTable.TABLE_NAME, null,
                PushTable.COLUMN_NAME_MSG_ID + "=? AND " + PushTable.COLUMN_NAME_CITY + "=?",
                new String[]{String.valueOf(msgId), String.valueOf(city)}, null, null, null)) {
            return NotificationDataRec.createFromCursor(c);
        }
    }

    public synchronized List<NotificationDataRec> getAllPushCache(String city) {
        return queryPush(PushTable.COLUMN_NAME_CITY + "=?", new String[]{String.valueOf(city)});
    }

    public synchronized List<NotificationDataRec> getPushCacheByType(String type, String city) {
        return queryPush(PushTable.COLUMN_NAME_MSG_TYPE + "=? AND " + PushTable.COLUMN_NAME_CITY + "=?",
                new String[]{String.valueOf(type), String.valueOf(city)});
    }

    public synchronized List<NotificationDataRec> getPushCacheNewsMsg(String city) {
        // News is filtered by city, while the sign-up and house messages below are filtered by
        // phone.
        return getPushCacheByType(String.valueOf(MSG_TYPE_NEWS), city);
    }

    public synchronized List<NotificationDataRec> getSignMsgPushCache(String phone) {
        return queryPush(PushTable.COLUMN_NAME_MSG_TYPE + "=? AND " + PushTable.COLUMN_NAME_PHONE + "=?",
                new String[]{String.valueOf(MSG_TYPE_SIGN), String.valueOf(phone)});
    }

    public synchronized List<NotificationDataRec> getHouseMsgPushCache(String phone) {
        return queryPush(PushTable.COLUMN_NAME_MSG_TYPE + "=? AND " + PushTable.COLUMN_NAME_PHONE + "=?",
                new String[]{String.valueOf(MSG_TYPE_HOUSE), String.valueOf(phone)});
    }

    public synchronized boolean isNotificationAlreadyRead(String msgId, String city) {
        NotificationDataRec rec = getPushCache(msgId, city);
        // A message counts as read only when its row exists and its flag is exactly 1.
        return rec != null && rec.getAlreadyRead() == 1;
    }

    public synchronized void markNotificationIsAlreadyRead(String msgId) {
        ContentValues cv = new ContentValues();
        cv.put(PushTable.COLUMN_NAME_ALREADY_READ, 1);
        // This matches on the message id alone, so the row for that id in every city is marked
        // read, unlike getPushCache, which also filters by city.
        getWritableDatabase().update(PushTable.TABLE_NAME, cv, PushTable.COLUMN_NAME_MSG_ID + "=?", new String[]{msgId});
    }

    public synchronized void setNotificationNewsMark(String msgId, String mark) {
        ContentValues cv = new ContentValues();
        cv.put(PushTable.COLUMN_NAME_MARK, mark);
        getWritableDatabase().update(PushTable.TABLE_NAME, cv, PushTable.COLUMN_NAME_MSG_ID + "=?", new String[]{msgId});
    }

    public synchronized void deletePushCache(String msgId) {
        // Deletes the message in every city, while the overload below deletes it only in the given
        // one.
        getWritableDatabase().delete(PushTable.TABLE_NAME, PushTable.COLUMN_NAME_MSG_ID + "=?", new String[]{msgId});
    }

    public synchronized void deletePushCache(String msgId, String city) {
        getWritableDatabase().delete(PushTable.TABLE_NAME,
                PushTable.COLUMN_NAME_MSG_ID + "=? AND " + PushTable.COLUMN_NAME_CITY + "=?",
                new String[]{msgId, String.valueOf(city)});
    }

    public synchronized void deleteOutOfDatePushCache() {
        // The bound is the current local time shifted by "-30 days". The text comparison only ages
        // out rows whose timestamp column uses the same "YYYY-MM-DD HH:MM:SS" form that SQLite's
        // datetime returns.
        getWritableDatabase().delete(PushTable.TABLE_NAME,
                PushTable.COLUMN_NAME_TIMESTAMP + " < datetime('now', 'localtime', ?)",
                new String[]{"-" + PUSH_KEEP_DAYS + " days"});
    }
}
