/*
 * Page-view event whose name is always "page", carrying a page name, a website id, a context id, a
 * pagination number and free-form string properties. The constructors differ only in which
 * optional fields they set, and the context id is stored with its whitespace removed. The parcel
 * layout appends page name, website id, context id, pagination, a property count and then
 * key/value pairs after the parent's fields, and the Parcel constructor reads them in that order.
 * toJSONObject extends the parent's JSON with these fields.
 */
package com.jalrarix.analytics.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalrarix.analytics.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PageEvent extends ProgressEvent implements Parcelable, Jsonable {
	private static final String TAG = "PageEvent";
	private static final boolean DEBUG = false;

	private String mPageName;
	private String gaWebsiteid;
	private String contextId;
	private int pageNation;
	/**
	 * Initialized at declaration, so the map already exists when the Parcel constructor fills it
	 * after super(source) returns.
	 */
	private HashMap<String, String> additionalProperties = new HashMap<String, String>();

	public static final Creator<PageEvent> CREATOR = new Creator<PageEvent>() {

		@Override
		public PageEvent[] newArray(int size) {
			return new PageEvent[size];
		}

		@Override
		public PageEvent createFromParcel(Parcel source) {
			return new PageEvent(source);
		}
	};

	public PageEvent(long id, String pageName) {
		super(id);
		mName = "page";
		mPageName = pageName;
	}

	public PageEvent(long id, String pageName, String websiteid) {
		super(id);
		mName = "page";
		mPageName = pageName;
		this.gaWebsiteid = websiteid;
	}

	public PageEvent(long id, String pageName, String contextId, int pagination) {
		super(id);
		mName = "page";
		mPageName = pageName;
		// For example, "ab c" is stored as "abc".
		this.contextId = StringUtils.deleteWhitespace(contextId);
		this.pageNation = pagination;
	}

	public PageEvent(long id, String pageName, String websiteid,
			String contextId, int pagination) {
		super(id);
		mName = "page";
		mPageName = pageName;
		this.contextId = StringUtils.deleteWhitespace(contextId);
		this.pageNation = pagination;
		this.gaWebsiteid = websiteid;
	}


	public PageEvent(Parcel source) {
		super(source);
		mPageName = source.readString();
		gaWebsiteid = source.readString();
		contextId = source.readString();
		pageNation = source.readInt();
		// The count written before the pairs bounds this loop; Java evaluates arguments left to
		// right, so the key is read before its value.
		int additionalPropertiesSize = source.readInt();
		for (int i = 0; i < additionalPropertiesSize; i++) {
			additionalProperties.put(source.readString(), source.readString());
		}
	}

	public void put(String key, String value) {
		additionalProperties.put(key, value);
	}

	public String get(String key) {
		return additionalProperties.get(key);
	}

	@Override
	public int describeContents() {
		return super.describeContents();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(mPageName);
		dest.writeString(gaWebsiteid);
		dest.writeString(contextId);
		dest.writeInt(pageNation);
		dest.writeInt(additionalProperties.size());
		Set<Map.Entry<String, String>> set = additionalProperties.entrySet();
		for (Map.Entry<String, String> entry : set) {
			dest.writeString(entry.getKey());
			dest.writeString(entry.getValue());
		}
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("\nPageEvent [");
		builder.append(super.toString());
		if (mPageName != null) {
			builder.append("mPageName=");
			builder.append(mPageName);
		}
		if (gaWebsiteid != null) {
			builder.append(",gaWebsiteid=");
			builder.append(gaWebsiteid);
		}
		if (contextId != null) {
			builder.append(",contextId=");
			builder.append(contextId);
		}
		// Zero is the default and is treated as unset; only positive values are shown, as in
		// toJSONObject.
		if (pageNation > 0) {
			builder.append(",pagination=");
			builder.append(pageNation);
		}
		builder.append("]");
		return builder.toString();
	}

	@Override
	public JSONObject toJSONObject() {
		JSONObject json = super.toJSONObject();
		try {
			json.put("pageName", mPageName);
			// pageId is sent with the same value as pageName.
			json.put("pageId", mPageName);
			// A null website id makes org.json leave the key out.
			json.put("gaWebsiteid", gaWebsiteid);
			if (pageNation > 0) {
				json.put("pagination", pageNation);

			}
			if (contextId != null) {

				json.put("contextId", contextId);
			}
			Set<Map.Entry<String, String>> set = additionalProperties.entrySet();
			for (Map.Entry<String, String> entry : set) {
				// Properties go in last, so one named like a standard key overrides it; put("key",
				// "x") would replace "page".
				json.put(entry.getKey(), entry.getValue());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public String getmPageName() {
		return mPageName;
	}

	public void setmPageName(String mPageName) {
		this.mPageName = mPageName;
	}

	public String getGaWebsiteid() {
		return gaWebsiteid;
	}

	public void setGaWebsiteid(String gaWebsiteid) {
		this.gaWebsiteid = gaWebsiteid;
	}

}
