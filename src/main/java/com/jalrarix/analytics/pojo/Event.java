/*
 * Base analytics event holding an id, a timestamp and a name, which can be passed as a Parcelable
 * and sent as JSON. The private constructor draws a random id from EventUtils, while Event(long)
 * keeps the given id. Subclasses append their own fields after these in the parcel. toJSONObject
 * maps mName to "key" and mTime to "opTime"; fromJSONObject always throws.
 */
package com.jalrarix.analytics.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalrarix.analytics.utils.EventUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Event implements Parcelable, Jsonable {
	private static final String TAG = "Event";
	private static final boolean DEBUG = false;
	protected long mID;

	public static final Creator<Event> CREATOR = new Creator<Event>() {

		@Override
		public Event[] newArray(int size) {
			return new Event[size];
		}

		@Override
		public Event createFromParcel(Parcel source) {
			return new Event(source);
		}
	};

	public long mTime;
	public String mName;

	private Event() {
		mID = EventUtils.getRandom();
	}

	public Event(String name) {
		this();
		mName = name;
	}

	/**
	 * No name is set here, so mName stays null and org.json drops "key" from the JSON.
	 */
	public Event(long id) {
		mID = id;
	}

	public Long getUuid() {
		return mID;
	}

	/**
	 * Reads fields in the exact order writeToParcel writes them; changing one requires changing
	 * the other.
	 */
	protected Event(Parcel source) {
		mID = source.readLong();
		mTime = source.readLong();
		mName = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(mID);
		dest.writeLong(mTime);
		dest.writeString(mName);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Event [mID=");
		builder.append(mID);
		builder.append(", mTime=");
		builder.append(mTime);
		builder.append(", ");
		if (mName != null) {
			builder.append("mName=");
			builder.append(mName);
		}
		builder.append("]");
		return builder.toString();
	}

	@Override
	public JSONObject toJSONObject() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", mID);
			json.put("key", mName);
			json.put("opTime", mTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public Object fromJSONObject(JSONObject json) {
		throw new UnsupportedOperationException("This method is not implemented");
	}

}
