/*
 * Keeps a most-recent-first history of at most five rental filter selections, stored as one JSON
 * list in preferences under KEYNAME. addHistory reads the current list through getHistory and
 * drops any matching entry or, if none matched and the list is full, the oldest one. It then puts
 * the new filter at the front and writes the whole list back. getHistory always returns a non-null
 * list, and clearHistory removes the stored key.
 */
package com.jalrarix.rent.tool;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.jalrarix.library.model.FiltrateTransBean;
import com.jalrarix.library.tool.PreferenceUtil;
import com.jalrarix.newhouse.api.SoapService;

import java.util.ArrayList;
import java.util.List;

public class FiltrateHistoryUtil {


    public static final String KEYNAME = "com.jalrarix.newrentZF.rentlist.history";
    public final static int COUNT = 5;

    public static void addHistory(Context context, FiltrateTransBean houseFilter) {
        List<FiltrateTransBean> listHistory = getHistory(context);
        // isContains removes a match in place, so re-adding moves it to the front without growing
        // the list, and only a new filter evicts the last entry. Example: [A,B,C,D,E] plus F gives
        // [F,A,B,C,D], while [A,B,C,D,E] plus C gives [C,A,B,D,E].
        if (!isContains(houseFilter,listHistory)) {
            if (listHistory.size() == COUNT) {
                listHistory.remove(COUNT-1);
            }
        }
        listHistory.add(0,houseFilter);
        try {
            String formatJson = SoapService.getGson().toJson(listHistory);
            PreferenceUtil.getInstanse(context).putString(KEYNAME, formatJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearHistory(Context context) {
        PreferenceUtil.getInstanse(context).clean(KEYNAME);
    }

    public static List<FiltrateTransBean> getHistory(Context context) {

        String listHouseFilterJson = PreferenceUtil.getInstanse(context).getString(KEYNAME,"");
        List<FiltrateTransBean> listHouseFilter = null;
        try {
            listHouseFilter = SoapService.getGson().fromJson(listHouseFilterJson, new TypeToken<List<FiltrateTransBean>>() {
            }.getType());
        } catch (Exception e){
            e.printStackTrace();
        }
        if(listHouseFilter == null){
            listHouseFilter = new ArrayList<FiltrateTransBean>();
        }
        return listHouseFilter;
    }


    // Removes a matching entry from the list so it can be re-added at the front
    private static boolean isContains(FiltrateTransBean filter, List<FiltrateTransBean> listHistory) {
        if(listHistory==null||listHistory.size()<1)
        {
            return false;
        }
        for (int i = 0; i < listHistory.size(); i++) {
            if (listHistory.get(i).isEquals(filter)) {
                listHistory.remove(i);
                return true;
            }
        }
        return false;
    }
}
