/*
 * Stores one city district as three strings and converts lists of districts to and from a flat
 * text form. toString(List) joins each item's toString, which is "cityId,areaId,areaName;". parse
 * splits that text back into objects, so both must keep the same separators and field order.
 */
package com.jalrarix.newhouse.model;

import java.util.ArrayList;
import java.util.List;

public class CityDistrict {
	
	private String cityId;
	private String areaId;
	private String areaName;
	
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getAreaId() {
		return areaId;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	
	@Override
	public String toString() {
		// A null field prints as "null", and a name that contains "," or ";" is split apart by
		// parse.
		return cityId +","+areaId+","+areaName+";";
	}
	
	
	/**
	 * 解析城市各个区域数据
	 * @param json_value {@link #toString(List)}产生的字符
	 */
	public static List<CityDistrict> parse(String json_value){		
		List<CityDistrict> cityDistricts = new ArrayList<CityDistrict>();
		// Null input throws a NullPointerException at split. An empty string gives one empty
		// piece, which the length check then skips, so the result is an empty list.
		String[] pvs = json_value.split(";");
		for (String p : pvs) {
			String[] cds = p.split(",");//cityId,areaId,areaName
			// Pieces with other than three parts are skipped: "1,2,A,B;" has four parts and is
			// dropped. String.split also drops trailing empty parts, so "1,2,;" yields only two
			// and an entry with an empty areaName is lost.
			if(cds.length==3){
				CityDistrict cityDistrict = new CityDistrict();
				cityDistrict.setAreaId(cds[1]);
				cityDistrict.setAreaName(cds[2]);
				cityDistrict.setCityId(cds[0]);
				cityDistricts.add(cityDistrict);
			}
		}
		return cityDistricts;
	}
	/**
	 * 生成字符
	 */
	public static String toString(List<CityDistrict> cds){
		// Fifteen characters per entry is only a starting capacity; the builder grows if the text
		// is longer.
		StringBuilder sb = new StringBuilder(cds.size()*15);
		for (CityDistrict cityDistrict : cds) {
			sb.append(cityDistrict);
		}
		return sb.toString();
	}
	
}
