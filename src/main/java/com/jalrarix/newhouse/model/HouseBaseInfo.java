/*
 * Turns one city configuration JSON string into lookup tables for house-search filters, map
 * stations, metro lines, feature switches and finance options. The constructor does all the
 * parsing in a single pass, sending each known key to a small helper: parseInfoBean for filter
 * arrays, parseJsonToStreetItem for nested two-level objects, parseFinanceConfig for flat objects,
 * and inline loops for tags, stations and metro lines. Most tables are inverted so that a display
 * label maps to its id. The label-to-id maps are collected in config, plain string lists in
 * sell_config, and the rest in their own fields. Objects built with the no-argument constructor
 * keep every field null.
 */
package com.jalrarix.newhouse.model;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.newhouse.constant.AppArrays;
import com.jalrarix.taofang.net.model.NewSchoolConfig;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class HouseBaseInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Keys passed to parseInfoBean serve both as JSON field names and as the keys of their maps in
	 * config, and where the array holds non-object items, also in sell_config.
	 */
	public static final String INFOTYPE = "infotype";
	public static final String DISTRICT = "district";
	public static final String BLOCK = "block";
	public static final String CHANNEL = "channel";
	public static final String INFOFROM = "infofrom";
	public static final String ROOM = "room";
	public static final String FLOOR = "floor";
	public static final String BUILDYEAR = "buildyear";
	public static final String RENOVATION = "renovation";
	public static final String FITMENT = "fitment"; // 装修标准=精装修 简装修
	public static final String TAXONLYTYPE = "taxonlytype";
	public static final String HOUSE_TYPE = "house_type";
	public static final String PROPERTY_TYPE = "propertytype";// 房产类型：住宅、商铺、商住、写字楼、厂房、别墅
	public static final String RENTTYPE = "renttype"; // 租住
	public static final String RENTTYPE_3 = "renttype_3"; // 租住权限
	public static final String RENTTYPE_4 = "renttype_4"; // 商铺权限
	public static final String RENTTYPE_6 = "renttype_6"; // 写字楼权限
	public static final String PRICE = "price"; // 价格
	public static final String PRICE_DEFAULT = "price_default"; // 住宅价格
	public static final String PRICE_OFFICE = "price_office"; // 写字楼价格
	public static final String PRICE_STORE = "price_store"; // 商铺价格

	public static final String BUILDERAREA = "buildarea"; // 面积
	public static final String BUILDERAREA_DEFAULT = "buildarea_default"; // 住宅面积
	public static final String BUILDERAREA_OFFICE = "buildarea_office"; // 写字楼面积
	public static final String BUILDERAREA_STORE = "buildarea_store"; // 商铺面积
	public static final String ACREAGE = "acreage"; // 面积
	public static final String DISTANCE = "distance_range";// 距离
	public static final String RENTAL_RANGE = "rental_range";
	public static final String FINDROOM = "findroom"; // 找室或合租
	public static final String TAG = "tag";//房源标签
	public static final String ROOM_TAG = "room_tag"; // 房间请求标签
	public static final String ROOM_FACILITIES = "room_facilities";
	public static final String NEAR_BY_TAG = "near_by_tag";//学校附近楼盘
	public static final String MORE_ORDER = "more_order";//更多排序（租房二手房共用）
	public static final String ORDER = "order"; //排序
	public static final String RECOMMENDTAG = "recommendTag";//小区详情推荐房源筛选条件
	public static final String ORIENTATION = "orientation";//房源朝向
	public static final String STREET = "street";//商圈
	public static final String SCHOOL = "xuequ";//学区
	public static final String SCHOOL_CONFIG = "school";//学区
	public static final String PRICETERM = "priceterm";//价格类型
	public static final String PERSON_PRICEUNIT="person_priceunit";//租金单位
	public static final String EQUIPMENT="equipment";//设备

	public static final String PAYMENT = "payment"; //付款方式
	public static final String SHOPTYPE = "shoptype"; //商铺类型
	public static final String SHOPSTATUS = "shopstatus"; //商铺现状

	public static final String VILLATYPE = "villatype"; //别墅类型
	public static final String MRIGHT = "mright";  //产权年限
	public static final String YEARS = "years";  //别墅年限
	public static final String FORWARD = "forward";  //别墅朝向
	public static final String DIVIDABLE = "division";  //商铺是否可分割

	public static final String GARAGETYPE = "garage_parking";  //车位类型

	public static final String PUBLISH_SELL_CITY = "publish_sell_city"; //发布二手房开通城市

	/**
	 * Stations from the dist_xy array, keyed by Station.getId(). The field is set to null if any
	 * element fails to convert.
	 */
	private LinkedHashMap<String, Station> distXY;
	/**
	 * District default positions keyed by the JSON member name. The field is set to null if
	 * conversion fails partway.
	 */
	private LinkedHashMap<String, Station> coordinate;
	/**
	 * Label-to-id maps keyed by filter name. parseInfoBean, parseFinanceConfig and the tag
	 * branches fill it, and callers look labels and ids up here.
	 */
	private HashMap<String, LinkedHashMap<String, String>> config;
	/**
	 * String lists for filter keys whose JSON array holds non-object items. ROOM is seeded from
	 * AppArrays before parsing, so it is present even if the JSON has no room key.
	 */
	private HashMap<String, ArrayList> sell_config;
	private LinkedHashMap<String, LinkedHashMap<String, String>> more;

	public LinkedHashMap<String, LinkedHashMap<String, String>> getDistrictStreet() {
		return districtStreet;
	}

	public LinkedHashMap<String, LinkedHashMap<String, String>> getSchoolDistrict() {
		return schoolDistrict;
	}

	public LinkedHashMap<String, LinkedHashMap<String, String>> getPersonPriceUnit() {
		return personPriceUnit;
	}
	private LinkedHashMap<String, LinkedHashMap<String, String>> equipment;
	private LinkedHashMap<String,String >tagMap;
	private LinkedHashMap<String,String >roomTagMap;
	private LinkedHashMap<String,String >nearByTapMap;
	private LinkedHashMap<String,String > recommendMap;
	private LinkedHashMap<String, LinkedHashMap<String, String>> districtStreet;
	private LinkedHashMap<String, LinkedHashMap<String, String>> schoolDistrict;
	private LinkedHashMap<String, LinkedHashMap<String, String>> personPriceUnit;
	private LinkedHashMap<String, Distance> distance_range;
	/**
	 * Metro lines keyed by MetroBean, each with its stations keyed by station name. Because
	 * MetroBean is a map key, its equals and hashCode decide which lines count as distinct.
	 */
	private LinkedHashMap<MetroBean, LinkedHashMap<String, Station>> metro;
	private NewSchoolConfig newSchoolConfig;
	/**
	 * For each switch string below, the value is null when its key is absent, the empty string
	 * when the value cannot be read with getAsString, and otherwise the server value unchanged.
	 */
	private String mRadarControl;//华丽丽的雷达总开关
	private String mLineEventControl;//抢占热线总开关
	private String mSecondRadarControl;//二手房华丽丽的雷达总开关
	private String mSecondKftControl;//二手房热线抢拍也总开关
	private String mSecondImControl;//二手房私聊云通讯总开关
	private String mSecondSmsControl;//二手房短信总开关
	private String mSecondBbsControl;//二手房论坛总开关
	private String mSecondJjrControl;//二手房经纪人总开关
	private String mSecondMapControl;//二手房地图开关
	private String mRentMapControl;//租房地图开关
	private String mXinFangMapControl;//新房地图开关
	private String mRecentKPId;//最近访问过的咨询

	public NewSchoolConfig getNewSchoolConfig() {
		return newSchoolConfig;
	}

	private List<SecondHouseType> secondHouseTypeList;//二手房房产类型
	public String getJsonStr() {
		return jsonStr;
	}

	public void setJsonStr(String jsonStr) {
		this.jsonStr = jsonStr;
	}

	/**
	 * The source text. setJsonStr only replaces this string and does not re-run the parsing, so
	 * the maps keep reflecting the text given to the constructor.
	 */
	private String jsonStr;

	/**
	 * Leaves every field null, including config and sell_config, so getForMore on such an object
	 * throws when it reaches sell_config.
	 */
	public HouseBaseInfo() {
	}

	public HouseBaseInfo(String jsonStr) {
		super();
		this.jsonStr = jsonStr;
		// All containers are created before parsing, so an early return or a missing key still
		// leaves them non-null and empty.
		this.config = new HashMap<String, LinkedHashMap<String, String>>();
		this.sell_config = new HashMap<String, ArrayList>();
		this.metro = new LinkedHashMap<MetroBean, LinkedHashMap<String, Station>>();
		this.tagMap=new LinkedHashMap<String,String >();
		this.recommendMap=new LinkedHashMap<String, String>();
		this.roomTagMap=new LinkedHashMap<String, String>();
		this.nearByTapMap=new LinkedHashMap<String, String>();
		this.districtStreet = new LinkedHashMap<String, LinkedHashMap<String, String>>();
		this.schoolDistrict = new LinkedHashMap<String, LinkedHashMap<String, String>>();
		this.personPriceUnit = new LinkedHashMap<String, LinkedHashMap<String, String>>();
		this.equipment = new LinkedHashMap<String, LinkedHashMap<String, String>>();
		this.distXY = new LinkedHashMap<String, Station>();
		this.coordinate = new LinkedHashMap<String, Station>();
		// Default room list; parseInfoBean replaces it only when the JSON room array holds
		// non-object items.
		sell_config.put(ROOM, new ArrayList<String>(Arrays.asList(AppArrays
				.getRoom())));
		JsonParser parser = new JsonParser(); // 创建JSON解析器
		// Malformed text throws from parse and is not caught here. Valid JSON that is not an
		// object, such as an array, returns early with the empty maps and the seeded room list.
		JsonElement element=parser.parse(jsonStr);
		if(!element.isJsonObject()){
			return ;
		}
		JsonObject json=element.getAsJsonObject();
		// Each check handles one key on its own. The keys are distinct, so changing the order of
		// these calls does not change config or sell_config.
		if (json.has(RENTAL_RANGE)) {
			parseInfoBean(json, RENTAL_RANGE);
		}
		if (json.has(ACREAGE)) {
			parseInfoBean(json, ACREAGE);
		}
		if (json.has(RENOVATION)) {
			parseInfoBean(json, RENOVATION);
		}
		if (json.has(HOUSE_TYPE)) {
			parseInfoBean(json, HOUSE_TYPE);
		}
		if (json.has(ORDER)) {
			parseInfoBean(json, ORDER);
		}
		if (json.has(MORE_ORDER)) {
			parseInfoBean(json, MORE_ORDER);
		}
		if (json.has(ORIENTATION)) {
			parseInfoBean(json, ORIENTATION);
		}
		if (json.has(CHANNEL)) {
			parseInfoBean(json, CHANNEL);
		}
		if (json.has(BLOCK)) {
			parseInfoBean(json, BLOCK);
		}
		if (json.has(INFOTYPE)) {
			parseInfoBean(json, INFOTYPE);
		}
		if (json.has(DISTRICT)) {
			parseInfoBean(json, DISTRICT);
		}
		if (json.has(INFOFROM)) {
			parseInfoBean(json, INFOFROM);
		}
		if (json.has(FITMENT)) {
			parseInfoBean(json, FITMENT);
		}
		if (json.has(FLOOR)) {
			parseInfoBean(json, FLOOR);
		}
		// A room array of objects yields a map in config while the seeded list stays in
		// sell_config. An array of plain values replaces the seeded list.
		if (json.has(ROOM)) {
			parseInfoBean(json, ROOM);
		}
		if (json.has(BUILDYEAR)) {
			parseInfoBean(json, BUILDYEAR);
		}
		if (json.has(TAXONLYTYPE)) {
			parseInfoBean(json, TAXONLYTYPE);
		}
		if (json.has(PRICE)) {
			parseInfoBean(json, PRICE);
		}
		if (json.has(BUILDERAREA)) {
			parseInfoBean(json, BUILDERAREA);
		}
		if (json.has(FINDROOM)) {
			parseInfoBean(json, FINDROOM);
		}
		if (json.has(RENTTYPE)) {
			parseInfoBean(json, RENTTYPE);
		}
		if (json.has(RENTTYPE_3)) {
			parseInfoBean(json, RENTTYPE_3);
		}
		if (json.has(RENTTYPE_4)) {
			parseInfoBean(json, RENTTYPE_4);
		}
		if (json.has(RENTTYPE_6)) {
			parseInfoBean(json, RENTTYPE_6);
		}
		if (json.has(PRICE_DEFAULT)) {
			parseInfoBean(json, PRICE_DEFAULT);
		}
		if (json.has(PRICE_OFFICE)) {
			parseInfoBean(json, PRICE_OFFICE);
		}
		if (json.has(PRICE_STORE)) {
			parseInfoBean(json, PRICE_STORE);
		}
		if (json.has(BUILDERAREA_DEFAULT)) {
			parseInfoBean(json, BUILDERAREA_DEFAULT);
		}
		if (json.has(BUILDERAREA_OFFICE)) {
			parseInfoBean(json, BUILDERAREA_OFFICE);
		}
		if (json.has(BUILDERAREA_STORE)) {
			parseInfoBean(json, BUILDERAREA_STORE);
		}
		// When the value is not an object, getAsJsonObject throws and the empty object is kept, so
		// districtStreet becomes an empty map rather than null. The three blocks that follow rely
		// on the same fallback, and none of these four tables goes into config.
		if(json.has(STREET)){//商圈解析
			JsonObject street=new JsonObject();
			try{
				street=json.getAsJsonObject(STREET);
			}catch (Exception e){}
			districtStreet = parseJsonToStreetItem(street);
		}
		if(json.has(SCHOOL)){//学区解析
			JsonObject street=new JsonObject();
			try{
				street=json.getAsJsonObject(SCHOOL);
			}catch (Exception e){}
			schoolDistrict = parseJsonToStreetItem(street);
		}
		if(json.has(PERSON_PRICEUNIT)){//租金单位解析
			JsonObject street=new JsonObject();
			try{
				street=json.getAsJsonObject(PERSON_PRICEUNIT);
			}catch (Exception e){}
			personPriceUnit = parseJsonToStreetItem(street);
		}
		if(json.has(EQUIPMENT)){//设备解析
			JsonObject street=new JsonObject();
			try{
				street=json.getAsJsonObject(EQUIPMENT);
			}catch (Exception e){}
			equipment = parseJsonToStreetItem(street);
		}
		if (json.has(PAYMENT)) {
			parseInfoBean(json, PAYMENT);
		}
		if (json.has(SHOPTYPE)) {
			parseInfoBean(json, SHOPTYPE);
		}
		if (json.has(PRICETERM)) {
			parseInfoBean(json, PRICETERM);
		}
		if (json.has(MRIGHT)) {
			parseInfoBean(json, MRIGHT);
		}
		if (json.has(YEARS)) {
			parseInfoBean(json, YEARS);
		}
		if (json.has(VILLATYPE)) {
			parseInfoBean(json, VILLATYPE);
		}
		if (json.has(FORWARD)) {
			parseInfoBean(json, FORWARD);
		}
		if (json.has(SHOPSTATUS)) {
			parseInfoBean(json, SHOPSTATUS);
		}
		if (json.has(DIVIDABLE)) {
			parseInfoBean(json, DIVIDABLE);
		}

		if (json.has(GARAGETYPE)) {
			parseInfoBean(json, GARAGETYPE);
		}
		if (json.has(PUBLISH_SELL_CITY)) {
			parseInfoBean(json, PUBLISH_SELL_CITY);
		}

		// A tagArray list takes precedence over the older tag object, and only one of the two is
		// read. Each item must carry tag_name and tag_id, because JsonToString cannot handle a
		// missing element.
		if(json.has("tagArray")){//新标签解析
			JsonArray array=json.getAsJsonArray("tagArray");
			for(int i=0;i<array.size();i++){
				JsonObject ss = array.get(i).getAsJsonObject();
				tagMap.put(this.JsonToString(ss.get("tag_name")), this.JsonToString(ss.get("tag_id")));
			}
			// The fixed escaped label is put last and mapped to "0". A server tag with the same
			// name would have its id overwritten by "0".
			tagMap.put("\u4efb\u610f",	"0");
			config.put(TAG, tagMap);
		} else {
			if (json.has(TAG)) {
				JsonElement j=json.get(TAG);
				// The tag object stores id to label, and here it is inverted so the label becomes
				// the key. Two ids sharing one label keep only the later id.
				Iterator<Map.Entry<String, JsonElement>> iter = j.getAsJsonObject().entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry<String, JsonElement> entry = iter.next();
					String key = entry.getKey();
					String val = this.JsonToString(entry.getValue());
					tagMap.put(val, key);
				}
				tagMap.put("\u4efb\u610f",	"0");
				config.put(TAG, tagMap);
			}
		}


		// The Gson conversion is not wrapped in try, so a malformed school list throws out of the
		// constructor.
		if(json.has(SCHOOL_CONFIG)){

			newSchoolConfig = new NewSchoolConfig();
			List<NewSchoolConfig.SchoolDist> value = SoapService.getGson().fromJson(json.get(SCHOOL_CONFIG),
			new TypeToken<List<NewSchoolConfig.SchoolDist>>() {}.getType());
			newSchoolConfig.setSchool(value);
		}

		// Unlike the tag and room-tag maps, the recommend map gets no fixed "0" entry.
		if(json.has(RECOMMENDTAG)){
			JsonArray array=json.getAsJsonArray(RECOMMENDTAG);
			for(int i=0;i<array.size();i++){
				JsonObject ss = array.get(i).getAsJsonObject();
				recommendMap.put(this.JsonToString(ss.get("tag_name")), this.JsonToString(ss.get("tag_id")));
			}
			config.put(RECOMMENDTAG, recommendMap);
		}
		// The JSON key is "roomtag", but the map is stored in config under ROOM_TAG ("room_tag").
		if(json.has("roomtag")){
			JsonArray array=json.getAsJsonArray("roomtag");
			for(int i=0;i<array.size();i++){
				JsonObject ss = array.get(i).getAsJsonObject();
				roomTagMap.put(this.JsonToString(ss.get("tag_name")), this.JsonToString(ss.get("tag_id")));
			}
			roomTagMap.put("\u4efb\u610f",	"0");
			config.put(ROOM_TAG, roomTagMap);
		}
		// Items here use name and id instead of tag_name and tag_id, and no fixed "0" entry is
		// added.
		if(json.has("nearbytag")){
			JsonArray array=json.getAsJsonArray("nearbytag");
			for(int i=0;i<array.size();i++){
				JsonObject ss = array.get(i).getAsJsonObject();
				nearByTapMap.put(this.JsonToString(ss.get("name")), this.JsonToString(ss.get("id")));
			}
			config.put(NEAR_BY_TAG, nearByTapMap);
		}
		if(json.has(DIST_XY)){//解析地图坐标戳
			JsonArray ja = json.getAsJsonArray(DIST_XY);
			// A failure on any element discards the whole table by setting distXY to null, so
			// getDistXY can return null after parsing.
			try {
				for(int i=0; i< ja.size(); i++){
					JsonObject jo = ja.get(i).getAsJsonObject();
					Station value = new Station(jo);
					if (value != null) {
						distXY .put(value.getId(), value);
					}
				}
			} catch (Exception e) {
				distXY = null;
			}
		}
		if(json.has(COORDINATE)) {//分站默认位置
			try {
				Iterator<Map.Entry<String, JsonElement>> it = json.getAsJsonObject(COORDINATE).entrySet().iterator();
				while(it.hasNext()){
					Map.Entry<String, JsonElement> entry = it.next();
					String key = entry.getKey();
					Station value = new Station(entry.getValue());
					coordinate.put(key, value);
				}
				// The fixed label is mapped to a null Station, so anyone reading coordinate values
				// must handle null.
				coordinate.put("\u4efb\u610f", null);

			} catch (Exception e) {
				coordinate = null;

			}
		}
		// Each array item is one line. Its station array becomes a name-to-Station map, and the
		// line object itself becomes the MetroBean key.
		if(json.has(METRO)){//地铁城市线路解析
			try {
				JsonArray ja = json.getAsJsonArray(METRO);
				for(int i=0; i< ja.size(); i ++){
					LinkedHashMap<String, Station> map = new LinkedHashMap<String, Station>();
					JsonObject jo = ja.get(i).getAsJsonObject();
					MetroBean metroBean = new MetroBean(jo);
					JsonArray ja1 = jo.getAsJsonArray("station");
					// getAsJsonArray returns null when "station" is absent, so that line gets an
					// empty station map.
					if (ja1 != null) {
						for(int j=0; j<ja1.size(); j++){
							JsonObject jo1 = ja1.get(j).getAsJsonObject();
							map.put(this.JsonToString(jo1.get("name")), new Station(jo1));
						}
					}
					metro.put(metroBean, map);
				}
			} catch (Exception e) {
				metro = null;
			}
		}
		// getAsString fails on object or array values, and the catch turns that into the empty
		// string. The blocks that follow repeat this pattern for each switch.
		if (json.has(RADAR_CONTROL_TAG)){
			try {
				mRadarControl = json.get(RADAR_CONTROL_TAG).getAsString();
			} catch (Exception e){
				mRadarControl = "";
			}
		}
		if (json.has(RECENT_KP_TAG)){
			try {
				mRecentKPId = json.get(RECENT_KP_TAG).getAsString();
			} catch (Exception e){
				mRecentKPId = "";
			}
		}
		if (json.has(KFT_CONTROL_TAG)){
			try {
				mLineEventControl = json.get(KFT_CONTROL_TAG).getAsString();
			} catch (Exception e){
				mLineEventControl = "";
			}
		}
		if (json.has(SECOEND_RADAR_CONTROL_TAG)){
			try {
				mSecondRadarControl = json.get(SECOEND_RADAR_CONTROL_TAG).getAsString();
			} catch (Exception e){
				mSecondRadarControl = "";
			}
		}
		if (json.has(SECOEND_KFT_CONTROL_TAG)){
			try {
				mSecondKftControl = json.get(SECOEND_KFT_CONTROL_TAG).getAsString();
			} catch (Exception e){
				mSecondKftControl = "";
			}
		}
		if (json.has(SECOEND_IM_CONTROL_TAG)){
			try {
				mSecondImControl = json.get(SECOEND_IM_CONTROL_TAG).getAsString();
			} catch (Exception e){
				mSecondImControl = "";
			}
		}
		if (json.has(SECOEND_SMS_CONTROL_TAG)){
			try {
				mSecondSmsControl = json.get(SECOEND_SMS_CONTROL_TAG).getAsString();
			} catch (Exception e){
				mSecondSmsControl = "";
			}
		}
		if (json.has(SECOEND_BBS_CONTROL_TAG)){
			try {
				mSecondBbsControl = json.get(SECOEND_BBS_CONTROL_TAG).getAsString();
			} catch (Exception e){
				mSecondBbsControl = "";
			}
		}
		if (json.has(SECOEND_JJR_CONTROL_TAG)){
			try {
				mSecondJjrControl = json.get(SECOEND_JJR_CONTROL_TAG).getAsString();
			} catch (Exception e){
				mSecondJjrControl = "";
			}
		}
		if (json.has(SECOEND_MAP_CONTROL_TAG)){
			try {
				mSecondMapControl = json.get(SECOEND_MAP_CONTROL_TAG).getAsString();
			} catch (Exception e){
				mSecondMapControl = "";
			}
		}
		if (json.has(RENT_MAP_CONTROL_TAG)){
			try {
				mRentMapControl = json.get(RENT_MAP_CONTROL_TAG).getAsString();
			} catch (Exception e){
				mRentMapControl = "";
			}
		}
		if (json.has(XINFANG_MAP_CONTROL_TAG)){
			try {
				mXinFangMapControl = json.get(XINFANG_MAP_CONTROL_TAG).getAsString();
			} catch (Exception e){
				mXinFangMapControl = "";
			}
		}
		// When the key is present, the list is never left null, because a failed conversion leaves
		// an empty list. When the key is absent, the list stays null.
		if(json.has(PROPERTY_TYPE)){
			try {
				secondHouseTypeList = new ArrayList<SecondHouseType>();
				Type type=new TypeToken<ArrayList<SecondHouseType>>(){}.getType();
				JsonElement je=json.get(PROPERTY_TYPE);
				Gson gson=new Gson();
				secondHouseTypeList=(List<SecondHouseType>) gson.fromJson(je, type);
			} catch (Exception e){
				secondHouseTypeList = new ArrayList<SecondHouseType>();
			}
		}

		// getAsJsonObject is not wrapped in try here, so a finance key whose value is not an
		// object throws out of the constructor.
		if(json.has(GUARANTEE)){
			parseFinanceConfig(json.getAsJsonObject(GUARANTEE),GUARANTEE);
		}
		if(json.has(ORGANIZATION)){
			parseFinanceConfig(json.getAsJsonObject(ORGANIZATION),ORGANIZATION);
		}
		if(json.has(PRAISE)){
			parseFinanceConfig(json.getAsJsonObject(PRAISE),PRAISE);
		}
		if(json.has(COMPANY_TYPE)){
			parseFinanceConfig(json.getAsJsonObject(COMPANY_TYPE),COMPANY_TYPE);
		}
		if(json.has(CREDIT_HISTORY)){
			parseFinanceConfig(json.getAsJsonObject(CREDIT_HISTORY),CREDIT_HISTORY);
		}
		if(json.has(ASSET_TYPE)){
			parseFinanceConfig(json.getAsJsonObject(ASSET_TYPE),ASSET_TYPE);
		}
		if(json.has(PAYTYPE)){
			parseFinanceConfig(json.getAsJsonObject(PAYTYPE),PAYTYPE);
		}
	}


	public HashMap<String, LinkedHashMap<String, String>> getConfig() {
		return config;
	}

	public LinkedHashMap<MetroBean, LinkedHashMap<String, Station>> getMetro() {
		return metro;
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
	 * For each entry, the output keeps the key and swaps the value, a sell_config key name, for
	 * that stored list. For example, {"Rooms":"room"} becomes {"Rooms": <seeded room list>}, and a
	 * name missing from sell_config yields null.
	 */
	public LinkedHashMap<String, ArrayList<String>> getForMore(LinkedHashMap<String, String> lhm){
		// 更多请求时先筛选拼接地址为Id的形式
		LinkedHashMap<String, ArrayList<String>> lh = new LinkedHashMap<String, ArrayList<String>>();
		for(Map.Entry entry : lhm.entrySet()){
			lh.put(entry.getKey().toString(), sell_config.get(entry.getValue()));
		}
		return lh;
	}

	public HashMap<String, ArrayList> getSell_config() {
		return sell_config;
	}

	public static final String METRO = "metro";
	public static final String DIST_XY = "dist_xy";
	public static final String COORDINATE = "districtCoordinate";
	public static final String SECOEND_RADAR_CONTROL_TAG = "esf_didi_conf";
	public static final String SECOEND_KFT_CONTROL_TAG = "esf_kft_conf";
	public static final String SECOEND_IM_CONTROL_TAG = "esf_im_conf";
	public static final String SECOEND_SMS_CONTROL_TAG = "esf_sms_conf";
	public static final String SECOEND_BBS_CONTROL_TAG = "esf_detail_bbs_conf";
	public static final String SECOEND_JJR_CONTROL_TAG = "esf_jjr_conf";
	public static final String SECOEND_MAP_CONTROL_TAG = "map_esf_conf";//二手房地图开启
	public static final String RENT_MAP_CONTROL_TAG = "map_rent_conf";//租房地图开启
	public static final String XINFANG_MAP_CONTROL_TAG = "map_xf_conf";//新房地图开启
	public static final String RADAR_CONTROL_TAG = "didi_conf";
	public static final String KFT_CONTROL_TAG = "kft_conf";
	public static final String RECENT_KP_TAG = "tagkp";

	//财务信息
	public static final String GUARANTEE = "guarantee";
	public static final String ORGANIZATION = "organization";
	public static final String PRAISE = "praise";
	public static final String COMPANY_TYPE = "company_type";
	public static final String CREDIT_HISTORY = "credit_history";
	public static final String ASSET_TYPE = "asset_type";
	public static final String PAYTYPE = "paytype";


	public LinkedHashMap<String, Station> getDistXY() {
		return distXY;
	}

	public LinkedHashMap<String, Station> getCoordinate() {
		return coordinate;
	}

	public LinkedHashMap<String, LinkedHashMap<String, String>> getEquipment() {
		return equipment;
	}

	protected String JsonToString(JsonElement element){
		// Primitives come back through getAsString. Objects, arrays of other than one element, and
		// JSON null make it throw, and their JSON text is used instead, so {"a":1} gives the
		// literal text {"a":1}. A one-element array returns its element's string. The element must
		// be non-null, because the fallback calls toString on it.
		String string;
		try {
			string = element.getAsString();
		} catch (Exception e) {
			string = element.toString();
			// The substring strips one leading and one trailing character whenever the text starts
			// with a quote.
			if (!StringUtils.isEmpty(string) && string.startsWith("\"")) {
				string = string.substring(1, string.length() - 1);
			}
		}
		return string;
	}

	/**
	 * 根据value从 Map 中获取key，如果value不存在则返回null
	 * @param map
	 * @param value
	 * @return
	 */
	public static String parseValueToKey(Map<String, String> map, String value) {
		// Does a linear scan in iteration order and returns the first matching key. With the
		// label-to-id maps in config, passing an id returns its label. A null value stored in the
		// map throws, while a null argument simply never matches.
		String key = null;
		Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, String> entry = iterator.next();
			if (entry.getValue().equals(value)) {
				key = entry.getKey();
				break;
			}
		}
		return key;
	}

	/**
	 * 遍历出租方式、出租参数
	 * @param json
	 * @param jsonkey
	 */
	private void parseInfoBean(JsonObject json, String jsonkey) {
		// Expects the value at jsonkey to be an array of objects, each member giving id to label,
		// and builds map as label to id. For example, [{"1":"One"},{"2":"Two"}] gives
		// {"One":"1","Two":"2", fixed label:"0"}.
		LinkedHashMap<String,String> map = new LinkedHashMap<String, String>();
		JsonArray ja=new JsonArray();
		// If the value is not an array, the cast inside getAsJsonArray throws. The error is logged
		// and ja stays empty, so the result is a map holding only the fixed "0" entry.
		try {
			ja = json.getAsJsonArray(jsonkey);
		} catch (Exception e) {
			CorePreferences.ERROR(e.getMessage());
		}
		try {
			for(int i=0; i<ja.size(); i ++){
				JsonObject jo = ja.get(i).getAsJsonObject();
				Iterator<Map.Entry<String, JsonElement>> iter = jo.entrySet()
						.iterator();
				while (iter.hasNext()) {
					Map.Entry<String, JsonElement> entry = iter.next();
					String key = entry.getKey();
					String val = this.JsonToString(entry.getValue());
					// Labels become keys, so a repeated label keeps the id seen last.
					map.put(val, key);
				}
			}
			// The fixed label is added only after every item converts. If any item fails, it is
			// left out.
			map.put("\u4efb\u610f", "0");
		} catch (Exception e) {
			// Reached when an item is not an object, for example ["a","b"]. The whole array is
			// then kept as strings in sell_config, and config still receives whatever map entries
			// were built before the failure.
			sell_config.put(jsonkey, parseJsonToArray(ja, new ArrayList<String>()));
		}
		// Runs on every path, so config always gains an entry for jsonkey, even an empty map.
		config.put(jsonkey, map);
	}

	private void parseFinanceConfig(JsonObject json, String jsonkey) {
		// Converts a flat JSON object into a label-to-id map stored under jsonkey. There is no
		// fixed "0" entry and no sell_config fallback.
		LinkedHashMap<String,String> map = new LinkedHashMap<String, String>();
		parseJsonToMapValueInt(json,map);
		config.put(jsonkey, map);
	}

	private void parseJsonToMapValueInt(JsonObject json, Map<String,String> map) {
		Iterator<Map.Entry<String, JsonElement>> iter = json.entrySet()
				.iterator();
		while (iter.hasNext()) {
			Map.Entry<String, JsonElement> entry = iter.next();
			String key = entry.getKey();
			if(!json.has(key)){
				map.put(key, "");
			}
			// The member name is the id and its value is the label. The pair is stored inverted,
			// so duplicate labels keep the last id.
			String val = this.JsonToString(entry.getValue());
			map.put(val, key);
		}
	}

	/**
	 * 解析商圈
	 * @param streets
	 * @return
	 */
	private LinkedHashMap<String, LinkedHashMap<String, String>> parseJsonToStreetItem(JsonObject streets) {
		// Expects an object of objects, such as group to (id to label). Gson builds the nested
		// maps, then each inner map is inverted in place so that label maps to id.
		Gson gson = SoapService.getGson();
		Type fooType = new TypeToken<LinkedHashMap<String, LinkedHashMap<String, String>>>() {}.getType();
		LinkedHashMap<String, LinkedHashMap<String, String>> map ;
		try{
			map = gson.fromJson(streets, fooType);
		}catch (Exception e){
			// An unexpected shape, such as inner values that are not objects, gives an empty map
			// rather than a partial one.
			map = new LinkedHashMap<String, LinkedHashMap<String, String>>();
			return map;
		}
		Set<Map.Entry<String, LinkedHashMap<String, String>>> entries = map
				.entrySet();
		for (Map.Entry<String, LinkedHashMap<String, String>> item : entries) {
			LinkedHashMap<String, String> m = new LinkedHashMap<String, String>();
			LinkedHashMap<String, String> sm = item.getValue();
			Set<Map.Entry<String, String>> sEntries = sm.entrySet();
			for (Map.Entry<String, String> se : sEntries) {
				m.put(se.getValue(), se.getKey());
			}
			// The key already exists, so this put only replaces a value and is not a structural
			// change. That is why writing into map while iterating its entries does not throw.
			map.put(item.getKey(), m);
		}

		return map;
	}

	/**
	 * 从JsonArray中遍历取值
	 * @param ja
	 * @param arr
	 * @return
	 */
	private ArrayList<String> parseJsonToArray(JsonArray ja,ArrayList<String> arr){
		// Converts each array element with JsonToString in order into a new list, which is the
		// list returned.
		ArrayList<String> arr1 = new ArrayList<String>();
		for(int i=0; i<ja.size(); i ++){
			arr1.add(i, this.JsonToString(ja.get(i)));
		}
		return arr1;
	}

	public List<SecondHouseType> getSecondHouseTypeList() {
		return secondHouseTypeList;
	}

	/**
	 * Compares a fixed set of fields with null-aware equality. Two objects built from the same
	 * text compare equal only if the Station, MetroBean and SecondHouseType values also implement
	 * equals.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		HouseBaseInfo that = (HouseBaseInfo) o;

		return (districtStreet != null ? districtStreet.equals(that.districtStreet) : that.districtStreet == null)
				&& (personPriceUnit != null ? personPriceUnit.equals(that.personPriceUnit) : that.personPriceUnit == null)
				&& (equipment != null ? equipment.equals(that.equipment) : that.equipment == null)
				&& (schoolDistrict != null ? schoolDistrict.equals(that.schoolDistrict) : that.schoolDistrict == null)
				&& (distXY != null ? distXY.equals(that.distXY) : that.distXY == null)
				&& (tagMap != null ? tagMap.equals(that.tagMap) : that.tagMap == null)
				&& (roomTagMap != null ? roomTagMap.equals(that.roomTagMap) : that.roomTagMap == null)
				&& (nearByTapMap != null ? nearByTapMap.equals(that.nearByTapMap) : that.nearByTapMap == null)
				&& (coordinate != null ? coordinate.equals(that.coordinate) : that.coordinate == null)
				&& (config != null ? config.equals(that.config) : that.config == null)
				&& (sell_config != null ? sell_config.equals(that.sell_config) : that.sell_config == null)
				&& (metro != null ? metro.equals(that.metro) : that.metro == null)
				&& (mRadarControl != null ? mRadarControl.equals(that.mRadarControl) : that.mRadarControl == null)
				&& (mLineEventControl != null ? mLineEventControl.equals(that.mLineEventControl) : that.mLineEventControl == null)
				&& (mSecondRadarControl != null ? mSecondRadarControl.equals(that.mSecondRadarControl) : that.mSecondRadarControl == null)
				&& (mSecondKftControl != null ? mSecondKftControl.equals(that.mSecondKftControl) : that.mSecondKftControl == null)
				&& (mSecondImControl != null ? mSecondImControl.equals(that.mSecondImControl) : that.mSecondImControl == null)
				&& (mSecondJjrControl != null ? mSecondJjrControl.equals(that.mSecondJjrControl) : that.mSecondJjrControl == null)
				&& (more != null ? more.equals(that.more) : that.more == null)
				&& (secondHouseTypeList != null ? secondHouseTypeList.equals(that.secondHouseTypeList) : that.secondHouseTypeList == null)
				&& (jsonStr != null ? jsonStr.equals(that.jsonStr) : that.jsonStr == null);

	}

	@Override
	public int hashCode() {
		// Uses exactly the fields that equals compares, in the same order, with the usual
		// 31-multiplier fold. Objects that are equal therefore always produce the same hash, but
		// each call walks every map in full.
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
}
