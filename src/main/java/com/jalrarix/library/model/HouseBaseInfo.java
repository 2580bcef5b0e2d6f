/*
 * Turns one JSON configuration string for house search filters into lookup tables. The String
 * constructor is the only code that fills the object: it walks the root object's members in a
 * fixed order and hands each one to a parser suited to its shape. Flat option lists become
 * label-to-id maps in config, nested groups become their own two-level maps, metro and coordinate
 * data become Station maps, and switch flags become plain strings. Arrays that cannot be read as
 * objects fall back to string lists in sell_config. After construction the object is only read
 * through its getters, parseValueToKey and getForMore.
 */
package com.jalrarix.library.model;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.library.constant.AppArrays;
import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.newhouse.model.Distance;
import com.jalrarix.newhouse.model.MetroBean;
import com.jalrarix.newhouse.model.SecondHouseType;
import com.jalrarix.newhouse.model.Station;
import com.jalrarix.taofang.net.model.HProfileTag;
import com.jalrarix.taofang.net.model.ListData;
import com.jalrarix.taofang.net.model.NewSchoolConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Instances are filled once by the String constructor; nothing in the class changes the parsed
 * maps afterwards, so getters hand out the live maps they hold.
 */
public class HouseBaseInfo implements Serializable {

	private final static long serialVersionUID = 1L;

	/**
	 * JSON member names read by the constructor; many of them double as the keys under which the
	 * parsed result is stored in config or sell_config.
	 */
	public static final String RENTAL_RANGE = "rental_range";// 租赁期限
	public static final String ACREAGE = "acreage";// 面积
	public static final String RENOVATION = "renovation";// 装修程度
	public static final String HOUSE_TYPE = "house_type";// 户型
	public static final String ORDER = "order";// 排序
	public static final String MORE_ORDER="more_order";//更多二手房排序

	public static final String ORIENTATION = "orientation";// 房屋朝向
	public static final String CHANNEL = "channel";// 频道（出租、出售）
	public static final String BLOCK = "block";// 区域板块

	public static final String INFOTYPE = "infotype";// 信息类型
	public static final String DISTRICT = "district";// 区县
	public static final String INFOFROM = "infofrom";// 信息来源

	public static final String FITMENT = "fitment";// 装修程度
	public static final String FLOOR = "floor";// 楼层
	/**
	 * Not looked up in the JSON; used only as the sell_config key for the room list that the
	 * constructor preloads.
	 */
	public static final String ROOM = "room";
	public static final String ROOMS = "rooms";// 房间数
	public static final String METRO = "metro";// 地铁
	public static final String STREET = "street";// 商圈
	public static final String BUILDYEAR = "buildyear";// 建筑年代
	public static final String TAXONLYTYPE = "taxonlytype";// 是否唯一
	public static final String EQUIPMENT = "equipment";// 配套

	public static final String XINFANG_MAP_CONTROL_TAG = "map_xf_conf";//新房地图找房开关

	public static final String PRICE = "price";// 价格
	public static final String BUILDERAREA = "buildarea";//面积
	public static final String RENTTYPE = "renttype";//租赁方式
	public static final String FINDROOM = "findroom";//找房类型
	public static final String RENTTYPE_3 = "renttype_3";//租赁方式商铺
	public static final String RENTTYPE_4 = "renttype_4";//租赁方式办公
	public static final String RENTTYPE_6 = "renttype_6";//租赁方式厂房
	public static final String PRICE_DEFAULT = "price_default";//价格
	public static final String PRICE_OFFICE = "price_office";//价格(办公)
	public static final String PRICE_STORE = "price_store";//价格(商铺)
	public static final String BUILDERAREA_DEFAULT = "buildarea_default";//面积
	public static final String BUILDERAREA_OFFICE = "buildarea_office";//面积(办公、厂房)
	public static final String BUILDERAREA_STORE = "buildarea_store";//面积(商铺)

	public static final String PAYMENT = "payment";//付款方式
	public static final String PERSON_PRICEUNIT="person_priceunit";//人均价格
	public static final String SHOPTYPE = "shoptype";//商铺类型
	public static final String SHOPSTATUS = "shopstatus";//转让状态
	public static final String PRICETERM = "priceterm";//价格期限
	public static final String MRIGHT = "mright";//物业形式
	public static final String YEARS = "years";//年代
	public static final String VILLATYPE = "villatype";//别墅类型
	public static final String FORWARD = "forward";//朝向
	public static final String DIVIDABLE = "division";//分割
	public static final String GARAGETYPE = "garage_parking";//车位配比
	public static final String TAG = "tag";//标签
	public static final String kptag = "kptag";//开盘标签
	public static final String ROOM_TAG = "room_tag";//楼栋标签
	public static final String mjtag = "mjtag";//秒杀标签
	public static final String SCHOOL_CONFIG="school";//学校标签
	public static final String RADAR_CONTROL_TAG="didi_conf";
	public static final String RECENT_KP_TAG = "tagkp";
	public static final String KFT_CONTROL_TAG="kft_conf";//开发团控件
	public static final String SECOEND_RADAR_CONTROL_TAG="esf_didi_conf";//二手房电话雷达控制
	public static final String SECOEND_KFT_CONTROL_TAG="esf_kft_conf";//二手房开发团控制
	public static final String SECOEND_IM_CONTROL_TAG="esf_im_conf";//IM控制
	public static final String SECOEND_SMS_CONTROL_TAG="esf_sms_conf";//短信控制
	public static final String SECOEND_BBS_CONTROL_TAG="esf_detail_bbs_conf";
	public static final String SECOEND_JJR_CONTROL_TAG="esf_jjr_conf";//经纪人合作弹层
	public static final String SECOEND_MAP_CONTROL_TAG="map_esf_conf";//地图找房显示控制
	public static final String SECOEND_MAP_STREET_CONTROL_TAG="is_open_street";//二手房地图找房，商圈控制
	public static final String RENT_MAP_CONTROL_TAG="map_rent_conf";//租房地图
	public static final String RECOMMENDTAG="recommendTag";
	public static final String DISTANCE="distance_range";


	public static final String PROPERTY_TYPE="propertytype";
	public static final String GUARANTEE="guarantee";
	public static final String ORGANIZATION="organization";
	public static final String PRAISE="praise";
	public static final String COMPANY_TYPE="company_type";
	public static final String CREDIT_HISTORY="credit_history";
	public static final String ASSET_TYPE="asset_type";
	public static final String PAYTYPE="paytype";
	public static final String PUBLISH_SELL_CITY="publish_sell_city";
	public static final String ROOM_FACILITIES="room_facilities";


	public static final String NEAR_BY_TAG="near_by_tag";
	/**
	 * Stored value of COORDINATE; the JSON member read for it is named districtCoordinate.
	 */
	public static final String COORDINATE="districtCoordinate";
	public static final String DIST_XY="dist_xy";
	public static final String DIST_LIST="dist_list";
	/**
	 * The JSON member read for schoolDistrict is named xuequ, while SCHOOL_CONFIG ("school") feeds
	 * newSchoolConfig.
	 */
	public static final String SCHOOL="xuequ";
	public static final String DecorateTag="decoratetag";

	public static final String OWER_SHIP_STREET = "ownership_street";//商圈

	/**
	 * Station id to Station, in JSON order; set to null if any DIST_XY entry fails to parse.
	 */
	private LinkedHashMap<String, Station> distXY;//地铁，从中心点到地铁站的点
	private List<ListData> dist_list;//地区列表
	/**
	 * Label to Station for the COORDINATE object, ending with a 任意 entry that has a null Station;
	 * set to null on a parse failure.
	 */
	private LinkedHashMap<String, Station> coordinate;//地区坐标
	/**
	 * Tag name to tag id; filled from tagArray when present, otherwise from the TAG object, and
	 * then stored in config under TAG.
	 */
	private LinkedHashMap<String, String> tagMap;//楼盘标签
	private LinkedHashMap<String, String> recommendMap;//推荐标签
	private LinkedHashMap<String, String> roomTagMap;//楼栋标签
	private LinkedHashMap<String, String> nearByTapMap;//附近标签（除去地铁站、商圈、学区标签）
	private LinkedHashMap<String, Distance> distance_range;
	/**
	 * Key constant to an inverted map of display text to id, for example FLOOR to
	 * {"Low":"1","任意":"0"}.
	 */
	private HashMap<String, LinkedHashMap<String, String>> config;
	/**
	 * Key to a raw list: the preloaded room list, the ROOMS and OWER_SHIP_STREET typed lists, and
	 * string lists for any option array whose items are not objects.
	 */
	private HashMap<String, ArrayList> sell_config;
	/**
	 * One entry per metro line, each holding station name to Station in JSON order; null if any
	 * line fails to parse.
	 */
	private LinkedHashMap<MetroBean, LinkedHashMap<String, Station>> metro;
	/**
	 * District to an inverted inner map of name to id, built by parseJsonToStreetItem;
	 * personPriceUnit, equipment and schoolDistrict below use the same shape.
	 */
	private LinkedHashMap<String, LinkedHashMap<String, String>> districtStreet;//商圈
	private LinkedHashMap<String, LinkedHashMap<String, String>> schoolDistrict;//学区
	private LinkedHashMap<String, LinkedHashMap<String, String>> personPriceUnit;//人均价格
	private LinkedHashMap<String,LinkedHashMap<String,String>> equipment;//配套 key->大配套 value->小配套
	private LinkedHashMap<String, LinkedHashMap<String, String>> more;//do not forget init
	private NewSchoolConfig newSchoolConfig;
	/**
	 * The raw input string; it takes part in equals and hashCode, so two objects built from
	 * different text are unequal even if they parse the same.
	 */
	private String jsonStr;


	public String getJsonStr() {
		return jsonStr;
	}

	public void setJsonStr(String jsonStr) {
		this.jsonStr = jsonStr;
	}

	/**
	 * Leaves every map null; only the String constructor creates them, so getters on an object
	 * built here return null.
	 */
	public HouseBaseInfo() {
		super();
	}

	/**
	 * 传入的字符串是jsonobject类型
	 * @param string
	 */
	public HouseBaseInfo(String string) {
		// Every map is created before the JSON is even checked, so a non-object root still yields
		// empty maps, while control strings, dist_list, newSchoolConfig and secondHouseTypeList
		// stay null. Input that is not valid JSON makes Gson's parser throw out of the
		// constructor.
		super();
		this.jsonStr = string;
		config=new HashMap<String, LinkedHashMap<String, String>>();
		sell_config=new HashMap<>();
		metro = new LinkedHashMap<>();
		tagMap = new LinkedHashMap<>();
		recommendMap = new LinkedHashMap<>();
		roomTagMap = new LinkedHashMap<>();
		nearByTapMap = new LinkedHashMap<>();
		districtStreet = new LinkedHashMap<>();
		schoolDistrict = new LinkedHashMap<>();
		personPriceUnit = new LinkedHashMap<>();
		equipment = new LinkedHashMap<>();
		distXY = new LinkedHashMap<>();
		coordinate = new LinkedHashMap<>();
		// Preloaded before parsing, so the ROOM list exists even when the root turns out not to be
		// an object.
		sell_config.put(ROOM, new ArrayList<>(Arrays.asList(AppArrays.getRoom())));
		JsonElement rootElement = (new JsonParser()).parse(string);
		// An array or primitive root returns here with only the ROOM list filled.
		if (!rootElement.isJsonObject()) {
			return;
		}
		JsonObject rootJsonObject = (JsonObject) rootElement;
		// Each parseInfoBean call adds one config entry under the same key; a missing member adds
		// nothing, so callers must expect absent keys.
		if (rootJsonObject.has(RENTAL_RANGE)) {
			parseInfoBean(rootJsonObject, RENTAL_RANGE);
		}


		if (rootJsonObject.has(ACREAGE)) {
			parseInfoBean(rootJsonObject, ACREAGE);
		}
		if (rootJsonObject.has(RENOVATION)) {
			parseInfoBean(rootJsonObject, RENOVATION);
		}
		if (rootJsonObject.has(HOUSE_TYPE)) {
			parseInfoBean(rootJsonObject, HOUSE_TYPE);
		}
		if (rootJsonObject.has(ORDER)) {
			parseInfoBean(rootJsonObject, ORDER);
		}
		if (rootJsonObject.has(MORE_ORDER)) {
			parseInfoBean(rootJsonObject, MORE_ORDER);
		}
		if (rootJsonObject.has(ORIENTATION)) {
			parseInfoBean(rootJsonObject, ORIENTATION);
		}

		if (rootJsonObject.has(CHANNEL)) {
			parseInfoBean(rootJsonObject, CHANNEL);
		}
		if (rootJsonObject.has(BLOCK)) {
			parseInfoBean(rootJsonObject, BLOCK);
		}
		if (rootJsonObject.has(INFOTYPE)) {
			parseInfoBean(rootJsonObject, INFOTYPE);
		}

		if (rootJsonObject.has(DISTRICT)) {
			parseInfoBean(rootJsonObject, DISTRICT);
		}
		if (rootJsonObject.has(INFOFROM)) {
			parseInfoBean(rootJsonObject, INFOFROM);
		}
		if (rootJsonObject.has(FITMENT)) {
			parseInfoBean(rootJsonObject, FITMENT);
		}
		if (rootJsonObject.has(FLOOR)) {
			parseInfoBean(rootJsonObject, FLOOR);
		}
		// Parsed as typed HProfileTag objects rather than a label map; a failure is logged and
		// leaves ROOMS absent from sell_config.
		if (rootJsonObject.has(ROOMS)) {
			try {
				sell_config.put(ROOMS, SoapService.getGson().fromJson(rootJsonObject.getAsJsonArray(ROOMS), new TypeToken<List<HProfileTag>>() {
				}.getType()));
			} catch (Exception e) {
				e.printStackTrace();
				CorePreferences.ERROR(e.getMessage());
			}
		}

		if (rootJsonObject.has(BUILDYEAR)) {
			parseInfoBean(rootJsonObject, BUILDYEAR);
		}
		if (rootJsonObject.has(TAXONLYTYPE)) {
			parseInfoBean(rootJsonObject, TAXONLYTYPE);
		}
		if (rootJsonObject.has(PRICE)) {
			parseInfoBean(rootJsonObject, PRICE);
		}
		if (rootJsonObject.has(BUILDERAREA)) {
			parseInfoBean(rootJsonObject, BUILDERAREA);
		}
		if (rootJsonObject.has(FINDROOM)) {
			parseInfoBean(rootJsonObject, FINDROOM);
		}
		if (rootJsonObject.has(RENTTYPE)) {
			parseInfoBean(rootJsonObject, RENTTYPE);
		}
		if (rootJsonObject.has(RENTTYPE_3)) {
			parseInfoBean(rootJsonObject, RENTTYPE_3);
		}
		if (rootJsonObject.has(RENTTYPE_4)) {
			parseInfoBean(rootJsonObject, RENTTYPE_4);
		}
		if (rootJsonObject.has(RENTTYPE_6)) {
			parseInfoBean(rootJsonObject, RENTTYPE_6);
		}
		if (rootJsonObject.has(PRICE_DEFAULT)) {
			parseInfoBean(rootJsonObject, PRICE_DEFAULT);
		}
		if (rootJsonObject.has(PRICE_OFFICE)) {
			parseInfoBean(rootJsonObject, PRICE_OFFICE);
		}
		if (rootJsonObject.has(PRICE_STORE)) {
			parseInfoBean(rootJsonObject, PRICE_STORE);
		}
		if (rootJsonObject.has(BUILDERAREA_DEFAULT)) {
			parseInfoBean(rootJsonObject, BUILDERAREA_DEFAULT);
		}
		if (rootJsonObject.has(BUILDERAREA_OFFICE)) {
			parseInfoBean(rootJsonObject, BUILDERAREA_OFFICE);
		}
		if (rootJsonObject.has(BUILDERAREA_STORE)) {
			parseInfoBean(rootJsonObject, BUILDERAREA_STORE);
		}
		// If the member is not an object, getAsJsonObject throws, the empty JsonObject is kept,
		// and districtStreet becomes an empty map. The next three blocks follow the same rule.
		if (rootJsonObject.has(STREET)) {
			JsonObject jsonObject=new JsonObject();
			try {
				jsonObject=rootJsonObject.getAsJsonObject(STREET);
			}catch (Exception e){}
			districtStreet = parseJsonToStreetItem(jsonObject);
		}
		if (rootJsonObject.has(SCHOOL)) {
			JsonObject jsonObject=new JsonObject();
			try {
				jsonObject=rootJsonObject.getAsJsonObject(SCHOOL);
			}catch (Exception e){}
			schoolDistrict = parseJsonToStreetItem(jsonObject);
		}

		if (rootJsonObject.has(PERSON_PRICEUNIT)) {
			JsonObject jsonObject=new JsonObject();
			try {
				jsonObject=rootJsonObject.getAsJsonObject(PERSON_PRICEUNIT);
			}catch (Exception e){}
			personPriceUnit = parseJsonToStreetItem(jsonObject);
		}
		if (rootJsonObject.has(EQUIPMENT)) {
			JsonObject jsonObject=new JsonObject();
			try {
				jsonObject=rootJsonObject.getAsJsonObject(EQUIPMENT);
			}catch (Exception e){}
			equipment = parseJsonToStreetItem(jsonObject);
		}
		if (rootJsonObject.has(PAYMENT)) {
			parseInfoBean(rootJsonObject, PAYMENT);
		}
		if (rootJsonObject.has(SHOPTYPE)) {
			parseInfoBean(rootJsonObject, SHOPTYPE);
		}
		if (rootJsonObject.has(PRICETERM)) {
			parseInfoBean(rootJsonObject, PRICETERM);
		}
		if (rootJsonObject.has(MRIGHT)) {
			parseInfoBean(rootJsonObject, MRIGHT);
		}
		if (rootJsonObject.has(YEARS)) {
			parseInfoBean(rootJsonObject, YEARS);
		}
		if (rootJsonObject.has(VILLATYPE)) {
			parseInfoBean(rootJsonObject, VILLATYPE);
		}
		if (rootJsonObject.has(FORWARD)) {
			parseInfoBean(rootJsonObject, FORWARD);
		}
		// Stored as a HouseDistrict list; on failure the trace is printed and the key stays
		// absent.
		if (rootJsonObject.has(OWER_SHIP_STREET)) {
			try {
				sell_config.put(OWER_SHIP_STREET, (ArrayList) SoapService.getGson().fromJson(rootJsonObject.get(OWER_SHIP_STREET), new TypeToken<List<HouseDistrict>>() {
				}.getType()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (rootJsonObject.has(SHOPSTATUS)) {
			parseInfoBean(rootJsonObject, SHOPSTATUS);
		}
		if (rootJsonObject.has(DIVIDABLE)) {
			parseInfoBean(rootJsonObject, DIVIDABLE);
		}
		if (rootJsonObject.has(GARAGETYPE)) {
			parseInfoBean(rootJsonObject, GARAGETYPE);
		}
		if (rootJsonObject.has(PUBLISH_SELL_CITY)) {
			parseInfoBean(rootJsonObject, PUBLISH_SELL_CITY);
		}
		// tagArray takes precedence: when it exists the TAG object is ignored. Both paths end with
		// name to id plus the 任意 entry with id "0". Non-object array items or a missing tag_name
		// or tag_id throw out of the constructor, since this loop has no catch.
		if(rootJsonObject.has("tagArray")){
			JsonArray tagArray = rootJsonObject.getAsJsonArray("tagArray");
			for(int i =0;i<tagArray.size();i++){
				JsonObject tagObject = tagArray.get(i).getAsJsonObject();
				tagMap.put(
						JsonToString(tagObject.get("tag_name"))
						, JsonToString(tagObject.get("tag_id"))
				);
			}
            tagMap.put("任意","0");
			config.put(TAG,tagMap);
		}else if (rootJsonObject.has(TAG)) {
			JsonObject tagObject = rootJsonObject.get(TAG).getAsJsonObject();
			for (Map.Entry<String, JsonElement> entry : tagObject.entrySet()) {
				String key = entry.getKey();
				tagMap.put(JsonToString(entry.getValue()),key);
			}
            tagMap.put("任意","0");
            config.put(TAG,tagMap);
		}
		// Unguarded; a value that does not match the SchoolDist list shape throws out of the
		// constructor.
		if(rootJsonObject.has(SCHOOL_CONFIG)){
			newSchoolConfig = new NewSchoolConfig();
			newSchoolConfig.setSchool((List<NewSchoolConfig.SchoolDist>) SoapService.getGson().fromJson(rootJsonObject.get(SCHOOL_CONFIG), new TypeToken<List<NewSchoolConfig.SchoolDist>>() {
			}.getType()));
		}

		// Same name-to-id shape as tagArray but with no 任意 entry appended.
		if(rootJsonObject.has(RECOMMENDTAG)){
			JsonArray tagArray = rootJsonObject.getAsJsonArray(RECOMMENDTAG);
			for(int i =0;i<tagArray.size();i++){
				JsonObject tagObject = tagArray.get(i).getAsJsonObject();
				recommendMap.put(
						JsonToString(tagObject.get("tag_name"))
						, JsonToString(tagObject.get("tag_id"))
				);
			}
			config.put(RECOMMENDTAG,recommendMap);
		}
		
		// Decoration, opening and mjtag arrays each build a fresh local map stored only in config,
		// unlike tagMap and roomTagMap, which are also kept in fields and compared by equals.
		if(rootJsonObject.has(DecorateTag)){
			LinkedHashMap<String, String> decorateMap = new LinkedHashMap<>();
			JsonArray tagArray = rootJsonObject.getAsJsonArray(DecorateTag);
			for(int i =0;i<tagArray.size();i++){
				JsonObject tagObject = tagArray.get(i).getAsJsonObject();
				decorateMap.put(JsonToString(tagObject.get("tag_name")), JsonToString(tagObject.get("tag_id")));
			}
			config.put(DecorateTag,decorateMap);
		}
		
		if(rootJsonObject.has(kptag)){
			LinkedHashMap<String, String> kpsaleMap = new LinkedHashMap<>();
			JsonArray tagArray = rootJsonObject.getAsJsonArray(kptag);
			for(int i =0;i<tagArray.size();i++){
				JsonObject tagObject = tagArray.get(i).getAsJsonObject();
				kpsaleMap.put(JsonToString(tagObject.get("tag_name")), JsonToString(tagObject.get("tag_id")));
			}
			config.put(kptag,kpsaleMap);
		}

		if(rootJsonObject.has(mjtag)){
			LinkedHashMap<String, String> mjsaleMap = new LinkedHashMap<>();
			JsonArray tagArray = rootJsonObject.getAsJsonArray(mjtag);
			for(int i =0;i<tagArray.size();i++){
				JsonObject tagObject = tagArray.get(i).getAsJsonObject();
				mjsaleMap.put(JsonToString(tagObject.get("tag_name")), JsonToString(tagObject.get("tag_id")));
			}
			config.put(mjtag,mjsaleMap);
		}
		// Stays null when the member is absent; setDist_list can replace it later.
		if(rootJsonObject.has(DIST_LIST)){
			dist_list = (List<ListData>) SoapService.getGson().fromJson(rootJsonObject.get(DIST_LIST), new TypeToken<List<ListData>>() {}.getType());
		}

		// The member read here is "roomtag", while the result is stored in config under ROOM_TAG
		// ("room_tag").
		if(rootJsonObject.has("roomtag")) {
			JsonArray tagArray = rootJsonObject.getAsJsonArray("roomtag");
			for (int i = 0; i < tagArray.size(); i++) {
				JsonObject tagObject = tagArray.get(i).getAsJsonObject();
				roomTagMap.put(
						JsonToString(tagObject.get("tag_name")), JsonToString(
								tagObject.get("tag_id")
						)
				);
			}
			roomTagMap.put("任意", "0");
			config.put(ROOM_TAG, roomTagMap);
		}
		
		// Uses the keys "name" and "id" instead of tag_name and tag_id, and adds no 任意 entry.
		if(rootJsonObject.has("nearbytag")) {
			JsonArray tagArray = rootJsonObject.getAsJsonArray("nearbytag");
			for (int i = 0; i < tagArray.size(); i++) {
				JsonObject tagObject = tagArray.get(i).getAsJsonObject();
				nearByTapMap.put(
						JsonToString(tagObject.get("name")), JsonToString(
								tagObject.get("id")
						)
				);
			}
			config.put(NEAR_BY_TAG, nearByTapMap);
		}
		// A failure on any item discards the whole map, so getDistXY returns null rather than a
		// partial map.
		if(rootJsonObject.has(DIST_XY)){
			JsonArray tmpArray = rootJsonObject.getAsJsonArray(DIST_XY);
			try {
				for (int i = 0; i < tmpArray.size(); i++) {
					JsonObject tagObject = tmpArray.get(i).getAsJsonObject();
					Station station = new Station(tagObject);
					distXY.put(station.getId(), station);
				}
			}catch (Exception e){
				distXY=null;
			}
		}
		if(rootJsonObject.has(COORDINATE)){
			try {
			Iterator<Map.Entry<String,JsonElement>> tmp = rootJsonObject.getAsJsonObject(COORDINATE).entrySet().iterator();
				while (tmp.hasNext()){
					Map.Entry<String,JsonElement> entry = tmp.next();
					coordinate.put(entry.getKey(),new Station(entry.getValue()));
				}
				// Appended last so iteration shows it after the real labels; its null value means
				// callers must null-check Stations taken from this map.
				coordinate.put("任意", null);
			}catch (Exception e){
				coordinate=null;
			}
		}



		// The whole metro map becomes null if any line or station fails; a line without a
		// "station" array still gets an empty station map.
		if (rootJsonObject.has(METRO)) {
			try {
				JsonArray tmpArray = rootJsonObject.getAsJsonArray(METRO);
				for (int i = 0; i < tmpArray.size(); i++) {
					LinkedHashMap<String, Station> lines = new LinkedHashMap<>();
					JsonObject lineObject = tmpArray.get(i).getAsJsonObject();
					MetroBean line = new MetroBean(lineObject);
					JsonArray stationArray = lineObject.getAsJsonArray("station");
					// JsonObject.getAsJsonArray returns null for an absent member, so this check
					// keeps lines without stations.
					if (stationArray != null) {
						for (int j = 0; j < stationArray.size(); j++) {
							JsonObject stationObject = stationArray.get(j).getAsJsonObject();
							lines.put(JsonToString(stationObject.get("name")), new Station(stationObject));
						}
					}
					metro.put(line, lines);
				}
			}catch (Exception e){
				metro=null;
			}
		}
		// Each switch string below ends up null when its member is absent and "" when the member
		// exists but getAsString fails, for example on an object value.
		if(rootJsonObject.has(RADAR_CONTROL_TAG)){
			try {
				mRadarControl = rootJsonObject.get(RADAR_CONTROL_TAG).getAsString();
			}catch (Exception e){
				mRadarControl="";
			}
		}
		if(rootJsonObject.has(RECENT_KP_TAG)){
			try {
				mRecentKPId = rootJsonObject.get(RECENT_KP_TAG).getAsString();
			}catch (Exception e){
				mRecentKPId="";
			}
		}
		if(rootJsonObject.has(KFT_CONTROL_TAG)){
			try {
				mLineEventControl = rootJsonObject.get(KFT_CONTROL_TAG).getAsString();
			}catch (Exception e){
				mLineEventControl="";
			}
		}
		if(rootJsonObject.has(SECOEND_RADAR_CONTROL_TAG)){
			try{
				mSecondRadarControl = rootJsonObject.get(SECOEND_RADAR_CONTROL_TAG).getAsString();
			}catch (Exception e){
				mSecondRadarControl = "";
			}
		}
		if(rootJsonObject.has(SECOEND_KFT_CONTROL_TAG)){
			try{
				mSecondKftControl=rootJsonObject.get(SECOEND_KFT_CONTROL_TAG).getAsString();
			}catch (Exception e){
				mSecondKftControl="";
			}
		}
		if(rootJsonObject.has(SECOEND_IM_CONTROL_TAG)){
			try{
				mSecondImControl=rootJsonObject.get(SECOEND_IM_CONTROL_TAG).getAsString();
			}catch (Exception e){
				mSecondImControl="";
			}
		}
		if(rootJsonObject.has(SECOEND_SMS_CONTROL_TAG)){
			try {
				mSecondSmsControl = rootJsonObject.get(SECOEND_SMS_CONTROL_TAG).getAsString();
			}catch (Exception e){
				mSecondSmsControl="";
			}
		}
		if(rootJsonObject.has(SECOEND_BBS_CONTROL_TAG)){
			try {
				mSecondBbsControl = rootJsonObject.get(SECOEND_BBS_CONTROL_TAG).getAsString();
			}catch (Exception e){
				mSecondBbsControl="";
			}
		}
		if(rootJsonObject.has(SECOEND_JJR_CONTROL_TAG)){
			try{
				mSecondJjrControl=rootJsonObject.get(SECOEND_JJR_CONTROL_TAG).getAsString();
			}catch (Exception e){
				mSecondJjrControl="";
			}
		}
		if(rootJsonObject.has(SECOEND_MAP_CONTROL_TAG)){
			try{
				mSecondMapControl=rootJsonObject.get(SECOEND_MAP_CONTROL_TAG).getAsString();
			}catch (Exception e){
				mSecondMapControl="";
			}
		}

		if(rootJsonObject.has(SECOEND_MAP_STREET_CONTROL_TAG)){
			try {
				mSecondMapStreetControl = rootJsonObject.get(SECOEND_MAP_STREET_CONTROL_TAG).getAsString();
			}catch (Exception e){
				mSecondMapStreetControl="";
			}
		}

		if(rootJsonObject.has(RENT_MAP_CONTROL_TAG)){
			try {
				mRentMapControl = rootJsonObject.get(RENT_MAP_CONTROL_TAG).getAsString();
			}catch (Exception e){
				mRentMapControl="";
			}
		}

		if(rootJsonObject.has(XINFANG_MAP_CONTROL_TAG)){
			try {
				mXinFangMapControl = rootJsonObject.get(XINFANG_MAP_CONTROL_TAG).getAsString();
			}catch (Exception e){
				mXinFangMapControl="";
			}
		}



		// On any Gson failure the list is reset to empty, so it is null only when PROPERTY_TYPE is
		// absent.
		if(rootJsonObject.has(PROPERTY_TYPE)){
			try{
				secondHouseTypeList = new ArrayList<SecondHouseType>();
				java.lang.reflect.Type houseTypeList = new TypeToken<ArrayList<SecondHouseType>>() {}.getType();
				JsonElement typeElement = rootJsonObject.get(PROPERTY_TYPE);
				secondHouseTypeList = SoapService.getGson().fromJson(typeElement, houseTypeList);
			}catch (Exception e){
				secondHouseTypeList = new ArrayList<SecondHouseType>();
			}

		}
		// The finance blocks are unguarded; a member that is not an object throws a
		// ClassCastException out of the constructor.
		if(rootJsonObject.has(GUARANTEE)){
			JsonObject jsonObject = rootJsonObject.getAsJsonObject(GUARANTEE);
			parseFinanceConfig(jsonObject,GUARANTEE);
		}
		if(rootJsonObject.has(ORGANIZATION)){
			JsonObject jsonObject = rootJsonObject.getAsJsonObject(ORGANIZATION);
			parseFinanceConfig(jsonObject,ORGANIZATION);
		}
		if(rootJsonObject.has(PRAISE)){
			JsonObject jsonObject = rootJsonObject.getAsJsonObject(PRAISE);
			parseFinanceConfig(jsonObject,PRAISE);
		}
		if(rootJsonObject.has(COMPANY_TYPE)){
			JsonObject jsonObject = rootJsonObject.getAsJsonObject(COMPANY_TYPE);
			parseFinanceConfig(jsonObject,COMPANY_TYPE);
		}
		if(rootJsonObject.has(CREDIT_HISTORY)){
			JsonObject jsonObject = rootJsonObject.getAsJsonObject(CREDIT_HISTORY);
			parseFinanceConfig(jsonObject,CREDIT_HISTORY);
		}
		if(rootJsonObject.has(ASSET_TYPE)){
			JsonObject jsonObject = rootJsonObject.getAsJsonObject(ASSET_TYPE);
			parseFinanceConfig(jsonObject, ASSET_TYPE);
		}
		if(rootJsonObject.has(PAYTYPE)){
			JsonObject jsonObject = rootJsonObject.getAsJsonObject(PAYTYPE);
			parseFinanceConfig(jsonObject,PAYTYPE);
		}
	}

	/**
	 * Reverse lookup over a label-to-id map: returns the first key, in iteration order, whose
	 * value equals the given one, or null when none does. With {"Low":"1","任意":"0"} and "0" the
	 * result is "任意". A null value stored in the map throws a NullPointerException.
	 */
	public static String parseValueToKey(Map<String,String> map, String value) {
		for(Map.Entry<String,String> entry : map.entrySet()){
			if(entry.getValue().equals(value)){
				return entry.getKey();
			}
		}
		return null;
	}

	/**
	 * 解析json里的信息
	 * 
	 * @param rootJsonObject
	 * @param key
	 */
	private void parseInfoBean(JsonObject rootJsonObject, String key) {
		// Each array item is an object of id to text; every pair is inverted into text to id, so
		// [{"1":"Low"},{"2":"High"}] yields {"Low":"1","High":"2","任意":"0"}. A repeated label
		// keeps the id seen last.
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		JsonArray map_arr=new JsonArray();
		try {
			 // When the member is not an array the cast fails; the error is logged and the empty
			 // array leaves the map with just the 任意 entry.
			 map_arr = rootJsonObject.getAsJsonArray(key);
		}catch (Exception e){
			CorePreferences.ERROR(e.getMessage());
		}
		try {
			for (int j = 0; j < map_arr.size(); j++) {
				JsonObject tagObject = map_arr.get(j).getAsJsonObject();
				for (Map.Entry<String, JsonElement> entry : tagObject.entrySet()) {
					String keys = entry.getKey();
					map.put(JsonToString(entry.getValue()), keys);
				}
			}
            // Reached only when every item parsed, so the 任意 entry is missing from a map whose
            // loop failed.
            map.put("任意", "0");
        }catch (Exception e){
			// Items that are not objects, for example ["a","b"], land here; their text goes to
			// sell_config and config still gets whatever the loop built before failing, which is
			// empty if the first item failed.
			sell_config.put(key, parseJsonToArray(map_arr));
		}
		// Stored even after the fallback, so a config entry exists for every key this method is
		// called with.
		config.put(key, map);
	}

	/**
	 * Finance options come as a single object of id to text, not an array, and are inverted into
	 * text to id with no 任意 entry.
	 */
	private void parseFinanceConfig(JsonObject jsonObject,String key){
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		parseJsonToMapValueInt(jsonObject,map);
		config.put(key,map);
	}
	/**
	 * 解析第2级
	 * 
	 * @param jsonObject
	 * @return
	 */
	private LinkedHashMap<String, LinkedHashMap<String, String>> parseJsonToStreetItem(
			JsonObject jsonObject) {
		// Reads the object as group to inner map and inverts each inner map, so
		// {"North":{"12":"Park"}} becomes {"North":{"Park":"12"}}.
		Gson gson = SoapService.getGson();
		java.lang.reflect.Type type = new TypeToken<LinkedHashMap<String, LinkedHashMap<String, String>>>() {
		}.getType();
		LinkedHashMap<String, LinkedHashMap<String, String>> map;
        try{
		 map = gson.fromJson(jsonObject, type);
		}catch (Exception e){
			// Gson failures yield an empty map instead of null, so the street, school, price and
			// equipment getters return non-null maps after the String constructor.
			return new LinkedHashMap<String, LinkedHashMap<String, String>>();
		}
		// 反转第2级
		for (Map.Entry<String, LinkedHashMap<String, String>> entry : map
				.entrySet()) {
			LinkedHashMap<String, String> tempMap = new LinkedHashMap<String, String>();
			for (Map.Entry<String, String> entry2 : entry.getValue().entrySet()) {
				tempMap.put(entry2.getValue(), entry2.getKey());
			}
			// Replaces the value of a key already present, which a LinkedHashMap allows during
			// iteration and which keeps the group order.
			map.put(entry.getKey(), tempMap);
		}
		return map;
	}

	/**
	 * 解析json成list类型
	 * 
	 * @param jsonArray
	 * @return
	 */
	private ArrayList<String> parseJsonToArray(JsonArray jsonArray) {
		// Keeps the array order and turns each element into text with JsonToString, so [1,"x"]
		// becomes ["1","x"].
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < jsonArray.size(); i++) {
			list.add(i, JsonToString(jsonArray.get(i)));
		}
		return list;
	}

	/**
	 * Puts each member's text as the key and the member name as the value, so {"3":"Bank"} adds
	 * "Bank" to "3".
	 */
	private void parseJsonToMapValueInt(JsonObject jsonObject,Map<String,String> map){
		for(Map.Entry<String,JsonElement> entry : jsonObject.entrySet()){
			String key = entry.getKey();
			if(!jsonObject.has(key)){
				map.put(key,"");
			}
			map.put(JsonToString(jsonObject.get(key)),key);
		}
	}

	public List<SecondHouseType> getSecondHouseTypeList() {
		return secondHouseTypeList;
	}

	public LinkedHashMap<String, LinkedHashMap<String, String>> getSchoolDistrict() {
		return schoolDistrict;
	}

	public HashMap<String, LinkedHashMap<String, String>> getConfig() {
		return config;
	}

	public LinkedHashMap<MetroBean, LinkedHashMap<String, Station>> getMetro() {
		return metro;
	}

	public LinkedHashMap<String, LinkedHashMap<String, String>> getDistrictStreet() {
		return districtStreet;
	}

	public LinkedHashMap<String, LinkedHashMap<String, String>> getPersonPriceUnit() {
		return personPriceUnit;
	}

	public String getmRadarControl() {
		return mRadarControl;
	}

	public String getmRecentKPId() {
		return mRecentKPId;
	}

	public String getmLineEventControl() {
		return mLineEventControl;
	}

	public String getmSecondRadarControl() {
		return mSecondRadarControl;
	}

	public String getmSecondKftControl() {
		return mSecondKftControl;
	}

	public String getmSecondImControl() {
		return mSecondImControl;
	}

	public String getmSecondSmsControl() {
		return mSecondSmsControl;
	}

	public String getmSecondBbsControl() {
		return mSecondBbsControl;
	}

	public String getmSecondJjrControl() {
		return mSecondJjrControl;
	}

	public String getSecondMapStreetControl() {
		return mSecondMapStreetControl;
	}

	public String getmSecondMapControl() {
		return mSecondMapControl;
	}

	public String getmRentMapControl() {
		return mRentMapControl;
	}

	public String getmXinFangMapControl() {
		return mXinFangMapControl;
	}

	/**
	 * The argument maps a display label to a sell_config key; each label gets the list stored
	 * under that key, or null when none was stored, in the argument's order.
	 */
	public LinkedHashMap<String, ArrayList<String>> getForMore(LinkedHashMap<String, String> more){
		LinkedHashMap<String, ArrayList<String>> forMoreMap = new LinkedHashMap<>();
		for (Map.Entry entry : more.entrySet())
		{
			forMoreMap.put(entry.getKey().toString(), sell_config.get(entry.getValue()));
		}
		return forMoreMap;
	}

	public HashMap<String, ArrayList> getSell_config() {
		return sell_config;
	}

	public LinkedHashMap<String, Station> getDistXY() {
		return distXY;
	}

	public LinkedHashMap<String, Station> getCoordinate() {
		return coordinate;
	}

	public LinkedHashMap<String, LinkedHashMap<String, String>> getEquipment() {
		return equipment;
	}

	public NewSchoolConfig getNewSchoolConfig() {
		return newSchoolConfig;
	}

	private String mRadarControl; //电话雷达控制
	private String mRecentKPId; //最近开盘楼盘的id
	private String mLineEventControl; //线上活动控制
	private String mSecondRadarControl;
	private String mSecondKftControl;//二手房开发团控制
	private String mSecondImControl; //二手房IM开关控制
	private String mSecondSmsControl;//二手房短信控制
	private String mSecondBbsControl;//二手房bbs控制
	private String mSecondJjrControl;//二手房经纪人控制
	private String mSecondMapControl;//地图找房控制
	private String mSecondMapStreetControl;//二手房地图找房商圈选项
	private String mRentMapControl;//租房地图找房控制
	private String mXinFangMapControl;//新房地图找房控制
	private List<SecondHouseType> secondHouseTypeList;


	/**
	 * Primitives give their plain text through getAsString; for an object or array it throws, and
	 * the JSON text from toString is used instead. A null element throws in the fallback, so a
	 * missing tag_name or tag_id fails here.
	 */
	protected String JsonToString(JsonElement jsonelement){
		String str;
		try{
			str = jsonelement.getAsString();
		}catch (Exception e){
			str =  jsonelement.toString();
			if(StringUtils.isEmpty(str)){
				str = jsonelement.toString();
			}else{
				// Removes one leading and one trailing character when the text starts with a
				// quote.
				if(str.startsWith("\"")){
					str = str.substring(1,str.length()-1);
				}
			}
		}
		return str;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		HouseBaseInfo houseBaseInfo = (HouseBaseInfo) o;

		if (districtStreet != null ? !districtStreet.equals(houseBaseInfo.districtStreet) : houseBaseInfo.districtStreet != null)
			return false;
		if (personPriceUnit != null ? !personPriceUnit.equals(houseBaseInfo.personPriceUnit) : houseBaseInfo.personPriceUnit != null)
			return false;
		if (equipment != null ? !equipment.equals(houseBaseInfo.equipment) : houseBaseInfo.equipment != null)
			return false;
		if (schoolDistrict != null ? !schoolDistrict.equals(houseBaseInfo.schoolDistrict) : houseBaseInfo.schoolDistrict != null)
			return false;
		if (distXY != null ? !distXY.equals(houseBaseInfo.distXY) : houseBaseInfo.distXY != null) return false;
		if (tagMap != null ? !tagMap.equals(houseBaseInfo.tagMap) : houseBaseInfo.tagMap != null) return false;
		if (roomTagMap != null ? !roomTagMap.equals(houseBaseInfo.roomTagMap) : houseBaseInfo.roomTagMap != null)
			return false;
		if (nearByTapMap != null ? !nearByTapMap.equals(houseBaseInfo.nearByTapMap) : houseBaseInfo.nearByTapMap != null)
			return false;
		if (coordinate != null ? !coordinate.equals(houseBaseInfo.coordinate) : houseBaseInfo.coordinate != null)
			return false;
		if (config != null ? !config.equals(houseBaseInfo.config) : houseBaseInfo.config != null) return false;
		if (sell_config != null ? !sell_config.equals(houseBaseInfo.sell_config) : houseBaseInfo.sell_config != null)
			return false;
		if (metro != null ? !metro.equals(houseBaseInfo.metro) : houseBaseInfo.metro != null) return false;
		if (mRadarControl != null ? !mRadarControl.equals(houseBaseInfo.mRadarControl) : houseBaseInfo.mRadarControl != null)
			return false;
		if (mLineEventControl != null ? !mLineEventControl.equals(houseBaseInfo.mLineEventControl) : houseBaseInfo.mLineEventControl != null)
			return false;
		if (mSecondRadarControl != null ? !mSecondRadarControl.equals(houseBaseInfo.mSecondRadarControl) : houseBaseInfo.mSecondRadarControl != null)
			return false;
		if (mSecondKftControl != null ? !mSecondKftControl.equals(houseBaseInfo.mSecondKftControl) : houseBaseInfo.mSecondKftControl != null)
			return false;
		if (mSecondImControl != null ? !mSecondImControl.equals(houseBaseInfo.mSecondImControl) : houseBaseInfo.mSecondImControl != null)
			return false;
		if (mSecondJjrControl != null ? !mSecondJjrControl.equals(houseBaseInfo.mSecondJjrControl) : houseBaseInfo.mSecondJjrControl != null)
			return false;
		if (more != null ? !more.equals(houseBaseInfo.more) : houseBaseInfo.more != null) return false;
		if (secondHouseTypeList != null ? !secondHouseTypeList.equals(houseBaseInfo.secondHouseTypeList) : houseBaseInfo.secondHouseTypeList != null)
			return false;
		return !(jsonStr != null ? !jsonStr.equals(houseBaseInfo.jsonStr) : houseBaseInfo.jsonStr != null);

	}

	/**
	 * Combines the same fields as equals, in the same order, with the usual multiply-by-31 step
	 * and 0 for null, so equal objects give equal hashes.
	 */
	@Override
	public int hashCode() {
		int result = districtStreet != null ? districtStreet.hashCode() : 0;
		result = 31 * result + (personPriceUnit != null ? personPriceUnit.hashCode() : 0);
		result = 31 * result + (equipment != null ? equipment.hashCode() : 0);
		result = 31 * result + (schoolDistrict != null ? schoolDistrict.hashCode() : 0);
		result = 31 * result + (distXY != null ? distXY.hashCode() : 0);
		result = 31 * result + (tagMap != null ? tagMap.hashCode() : 0);
		result = 31 * result + (roomTagMap != null ? roomTagMap.hashCode() : 0);
		result = 31 * result + (nearByTapMap != null ? nearByTapMap.hashCode() : 0);
		result = 31 * result + (coordinate != null ? coordinate.hashCode() : 0);
		result = 31 * result + (config != null ? config.hashCode() : 0);
		result = 31 * result + (sell_config != null ? sell_config.hashCode() : 0);
		result = 31 * result + (metro != null ? metro.hashCode() : 0);
		result = 31 * result + (mRadarControl != null ? mRadarControl.hashCode() : 0);
		result = 31 * result + (mLineEventControl != null ? mLineEventControl.hashCode() : 0);
		result = 31 * result + (mSecondRadarControl != null ? mSecondRadarControl.hashCode() : 0);
		result = 31 * result + (mSecondKftControl != null ? mSecondKftControl.hashCode() : 0);
		result = 31 * result + (mSecondImControl != null ? mSecondImControl.hashCode() : 0);
		result = 31 * result + (mSecondJjrControl != null ? mSecondJjrControl.hashCode() : 0);
		result = 31 * result + (more != null ? more.hashCode() : 0);
		result = 31 * result + (secondHouseTypeList != null ? secondHouseTypeList.hashCode() : 0);
		result = 31 * result + (jsonStr != null ? jsonStr.hashCode() : 0);
		return result;
	}

    /**
     * Null unless the JSON had a dist_list member or the setter was called.
     */
    public List<ListData> getDist_list() {
        return dist_list;
    }

    public void setDist_list(List<ListData> dist_list) {
        this.dist_list = dist_list;
    }
}
