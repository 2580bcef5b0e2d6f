package com.jalrarix.core.util.db;

import android.content.Context;
import android.database.Cursor;

/**
 * Runs statements and queries on a database opened by {@link DataBaseOpenHelper}.
 */
public class DataBaseService {

    /** Turns the rows of a query into its result. */
    public interface DBQuery {
        Object onQueryResult(Cursor cursor);
    }

    private final DataBaseOpenHelper helper;

    public DataBaseService(Context context, String name, int version, DataBaseOpenHelper.DataBaseOpenListener listener) {
        helper = new DataBaseOpenHelper(context, name, version, listener);
    }

    public synchronized void execute(String sql, Object[] args) {
        helper.getWritableDatabase().execSQL(sql, args == null ? new Object[0] : args);
    }

    public synchronized Object query(String sql, String[] args, DBQuery query) {
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(sql, args)) {
            return query.onQueryResult(cursor);
        }
    }
}
