/*
 * Turns a published house's stored codes into display text, using the base info's configuration: a
 * rent-type index picks a label from the sell config, and a price-unit code is mapped back to its
 * label, with fixed fallbacks.
 */
package com.jalrarix.publish.utils;

import android.text.TextUtils;

import com.jalrarix.library.model.HouseBaseInfo;
import com.jalrarix.newhouse.model.PublishHouse;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MyPublishUtil
{
	public static String getRentType(PublishHouse house,HouseBaseInfo baseInfo)
	{
		if(baseInfo == null || baseInfo.getSell_config() == null){
			return "";
		}
		// The "renttype" entry is cast unchecked to a list of labels indexed by the house's
		// numeric rent type.
		List<String> rentTypeList = (List<String>) baseInfo.getSell_config().get("renttype");
		
		int renttype = 0;
		try 
		{
			// An unparsable or null code leaves renttype at 0, so the first label is returned
			// whenever the list is non-empty.
			renttype = Integer.parseInt(house.getRenttype());
		} 
		catch (Exception e) 
		{
		}
		
		if(renttype >= 0 && rentTypeList != null && renttype < rentTypeList.size())
		{
			return rentTypeList.get(renttype);
		}
		
		return "";
	}

	public static String getPriceUnit(PublishHouse house,HouseBaseInfo baseInfo)
	{
		if(TextUtils.isEmpty(house.getPrice()))
			return "";
		if(TextUtils.isEmpty(house.getPriceunit())){
			return "万元";
		}
		String priceunit = "";
		//二手房单位
		if(baseInfo.getPersonPriceUnit() != null){
			LinkedHashMap<String,String> priceUnitMap = (LinkedHashMap<String,String>) baseInfo.getPersonPriceUnit().get(house.getInfotype());
			if(priceUnitMap != null && priceUnitMap.size() > 0)
			{
				for(Map.Entry<String, String> entry : priceUnitMap.entrySet())
				{
					// Keys are labels and values are codes; when several values match, the last
					// one wins.
					if(entry.getValue().equals(house.getPriceunit()))
						priceunit = entry.getKey();
				}
			}
		}
		
		// An unknown code or missing map for this infotype falls back to the monthly unit.
		if(TextUtils.isEmpty(priceunit))
			priceunit = "元/月";
		
		return priceunit;
	}
}
