/*
 * Maps one push notification to a row of the SQLite table push_table and back. PushTable holds the
 * column names that the CREATE and DROP statements, the cursor reader and getContentValues all
 * share. createFromCursor and createListFromCursor turn query results into objects through
 * getNotification, and getContentValues produces the values for an insert. The class is
 * Serializable, so instances can also travel outside the database.
 */
package com.jalrarix.core.bean;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotificationDataRec implements Serializable {
	private static final String COMMA_SEP = ",";

	private static final String TEXT_TYPE = " TEXT";
	private static final String INTEGER_TYPE = " INTEGER";

	/* Inner class that defines the table contents */
	public static abstract class PushTable {
		public static final String TABLE_NAME = "push_table";
		public static final String COLUMN_NAME_CITY = "city";
		public static final String COLUMN_NAME_MESSAGE = "message";
		public static final String COLUMN_NAME_URI = "uri";
		public static final String COLUMN_NAME_TITLE = "title";
		/**
		 * Backs the alreadyRead field as an INTEGER column.
		 */
		public static final String COLUMN_NAME_ALREADY_READ = "read";
		/**
		 * Not written by getContentValues. It gets its value from the column default and is read
		 * back into time.
		 */
		public static final String COLUMN_NAME_TIMESTAMP = "timestamp";
		public static final String COLUMN_NAME_MARK = "mark";
		public static final String COLUMN_NAME_MSG_TYPE = "msg_type";
		public static final String COLUMN_NAME_MSG_ID = "msg_id";
		public static final String COLUMN_NAME_ROUTE_TYPE = "route_type";
		public static final String COLUMN_NAME_ROUTE_PARAM = "route_param";
		public static final String COLUMN_NAME_PHONE = "phone";
		public static final String COLUMN_NAME_MSG_TIME = "msg_time";
		public static final String COLUMN_NAME_HOUSE_NAME = "house_name";
		public static final String COLUMN_NAME_HOUSE_PUSH_TIME = "house_push_time";
	}

	/**
	 * Every column is TEXT except read and msg_type, which are INTEGER. Because of IF NOT EXISTS,
	 * a column added here does not reach a table that already exists.
	 */
	public static final String PUSH_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS "
			+ PushTable.TABLE_NAME
			+ " ("
			+ "_id"
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ PushTable.COLUMN_NAME_CITY
			+ TEXT_TYPE
			+ COMMA_SEP
			+ PushTable.COLUMN_NAME_TITLE
			+ TEXT_TYPE
			+ COMMA_SEP
			+ PushTable.COLUMN_NAME_MESSAGE
			+ TEXT_TYPE
			+ COMMA_SEP
			+ PushTable.COLUMN_NAME_URI
			+ TEXT_TYPE
			+ COMMA_SEP
			+ PushTable.COLUMN_NAME_ALREADY_READ
			+ INTEGER_TYPE
			+ COMMA_SEP
			+ PushTable.COLUMN_NAME_MSG_TYPE
			+ INTEGER_TYPE
			+ COMMA_SEP
			+ PushTable.COLUMN_NAME_MSG_ID
			+ TEXT_TYPE
			+ COMMA_SEP
			+ PushTable.COLUMN_NAME_ROUTE_TYPE
			+ TEXT_TYPE
			+ COMMA_SEP
			+ PushTable.COLUMN_NAME_ROUTE_PARAM
			+ TEXT_TYPE
			+ COMMA_SEP
			+ PushTable.COLUMN_NAME_PHONE
			+ TEXT_TYPE
			+ COMMA_SEP
			+ PushTable.COLUMN_NAME_MSG_TIME
			+ TEXT_TYPE
			+ COMMA_SEP
			+ PushTable.COLUMN_NAME_HOUSE_NAME
			+ TEXT_TYPE
			+ COMMA_SEP
			+ PushTable.COLUMN_NAME_HOUSE_PUSH_TIME
			+ TEXT_TYPE
			+ COMMA_SEP
			+ PushTable.COLUMN_NAME_MARK
			+ TEXT_TYPE
			+ COMMA_SEP
			+ PushTable.COLUMN_NAME_TIMESTAMP
			+ " DATETIME DEFAULT (datetime(CURRENT_TIMESTAMP,'localtime')) )";

	/**
	 * Drops the whole table, including all cached notifications.
	 */
	public static final String PUSH_TABLE_DELETE = "DROP TABLE IF EXISTS "
			+ PushTable.TABLE_NAME;

	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -829039834277394475L;//定义序列化ID  
	private String city;
	private String title;
	private String message;
	private String uri;
	/**
	 * Filled only from the timestamp column when a row is read. It is never written back.
	 */
	private String time;
	/**
	 * Free-form string. BaseApplicationLike sets it through setNotificationNewsMark and treats "0"
	 * as new.
	 */
	private String mark;
	private int alreadyRead;// 0 false, 1 true
	private int msgType;
	private String msgId;
	private String routeType;
	private String routeParam;
	private String phone;
	private String msgTime;
	private String houseName;
	private String housePushTime;

	public NotificationDataRec() {

	}

	/**
	 * Marks the record unread. Fields not passed here start as null.
	 */
	public NotificationDataRec(String msgId, String title, String message,
			String uri, int msgType, String city) {
		this.msgId = msgId;
		this.title = title;
		this.message = message;
		this.uri = uri;
		this.msgType = msgType;
		this.city = city;
		this.alreadyRead = 0;
	}

	/**
	 * Advances the cursor by one row and converts that row. It returns null for a null cursor or
	 * when no row remains. Repeated calls walk the result one row at a time, and the cursor is not
	 * closed here.
	 */
	public static NotificationDataRec createFromCursor(Cursor c) {
		if (c == null) {
			return null;
		}
		if (c.moveToNext()) {
			return getNotification(c);
		}
		return null;
	}

	/**
	 * Reads from the cursor's current position to the end, so rows already passed are skipped. A
	 * null cursor yields an empty list rather than null.
	 */
	public static List<NotificationDataRec> createListFromCursor(Cursor c) {
		List<NotificationDataRec> infos = new ArrayList<NotificationDataRec>();
		if (c == null)
			return infos;
		while (c.moveToNext()) {
			infos.add(getNotification(c));
		}
		return infos;
	}

	/**
	 * The cursor must include every PushTable column listed here, because getColumnIndex returns
	 * -1 for a column missing from the projection.
	 */
	private static NotificationDataRec getNotification(Cursor c) {
		NotificationDataRec info = new NotificationDataRec();
		info.city = c.getString(c.getColumnIndex(PushTable.COLUMN_NAME_CITY));
		info.title = c.getString(c.getColumnIndex(PushTable.COLUMN_NAME_TITLE));
		info.message = c.getString(c.getColumnIndex(PushTable.COLUMN_NAME_MESSAGE));
		info.uri = c.getString(c.getColumnIndex(PushTable.COLUMN_NAME_URI));
		info.time = c.getString(c.getColumnIndex(PushTable.COLUMN_NAME_TIMESTAMP));
		info.alreadyRead = c.getInt(c.getColumnIndex(PushTable.COLUMN_NAME_ALREADY_READ));
		info.mark = c.getString(c.getColumnIndex(PushTable.COLUMN_NAME_MARK));
		info.msgType = c.getInt(c.getColumnIndex(PushTable.COLUMN_NAME_MSG_TYPE));
		info.msgId = c.getString(c.getColumnIndex(PushTable.COLUMN_NAME_MSG_ID));
		info.routeType = c.getString(c.getColumnIndex(PushTable.COLUMN_NAME_ROUTE_TYPE));
		info.routeParam = c.getString(c.getColumnIndex(PushTable.COLUMN_NAME_ROUTE_PARAM));
		info.phone = c.getString(c.getColumnIndex(PushTable.COLUMN_NAME_PHONE));
		info.msgTime = c.getString(c.getColumnIndex(PushTable.COLUMN_NAME_MSG_TIME));
		info.houseName = c.getString(c.getColumnIndex(PushTable.COLUMN_NAME_HOUSE_NAME));
		info.housePushTime = c.getString(c.getColumnIndex(PushTable.COLUMN_NAME_HOUSE_PUSH_TIME));
		return info;
	}

	/**
	 * Leaves out _id, timestamp and the time field, so a round trip through the database replaces
	 * them with values the table assigns.
	 */
	public ContentValues getContentValues() {
		ContentValues values = new ContentValues();
		values.put(PushTable.COLUMN_NAME_CITY, city);
		values.put(PushTable.COLUMN_NAME_TITLE, title);
		values.put(PushTable.COLUMN_NAME_MESSAGE, message);
		values.put(PushTable.COLUMN_NAME_URI, uri);
		values.put(PushTable.COLUMN_NAME_MSG_TYPE, msgType);
		values.put(PushTable.COLUMN_NAME_MSG_ID, msgId);
		values.put(PushTable.COLUMN_NAME_ROUTE_TYPE, routeType);
		values.put(PushTable.COLUMN_NAME_ROUTE_PARAM, routeParam);
		values.put(PushTable.COLUMN_NAME_PHONE, phone);
		values.put(PushTable.COLUMN_NAME_MSG_TIME, msgTime);
		values.put(PushTable.COLUMN_NAME_HOUSE_NAME, houseName);
		values.put(PushTable.COLUMN_NAME_HOUSE_PUSH_TIME, housePushTime);
		values.put(PushTable.COLUMN_NAME_ALREADY_READ, alreadyRead);
		values.put(PushTable.COLUMN_NAME_MARK, mark);
		return values;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public int getAlreadyRead() {
		return alreadyRead;
	}

	public void setAlreadyRead(int alreadyRead) {
		this.alreadyRead = alreadyRead;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getRouteType() {
		return routeType;
	}

	public void setRouteType(String routeType) {
		this.routeType = routeType;
	}

	public String getRouteParam() {
		return routeParam;
	}

	public void setRouteParam(String routeParam) {
		this.routeParam = routeParam;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(String msgTime) {
		this.msgTime = msgTime;
	}

	public String getHouseName() {
		return houseName;
	}

	public void setHouseName(String houseName) {
		this.houseName = houseName;
	}

	public String getHousePushTime() {
		return housePushTime;
	}

	public void setHousePushTime(String housePushTime) {
		this.housePushTime = housePushTime;
	}

}
