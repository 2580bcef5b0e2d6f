/*
 * Keeps a local SQLite cache of broker and consultant contact records, with the create, index and
 * upgrade SQL for schema version 3 supplied to a DataBaseService through a listener. Each table is
 * kept at one row per user id: the save methods delete any row with that id before inserting, and
 * the lookups map only the first matching row onto a new bean through CursorBeanUtil. Rows can
 * also be fetched or deleted by their autoincrement id, and clear empties both tables.
 * getDBService hands out one shared instance, but the constructor is public, so callers can also
 * build separate instances over the same database.
 */
package com.jalrarix.newhouse.ui.im.db;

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
    /**
     * Set by the first getDBService call and never reset in this class.
     */
    private static ContacterDBService instance;
    private DataBaseService dbService;

    public ContacterDBService(Context context) {
        // The version 3 passed here is paired with the listener below, which supplies the table
        // SQL for a new database and the ALTER statements that bring an older one up to the same
        // columns.
        dbService = new DataBaseService(context, "taofang", 3, new DataBaseOpenHelper.DataBaseOpenListener() {
            @Override
            public void onVersionUpgrade(SQLiteDatabase db,
                                         int oldVersion, int newVersion) {
                // Only databases below version 2 get u_house added. For example, an upgrade from 1
                // to 3 runs this ALTER plus the three broker ALTERs, while an upgrade from 2 to 3
                // runs only the broker ALTERs.
                if(oldVersion<2){
                    String sql= "alter table consultant add u_house text";
                    db.execSQL(sql);
                }

                // These run on every upgrade call, whatever oldVersion is. They add the last three
                // columns of the broker create SQL, so upgraded and new broker tables end up with
                // the same columns.
                String sql="alter table broker add regdate varchar";
                db.execSQL(sql);
                String sql1="alter table broker add online varchar";
                db.execSQL(sql1);
                String sql2="alter table broker add level varchar";
                db.execSQL(sql2);
            }

            @Override
            public String[] getIndexSql() {
                // The consultant index is on u_id, the column getConsultantInfo filters by. The
                // broker index is on telno, while getBrokerInfo filters by uid.
                return new String[]{"CREATE INDEX [IDX_broker_TELNO] ON [broker]([telno]  ASC)",
                        "CREATE INDEX [IDX_consultant_TELNO] ON [consultant]([u_id]  ASC)"};
            }

            @Override
            public String[] getCreateSql() {
                // IF NOT EXISTS lets these statements run against a database that already has the
                // tables without raising an error.
                String[] createSql = {
                        "CREATE TABLE IF NOT EXISTS broker (id integer primary key autoincrement," +
                                "uid varchar(30),type varchar(30),truename varchar(100), telno varchar(100)," +
                                "agentshortname varchar(50), smallphoto varchar(50), " +
                                "regdate varchar(50),online varchar(30), level varchar(30))",
                        "CREATE TABLE IF NOT EXISTS consultant (id integer primary key autoincrement," +
                                "u_id varchar(30),u_account varchar(100), u_truename varchar(100), u_telephone varchar(30)," +
                                "u_headimg varchar(100), u_house text)"};
                return createSql;
            }
        });
    }

    /**
     * Lazy singleton: only the Context from the first call is used to build the instance, and
     * contexts passed later are ignored.
     */
    public static ContacterDBService getDBService(Context context) {
        if (instance == null) {
            instance = new ContacterDBService(context);
        }
        return instance;
    }

    public BrokerInfo getBrokerInfo(String uid) {
        return (BrokerInfo) dbService.query("select * from broker where  uid =?", new String[]{uid},
                new DataBaseService.DBQuery() {
                    public Object onQueryResult(Cursor cursor) {
                        BrokerInfo brokerInfo = null;
                        // Only the first matching row is read; saveBrokerInfo keeps one row per
                        // uid.
                        if (cursor.moveToNext()) {
                            brokerInfo = new BrokerInfo();
                            CursorBeanUtil.readFromCursor(cursor, brokerInfo);
                        }
                        return brokerInfo;
                    }
                });
    }


    /**
     * Replaces any rows with the same uid by a new row, so saving the same uid twice leaves one
     * row.
     */
    public void saveBrokerInfo(BrokerInfo brokerInfo) {
        // Every bound value, including this uid, passes through TextUtil.getUTF8, so the delete
        // compares against values stored the same way by the insert below.
        dbService.execute("delete from broker where uid = ?", new Object[]{TextUtil.getUTF8(brokerInfo.getUid())});
        // The value array must stay in the same order as the nine listed columns. online is turned
        // into text by string concatenation, so a null value would be stored as the text null.
        dbService.execute("insert into broker(uid,type,truename, telno," +
                        "agentshortname, smallphoto,regdate,online,level)values(?,?,?,?,?,?,?,?,?)",
                new Object[]{TextUtil.getUTF8(brokerInfo.getUid()), TextUtil.getUTF8(brokerInfo.getType()), TextUtil.getUTF8(brokerInfo.getTruename()),
                        TextUtil.getUTF8(brokerInfo.getTelno()), TextUtil.getUTF8(brokerInfo.getAgentshortname()),
                        TextUtil.getUTF8(brokerInfo.getSmallphoto()),
                        TextUtil.getUTF8(brokerInfo.getRegdate()),
                        TextUtil.getUTF8(brokerInfo.getOnline() + ""),
                        TextUtil.getUTF8(brokerInfo.getLevel()),
                });

    }


    public void removeBrokerInfo(int id) {
        // Deletes by the row's autoincrement id, not by uid. The id is placed in the SQL text, and
        // the bind array is empty.
        dbService.execute("delete from  broker where id  =  " + id, new Object[]{});
    }

    public BrokerInfo getBrokerInfoById(int id) {
        // The int id is bound as a string argument. Returns null when no row has that id.
        return (BrokerInfo) dbService.query("select * from broker where id = ?", new String[]{id + ""},
                new DataBaseService.DBQuery() {
                    public Object onQueryResult(Cursor cursor) {
                        BrokerInfo brokerInfo = null;
                        if (cursor.moveToNext()) {
                            brokerInfo = new BrokerInfo();
                            CursorBeanUtil.readFromCursor(cursor, brokerInfo);
                        }
                        return brokerInfo;
                    }
                });
    }

    /**
     * Returns null when no consultant row has this u_id; otherwise the first row is mapped onto a
     * new Consultant.
     */
    public Consultant getConsultantInfo(String uid) {
        return (Consultant) dbService.query("select * from consultant where  u_id =?", new String[]{uid},
                new DataBaseService.DBQuery() {
                    public Object onQueryResult(Cursor cursor) {
                        Consultant brokerInfo = null;
                        if (cursor.moveToNext()) {
                            brokerInfo = new Consultant();
                            CursorBeanUtil.readFromCursor(cursor, brokerInfo);
                        }
                        return brokerInfo;
                    }
                });
    }


    /**
     * Replaces any rows with the same u_id, like saveBrokerInfo; one row per u_id is kept.
     */
    public void saveConsultantInfo(Consultant brokerInfo) {
        dbService.execute("delete from consultant where u_id = ?", new Object[]{TextUtil.getUTF8(brokerInfo.getU_id())});
        // The six values are bound in the same order as the column list, each passed through
        // TextUtil.getUTF8 like the u_id in the delete above.
        dbService.execute("insert into consultant(u_id,u_account, u_truename,u_telephone,u_headimg,u_house)values(?,?,?,?,?,?)",
                new Object[]{TextUtil.getUTF8(brokerInfo.getU_id()),
                        TextUtil.getUTF8(brokerInfo.getU_account()), TextUtil.getUTF8(brokerInfo.getU_truename()),
                        TextUtil.getUTF8(brokerInfo.getU_telephone()), TextUtil.getUTF8(brokerInfo.getU_headimg()),
                        TextUtil.getUTF8(brokerInfo.getU_house()),});

    }


    public void removeConsultantInfo(int id) {
        dbService.execute("delete from  consultant where id  =  " + id, new Object[]{});
    }

    public Consultant getConsultantInfoById(int id) {
        // Same pattern as getBrokerInfoById: the id is bound as text, and null is returned when
        // nothing matches.
        return (Consultant) dbService.query("select * from consultant where id = ?", new String[]{id + ""},
                new DataBaseService.DBQuery() {
                    public Object onQueryResult(Cursor cursor) {
                        Consultant brokerInfo = null;
                        if (cursor.moveToNext()) {
                            brokerInfo = new Consultant();
                            CursorBeanUtil.readFromCursor(cursor, brokerInfo);
                        }
                        return brokerInfo;
                    }
                });
    }


    /**
     * Removes every row but keeps the tables and indexes. Because the tables use AUTOINCREMENT, a
     * plain delete does not reset the id counters, so new rows get higher ids.
     */
    public void clear() {
        dbService.execute("delete from broker", new Object[]{});
        dbService.execute("delete from consultant", new Object[]{});

    }
}
