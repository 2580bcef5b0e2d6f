/*
 * Static helpers that turn filter maps into display lists, find a map key by its value, and show
 * location and city-switch dialogs. The map helpers treat the key text 任意, the same text as
 * ActionCode.PREFERENCE_SEARCH_NOCHOSE, as a catch-all that is dropped, moved to the front or
 * inserted. The location dialogs cast the given context to Activity. showCityChange updates
 * CityManager, posts an OnCityChange on RxBus and, when tag is non-zero, sends the ActionCode
 * location-finished broadcast.
 */
package com.jalrarix.library.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.lanberen.nimlibrary.util.RxBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppMethods {

    /**
     * One static slot shared by every caller; a dialog left here keeps its context reachable until
     * the field is reassigned or cleared.
     */
    public static CustomProgressDialog dialog;


    /**
     * 地铁线
     *
     * @return ArrayList
     */
    public static ArrayList mapKeyTolistSubWay(Map map, boolean any) {

        ArrayList list = null;
        // A null or empty map yields null rather than an empty list, so callers must null-check.
        // With any set and only a 任意 key, the result is an empty list instead.
        if (!(null == map || map.isEmpty())) {
            list = new ArrayList();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                // When any is true, 任意 keys are skipped, so the move-to-front loop below finds
                // nothing; when it is false, they are kept.
                if (any) {
                    if (!entry.getKey().toString().equals("任意")) {
                        list.add(entry.getKey());
                    }
                } else {
                    list.add(entry.getKey());
                }

            }
            // Moves the first 任意 to index 0 and leaves the other keys in map iteration order; e.g.
            // keys [Line1, 任意, Line2] with any false give [任意, Line1, Line2].
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).toString().equals("任意")) {
                        list.remove(i);
                        list.add(0, "任意");
                        break;
                    }
                }

            }
        }
        return list;

    }

    /**
     * 地铁线,加个参数，用来控制“任意”四个字的内容
     *
     * @param any 替换“任意”显示的文字
     * @return ArrayList
     */
    public static ArrayList mapKeyTolistSubWay(Map map, boolean ishouse, String any) {

        ArrayList list = null;
        if (!(null == map || map.isEmpty())) {
            list = new ArrayList();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                if (ishouse) {
                    if (!entry.getKey().toString().equals("任意")) {
                        list.add(entry.getKey());
                    }
                } else {
                    list.add(entry.getKey());
                }

            }
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // Works like the two-argument overload, but the 任意 entry is replaced at index
                    // 0 by the caller's text. Keys [Line1, 任意] with ishouse false and any "Any"
                    // give [Any, Line1]; with ishouse true the key is filtered out first, so no
                    // replacement happens.
                    if (list.get(i).toString().equals("任意")) {
                        list.remove(i);
                        list.add(0, any);
                        break;
                    }
                }

            }
        }
        return list;

    }

    /**
     * 地铁线 全为“任意”
     *
     * @return ArrayList
     */
    public static ArrayList mapKeyTolistSubWay_renyi(Map map) {
        ArrayList list = null;
        if (!(null == map || map.isEmpty())) {
            list = new ArrayList();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                list.add(entry.getKey());
            }
            if (list.size() > 0) {
                // Inserts 任意 at index 0 once a front-to-back scan meets a key that is not 任意, then
                // stops; e.g. keys [Line1, Line2] give [任意, Line1, Line2].
                for (int i = 0; i < list.size(); i++) {
                    if (!list.get(i).toString().equals("任意")) {
                        list.add(0, "任意");
                        break;
                    }
                }

            }
        }
        return list;
    }

    /**
     * 根据Map的值 取得Key
     *
     * @param map
     * @param value Map中的value
     * @return Map 中的value对应的key
     */
    public static String getMapKey(Map map, String value) {
        // Returns null both for a null map and when no entry's value equals the given one. When
        // several values match, the first in iteration order wins.
        if (null == map) {
            return null;
        }

        String mapkey = null;

        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (entry.getValue().equals(value)) {
                mapkey = entry.getKey().toString();
                break;
            }

        }
        return mapkey;
    }

    /**
     * 点击无效的 Toast监听
     */
    public static void setViewToastListener(final Context context, View view, final int resId) {
        // Replaces any click listener already on the view; each tap shows the resource text as a
        // short toast.
        view.setOnClickListener(v -> Toast.makeText(context, resId, Toast.LENGTH_SHORT).show());
    }

    /**
     * 位置服务设置
     */
    public static Dialog showLocationSets(final Context context) {
        // The context must be an Activity, since both buttons cast it. The dialog is not
        // cancelable, so the user has to pick one of the buttons.
        Dialog dialog = new AlertDialog.Builder(context).setTitle(R.string.text_location_title)
                .setMessage(R.string.text_location_prompt).setCancelable(false)
                .setPositiveButton(R.string.text_location_yes, (dialog1, which) -> {
                    // 跳转到手机原生设置页面
                    Intent intent = new Intent(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    ((Activity) context).startActivityForResult(intent,
                            ActionCode.OPEN_GPS);
                    dialog1.dismiss();
                }).setNegativeButton(R.string.text_location_no, (dialog12, which) -> {
                    // Declining also finishes the host activity; showLocationSetsWithoutFinish
                    // differs only in leaving it open.
                    dialog12.dismiss();
                    ((Activity) context).finish();
                }).create();
        // Shown before returning, so the caller receives a visible dialog it can keep and dismiss
        // later.
        dialog.show();
        return dialog;
    }

    /**
     * 位置服务设置
     */
    public static Dialog showLocationSetsWithoutFinish(final Context context) {
        Dialog dialog = new AlertDialog.Builder(context).setTitle(R.string.text_location_title)
                .setMessage(R.string.text_location_prompt).setCancelable(false)
                .setPositiveButton(R.string.text_location_yes, (dialog1, which) -> {
                    // 跳转到手机原生设置页面
                    Intent intent = new Intent(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    ((Activity) context).startActivityForResult(intent,
                            ActionCode.OPEN_GPS);
                    dialog1.dismiss();
                }).setNegativeButton(R.string.text_location_no, (dialog12, which) -> dialog12.dismiss()).create();
        dialog.show();
        return dialog;
    }

    /**
     * 显示城市发生改变的Dialog
     *
     * @param context
     * @param locationCity
     */
    public static void showCityChange(final Context context, final String locationCity, final int tag) {
        CustomDialogUtil
                .showCustomerDialog(
                        context,
                        context.getResources().getString(R.string.text_exit_publish_dialog_title), context.getResources().getString(R.string.text_map_location_city_msg, locationCity),
                        context.getResources().getString(R.string.dialog_button_ok),
                        context.getResources().getString(R.string.dialog_button_cancel), new ConfirmDialogListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // 此处是切换城市操作。
                                CityManager.getInstance().setCity(CityManager.getInstance().getFullnameByName(locationCity));
                                // The city is stored before the flag is set and the event posted,
                                // so code reacting to OnCityChange finds the new city already in
                                // CityManager.
                                HouseTinkerApplicationLike.SHOW_FULL_SCREEN_AD = true;
                                RxBus.getDefault().post(new OnCityChange());
                                // A tag of 0 sends no broadcast. Any other tag is echoed back
                                // under LOCATION_TAG, here with LOCATION_FINISH 1 and
                                // LOCATION_CHANGE true.
                                if (tag != 0) {
                                    Intent mIntent = new Intent(ActionCode.INTENT_ACTION_LOCATION_FINISH);
                                    mIntent.putExtra(ActionCode.LOCATION_FINISH, ActionCode.OPEN_GPS);
                                    mIntent.putExtra(ActionCode.LOCATION_TAG, tag);
                                    mIntent.putExtra(ActionCode.LOCATION_CHANGE, true);
                                    context.sendBroadcast(mIntent);
                                }
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                                // Declining leaves the city unchanged and sends LOCATION_FINISH 3
                                // with LOCATION_CHANGE false, again only for a non-zero tag.
                                if (tag != 0) {
                                    Intent mIntent = new Intent(ActionCode.INTENT_ACTION_LOCATION_FINISH);
                                    mIntent.putExtra(ActionCode.LOCATION_FINISH, 3);
                                    mIntent.putExtra(ActionCode.LOCATION_TAG, tag);
                                    mIntent.putExtra(ActionCode.LOCATION_CHANGE, false);
                                    context.sendBroadcast(mIntent);
                                }
                                dialog.dismiss();
                            }
                        });
    }

    /**
     * 退出发布
     *
     * @param context
     */
    public static void exitPublish(Context context) {
        ((Activity) context).finish();
    }

    /**
     * 是否虚拟城市：城市表中没有的城市
     */
    public static boolean isVirtual(String city) {
        CityManager cityManager = CityManager.getInstance();
        // Loads the city table before the lookup. A name with no matching full name counts as
        // virtual and returns true.
        cityManager.ensureCityDataLoaded();
        return cityManager.getCityByFullname(city) == null;
    }

    /**
     * 数组转list
     */
    public static List<String> toList(String a[]) {
        List<String> list = new ArrayList<String>();
        // A null array throws NullPointerException and an empty one gives an empty list. Adding at
        // index i is the same as appending, so the order matches the array.
        for (int i = 0; i < a.length; i++) {
            list.add(i, a[i]);
        }
        return list;
    }


}
