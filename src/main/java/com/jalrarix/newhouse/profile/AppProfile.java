/*
 * Keeps the app's per-device state in one object: city-scoped API response caches, browse and
 * favourite histories, keyword search histories, read markers for news and second-hand listings,
 * home-page module config, and first-use flags. Many keys are built by joining KEY_APICACHE,
 * SPLIT_CHAR and the current city from CityManager, so switching city changes which entries are
 * read and written. List-shaped histories go through CacheDBService. Scalar flags and the
 * home-page config go through PreferenceUtil or the static sharedPrefsUtil. instance() must run
 * before any method that uses sharedPrefsUtil, because only it creates that helper.
 */
package com.jalrarix.newhouse.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.util.store.CacheDBService;
import com.jalrarix.core.util.store.SharedPreferenceException;
import com.jalrarix.core.util.store.SharedPreferencesUtil;
import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.jpush.JPushHelper;
import com.jalrarix.newhouse.model.AssociateKeyword;
import com.jalrarix.newhouse.model.Event;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.model.KeyItemArray;
import com.jalrarix.newhouse.model.MainConfig;
import com.jalrarix.newhouse.model.ModuleConfig;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.tool.CityManager;
import com.jalrarix.newhouse.tool.PreferenceUtil;
import com.jalrarix.newhouse.ui.im.IMUtils;
import com.jalrarix.taofang.net.model.LoveHouseResult;
import com.jalrarix.taofang.net.model.SearchResultRoot;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AppProfile {
	public static final int BBS_DEFAULT_POST_SHOW_NUM = 10;
	private Context context;
	public static final String KEY_APICACHE = "apicache_";
	public static final String KEY_LAST_DATE = "last_request_date_";
	public static final String PREFERENCE_MESSAGE_NOTIFY_SETTED = "PREFERENCE_MESSAGE_NOTIFY_HAS_SETTED";
	private final String KEY_HISTORY_CALL_SUFFIX = "call";
	private final String KEY_NEWS_READ = "news_read";
	private final String KEY_KEY_HISTORY_AWARD_SUFFIX = "award";
	private final String KEY_HISTORY_BROWSE_SUFFIX = "browse";
	private final String KEY_HISTORY_FAV_SUFFIX = "fav";
	private static final String SPLIT_CHAR = "_";
	private final String PREFERENCE_KEYSEARCH_HISTORY = "keysearch";
	private final String KEY_TJF_CASH_SUFFIX = "tjf";
	private final String KEY_TLF_CASH_SUFFIX = "tlf";
	private final String KEY_EVENT_CASH_SUFFIX = "event";
	private final String KEY_COUPON_CASH_SUFFIX = "coupon";
	private final String KEY_TAO_FANG_HUI = "tao_fang_hui";
	public final String KEY_RENT_SELL = "rent_sell";
	private final String KEY_PUBLISH_SELL = "publish_sell_";
	private final String KEY_NEWS = "news";
	private final String KEY_SECOND_SELL_READ = "second_sell_read";
	private final String KEY_COUPON_NEW = "coupon_new";
	public final String KEY_MODULE_LIST= "key_module_list";
	public final String KEY_MODULE= "key_module";
	public final String KEY_PUSH_NEWS_ID = "key_push_news_id";
	public boolean hasNewHouse;
	public boolean hasSellHouse;
	public boolean hasRentHouse;
	
	/**
	 * Multiplier kept only in memory; it starts at 1 and is changed only through setBeiShu.
	 */
	private double beiShu = 1;
	
	private double beiShuFound = 1;
	
	/**
	 * History type codes accepted by getHistoryKey; each one selects the suffix that separates its
	 * entries from the other history kinds.
	 */
	private final int KEY_HISTORY_TYPE_FAV = 1;
	
	public static final int KEY_HISTORY_TYPE_CALL = 2;
	
	private final int KEY_HISTORY_TYPE_BROWSE = 3;
	
	private final int KEY_HISTORY_AWARD = 12;
	
	/**
	 * Cap on entries for both the browse and the favourite history lists of one key.
	 */
	private final int maxcount = 20;
	
	public static int WSH_CONFIG =0;
	
	public static int FBS_CONFIG = 0;
	
	public static int COMMUNITY_USER_CENTER = 0;
	
	public static int COMMUNITY_HOUSE_DETAIL = 0;
	
	public static int FBS_NEW_OLD_ENTRANCE_CONFIG = 0;
	
	public static int CNXH_NUM = 1;
	
	/**
	 * Set by getmConfigList when the module list came from stored preferences, and cleared when
	 * setmConfigList stores a fresh non-empty list.
	 */
	private boolean readfromHistory = false;
	
	/**
	 * In-memory only; getAwardPics hands out this same list, so callers see and can change what
	 * addAwardPic added.
	 */
	private List<Bitmap> awardPics = new ArrayList<Bitmap>();
	
	private List<ModuleConfig> mConfigList = new ArrayList<ModuleConfig>();
	
	private static AppProfile instance;

	/**
	 * Static and assigned only inside instance(), so the first-use flags and push-news id below
	 * fail until instance() has been called once.
	 */
	protected static SharedPreferencesUtil sharedPrefsUtil;

	public boolean isInitGalleryPhoto;

	/**
	 * The context given here is what every PreferenceUtil and CacheDBService lookup in this object
	 * uses.
	 */
	public AppProfile(Context context) {
		this.context = context;
	}

	/**
	 * Lazily creates the shared object on the first call; later calls ignore their context
	 * argument and return the object built from the first one.
	 */
	public static AppProfile instance(Context context) {
		if (instance == null) {
			instance = new AppProfile(context);
			sharedPrefsUtil = new SharedPreferencesUtil(context);
		}
		return instance;
	}
	
	public void enablePush(boolean enablePush) {
		// Push is switched for both the IM layer and JPush, in that order, so both follow the same
		// flag.
		IMUtils.getInstance().enablePush(context, enablePush);
		if (enablePush) {
			JPushHelper.getInstance(context).EnablePush();
		} else {
			JPushHelper.getInstance(context).stopPush();
		}
	}
	
	public void enablePushNotification(boolean enable) {
		// Only stores the flag; isEnablePushNotification reads it back and defaults to true when
		// it was never written.
		PreferenceUtil.getInstanse(context).putBoolean("KEY_ENABLE_PUSH_NOTIFICATION", enable);
	}
	
	public boolean isEnablePushNotification() {
		return PreferenceUtil.getInstanse(context).getBoolean("KEY_ENABLE_PUSH_NOTIFICATION", true);
	}
	
	/*
	 * --------------------------------------------------------------------------------
	 * 咨询接口
	 * --------------------------------------------------------------------------------
	 */
	private static final String CONSULT_TIME = "consult_house_";
	public void setConsultTime(String houseId, long currentTime) {
		PreferenceUtil.getInstanse(context).putLong(CONSULT_TIME + houseId, currentTime);
	}
	
	public long getConsultTime(String houseId) {
		// Returns 0 for a house that was never consulted, so callers can treat 0 as "no earlier
		// consultation".
		return PreferenceUtil.getInstanse(context).getLong(CONSULT_TIME + houseId, 0);
	}
	
	/*
	 * --------------------------------------------------------------------------------
	 * 基类缓存
	 * --------------------------------------------------------------------------------
	 */
	public void clearPrefsCache() {
		// Every preference whose key contains the API cache prefix is removed first, which covers
		// the city-scoped read markers and the push news id as well as response caches.
		PreferenceUtil.getInstanse(context).cleanContain(KEY_APICACHE);
		// The three browse histories of the current city are read out before the whole cache
		// database is cleared, then written back. Other histories and other cities' browse lists
		// are lost.
		String brownHouse = CacheDBService.getInstance(context
				.getApplicationContext()).getCache(getHistoryKey(
				KEY_HISTORY_TYPE_BROWSE, "house"));
		String brownSell = CacheDBService.getInstance(
				context.getApplicationContext()).getCache(
				getHistoryKey(KEY_HISTORY_TYPE_BROWSE, "sell"));
		String brownRent = CacheDBService.getInstance(
				context.getApplicationContext()).getCache(
				getHistoryKey(KEY_HISTORY_TYPE_BROWSE, "rent"));
		CacheDBService.getInstance(context.getApplicationContext())
				.clearCache();
		CacheDBService.getInstance(context.getApplicationContext()).addCache(
				getHistoryKey(KEY_HISTORY_TYPE_BROWSE, "house"), brownHouse);
		CacheDBService.getInstance(context.getApplicationContext()).addCache(
				getHistoryKey(KEY_HISTORY_TYPE_BROWSE, "sell"), brownSell);
		CacheDBService.getInstance(context.getApplicationContext()).addCache(
				getHistoryKey(KEY_HISTORY_TYPE_BROWSE, "rent"), brownRent);
	};
	
	
	/**
	 * Serializes with the shared Gson from SoapService and stores it through addCache. An empty
	 * key or a null object stores nothing.
	 */
	public static void addCacheJson(String key, Object object) {
		if (TextUtils.isEmpty(key) || object == null) {
			return;
		}
		AppProfile.addCache(key, SoapService.getGson().toJson(object));
	}
	
	public static void deleteCache(String key){
		if (TextUtils.isEmpty(key)) {
			return;
		}
		String city_keyString = CityManager.getInstance().getCity();
		// Builds the same city-scoped key as addCache and getCache. For city "sz" and key "list"
		// that is "apicache_" + "_" + "sz" + "_" + "list" = "apicache__sz_list".
		key = KEY_APICACHE + SPLIT_CHAR + city_keyString + SPLIT_CHAR + key;
		NewHouseApplication.getInstance().getCacheService().deleteCache(key);
	}
	
	public static <T> T getCacheJson(String key, Type type) {
		T object = null;
		String json = null;
		if (TextUtils.isEmpty(key)) {
			return null;
		}
		
		// Any exception, including a parse error from stored JSON that no longer matches the type,
		// is swallowed, so the caller gets null just as for a missing entry.
		try {
			json = AppProfile.getCache(key);
			object = SoapService.getGson().fromJson(json, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}
	/**
	 * 添加缓存
	 * 
	 * @param key
	 * @param value
	 */
	public static void addCache(String key, String value) {
		// A null value is skipped, but an empty string is stored.
		if (TextUtils.isEmpty(key) || value == null) {
			return;
		}
		// The key is scoped by the city current at call time, so an entry written under one city
		// cannot be read after switching to another.
		String city_keyString = CityManager.getInstance().getCity();
		key = KEY_APICACHE + SPLIT_CHAR + city_keyString + SPLIT_CHAR + key;
		NewHouseApplication.getInstance().getCacheService()
				.addCache(key, value);
	}
	
	/**
	 * 获取缓存
	 * 
	 * @param key
	 */
	public static String getCache(String key) {
		String value = null;
		if (TextUtils.isEmpty(key)) {
			return value;
		}
		String city_keyString = CityManager.getInstance().getCity();
		key = KEY_APICACHE + SPLIT_CHAR + city_keyString + SPLIT_CHAR + key;
		value = NewHouseApplication.getInstance().getCacheService()
				.getCache(key);
		return value;
	}
	
	/*
	 * --------------------------------------------------------------------------------
	 * 新闻已阅读接口
	 * --------------------------------------------------------------------------------
	 */
	public boolean isNewsRead(String newsId) {
		// The read ids sit in one preference string delimited by '|'; saveNewsReadRecord appends
		// to it under this same key.
		String city_keyString = CityManager.getInstance().getCity();
		String key = KEY_APICACHE + SPLIT_CHAR + city_keyString + SPLIT_CHAR
				+ KEY_NEWS_READ;
		String value = PreferenceUtil.getInstanse(context).getString(key, "|");
		// The id is wrapped in '|' on both sides so only whole ids match. With stored "|12|34|",
		// id "3" looks for "|3|" and is not found.
		return value.indexOf(new StringBuilder().append("|").append(newsId)
				.append("|").toString()) >= 0;
	}
	
	/*
	 * --------------------------------------------------------------------------------
	 * 用户浏览、收藏、电话历史记录
	 * --------------------------------------------------------------------------------
	 */
	public String getHistoryKey(int historyType, String keyType) {
		String keytype = "";
		String city_keyString = CityManager.getInstance().getCity();
		String key = KEY_APICACHE + SPLIT_CHAR + city_keyString + SPLIT_CHAR;
		// The key is the city prefix plus "<suffix>_<keyType>". For historyType 3 and "sell" it
		// ends in "browse_sell". An unknown type adds nothing, so every unknown type shares the
		// bare prefix as its key.
		switch (historyType) {
		case KEY_HISTORY_TYPE_CALL:
			keytype = KEY_HISTORY_CALL_SUFFIX + SPLIT_CHAR + keyType;
			break;
		case KEY_HISTORY_AWARD:
			keytype = KEY_KEY_HISTORY_AWARD_SUFFIX + SPLIT_CHAR + keyType;
			break;
		case KEY_HISTORY_TYPE_BROWSE:
			keytype = KEY_HISTORY_BROWSE_SUFFIX + SPLIT_CHAR + keyType;
			break;
		case KEY_HISTORY_TYPE_FAV:
			keytype = KEY_HISTORY_FAV_SUFFIX + SPLIT_CHAR + keyType;
			break;
		default:
			break;
		}
		return key + keytype;
	}

	public boolean isHasTaoFangHui() {
		return PreferenceUtil.getInstanse(context).getBoolean(KEY_TAO_FANG_HUI,
				false);
	}

	public void setHasTaoFangHui(boolean isHasTaoFangHui) {
		PreferenceUtil.getInstanse(context).putBoolean(KEY_TAO_FANG_HUI,
				isHasTaoFangHui);
	}

	/**
	 * 添加浏览历史
	 * 
	 * @param data
	 */
	public void saveBrowseHistory(HouseInfo data, String keyType) {
		try{
		// An existing copy is removed first so the item is re-added at the end rather than kept
		// twice.
		if (hasBrowse(data, keyType)) {
			delBrowseHistory(data, keyType);
		}
		// The list is re-read after the removal above, so the count reflects the de-duplicated
		// list.
		List<HouseInfo> histroys = CacheDBService.getInstance(
				context.getApplicationContext()).getListWithCast(
				new HouseInfo(), getHistoryKey(KEY_HISTORY_TYPE_BROWSE, keyType));
		int hcount = histroys.size();
		// At the cap only the entry at index 0 is removed before appending. With 20 stored
		// entries, one is dropped and the new one makes 20 again.
		if (hcount >= maxcount) {
			CacheDBService.getInstance(context.getApplicationContext())
					.removeListItem(getHistoryKey(KEY_HISTORY_TYPE_BROWSE, keyType),
					histroys.get(0));
		}
		CacheDBService.getInstance(context.getApplicationContext())
				.addListItem(getHistoryKey(KEY_HISTORY_TYPE_BROWSE, keyType), data);
		}catch(OutOfMemoryError e){
			System.gc();
			System.runFinalization();
		}
	}

	/**
	 * 判断浏览历史中是否存在此记录
	 * 
	 * @param data
	 * @return
	 */
	public boolean hasBrowse(HouseInfo data, String keyType) {
		return CacheDBService.getInstance(context.getApplicationContext())
				.hasListItem(
						getHistoryKey(KEY_HISTORY_TYPE_BROWSE, keyType), data);
	}
	
	/**
	 * 清除浏览历史
	 */
	public void delBrowseHistory(HouseInfo data, String keyType) {
		CacheDBService.getInstance(context.getApplicationContext())
				.removeListItem(getHistoryKey(KEY_HISTORY_TYPE_BROWSE, keyType), data);
	}

	/**
	 * 获取浏览历史
	 * 
	 * @return
	 * @throws ReflectException
	 */
	public List<HouseInfo> getBrowseHistoryWithCast(String keyType)
			throws ReflectException {
		// The stored order is reversed before returning, so the entry appended last by
		// saveBrowseHistory comes first.
		List<HouseInfo> historys = CacheDBService.getInstance(context.getApplicationContext())
				.getListWithCast(new HouseInfo(),
						getHistoryKey(KEY_HISTORY_TYPE_BROWSE, keyType));
		Collections.reverse(historys);
		return historys;
	}

	/**
	 * 添加收藏历史
	 * 
	 * @param data
	 */
	public void saveFavHistory(HouseInfo data, String keyType) {
		// Works like saveBrowseHistory, with the same de-duplication and 20-entry cap, but under
		// the "fav" key and without the out-of-memory catch.
		if (hasFav(data, keyType)) {
			delFavHistory(data, keyType);
		}
		List<HouseInfo> histroys = CacheDBService.getInstance(context.getApplicationContext())
				.getListWithCast(new HouseInfo(),
						getHistoryKey(KEY_HISTORY_TYPE_FAV, keyType));
		int hcount = histroys.size();
		if (hcount >= maxcount) {
			CacheDBService.getInstance(context.getApplicationContext())
					.removeListItem(getHistoryKey(KEY_HISTORY_TYPE_FAV, keyType),
							histroys.get(0));
		}
		CacheDBService.getInstance(context.getApplicationContext())
				.addListItem(getHistoryKey(KEY_HISTORY_TYPE_FAV, keyType), data);
	}

	/**
	 * 判断收藏历史中是否存在此记录
	 * 
	 * @param data
	 * @return
	 */
	public boolean hasFav(HouseInfo data, String keyType) {
		return CacheDBService.getInstance(context.getApplicationContext())
				.hasListItem(getHistoryKey(KEY_HISTORY_TYPE_FAV, keyType), data);
	}

	/**
	 * 清除收藏记录
	 */
	public void delFavHistory(HouseInfo data, String keyType) {
		CacheDBService.getInstance(context.getApplicationContext())
				.removeListItem(getHistoryKey(KEY_HISTORY_TYPE_FAV, keyType), data);
	}
	
	/**
	 * 获取收藏历史
	 * 
	 * @return
	 * @throws ReflectException
	 */
	public List<HouseInfo> getFavHistoryWithCast(String keyType)
			throws ReflectException {
		List<HouseInfo> historys = CacheDBService.getInstance(context.getApplicationContext())
				.getListWithCast(new HouseInfo(),
						getHistoryKey(KEY_HISTORY_TYPE_FAV, keyType));
		// Reversed for the same reason as the browse history: the most recently appended favourite
		// comes first.
		Collections.reverse(historys);
		return historys;
	}
	
	
	
	/**
	 * 检查首页模块是否打开
	 * @return
	 */
	public boolean checkModuleIsOpen(int type){
		boolean isOpen=false;
		// getmConfigList is called on every pass, which may load the list from preferences on the
		// first call. A module counts as open only when its type matches and its status is "3"; a
		// missing type returns false.
		for(int i=0;i<getmConfigList().size();i++){
			if(getmConfigList().get(i).getmTypeId()==type){
				if(getmConfigList().get(i).getStatus().equals("3")){
					isOpen=true;
					break;
				}
			}
		}
		return isOpen;
	}

	
	public void setHasRentAndSell(boolean hasRentAndSell){
		PreferenceUtil.getInstanse(context)
			.putBoolean(KEY_RENT_SELL, hasRentAndSell);
	}
	
	/**
	 * 获得倍数
	 * @return
	 */
	public double getBeiShu(){
		return beiShu;
	}
	
	/**
	 * 设置倍数
	 * @param beiShu
	 */
	public void setBeiShu(double beiShu){
		this.beiShu = beiShu;
	}
	
	public double getBeiShuFound(){
		return beiShuFound;
	}
	
	public void setBeiShuFound(double beiShuFound){
		this.beiShuFound = beiShuFound;
	}
	public List<Bitmap> getAwardPics() {
		return awardPics;
	}

	public void addAwardPic(Bitmap pic) {this.awardPics.add(pic);}
	
	/*
	 * 判断优惠券是否为最新的
	 */
	public boolean getCouponNew(){
		return PreferenceUtil.getInstanse(context).getBoolean(KEY_COUPON_NEW+UserProfile.instance(context).getUserId()+CityManager.getInstance().getCityKey(), false);
	}
	
	/*
	 * 设置优惠券是否为最新的
	 */
	public void setCouponNew(boolean couponNew){
		PreferenceUtil.getInstanse(context).putBoolean(KEY_COUPON_NEW+UserProfile.instance(context).getUserId()+CityManager.getInstance().getCityKey(), couponNew);
	}	
	
	
	
	/*
	 * 是否从历史记录中读取
	 */
	public boolean isReadfromHistory() {
		return readfromHistory;
	}
	
	/*
	 * 设置首页模块是否从缓存中读取
	 */
	public void setReadfromHistory(boolean readfromHistory) {
		this.readfromHistory = readfromHistory;
	}
	
	/*
	 * 获取首页模块数据
	 */
	public List<ModuleConfig> getmConfigList() {
		// The stored list is loaded only while the in-memory list is empty. Once it is filled, a
		// city change does not reload it until setmConfigList replaces it.
		if(mConfigList.isEmpty()){
			//没有缓存的数据,读取历史数据
			List<ModuleConfig> historys=new ArrayList<ModuleConfig>();
			try {
				// This list is keyed by getCityKey rather than getCity, which the API cache keys
				// use, so it matches the cityKey arguments of setmConfigList and
				// clearConfigListHistory.
				historys=PreferenceUtil.getInstanse(context).getListWithCast(ModuleConfig.class, CityManager.getInstance().getCityKey()+KEY_MODULE_LIST);
			} catch (ReflectException e) {
				e.printStackTrace();
			} catch (JsonParseException e) {
				e.printStackTrace();
			}
			
			// readfromHistory becomes true only when stored data was actually found.
			if(!historys.isEmpty()){
				mConfigList.addAll(historys);
				setReadfromHistory(true);
			}else{
				setReadfromHistory(false);
			}
		}
		return mConfigList;
	}
	
	//判断是否有首页模块缓存
	public boolean hasConfigListHistory(){
		// Reads the same stored list as getmConfigList but leaves the in-memory list and
		// readfromHistory untouched.
		List<ModuleConfig> historys=new ArrayList<ModuleConfig>();
		try {
			historys=PreferenceUtil.getInstanse(context).getListWithCast(ModuleConfig.class,CityManager.getInstance().getCityKey()+KEY_MODULE_LIST);
		} catch (ReflectException e) {
			e.printStackTrace();
		} catch (JsonParseException e) {
			e.printStackTrace();
		}
		return !historys.isEmpty();
	}
	//清除首页分类数据
	public void clearConfigListHistory(String cityKey){
		// Overwrites the stored list for that city with an empty one. The in-memory mConfigList
		// keeps whatever it held.
		List<ModuleConfig> historys=new ArrayList<ModuleConfig>();
		historys.clear();
		PreferenceUtil.getInstanse(context).putList(cityKey+KEY_MODULE_LIST, historys);
	}
	
	
	/*
	 * 设置首页模块数据
	 */
	public void setmConfigList(List<ModuleConfig> mConfigList,String cityKey) {
		// Only a non-empty list is persisted, but the field is replaced either way. An empty list
		// makes the next getmConfigList fall back to stored data.
		if(!mConfigList.isEmpty()){
			PreferenceUtil.getInstanse(context).putList(cityKey+KEY_MODULE_LIST, mConfigList);
			setReadfromHistory(false);
		}
		// Keeps a reference to the caller's list, so later changes the caller makes to it show up
		// here.
		this.mConfigList = mConfigList;
	}
	
	
	/***
	 * 缓存首页的数据
	 * @param mModule
	 * @param cityKey
	 */
	public void setHomeModule(MainConfig mModule,String cityKey){
		// Checks the field directly instead of calling getmConfigList, so nothing is saved until a
		// module list is in memory. The two setters below follow the same rule.
		if(!mConfigList.isEmpty()){
			PreferenceUtil.getInstanse(context).putObject(cityKey+KEY_MODULE, mModule);
		}
	}
	
	/*
	 * 获取缓存首页数据
	 */
	public MainConfig getHomeModule(String cityKey){
		MainConfig mainConfig=null;
		// Returns null when nothing is stored or when the stored object cannot be read back, since
		// the exception is only printed.
		try {
			mainConfig=(MainConfig) PreferenceUtil.getInstanse(context).getObject(cityKey+KEY_MODULE, MainConfig.class);
		} catch (SharedPreferenceException e) {
			e.printStackTrace();
		}
		return mainConfig;
	}
	
	/***
	 * 缓存查房价的数据
	 * @param mModule
	 * @param cityKey
	 */
	public void setHomeChaFangJia(SearchResultRoot mModule,String cityKey){
		if(!mConfigList.isEmpty()){
			PreferenceUtil.getInstanse(context).putObject(cityKey+"key_module-cfj", mModule);
		}
	}
	
	/*
	 * 获取缓存查房价数据
	 */
	public SearchResultRoot getHomeChaFangJia(String cityKey){
		SearchResultRoot mainConfig=null;
		try {
			mainConfig=(SearchResultRoot) PreferenceUtil.getInstanse(context).getObject(cityKey+"key_module-cfj", SearchResultRoot.class);
		} catch (SharedPreferenceException e) {
			e.printStackTrace();
		}
		return mainConfig;
	}
	
	/***
	 * 缓存猜你喜欢的数据
	 * @param mModule
	 * @param cityKey
	 */
	public void setHomeGuessLove(LoveHouseResult mModule,String cityKey){
		if(!mConfigList.isEmpty()){
			PreferenceUtil.getInstanse(context).putObject(cityKey+"key_module-guess", mModule);
		}
	}
	
	/*
	 * 获取缓存猜你喜欢数据
	 */
	public LoveHouseResult getHomeGuessLove(String cityKey){
		LoveHouseResult mainConfig=null;
		try {
			mainConfig=(LoveHouseResult) PreferenceUtil.getInstanse(context).getObject(cityKey+"key_module-guess", LoveHouseResult.class);
		} catch (SharedPreferenceException e) {
			e.printStackTrace();
		}
		return mainConfig;
	}
	
	/*
	 * --------------------------------------------------------------------------------
	 * 搜索历史
	 * --------------------------------------------------------------------------------
	 */

	public String getKeyWordsSearch(String type) {
		String city_keyString = CityManager.getInstance().getCity();
		// The key is the city prefix plus "<type>_keysearch". For "rent_search" it ends in
		// "rent_search_keysearch".
		String key = KEY_APICACHE + SPLIT_CHAR + city_keyString + SPLIT_CHAR
				+ type + SPLIT_CHAR;
		return key + PREFERENCE_KEYSEARCH_HISTORY;
	}

	/**
	 * 清除所有搜索历史
	 */
	public void cleanAllKeySearchHistroy() {
		// Only these four types are cleared. Types such as "fbs_search" or "CFJ_search", which
		// addKeySearchHistroy also accepts, keep their history.
		String[] searchTypeArr = { "new_search",
				"sell_search", "rent_search",
				"block_search"
		};
		for (String typeString : searchTypeArr) {
			CacheDBService.getInstance(context).deleteCache(
					getKeyWordsSearch(typeString));
		}

	}

	public void cleanKeySearchHistroy(String type) {
		CacheDBService.getInstance(context).deleteCache(getKeyWordsSearch(type));
	}

	public boolean hasKeyHistory(KeyItemArray histroy, String type) {
		return CacheDBService.getInstance(context).hasListItem(
				getKeyWordsSearch(type), histroy);
	}

	public void delKeyHistory(KeyItemArray histroy, String type) {
		CacheDBService.getInstance(context).removeListItem(getKeyWordsSearch(type), histroy);
	}

	public List<KeyItemArray> getKeySearchHistory(String type)
			throws ReflectException {
		return CacheDBService.getInstance(context).getListWithCast(
				new KeyItemArray(), getKeyWordsSearch(type));
	}

	/**
	 * 获取新房、二手房、租房、租公寓的所有搜索历史
	 * @return
	 * @throws ReflectException
	 */
	public List<KeyItemArray> getAllSearchHistory() throws ReflectException {
		// Concatenates the four types in array order, each in its stored order without reversing.
		// A ReflectException from any type aborts the whole call.
		List<KeyItemArray> sList = new ArrayList<KeyItemArray>();
		String[] searchTypeArr = { "new_search",
				"sell_search", "rent_search",
				"block_search"
		};
		for (String string : searchTypeArr) {
			List<KeyItemArray> nList = getKeySearchHistory(string);
			if (nList != null && nList.size() > 0) {
				sList.addAll(nList);
			}
		}

		return sList;
	}

	/**
	 * 直接搜索，直接调用此方法，内部调用addKeySearchHistroy(KeyItemArray histroy, String
	 * type) 添加历史记录
	 * 
	 * @param iKey
	 *            页面需要搜索的值
	 * @param cat
	 *            搜索是的分类
	 */
	public void recordHistoryByClick(String iKey, int cat) {
		if (!TextUtils.isEmpty(iKey)) {
			AssociateKeyword matchModel = new AssociateKeyword();
			matchModel.setName(iKey);
			matchModel.setCategory(cat);
			recordHistoryFromRelation(matchModel);
		}
	}

	/**
	 * 联想词搜索，直接调用此方法，内部调用addKeySearchHistroy(KeyItemArray histroy, String
	 * type) 添加历史记录
	 * 
	 * @param matchModel
	 */
	public void recordHistoryFromRelation(AssociateKeyword matchModel) {
		// A null model, an empty name or category 0 records nothing.
		if (matchModel != null && !TextUtils.isEmpty(matchModel.getName())
				&& matchModel.getCategory() != 0) {
			String keyToSearch = matchModel.getName();
			KeyItemArray data = new KeyItemArray(keyToSearch);
			// 组装key对应的search_type
			if (matchModel.getCategory() == 4) {
				data.setType("block_search");
				data.setTypeName("租公寓");
			} else if (matchModel.getCategory() == 3) {
				data.setType("rent_search");
				data.setTypeName("租房");
			} else if (matchModel.getCategory() == 2) {
				data.setType("sell_search");
				data.setTypeName("二手房");
			} else if (matchModel.getCategory() == 1) {
				data.setType("new_search");
				data.setTypeName("新房");
			}
			addKeySearchHistroy(data, data.getType());
		}
	}

	/**
	 * 底层方法type,时间顺序从远到近到从底层到上层, type:new_search : 新房 type:sell_search
	 * : 二手房 type:rent_search : 租房 type:block_search : 租公寓
	 * type:fbs_search : 发布搜索 type:xqdt_search : 小区动态
	 * 
	 * @param histroy
	 * @param type
	 */
	public void addKeySearchHistroy(KeyItemArray histroy, String type) {
		// Like the browse history, an existing copy is removed first so a repeated keyword moves
		// to the end instead of appearing twice.
		if (hasKeyHistory(histroy, type)) {
			delKeyHistory(histroy, type);
		}
		List<KeyItemArray> histroys = CacheDBService.getInstance(context)
				.getListWithCast(new KeyItemArray(), getKeyWordsSearch(type));
		int hcount = histroys.size();

		//以下分类限制了个数，没有的遵从默认值10个
		if ("CFJ_search".equals(type) || "CFJ_search_block".equals(type)) {//找房价附近的数据，保存5条即可
			if (hcount >= 5) {
				CacheDBService.getInstance(context).removeListItem(
						getKeyWordsSearch(type), histroys.get(0));
			}
			
		} else if ("fbs_search".equals(type) || "xqdt_search".equals(type)) {//发布搜索和小区动态
			if (hcount >= 8) {
				CacheDBService.getInstance(context).removeListItem(
						getKeyWordsSearch(type), histroys.get(0));
			}
			
		} else if("new_search".equals(type) || "sell_search".equals(type) || "rent_search".equals(type)){//新房二手房租房保存16条
			// Only one entry, at index 0, is dropped per call. With 16 new_search entries stored,
			// the 17th call removes one and appends one, keeping 16.
			if (hcount >= 16) {
				CacheDBService.getInstance(context).removeListItem(
						getKeyWordsSearch(type), histroys.get(0));
			}
			
		} else {
			if (hcount >= 10) {
				CacheDBService.getInstance(context).removeListItem(
						getKeyWordsSearch(type), histroys.get(0));
			}
		}
		
		CacheDBService.getInstance(context).addListItem(
				getKeyWordsSearch(type), histroy);

	}

	/*
	 * --------------------------------------------------------------------------------
	 * 特权活动历史记录
	 * --------------------------------------------------------------------------------
	 */
	/**
	 * 获取活动历史key
	 * 
	 * @param type
	 * @return
	 */
	public String getPrivilegeKey(String type) {
		String keytype = "";
		String city_keyString = CityManager.getInstance().getCity();
		String key = KEY_APICACHE + SPLIT_CHAR + city_keyString + SPLIT_CHAR;

		// The checks are independent ifs on exact matches, so at most one suffix is added. An
		// unmatched type leaves only the city prefix as the key, and a null type throws because
		// equals is called on it.
		if (type.equals("coupon")) {
			keytype += KEY_COUPON_CASH_SUFFIX;
		}
		if (type.equals("event")) {
			keytype += KEY_EVENT_CASH_SUFFIX;
		}
		if (type.equals("tjf")) {
			keytype += KEY_TJF_CASH_SUFFIX;
		}
		if (type.equals("tlf")) {
			keytype += KEY_TLF_CASH_SUFFIX;
		}
		return key + keytype;
	}

	public void saveEvent(List<Event> event_list, String type) {
		// A null list is replaced by an empty one, so the stored list for that key is still
		// overwritten, leaving it empty.
		if (null == event_list)
			event_list = new ArrayList<Event>();
		CacheDBService.getInstance(context).putList(getPrivilegeKey(type),
				event_list);
	}

	public List<Event> getEvent(String type) throws ReflectException {
		return CacheDBService.getInstance(context).getListWithCast(new Event(),
				getPrivilegeKey(type));
	}

	/**
	 * 保存新闻到数据库
	 * @param data
	 */
	public void saveNewsHistory(News data) {
		// An already stored news item is left where it is and not moved to the end, unlike browse
		// and keyword histories.
		if (hasNews(data)) {
			return;
		}
		List<News> histroys = CacheDBService.getInstance(context)
				.getListWithCast(new News(),
						KEY_APICACHE + SPLIT_CHAR + CityManager.getInstance().getCity() + SPLIT_CHAR + KEY_NEWS);
		int hcount = histroys.size();
		// Same capping as the other histories: at 20 entries the one at index 0 is removed before
		// appending.
		if (hcount >= 20) {//最多保存20条
			CacheDBService.getInstance(context).removeListItem(
					KEY_APICACHE + SPLIT_CHAR + CityManager.getInstance().getCity() + SPLIT_CHAR + KEY_NEWS,
							histroys.get(0));
		}
		CacheDBService.getInstance(context).addListItem(
				KEY_APICACHE + SPLIT_CHAR + CityManager.getInstance().getCity() + SPLIT_CHAR + KEY_NEWS, data);
	}
	
	/**
	 * 根据新闻id，从数据库获取新闻
	 * @param id
	 * @return
	 */
	public News getNews(String id) {
		if(TextUtils.isEmpty(id)) {
			return null;
		}
		List<News> histroys = CacheDBService.getInstance(context)
				.getListWithCast(new News(),
						KEY_APICACHE + SPLIT_CHAR + CityManager.getInstance().getCity() + SPLIT_CHAR + KEY_NEWS);
		// Linear search by n_id over the current city's saved news. An empty id, an empty list or
		// no match gives null.
		if(histroys != null && histroys.size() > 0) {
			for(News news : histroys) {
				if(news.getN_id() != null && id.equals(news.getN_id()))
					return news;
			}
		}
		return null;
	}
	
	/**
	 * 判断数据库中是否已经存在该新闻
	 * @param data
	 * @return
	 */
	public boolean hasNews(News data) {
		return CacheDBService.getInstance(context)
				.hasListItem(KEY_APICACHE + SPLIT_CHAR + CityManager.getInstance().getCity() + SPLIT_CHAR + KEY_NEWS, data);
	}
	
	/**
	 * 二手房动态已阅读
	 * @param id
	 */
	public void saveSecondSellRecord(String id) {
		String city_keyString = CityManager.getInstance().getCity();
		String key = KEY_APICACHE + SPLIT_CHAR + city_keyString + SPLIT_CHAR
				+ KEY_SECOND_SELL_READ;
		String value = PreferenceUtil.getInstanse(context).getString(key,
				"|");
		// Avoid the preferences get a big file
		CorePreferences.DEBUG("Save news read record: " + id);
		// Once the string passes 1000 characters, the cut starts at the first '|' in the last
		// 1000, so the kept tail still begins with the delimiter. For a 1200-character string the
		// search starts at index 200.
		if (value.length() > 1000) {
			value = value.substring(
					value.indexOf('|',
							value.length() - 1000), value.length());
			CorePreferences.DEBUG("Reduce news read to: " + value);
		}
		// Appending "id|" after a string that already ends in '|' keeps the "|id|" shape that
		// isSecondSellRead looks for.
		value += id + "|";
		PreferenceUtil.getInstanse(context).putString(key, value);
	}
	
	/**
	 * 判断二手房动态是否已经阅读
	 * @param newsId
	 * @return
	 */
	public boolean isSecondSellRead(String newsId) {
		String city_keyString = CityManager.getInstance().getCity();
		String key = KEY_APICACHE + SPLIT_CHAR + city_keyString + SPLIT_CHAR
				+ KEY_SECOND_SELL_READ;
		String value = PreferenceUtil.getInstanse(context).getString(key,
				"|");
		// Whole-id match, as in isNewsRead: the id must sit between two '|' delimiters.
		return value.indexOf("|" + newsId
				+ "|") >= 0;
	}
	

	/**
	 * 保存新闻已阅读记录
	 * 
	 * @param newsId
	 */
	public void saveNewsReadRecord(String newsId) {
		String city_keyString = CityManager.getInstance().getCity();
		String key = KEY_APICACHE + SPLIT_CHAR + city_keyString + SPLIT_CHAR
				+ KEY_NEWS_READ;
		String value = PreferenceUtil.getInstanse(context).getString(key,
				"|");
		// Avoid the preferences get a big file
		CorePreferences.DEBUG("Save news read record: " + newsId);
		// Same trimming as saveSecondSellRecord, so ids read long ago drop off the front and
		// isNewsRead stops finding them.
		if (value.length() > 1000) {
			value = value.substring(
					value.indexOf('|',
							value.length() - 1000), value.length());
			CorePreferences.DEBUG("Reduce news read to: " + value);
		}
		value += newsId + "|";
		PreferenceUtil.getInstanse(context).putString(key, value);
	}

	public void setIsFirsSearch(boolean isFirst) {
		// Each first-use flag below is read back with a default of true, so a flag that was never
		// written counts as first use.
		sharedPrefsUtil.putBoolean("KEY_FIRST_USE_SEARCH",
				isFirst);
	}

	public boolean isFirstSearch() {
		return sharedPrefsUtil.getBoolean("KEY_FIRST_USE_SEARCH",
				true);
	}

	public void setIsFirstFBS(boolean isFirst) {
		sharedPrefsUtil.putBoolean("KEY_FIRST_USE_FBS", isFirst);
	}

	public boolean isFirstFBS() {
		return sharedPrefsUtil.getBoolean("KEY_FIRST_USE_FBS",
				true);
	}

	public void setIsFirstCFJ(boolean isFirst) {
		sharedPrefsUtil.putBoolean("KEY_FIRST_USE_CFJ", isFirst);
	}

	public boolean isFirstCFJ() {
		return sharedPrefsUtil.getBoolean("KEY_FIRST_USE_CFJ",
				true);
	}
	
	public boolean isFirstHOME() {
		return sharedPrefsUtil.getBoolean("KEY_FIRST_USE_HOME2",
				true);
	}

	public void setIsFirstHOME(boolean isFirst) {
		sharedPrefsUtil.putBoolean("KEY_FIRST_USE_HOME2", isFirst);
	}
	
	public boolean isFirstCommunityPost() {
		return sharedPrefsUtil.getBoolean("KEY_FIRST_COMMUNITY_POST", true);
	}
	
	public void setFirstCommunityPost(boolean isFirst) {
		sharedPrefsUtil.putBoolean("KEY_FIRST_COMMUNITY_POST", isFirst);
	}
	
	public boolean isFirstCommunitySearch() {
		return sharedPrefsUtil.getBoolean("KEY_FIRST_COMMUNITY_SEARCH", true);
	}
	
	public void setFirstCommunitySearch(boolean isFirst) {
		sharedPrefsUtil.putBoolean("KEY_FIRST_COMMUNITY_SEARCH", isFirst);
	}
	
	public boolean isFirstAllCommunity() {
		return sharedPrefsUtil.getBoolean("KEY_FIRST_COMMUNITY_ALL", true);
	}
	
	public void setFirstAllCommunity(boolean isFirst) {
		sharedPrefsUtil.putBoolean("KEY_FIRST_COMMUNITY_ALL", isFirst);
	}
	
	public boolean isFirstHomeCommunity(){
		return sharedPrefsUtil.getBoolean("FIRST_HOME_COMMUNITY_GUIDE", true);
	}
	public void setFirstHomeCommunity(boolean isFirst){
		sharedPrefsUtil.putBoolean("FIRST_HOME_COMMUNITY_GUIDE", isFirst);
	}
	
	public boolean isFirstNewSchool(){
		return sharedPrefsUtil.getBoolean("FIRST_NEW_HOUSE_SCHOOL", true);
	}
	public void setFirstNewSchool(boolean isFirst){
		sharedPrefsUtil.putBoolean("FIRST_NEW_HOUSE_SCHOOL", isFirst);
	}

	/**
	 * @param PUSH_NEWS_ID
	 * 保存最新的推送新闻id
	 */
	public void setLastestPushNewsId(String PUSH_NEWS_ID) {
		String city_keyString = CityManager.getInstance().getCity();
		// The id is stored per city under the API cache prefix, and clearPrefsCache therefore
		// removes it too.
		String key = KEY_APICACHE + SPLIT_CHAR + city_keyString + SPLIT_CHAR
				+ KEY_PUSH_NEWS_ID;
		sharedPrefsUtil.putString(key, PUSH_NEWS_ID);
	}

	/**
	 * 获取最新的推送新闻id，默认为-1
	 */
	public String getLastestPushNewsId() {
		String city_keyString = CityManager.getInstance().getCity();
		String key = KEY_APICACHE + SPLIT_CHAR + city_keyString + SPLIT_CHAR
				+ KEY_PUSH_NEWS_ID;
		// Returns "-1" when no id was stored for the current city.
		return sharedPrefsUtil.getString(key, "-1");
	}
}
