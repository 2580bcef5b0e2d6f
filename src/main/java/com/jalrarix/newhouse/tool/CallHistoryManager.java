/*
 * Keeps a call history of HouseInfo records in the application's cache service, one list for each
 * info type. An index entry, keyed by the AppProfile history key plus "_new", holds sub-keys
 * joined by '|'. Each sub-key (index key, '_' and the house id) maps to that record's JSON. Saving
 * and deleting rewrite the index and remove the matching record, while reading walks the index
 * backwards and rebuilds each record by reflection.
 */
package com.jalrarix.newhouse.tool;

import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.reflect.ReflectUtil;
import com.jalrarix.core.util.JsonUtil;
import com.jalrarix.core.util.store.CacheDBService;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.profile.AppProfile;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CallHistoryManager {
	private CacheDBService mCacheDBService;
	private NewHouseApplication mApplication;
	
	/**
	 * Index length cap: saving a 21st distinct entry evicts the oldest one.
	 */
	private static final int MAX_RECORDS = 20;
	
	public CallHistoryManager(NewHouseApplication app) {
		mApplication = app;
		mCacheDBService = app.getCacheService();
	}
	
	public void saveCallHistory(HouseInfo houseInfo,String info_type){
		String key = AppProfile.instance(mApplication.getApplicationContext()).getHistoryKey(2, info_type)+"_new";
		String id = getId(houseInfo);
		String newkey = key +"_"+id;
		//_KEY键 保存 _valkey1|_valkey2|_valkey3
		String listValue = mCacheDBService.getCache(key);
		if (listValue == null) {
			listValue = "";
		}
		List<String> list = new ArrayList<String>(MAX_RECORDS + 1);
		for (String subkey : listValue.split("\\|")) {
			if (!"".equals(subkey)) {
				// Dropping an existing match here and appending it below moves a repeated house to
				// the newest position instead of duplicating it.
				if (subkey.equals(newkey)) {// 有相同的id，则删除
					mCacheDBService.deleteCache(newkey);
				} else {// 加入列表
					list.add(subkey);
				}
			}
		}
		
		list.add(newkey);
		// Each save adds at most one entry, so removing only the first keeps the cap; for example,
		// 20 stored plus 1 new makes 21, and index 0 is evicted along with its record.
		if (list.size() > MAX_RECORDS) {// 超过限制
			mCacheDBService.deleteCache(list.get(0));// 删除其中的h_Info
			list.remove(0);
		}
		mCacheDBService.addCache(key, StringUtils.join(list,'|'));// 更新KEY列表
		mCacheDBService.addCache(newkey,JsonUtil.toJsonString(houseInfo));// 更新H_info信息
	}
	
	public void delCallHistory(HouseInfo houseInfo,String info_type){
		String key = AppProfile.instance(mApplication.getApplicationContext()).getHistoryKey(2, info_type)+"_new";
		String id = getId(houseInfo);
		String delkey = key +"_"+id;
		//_KEY键 保存 _valkey1|_valkey2|_valkey3
		String listValue = mCacheDBService.getCache(key);
		if (listValue == null) {
			listValue = "";
		}
		List<String> list = new ArrayList<String>(MAX_RECORDS);
		for (String subkey : listValue.split("\\|")) {
			if (!"".equals(subkey)) {
				if (subkey.equals(delkey)) {// 有相同的id，则删除
					mCacheDBService.deleteCache(delkey);
				} else {// 加入列表
					list.add(subkey);
				}
			}
		}
		
		mCacheDBService.addCache(key, StringUtils.join(list,'|'));// 更新KEY列表
	}
	
	public List<HouseInfo> getCallHistoryWithCast(String info_type) throws ReflectException {
		String key = AppProfile.instance(mApplication.getApplicationContext()).getHistoryKey(2, info_type)+"_new";
		String listValue = mCacheDBService.getCache(key);
		if (listValue == null) {
			listValue = "";
		}
		String[] subkeys = listValue.split("\\|");
		List<HouseInfo> retlist = new ArrayList<HouseInfo>();
		// Iterates from the end so the latest save comes first; sub-keys whose record is missing
		// are skipped.
		for(int i=subkeys.length-1;i>=0;i--){
			if(!"".equals(subkeys[i])){
				String json = mCacheDBService.getCache(subkeys[i]);
				if(json!=null){
					HouseInfo h = (HouseInfo)ReflectUtil.copy(HouseInfo.class,JsonUtil.getJsonObject(json));
					retlist.add(h);
				}
			}
		}

		return retlist;
		
	}
	
	/**
	 * Takes the id from the first part present: new house, then sell/rent, then block; with none
	 * of them, the id is null and the sub-key ends in "_null".
	 */
	private String getId(HouseInfo houseInfo){
		return houseInfo.getNewHouse() != null?houseInfo.getNewHouse().getH_id()
				:houseInfo.getSellOrRent() != null?houseInfo.getSellOrRent().getId()
					:houseInfo.getBlock()!=null?houseInfo.getBlock().getId():null;
	}
}
