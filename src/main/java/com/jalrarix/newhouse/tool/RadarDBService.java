/*
 * Keeps radar search history in a SQLite database named radar with one table, radar_history,
 * behind a lazily created singleton. The constructor creates the table if it is absent, then reads
 * the stored schema and adds the radarId column when the table lacks it. Reads map rows onto
 * SearchHistory objects with CursorBeanUtil. Writes go straight to the writable database with
 * bound arguments, and updates find rows by their time value.
 */
package com.jalrarix.newhouse.tool;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalrarix.core.bean.CursorBeanUtil;
import com.jalrarix.core.util.TextUtil;
import com.jalrarix.core.util.db.DataBaseOpenHelper;
import com.jalrarix.core.util.db.DataBaseService;
import com.jalrarix.newhouse.model.SearchHistory;

import java.util.ArrayList;
import java.util.List;

public class RadarDBService {
private static final String DB_NAME="radar";
	
	private static final boolean DEBUG=false;

	private DataBaseService dbService;
	private static RadarDBService instance;
	private RadarDBService(Context context){
		// Version 1 with an empty upgrade hook, so schema changes are handled by checkUpdateTable
		// rather than by version upgrades.
		dbService = new DataBaseService(context, DB_NAME, 1,
				new DataBaseOpenHelper.DataBaseOpenListener() {
					
					@Override
					public void onVersionUpgrade(SQLiteDatabase db, int oldVersion,
							int newVersion) {
					}
					
					@Override
					public String[] getIndexSql() {
						return null;
					}
					
					@Override
					public String[] getCreateSql() {
						String[] createSql = new String[] { "CREATE TABLE IF NOT EXISTS radar_history (id integer primary key autoincrement,time long, msg text, zone text,housetype text, price text, type integer, replycount integer, resp text, radarId varchar(100))"};
						return createSql;
					}
				});
		checkUpdateTable();
	}

	/**
	 * The instance is created on the first call; later calls ignore their context argument.
	 */
	public static RadarDBService getInstance(Context context){
		if(instance==null){
			instance=new RadarDBService(context);
		}
		return instance;
	}
	/**
	 * 检测是否需要更新表结构
	 */
	private void checkUpdateTable() {
		// sqlite_master keeps each table's CREATE statement text, so searching that text for
		// radarId shows whether the column is present.
		String sql = "select sql from sqlite_master where tbl_name='radar_history' and type='table'";
		String query = (String) dbService.query(sql, null, new DataBaseService.DBQuery() {
			@Override
			public Object onQueryResult(Cursor cursor) {
				String currentSql = null;
				// Keeps the value from the last row; one row is expected per table name.
				while (cursor.moveToNext()) {
					currentSql = cursor.getString(cursor.getColumnIndex("sql"));
				}
				cursor.close();
				return currentSql;
			}
		});
		if (!query.contains("radarId")) {
			SQLiteDatabase rsd = dbService.getDbOpenHelper().getWritableDatabase();
			rsd.execSQL("alter table radar_history add radarId varchar(100)");
		}
	}

	/**
	 * Returns the newest row of the given type; the callback returns an empty SearchHistory rather
	 * than null when nothing matches.
	 */
	public SearchHistory getLatestHistory(int type){
		return (SearchHistory) dbService.query("select * from radar_history where type ="+type+" order by time desc limit 1", null, new DataBaseService.DBQuery() {
			
			@Override
			public Object onQueryResult(Cursor cursor) {
				SearchHistory history=new SearchHistory();
				if(cursor!=null){
					while(cursor.moveToNext()){
						CursorBeanUtil.readFromCursor(cursor, history);
					}
				}
				return history;
			}
		});
	}

	/**
	 * Newest first; rows are added to the final list inside the callback, so the method returns
	 * that list itself rather than the query's result.
	 */
	public List<SearchHistory> getHistoryList(int type){
		final List<SearchHistory> list=new ArrayList<SearchHistory>();
		
		dbService.query("select * from radar_history where type ="+type+" order by time DESC", null, new DataBaseService.DBQuery() {
			
			@Override
			public Object onQueryResult(Cursor cursor) {
				while(cursor.moveToNext()){
					SearchHistory history=new SearchHistory();
					CursorBeanUtil.readFromCursor(cursor, history);
					list.add(history);
				}
				cursor.close();
				return list;
			}
		});
		return list;
	}

	public void addHistory(SearchHistory history){
		DataBaseOpenHelper dbo = dbService.getDbOpenHelper();
        SQLiteDatabase db = dbo.getWritableDatabase();
        // Column names and the values array line up by position; msg, zone, price and housetype
        // pass through TextUtil.getUTF8, while resp and radarId are stored as given.
        db.execSQL("insert into radar_history(" +
        					"msg, " +
        					"time, " +
        					"zone, " +
        					"price, " +
        					"housetype, " +
        					"type, " +
        					"replycount, " +
        					"resp, " +
        					"radarId" +
        							")" +
        						" values(?,?,?,?,?,?,?,?,?)",
        		new Object[]{
        					TextUtil.getUTF8(history.getMsg()),
        					history.getTime(),
        					TextUtil.getUTF8(history.getZone()),
        					TextUtil.getUTF8(history.getPrice()),
        					TextUtil.getUTF8(history.getHousetype()),
        					history.getType(),
        					history.getReplycount(),
        					history.getResp(),
        					history.getRadarId()});
	}
	
	/**
	 * Sets replycount on every row whose time equals the given value; time serves as the row key
	 * here, so rows sharing a time are all updated.
	 */
	public void updateReplayCount(long time, int replycount){
		ContentValues val = new ContentValues();
	    val.put("replycount", replycount); 
	    DataBaseOpenHelper dbo = dbService.getDbOpenHelper();
        SQLiteDatabase db = dbo.getWritableDatabase();
        String hql = "update radar_history set replycount=? where time=?";
        db.execSQL(hql,new Object[]{	
        						replycount,
        						time
        						});
	}
	
	/**
	 * Same time-keyed update as updateReplayCount, applied to the stored reply text.
	 */
	public void updateReplayList(long time, String resp){
		ContentValues val = new ContentValues();
	    val.put("resp", resp); 
	    DataBaseOpenHelper dbo = dbService.getDbOpenHelper();
        SQLiteDatabase db = dbo.getWritableDatabase();
        String hql = "update radar_history set resp=? where time=?";
        db.execSQL(hql,new Object[]{	
        						resp,
        						time
        						});
	}
}
