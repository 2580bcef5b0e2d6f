/*
 * Parses a topic page response into header fields and an ordered list of AppTopicBaseBean content
 * blocks, all in the constructor. The constructor walks root, data and list, takes only the first
 * list entry, reads its header fields, then hands each topicContent element to getContentObject,
 * which picks a branch by the element's type string. Every branch fills the bean through
 * setTopicBean, and the house and series branches first turn each array entry into a LinkedHashMap
 * holding exactly the keys of one of the public key arrays. JsonToString is the shared reader that
 * turns any member, even a missing one, into a string.
 */
package com.jalrarix.newhouse.model;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrarix.common.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TopicSubjectInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public static final String APP_TOPIC_TXT = "AppTopicTxt";
	public static final String APP_TOPIC_SINGLE = "AppTopicSingle";
	public static final String APP_TOPIC_SERIES = "AppTopicSeries";
	public static final String APP_TOPIC_NEW_HOUSE_LIST = "AppTopicNewHouseList";
	public static final String APP_TOPIC_NEW_HOUSE_DETAIL = "AppTopicNewHouseDetail";
	public static final String APP_TOPIC_RESOLD_HOUSE_LIST = "AppTopicResoldHouseList";
	public static final String APP_TOPIC_RESOLD_HOUSE_DETAIL = "AppTopicResoldHouseDetail";

	/**
	 * Each array fixes the keys and their order in the maps built for one block type; a key absent
	 * from the JSON still appears, mapped to an empty string.
	 */
	public static final String[] mResoldDetailKeys = { "area", "houseId", "houseName", "imgUrl", "listId", "price", "sellPoint", "sortNum", "unit", "street", "blockshowname" };
	public static final String[] mResoldListKeys = { "id", "price", "buildarea", "address", "apartment", "subfloor", "pic", "blockshowname", "street" };
	public static final String[] mNewHouseDetialkeys = { "houseId", "channel", "houseName", "imgUrl", "listId", "price", "promotion", "sellPoint", "sortNum" };
	public static final String[] mNewHouseListkeys = { "prj_id", "channel", "itemname", "logo", "price", "price_more", "salestat_name", "listid", "salestat", "dist_name", "loc", "selladdr", "yhxx", "jiaofu_time",
			"kaipan_time" };
	public static final String[] mSeriesKeys = { "imgTitle", "imgUrl", "linkCont", "linkType", "seriesId", "sortNum", "price_more" };

	// applyType#应用到类型, fileUrl#分享图标,topicName#主题名称,topicContent#主题内容,typeId,typeName
	private final String APPLY_TYPE = "applyType", FILE_URL = "fileUrl", TOPIC_CONTENT = "topicContent", TOPIC_NAME = "topicName", TYPE_ID = "typeId", TYPE_NAME = "typeName";

	private final String JSON_DATA = "data";
	private final String JSON_LIST = "list";
	// type#类型,title#标题,moduleId#模块编号,txtId#文本编号,sequence#顺序,typeId,typeName
	// linkType#链接类型,linkCont#链接内容
	private final String TOPIC_TYPE = "type", TOPIC_TITLE = "title", MODULE_ID = "moduleId", TEXT_ID = "txtId", SINGLE_ID = "singleId", SEQUENCE = "sequence", CONTENT = "content", LINK_TYPE = "linkType", LINK_CONT = "linkCont";
	// imgTitle#标题,imgUrl#图片地址
	private final String IMG_TITLE = "imgTitle", IMG_URL = "imgUrl";

	// seriesList#丛书图片列表
	private final String SERIES_LIST = "seriesList";

	private final String HOUSE_INFO_LIST = "houseInfo";
	// resoldHouseDetailList#二手房楼盘详情页列表,newHouseDetailList#新房楼盘详情页列表
	private final String RESOLD_HOUSE_DETAIL_LIST = "resoldHouseDetailList", NEW_HOUSE_DETAIL_LIST = "newHouseDetailList";

	/**
	 * Keeps the raw JSON given to the constructor; setJsonStr only replaces this text and does not
	 * parse it again.
	 */
	private String jsonStr;
	private List<AppTopicBaseBean> topicList;

	private String applyType;
	private String topicName;
	private String fileUrl;
	private String typeId;
	private String typeName;

	/**
	 * A missing data or list member, an empty list or a missing topicContent makes the constructor
	 * throw, since nothing guards those reads; a failure inside one content element is only
	 * printed and that element is left out of topicList.
	 */
	public TopicSubjectInfo(String json) throws Exception {
		jsonStr = json;
		topicList = new ArrayList<AppTopicBaseBean>();
		JsonObject jsonObject = (new JsonParser()).parse(jsonStr).getAsJsonObject();
		JsonArray jsonArray = jsonObject.getAsJsonObject(JSON_DATA).getAsJsonArray(JSON_LIST);
		// 只读取list下的第一条数据
		JsonObject dataJson = jsonArray.get(0).getAsJsonObject();
		applyType = JsonToString(dataJson.get(APPLY_TYPE));
		fileUrl = JsonToString(dataJson.get(FILE_URL));
		topicName = JsonToString(dataJson.get(TOPIC_NAME));
		typeId = JsonToString(dataJson.get(TYPE_ID));
		typeName = JsonToString(dataJson.get(TYPE_NAME));
		JsonArray array = dataJson.getAsJsonArray(TOPIC_CONTENT);
		for (int i = 0; i < array.size(); i++) {
			JsonObject js = array.get(i).getAsJsonObject();
			try {
				AppTopicBaseBean bean = getContentObject(js);
				topicList.add(bean);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Any type not matched below, including an empty type, returns a bean on which no setter was
	 * called. The first argument to setTopicBean varies by branch: txtId for text, singleId for
	 * single images, and moduleId for the rest.
	 */
	protected AppTopicBaseBean getContentObject(JsonObject js) throws Exception {
		AppTopicBaseBean contentBean = null;
		contentBean = new AppTopicBaseBean();
		String type = JsonToString(js.get(TOPIC_TYPE));
		if (APP_TOPIC_TXT.equals(type)) {
			setTopicBean(contentBean, JsonToString(js.get(TEXT_ID)), JsonToString(js.get(SEQUENCE)), JsonToString(js.get(TOPIC_TITLE)), JsonToString(js.get(TOPIC_TYPE)), JsonToString(js.get(TYPE_ID)),
					JsonToString(js.get(CONTENT)), JsonToString(js.get(LINK_TYPE)), JsonToString(js.get(LINK_CONT)), null, null);
		} else if (APP_TOPIC_SINGLE.equals(type)) {
			// Single-image blocks take their title from imgTitle, not title, and are the only
			// branch that sets an image URL.
			setTopicBean(contentBean, JsonToString(js.get(SINGLE_ID)), JsonToString(js.get(SEQUENCE)), JsonToString(js.get(IMG_TITLE)), JsonToString(js.get(TOPIC_TYPE)), JsonToString(js.get(TYPE_ID)), null,
					JsonToString(js.get(LINK_TYPE)), JsonToString(js.get(LINK_CONT)), JsonToString(js.get(IMG_URL)), null);
		} else if (APP_TOPIC_RESOLD_HOUSE_DETAIL.equals(type)) {
			// A detail entry that is not a JSON object throws here, uncaught, so the constructor
			// drops the whole block rather than that one entry.
			JsonArray detailJArray = js.getAsJsonArray(RESOLD_HOUSE_DETAIL_LIST);
			List<LinkedHashMap<String, String>> list = new ArrayList<LinkedHashMap<String, String>>();
			if (detailJArray != null && detailJArray.size() > 0) {
				for (int j = 0; j < detailJArray.size(); j++) {
					list.add(createMapObject(detailJArray.get(j).getAsJsonObject(), mResoldDetailKeys));
				}
			}
			setTopicBean(contentBean, JsonToString(js.get(MODULE_ID)), JsonToString(js.get(SEQUENCE)), JsonToString(js.get(TOPIC_TITLE)), JsonToString(js.get(TOPIC_TYPE)), JsonToString(js.get(TYPE_ID)), null,
					JsonToString(js.get(LINK_TYPE)), JsonToString(js.get(LINK_CONT)), null, list);

		} else if (APP_TOPIC_RESOLD_HOUSE_LIST.equals(type)) {
			// houseInfo holds the array as a JSON string, so it is read as text and parsed a
			// second time; if that parse fails the block keeps an empty list. A missing houseInfo
			// makes get return null and throws, which drops the block.
			String jsonString = js.get(HOUSE_INFO_LIST).getAsString();
			JsonArray newHouseJArray = null;
			try {
				newHouseJArray = JsonUtil.getJsonArray(jsonString);
			} catch (Exception e) {
				e.printStackTrace();
			}

			List<LinkedHashMap<String, String>> list = new ArrayList<LinkedHashMap<String, String>>();
			if (newHouseJArray != null && newHouseJArray.size() > 0) {
				for (int j = 0; j < newHouseJArray.size(); j++) {
					JsonObject houseJs = null;
					try {
						houseJs = newHouseJArray.get(j).getAsJsonObject();
					} catch (Exception e) {
						e.printStackTrace();
						houseJs = null;
					}
					if (houseJs != null)
						list.add(createMapObject(houseJs, mResoldListKeys));
				}
			}
			// Unlike resold details, this branch passes no link type or link content.
			setTopicBean(contentBean, JsonToString(js.get(MODULE_ID)), JsonToString(js.get(SEQUENCE)), JsonToString(js.get(TOPIC_TITLE)), JsonToString(js.get(TOPIC_TYPE)), JsonToString(js.get(TYPE_ID)), null,
					null, null, null, list);

		} else if (APP_TOPIC_SERIES.equals(type)) {
			JsonArray seriesListJArray = js.getAsJsonArray(SERIES_LIST);
			List<LinkedHashMap<String, String>> list = new ArrayList<LinkedHashMap<String, String>>();

			if (seriesListJArray != null && seriesListJArray.size() > 0) {
				for (int j = 0; j < seriesListJArray.size(); j++) {
					JsonObject houseJs = null;
					try {
						houseJs = seriesListJArray.get(j).getAsJsonObject();
					} catch (Exception e) {
						e.printStackTrace();
						houseJs = null;
					}
					// Non-object entries are skipped one at a time, so a block with some bad
					// entries keeps the rest.
					if (houseJs != null)
						list.add(createMapObject(houseJs, mSeriesKeys));
				}
			}
			setTopicBean(contentBean, JsonToString(js.get(MODULE_ID)), JsonToString(js.get(SEQUENCE)), JsonToString(js.get(TOPIC_TITLE)), JsonToString(js.get(TOPIC_TYPE)), JsonToString(js.get(TYPE_ID)), null,
					null, null, null, list);

		} else if (APP_TOPIC_NEW_HOUSE_LIST.equals(type)) {
			String jsonString = js.get(HOUSE_INFO_LIST).getAsString();
			// Unlike the resold list branch, a parse failure here is not caught, so a malformed
			// houseInfo drops the whole block.
			JsonArray newHouseJArray = new JsonParser().parse(jsonString).getAsJsonArray();
			List<LinkedHashMap<String, String>> list = new ArrayList<LinkedHashMap<String, String>>();
			if (newHouseJArray != null && newHouseJArray.size() > 0) {
				for (int j = 0; j < newHouseJArray.size(); j++) {
					JsonObject houseJs = null;
					try {
						houseJs = newHouseJArray.get(j).getAsJsonObject();
					} catch (Exception e) {
						e.printStackTrace();
						houseJs = null;
					}
					if (houseJs != null) {
						LinkedHashMap<String, String> map = createMapObject(houseJs, mNewHouseListkeys);
						try {
							// yhxx is also in mNewHouseListkeys, where it is stored as its JSON
							// text; pn_yhword pulls out one nested member, so yhxx
							// {"pn_yhword":"x"} gives pn_yhword x. A yhxx that is missing or not
							// an object gives an empty string, and so does a yhxx without
							// pn_yhword.
							map.put("pn_yhword", JsonToString(houseJs.get("yhxx").getAsJsonObject().get("pn_yhword")));
						} catch (Exception e) {
							map.put("pn_yhword", "");
						}
						list.add(map);
					}
				}
			}
			setTopicBean(contentBean, JsonToString(js.get(MODULE_ID)), JsonToString(js.get(SEQUENCE)), JsonToString(js.get(TOPIC_TITLE)), JsonToString(js.get(TOPIC_TYPE)), JsonToString(js.get(TYPE_ID)), null,
					null, null, null, list);
		} else if (APP_TOPIC_NEW_HOUSE_DETAIL.equals(type)) {
			JsonArray detailJArray = js.getAsJsonArray(NEW_HOUSE_DETAIL_LIST);
			List<LinkedHashMap<String, String>> list = new ArrayList<LinkedHashMap<String, String>>();
			if (detailJArray != null && detailJArray.size() > 0) {
				for (int j = 0; j < detailJArray.size(); j++) {
					list.add(createMapObject(detailJArray.get(j).getAsJsonObject(), mNewHouseDetialkeys));
				}
			}
			setTopicBean(contentBean, JsonToString(js.get(MODULE_ID)), JsonToString(js.get(SEQUENCE)), JsonToString(js.get(TOPIC_TITLE)), JsonToString(js.get(TOPIC_TYPE)), JsonToString(js.get(TYPE_ID)), null,
					null, null, null, list);
		}
		return contentBean;
	}

	/**
	 * Keys are put in array order and the map keeps that order; a null or empty key array yields
	 * an empty map.
	 */
	private LinkedHashMap<String, String> createMapObject(JsonObject json, String[] keys) {
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		if (keys != null && keys.length > 0) {
			for (int i = 0; i < keys.length; i++) {
				map.put(keys[i], JsonToString(json.get(keys[i])));
			}
		}
		return map;
	}

	/**
	 * Copies its ten values onto the bean in a fixed positional order; moduleOrtxtIdOrsingleId
	 * always goes to setModuleId, whichever id it holds.
	 */
	protected void setTopicBean(AppTopicBaseBean topicBean, String moduleOrtxtIdOrsingleId, String sequence, String title, String bigType, String typeId, String content, String linkType, String linkCont,
			String imageUrl, List<LinkedHashMap<String, String>> screeList) {
		topicBean.setModuleId(moduleOrtxtIdOrsingleId);
		topicBean.setSequence(sequence);
		topicBean.setTitle(title);
		topicBean.setType(bigType);
		topicBean.setTypeId(typeId);
		topicBean.setContent(content);
		topicBean.setLinkType(linkType);
		topicBean.setLinkCont(linkCont);
		topicBean.setImageUrl(imageUrl);
		topicBean.setList(screeList);
	}

	/**
	 * Returns an empty string for a missing member. Values that cannot be read as a string fall
	 * back to their JSON text: a JSON object such as {"a":1} comes back unchanged, and a JSON null
	 * becomes the four letters null. If that text begins with a quote, its first and last
	 * characters are removed.
	 */
	protected String JsonToString(JsonElement json) {
		String value = "";
		if (json != null) {
			try {
				value = json.getAsString();
			} catch (Exception e) {
				value = json.toString();
				if (!TextUtils.isEmpty(value) && value.startsWith("\"")) {
					value = value.substring(1, value.length() - 1);
				}
			}

		}
		return value;
	}

	public String getJsonStr() {
		return jsonStr;
	}

	public void setJsonStr(String jsonStr) {
		this.jsonStr = jsonStr;
	}

	public String getApplyType() {
		return applyType;
	}

	public void setApplyType(String applyType) {
		this.applyType = applyType;
	}

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	/**
	 * Returns the list built in the constructor, in topicContent order with failed elements left
	 * out; it is the field itself, not a copy.
	 */
	public List<AppTopicBaseBean> getTopicList() {
		return topicList;
	}

	public void setTopicList(List<AppTopicBaseBean> topicList) {
		this.topicList = topicList;
	}

}
