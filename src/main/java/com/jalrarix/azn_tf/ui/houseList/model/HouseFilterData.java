/*
 * Collects the house-list filter choices (selected key/value entries, a rent model, location ids
 * and names, and a sort field) and turns them into request parameters and display text. Each int
 * getter reads the selected entry's key, stores it in the matching private field and returns it;
 * when nothing is selected it returns NO_NUM, which is 0. Each string getter for request values
 * returns null when nothing is selected. Each Value getter returns the entry's display text, or an
 * empty string when no entry is selected. Facilities and special features allow several choices
 * and are joined with commas.
 */
package com.jalrarix.azn_tf.ui.houseList.model;

import com.jalrarix.azn_tf.model.AreaLocationModel;
import com.jalrarix.azn_tf.ui.houseList.bar.FilterModel;

import java.util.List;

public class HouseFilterData {

	// 房源类型
	private int houseType = NO_NUM;

	private FilterModel.KeyValue houseTypeData;

	// 租售类型
	private int leaseType = NO_NUM;
	public FilterModel.KeyValue leaseTypeData;

	// 卧室
	private int roomType = NO_NUM;
	public FilterModel.KeyValue roomTypeData;

	// 房间大小
	private String roomSize;

	public FilterModel.KeyValue roomSizeData;

	// 租售价格
	public ConditionMoneyModel money;

	private String rent;

	// 装修类型
	private int renovation = NO_NUM;

	public FilterModel.KeyValue renovationData;

	// 房屋设施
	public List<FilterModel.KeyValue> facilitiesList;

	private String facilities;

	// 房屋特色
	public List<FilterModel.KeyValue> specialList;

	private String special;

	// 朝向
	private static final int NO_NUM = 0;

	private int orientation = NO_NUM;

	public FilterModel.KeyValue orientationData;

	// 区域信息
	public AreaLocationModel location;

	// 地址
	public String area_id, area_name, plate_id, plate_name;

	public String sl_id, sl_name, ss_id, ss_name;
	// 排序
	public String order_by;
	//记录点击统计
	public String trackClick;
	
	

	public String getTrackClick() {
		return trackClick;
	}

	public void setTrackClick(String trackClick) {
		this.trackClick = trackClick;
	}
	
	/**
	 * Joins the keys with commas, so keys 3 and 7 give "3,7". An empty list gives null, and a null
	 * list would throw, so callers check for null first.
	 */
	private String getSendData(List<FilterModel.KeyValue> data) {
		String send = null;
		if (data.size() > 0) {
			StringBuilder builder = new StringBuilder();
			for (FilterModel.KeyValue keyValue : data) {
				builder.append(keyValue.key).append(",");
			}
			send = builder.toString();
			// Removes the comma the loop leaves after the last key.
			if (send.endsWith(",")) {
				send = send.substring(0, send.length() - 1);
			}
		}
		return send;
	}

	/**
	 * Same join as getSendData, but over the display values instead of the keys.
	 */
	private String getSendDataValue(List<FilterModel.KeyValue> data) {
		String send = null;
		if (data.size() > 0) {
			StringBuilder builder = new StringBuilder();
			for (FilterModel.KeyValue keyValue : data) {
				builder.append(keyValue.value).append(",");
			}
			send = builder.toString();
			if (send.endsWith(",")) {
				send = send.substring(0, send.length() - 1);
			}
		}
		return send;
	}

	public String getFacilities() {
		if (facilitiesList != null) {
			facilities = this.getSendData(facilitiesList);
		} else {
			facilities = null;
		}
		return facilities;
	}

	/**
	 * Gives an empty string when the list is null, but null when the list exists and is empty.
	 */
	public String getFacilitiesValue() {
		String facilities = "";
		if (facilitiesList != null) {
			facilities = this.getSendDataValue(facilitiesList);
		}
		return facilities;
	}

	public String getSpecial() {
		if (specialList != null) {
			special = this.getSendData(specialList);
		} else {
			special = null;
		}
		return special;
	}

	public String getSpecialValue() {
		String special = "";
		if (specialList != null) {
			special = this.getSendDataValue(specialList);
		}
		return special;
	}

	public String getRoomSize() {
		if (roomSizeData != null) {
			// Sends the size range as "min,max" taken from the selected entry, so min 20 and max
			// 50 give 20,50.
			roomSize = roomSizeData.getMin() + "," + roomSizeData.getMax();
		} else {
			roomSize = null;
		}
		return roomSize;
	}

	public String getRoomSizeValue() {
		String roomSize = "";
		if (roomSizeData != null) {
			roomSize = roomSizeData.getValue();
		}
		return roomSize;
	}

	public int getRenovation() {
		if (renovationData != null) {
			renovation = renovationData.key;
		} else {
			renovation = NO_NUM;
		}
		return renovation;
	}

	public int getOrientation() {
		if (orientationData != null) {
			orientation = orientationData.key;
		} else {
			orientation = NO_NUM;
		}
		return orientation;
	}

	public String getOrientationValue() {
		String orientation = "";
		if (orientationData != null) {
			orientation = orientationData.value;
		}
		return orientation;
	}

	public int getHouseType() {
		if (houseTypeData != null) {
			houseType = houseTypeData.key;
		} else {
			houseType = NO_NUM;
		}
		return 1;
	}

	public int getLeaseType() {
		if (leaseTypeData != null) {
			leaseType = leaseTypeData.key;
		} else {
			leaseType = NO_NUM;
		}
		return leaseType;
	}

	public String getLeaseTypeValue() {
		String leaseType = "";
		if (leaseTypeData != null) {
			leaseType = leaseTypeData.value;
		}
		return leaseType;
	}

	public int getRoomType() {
		if (roomTypeData != null) {
			roomType = roomTypeData.key;
		} else {
			roomType = NO_NUM;
		}
		return roomType;
	}
	
	public String getRoomTypeValue(){
		String roomType = "";
		if(roomTypeData != null){
			roomType = roomTypeData.value;
		}
		return roomType;
	}
	
	public String getRent(){
		// Uses getRentRang, so a rent model with both bounds unset still yields null.
		if(money!= null){
			rent = money.getRentRang();
		}else{
			rent = null;
		}
		return rent;
	}
	public String getRentValue(){
		String rentValue = "";
		if (money != null) {
			// Uses getShowName, which prefers an explicit label over text built from the bounds.
			rentValue = money.getShowName();
		}
		return rentValue;
	}
	
}
