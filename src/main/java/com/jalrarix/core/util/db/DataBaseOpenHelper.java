/*
 * Creates and upgrades an SQLite database from SQL that a listener supplies. SQLiteOpenHelper
 * calls onCreate once on a new database, running the listener's create statements before its index
 * statements. On a version change it calls onUpgrade, which hands over to the listener's
 * onVersionUpgrade and changes nothing else.
 */
package com.jalrarix.core.util.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens a database whose tables, indexes and upgrades its owner describes.
 */
public class DataBaseOpenHelper extends SQLiteOpenHelper {

    /** Describes the database: the tables and indexes to create, and what an upgrade changes. */
    public interface DataBaseOpenListener {
        void onVersionUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

        String[] getIndexSql();

        String[] getCreateSql();
    }

    private final DataBaseOpenListener listener;

    public DataBaseOpenHelper(Context context, String name, int version, DataBaseOpenListener listener) {
        super(context, name, null, version);
        this.listener = listener;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        exec(db, listener.getCreateSql());
        // Indexes run after the tables because an index can only be built on a table that already
        // exists.
        exec(db, listener.getIndexSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        listener.onVersionUpgrade(db, oldVersion, newVersion);
    }

    private static void exec(SQLiteDatabase db, String[] sqls) {
        // A null array runs nothing, and a null entry in the array is skipped.
        if (sqls == null) {
            return;
        }
        for (String sql : sqls) {
            if (sql != null) {
                db.execSQL(sql);
            }
        }
    }
}
