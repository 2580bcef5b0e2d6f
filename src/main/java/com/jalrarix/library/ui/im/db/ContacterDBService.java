/*
 * Keeps a local SQLite cache of broker and consultant contact records, one table each, through a
 * DataBaseService built in the constructor. The constructor supplies the create, index and upgrade
 * SQL. Callers normally go through getDBService, which hands back one shared instance. Each table
 * has lookups by user id and by row id, an insert, and a delete by row id, and clear empties both
 * tables. Reads map the first matching row onto a new bean through CursorBeanUtil, and writes pass
 * every field through TextUtil.getUTF8 before binding it.
 */
package com.jalrarix.library.ui.im.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalrarix.core.bean.CursorBeanUtil;
import com.jalrarix.core.util.TextUtil;
import com.jalrarix.core.util.db.DataBaseOpenHelper;
import com.jalrarix.core.util.db.DataBaseService;
import com.jalrarix.newhouse.model.BrokerInfo;
import com.jalrarix.newhouse.model.Consultant;

public class ContacterDBService {
    private static ContacterDBService instance;
    private DataBaseService dbService;

    public ContacterDBService(Context cxt) {
        // Opens the database named taofang at schema version 3; the listener below supplies the
        // SQL the helper runs to create, index and upgrade the tables.
        dbService = new DataBaseService(cxt, "taofang", 3, new DataBaseOpenHelper.DataBaseOpenListener() {
            @Override
            public void onVersionUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // The consultant.u_house column is added only when upgrading from version 1, while
                // the three broker columns below are added on every upgrade call without a version
                // check.
                if (oldVersion < 2) {
                    db.execSQL("alter table consultant add u_house text");
                }

                db.execSQL("alter table broker add regdate varchar");
                db.execSQL("alter table broker add online varchar");
                db.execSQL("alter table broker add level varchar");
            }

            @Override
            public String[] getIndexSql() {
                String[] indexSql = new String[2];
                // Broker rows are indexed by telno and consultant rows by u_id, the column
                // getConsultantInfo filters on.
                indexSql[0] = "CREATE INDEX [IDX_broker_TELNO] ON [broker]([telno]  ASC)";
                indexSql[1] = "CREATE INDEX [IDX_consultant_TELNO] ON [consultant]([u_id]  ASC)";
                return indexSql;
            }

            @Override
            public String[] getCreateSql() {
                String[] createSql = new String[2];
                // Both tables already include the columns the upgrade adds (regdate, online and
                // level on broker, u_house on consultant), so a fresh install at version 3 needs
                // no alter statements.
                createSql[0] = "CREATE TABLE IF NOT EXISTS broker (id integer primary key autoincrement,uid varchar(30),type varchar(30),truename varchar(100), telno varchar(100),agentshortname varchar(50), smallphoto varchar(50), regdate varchar(50),online varchar(30), level varchar(30))";
                createSql[1] = "CREATE TABLE IF NOT EXISTS consultant (id integer primary key autoincrement,u_id varchar(30),u_account varchar(100), u_truename varchar(100), u_telephone varchar(30),u_headimg varchar(100), u_house text)";
                return createSql;
            }
        });
    }

    /**
     * Returns the instance created by the first call, and the Context passed to any later call is
     * ignored.
     */
    public static ContacterDBService getDBService(Context cxt) {
        if (instance == null) {
            instance = new ContacterDBService(cxt);
        }

        return instance;
    }

    /**
     * Returns the first broker row whose uid matches, or null when none does; saveBrokerInfo does
     * not check for an existing uid, so several rows may share one uid.
     */
    public BrokerInfo getBrokerInfo(String uid) {
        return (BrokerInfo) dbService.query("select * from broker where  uid =?", new String[]{uid}, new DataBaseService.DBQuery() {
            @Override
            public Object onQueryResult(Cursor cursor) {
                BrokerInfo bi = null;
                if (cursor.moveToNext()) {
                    bi = new BrokerInfo();
                    CursorBeanUtil.readFromCursor(cursor, bi);
                }
                return bi;
            }
        });

    }

    /**
     * Each call inserts a new row with a fresh autoincrement id. The online value is turned into
     * text by string concatenation first, so a null value arrives as the text "null".
     */
    public void saveBrokerInfo(BrokerInfo bi) {
        dbService.execute("insert into broker(uid,type,truename, telno,agentshortname, smallphoto,regdate,online,level)values(?,?,?,?,?,?,?,?,?)", new Object[]{TextUtil.getUTF8(bi.getUid()),
                TextUtil.getUTF8(bi.getType()), TextUtil.getUTF8(bi.getTruename()), TextUtil.getUTF8(bi.getTelno()), TextUtil.getUTF8(bi.getAgentshortname()), TextUtil.getUTF8(bi.getSmallphoto()),
                TextUtil.getUTF8(bi.getRegdate()), TextUtil.getUTF8(bi.getOnline() + ""), TextUtil.getUTF8(bi.getLevel())
        });
    }

    /**
     * Deletes by the autoincrement id column, not by uid. The id is an int, so it is concatenated
     * into the SQL and the argument array stays empty.
     */
    public void removeBrokerInfo(int id) {
        dbService.execute("delete from  broker where id  =  " + id, new Object[]{});
    }

    /**
     * The int id is bound as a string argument, and the method returns null when no row has that
     * id.
     */
    public BrokerInfo getBrokerInfoById(int id) {
        return (BrokerInfo) dbService.query("select * from broker where id = ?", new String[]{id + ""}, new DataBaseService.DBQuery() {
            @Override
            public Object onQueryResult(Cursor cursor) {
                BrokerInfo bi = null;
                if (cursor.moveToNext()) {
                    bi = new BrokerInfo();
                    CursorBeanUtil.readFromCursor(cursor, bi);
                }
                return bi;
            }
        });


    }

    /**
     * Matches on u_id and returns the first hit, or null, the same way getBrokerInfo does for
     * brokers.
     */
    public Consultant getConsultantInfo(String uid) {
        return (Consultant) dbService.query("select * from consultant where  u_id =?", new String[]{uid}, new DataBaseService.DBQuery() {
            @Override
            public Object onQueryResult(Cursor cursor) {
                Consultant bi = null;
                if (cursor.moveToNext()) {
                    bi = new Consultant();
                    CursorBeanUtil.readFromCursor(cursor, bi);
                }
                return bi;
            }
        });

    }

    /**
     * Inserts a new consultant row on every call; u_id is not checked for duplicates.
     */
    public void saveConsultantInfo(Consultant consultant) {
        dbService.execute("insert into consultant(u_id,u_account, u_truename,u_telephone,u_headimg,u_house)values(?,?,?,?,?,?)", new Object[]{TextUtil.getUTF8(consultant.getU_id()),
                TextUtil.getUTF8(consultant.getU_account()), TextUtil.getUTF8(consultant.getU_truename()), TextUtil.getUTF8(consultant.getU_telephone()), TextUtil.getUTF8(consultant.getU_headimg()), TextUtil.getUTF8(consultant.getU_house())
        });
    }

    public void removeConsultantInfo(int id) {
        dbService.execute("delete from  consultant where id  =  " + id, new Object[]{});
    }

    public Consultant getConsultantInfoById(int id) {
        return (Consultant) dbService.query("select * from consultant where id = ?", new String[]{id + ""}, new DataBaseService.DBQuery() {
            @Override
            public Object onQueryResult(Cursor cursor) {
                Consultant bi = null;
                if (cursor.moveToNext()) {
                    bi = new Consultant();
                    CursorBeanUtil.readFromCursor(cursor, bi);
                }
                return bi;
            }
        });


    }

    /**
     * Removes every row from both tables but keeps the tables and their indexes.
     */
    public void clear() {
        dbService.execute("delete from broker", new Object[]{});
        dbService.execute("delete from consultant", new Object[]{});
    }

}
