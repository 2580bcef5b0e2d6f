/*
 * Holds a titled, typed group whose items arrive as one raw JSON array string, g_list, and turns
 * that string into typed lists only when they are first asked for. Each of the three list getters
 * checks its own field and, when it is null, runs a matching parse method that reads every element
 * of g_list and copies it into the target item class through ReflectUtil. All three parsers read
 * the same g_list, so the caller picks the list that fits g_type. equals and hashCode cover the
 * raw fields and whichever lists have been built so far.
 */
package com.jalrarix.newhouse.model;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonParseException;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.reflect.ReflectUtil;
import com.jalrarix.core.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopicGroupInfo implements Serializable {
	private String g_title;
	private String g_type;
	private String g_list;
	private List<TopicImageInfo> imageList; // 轮播图列表
	private List<TopicTextInfo> textList;// 热点新闻
	private List<TopicNewsInfo> newsList;// 新闻 单条大图

	/**
	 * @return the g_title
	 */
	public String getG_title() {
		return g_title;
	}

	/**
	 * @param gTitle
	 *            the g_title to set
	 */
	public void setG_title(String gTitle) {
		g_title = gTitle;
	}

	/**
	 * @return the g_type
	 */
	public String getG_type() {
		return g_type;
	}

	/**
	 * @param gType
	 *            the g_type to set
	 */
	public void setG_type(String gType) {
		g_type = gType;
	}

	/**
	 * @return the g_list
	 */
	public String getG_list() {
		return g_list;
	}

	/**
	 * @param gList
	 *            the g_list to set
	 */
	public void setG_list(String gList) {
		// Setting a new string does not clear lists already built from the old one, so the getters
		// keep returning the earlier parse.
		g_list = gList;
	}

	/**
	 * @param imageList
	 *            the imageList to set
	 */
	public void setImageList(List<TopicImageInfo> imageList) {
		this.imageList = imageList;
	}

	/**
	 * @param textList
	 *            the textList to set
	 */
	public void setTextList(List<TopicTextInfo> textList) {
		this.textList = textList;
	}

	/**
	 * @param newsList
	 *            the newsList to set
	 */
	public void setNewsList(List<TopicNewsInfo> newsList) {
		this.newsList = newsList;
	}

	/**
	 * Returns null when g_list is null or empty, and in that case tries the parse again on every
	 * call because the field stays null.
	 */
	public List<TopicImageInfo> getImageList() {
		if (imageList == null) {
			parseImagesList();
		}
		return imageList;
	}

	public List<TopicTextInfo> getTextList() {
		if (textList == null) {
			parseTextList();
		}
		return textList;
	}

	public List<TopicNewsInfo> getNewsList() {
		if (newsList == null) {
			parseNewsList();
		}
		return newsList;
	}

	private void parseTextList() {
		if (TextUtils.isEmpty(g_list)) {
			return;
		}
		try {
			JsonArray listArray = JsonUtil.getJsonArray(g_list);
			if (listArray != null) {
				// The list is created before the loop, so if copying element 2 of 4 throws, the
				// catch below leaves a two-item list in place and the getter never parses again.
				textList = new ArrayList<TopicTextInfo>();
				for (int i = 0; i < listArray.size(); i++) {
					TopicTextInfo item = (TopicTextInfo) ReflectUtil.copy(
							TopicTextInfo.class, listArray.get(i));
					textList.add(item);
				}
			}
		} catch (JsonParseException e) {
			// Parse and reflection failures are only printed; the caller gets null or a partial
			// list instead of an exception.
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (ReflectException e) {
			e.printStackTrace();
		}
	}

	private void parseNewsList() {
		if (TextUtils.isEmpty(g_list)) {
			return;
		}
		try {
			JsonArray listArray = JsonUtil.getJsonArray(g_list);
			if (listArray != null) {
				newsList = new ArrayList<TopicNewsInfo>();
				for (int i = 0; i < listArray.size(); i++) {
					TopicNewsInfo item = (TopicNewsInfo) ReflectUtil.copy(
							TopicNewsInfo.class, listArray.get(i));
					newsList.add(item);
				}
			}
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (ReflectException e) {
			e.printStackTrace();
		}
	}

	private void parseImagesList() {
		if (TextUtils.isEmpty(g_list)) {
			return;
		}
		try {
			JsonArray listArray = JsonUtil.getJsonArray(g_list);
			if (listArray != null) {
				imageList = new ArrayList<TopicImageInfo>();
				for (int i = 0; i < listArray.size(); i++) {
					TopicImageInfo item = (TopicImageInfo) ReflectUtil.copy(
							TopicImageInfo.class, listArray.get(i));
					imageList.add(item);
				}
			}
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (ReflectException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lists are compared as fields, not through the getters, so an instance whose list has been
	 * parsed differs from an otherwise equal one that was never read.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		TopicGroupInfo that = (TopicGroupInfo) o;

		if (g_title != null ? !g_title.equals(that.g_title)
				: that.g_title != null)
			return false;
		if (g_type != null ? !g_type.equals(that.g_type) : that.g_type != null)
			return false;
		if (g_list != null ? !g_list.equals(that.g_list) : that.g_list != null)
			return false;
		if (imageList != null ? !imageList.equals(that.imageList)
				: that.imageList != null)
			return false;
		if (textList != null ? !textList.equals(that.textList)
				: that.textList != null)
			return false;
		return newsList != null ? newsList.equals(that.newsList)
				: that.newsList == null;

	}

	@Override
	public int hashCode() {
		// Combines the six fields with the usual 31 multiplier, treating null as 0, over the same
		// fields that equals compares.
		int result = g_title != null ? g_title.hashCode() : 0;
		result = 31 * result + (g_type != null ? g_type.hashCode() : 0);
		result = 31 * result + (g_list != null ? g_list.hashCode() : 0);
		result = 31 * result + (imageList != null ? imageList.hashCode() : 0);
		result = 31 * result + (textList != null ? textList.hashCode() : 0);
		result = 31 * result + (newsList != null ? newsList.hashCode() : 0);
		return result;
	}
}
