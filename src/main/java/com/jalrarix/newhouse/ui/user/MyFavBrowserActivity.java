/*
 * Shows the user's saved houses (dataType 1) or browsing history (dataType 2) in one list, split
 * into new-house, second-hand sale and rental tabs. Each onResume runs GetHistoryListTask, which
 * reads all three lists from AppProfile into fields; the tab matching showType is then drawn
 * through refreshUI. Switching tabs reuses those cached fields and does not reload. A click opens
 * the matching detail screen unless the listing has status "2". A long click, or confirming on
 * such a listing, runs DeleteTask. DeleteTask removes the entry from storage, and from the server
 * for saved houses, then drops the same index from the adapter and the cached list.
 */
package com.jalrarix.newhouse.ui.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.core.activity.BaseListActivity;
import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.profile.AppProfile;
import com.jalrarix.newhouse.task.FavMultiTask;
import com.jalrarix.newhouse.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.newhouse.ui.secondrent.SecondRentDetailActivity;
import com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity;
import com.jalrarix.newhouse.ui.user.adapter.FavHistoryListAdapter;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.jalrarix.newhouse.ui.views.TaofangAsyncTask;

import java.io.IOException;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MyFavBrowserActivity extends BaseListActivity {

    /**
     * Intent keys: dataType is an int (1 saved, 2 history) and showType is one of "house", "sell"
     * or "rent"; a missing or empty showType leaves the default "house".
     */
    public static String INTENT_DATATYPE = "dataType";
    public static String INTENT_SHOWTYPE = "showType";

    private Context context;
    private ListView listView;
    private FavHistoryListAdapter adapter;
    private NewHouseApplication newApplication;
    private HeadNavigateView head_view;
    /**
     * 1： 收藏数据 2：浏览记录
     */
    private int dataType;

    //新房
    private List<HouseInfo> newHouseInfo;
    //二手房
    private List<HouseInfo> sellHouseInfo;
    //租房
    private List<HouseInfo> rentHouseInfo;
    private TextView tv_nodata;

    private RadioGroup tab_group;
    private RadioButton tab_sell, tab_rent;

    private LinearLayout nodata_layout;

    // 当前展示的类型：house / sell / rent
    private String showType = "house";

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.user_common_layout);
        newApplication = (NewHouseApplication) this.getApplication();
        context = this;
    }

    @Override
    protected void initView() {

        // A missing dataType yields 0: no title is set and GetHistoryListTask loads nothing, so
        // the tab lists stay null and refreshUI shows the empty layout without setting its text.
        dataType = getIntent().getIntExtra(INTENT_DATATYPE, 0);

        if(!StringUtils.isEmpty(getIntent().getStringExtra(INTENT_SHOWTYPE))){//展示信息
            showType = getIntent().getStringExtra(INTENT_SHOWTYPE);
        }
        head_view = (HeadNavigateView) findViewById(R.id.head_view);
        if (dataType == 1) {
            head_view.setTvTitleText(R.string.text_fav_record_title);
        } else if (dataType == 2) {
            head_view.setTvTitleText(R.string.text_browse_history);
        }
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        head_view.getBtn_right().setVisibility(View.INVISIBLE);

        listView = (ListView) getListView();
        adapter = new FavHistoryListAdapter(this);
        listView.setAdapter(adapter);
        tab_group = (RadioGroup) findViewById(R.id.tab_group);
        tab_sell = (RadioButton) findViewById(R.id.bt_tab_sell);
        tab_rent = (RadioButton) findViewById(R.id.bt_tab_rent);
        nodata_layout = (LinearLayout) findViewById(R.id.nodata_layout);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);

        // A tab change only sets showType from the checked button and redraws that tab's cached
        // list; nothing is read from storage here.
        tab_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                adapter.clear();
                adapter.notifyDataSetChanged();
                if (checkedId == R.id.bt_tab_new) {
                    showType = "house";
                    refreshUI(newHouseInfo, dataType);
                } else if (checkedId == R.id.bt_tab_sell) {
                    showType = "sell";
                    refreshUI(sellHouseInfo, dataType);
                } else if (checkedId == R.id.bt_tab_rent) {
                    showType = "rent";
                    refreshUI(rentHouseInfo, dataType);
                }
                showIndicator();

            }
        });

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // 这里会判断是否是已经下线了的房源，如果是下线了则不跳转到详情页面
            HouseInfo info = adapter.getItem(position);
            String status = null;
            if (info.getSellOrRent() != null) {
                status = info.getSellOrRent().getStatus();
            }
            // A listing with status "2" is not opened; the user is offered its deletion instead.
            if (!TextUtils.isEmpty(status) && status.equals("2")) {
                showDeleteHouseItemDialog(position);

            } else {
                Intent intent = new Intent();
                Class<?> cls = null;
                // The detail class and extras depend on the tab: a new house sends its id, channel
                // and whole object as "outline_house"; sale and rental send only the id and return
                // silently when it is empty.
                if (showType.equals("house")) {
                    cls = NewHouseDetailActivity.class;
                    intent.putExtra("h_id", info.getNewHouse().getH_id());
                    intent.putExtra("channel", info.getNewHouse().getH_channel_new());
                    intent.putExtra("outline_house", info.getNewHouse());
                } else if (showType.equals("rent")) {
                    String rentId = info.getSellOrRent().getId();
                    if(TextUtils.isEmpty(rentId)){
                        return;
                    }
                    cls = SecondRentDetailActivity.class;
                    intent.putExtra("id", rentId);
                } else if (showType.equals("sell")) {
                    String sellId = info.getSellOrRent().getId();
                    if(TextUtils.isEmpty(sellId)){
                        return;
                    }
                    cls = SecondSellDetailActivity.class;
                    intent.putExtra("id", sellId);
                }
                intent.setClass(context, cls);
                intent.putExtra("FROM_BLOCK_LIST", "");
                startActivity(intent);
            }
        });

        // Returning true consumes the long press, so the item click listener does not also fire;
        // the single menu entry at index 0 deletes the row.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                String[] items = {"删除"};
                new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            //删除
                            delHistory(position);
                        }
                    }
                }).create().show();
                return true;
            }
        });

    }

    /**
     * Exactly one of the three tab indicators is visible, the one matching showType; an unknown
     * showType leaves them as they were.
     */
    private void showIndicator() {
        if (showType.equals("house")) {
            findViewById(R.id.indicator1).setVisibility(View.VISIBLE);
            findViewById(R.id.indicator2).setVisibility(View.INVISIBLE);
            findViewById(R.id.indicator3).setVisibility(View.INVISIBLE);
        } else if (showType.equals("sell")) {
            findViewById(R.id.indicator1).setVisibility(View.INVISIBLE);
            findViewById(R.id.indicator2).setVisibility(View.VISIBLE);
            findViewById(R.id.indicator3).setVisibility(View.INVISIBLE);
        } else if (showType.equals("rent")) {
            findViewById(R.id.indicator1).setVisibility(View.INVISIBLE);
            findViewById(R.id.indicator2).setVisibility(View.INVISIBLE);
            findViewById(R.id.indicator3).setVisibility(View.VISIBLE);
        }
    }



    /**
     * The item is read now, while the position is also kept so DeleteTask can later remove that
     * same index from the adapter and the cached list.
     */
    private void delHistory(int position) {
        HouseInfo houseInfo =adapter.getItem(position);
        new DeleteTask(this, houseInfo, position).execute();
    }

    @Override
    protected void initData() {
        uploadFavNewHouse();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the lists are read from storage again each time the screen
        // returns to the foreground.
        new GetHistoryListTask(this, dataType).execute();

    }

    @Override
    protected void pageResume() {
        String name;
        if (dataType == 1) {
            name = String.format("%s_Fav", getClass().getName());
        } else {
            name = String.format("%s_Browser", getClass().getName());
        }
        // The event id is hashCode() - dataType and pagePause ends the event with the same
        // expression, so the two must stay identical; for example hashCode 5000 with dataType 2
        // gives id 4998. pageNation is advanced after each use.
        PageEvent pageEvent = new PageEvent(hashCode() - dataType, name, null, BaseApplication.pageNation++);
        AnalyticsAgent.onEventStart(pageEvent);
    }

    @Override
    protected void pagePause() {
        AnalyticsAgent.onEventEnd(hashCode() - dataType);
    }

    /**
     * 过期的房源弹Dialog提示删除它
     */
    private void showDeleteHouseItemDialog(final int position) {

        // Confirming deletes the row through the same path as the long-press menu; cancelling does
        // nothing.
        CustomDialogUtil.showCustomerDialog(this, R.string.app_title,
                R.string.text_expired_text, R.string.text_login_dialog_confirm,
                R.string.dialog_button_cancel, new ConfirmDialogListener() {

                    @Override
                    public void onPositive(DialogInterface dialog) {
                        // 点击Dialog确认删除过期房源
                        delHistory(position);
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {

                    }
                });

    }

    /**
     * 已登录时，把本地收藏的新房同步到服务器
     */
    private void uploadFavNewHouse() {
        // An empty user id means no one is logged in and nothing is uploaded; a ReflectException
        // from reading local favourites is only printed.
        String user_id = NewHouseApplication.getInstance().userProfile.getUserId();
        //已登陆
        if (!TextUtils.isEmpty(user_id)) {
            List<HouseInfo> newHouseInfoList;
            try {
                newHouseInfoList = AppProfile.instance(getApplicationContext()).getFavHistoryWithCast("house");
                if (newHouseInfoList != null && !newHouseInfoList.isEmpty()) {
                    new FavMultiTask(this, newHouseInfoList).execute();

                }
            } catch (ReflectException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Runs on DeleteTask's background thread. For new houses the server call is made only when
     * logged in and its answer is ignored; the local copy is removed if present, and the result is
     * always 1. For sale and rental the server is asked first, and local data is removed only on
     * result 1 or 2; any other result, or null, is returned for DeleteTask to report.
     */
    private CommonResultInfo deleteFav(int pos) throws IOException {
        CommonResultInfo result = new CommonResultInfo();
        HouseInfo houseInfo = adapter.getItem(pos);//得到位置的 那个数据

        if (showType.equals("house")) {
            if (!TextUtils.isEmpty(newApplication.userProfile.getUserId())) {
                newApplication.getApi().favNewHouse("away", houseInfo.getNewHouse().getH_id(), houseInfo.getNewHouse().getH_channel_new());
            }
            if(AppProfile.instance(getApplicationContext()).hasFav(houseInfo, showType)){
                AppProfile.instance(getApplicationContext()).delFavHistory(houseInfo, showType);
            }
            result.setResult(1);
        } else {
            result = newApplication.getApi().removeFavSecondHouse(houseInfo.getSellOrRent().getId(), showType);
            if (result != null && (result.getResult() == 1 || result.getResult() == 2)) {
                AppProfile.instance(getApplicationContext()).delFavHistory(houseInfo, showType);
            }
        }
        return result;
    }

    // 对控件进行 隐藏和刷新
    private void refreshUI(List<HouseInfo> houselist, int type) {
        // The adapter is emptied first so a tab never shows rows from the previously shown tab; a
        // null or empty list switches to the empty layout.
        adapter.clear();
        adapter.notifyDataSetChanged();
        if (houselist != null && houselist.size() > 0) {
            adapter.addAll(houselist);
            adapter.notifyDataSetChanged();
            listView.setVisibility(View.VISIBLE);
            nodata_layout.setVisibility(View.GONE);
        } else {
            adapter.notifyDataSetChanged();
            listView.setVisibility(View.GONE);
            nodata_layout.setVisibility(View.VISIBLE);

            // With saved houses the message depends on the tab, new house versus second-hand; with
            // history one message serves all tabs.
            if (type == 1) {
                if (showType.equals("house")) {
                    tv_nodata.setText(R.string.text_newhouse_nofav_msg);
                } else if (showType.equals("rent") || showType.equals("sell")) {
                    tv_nodata.setText(R.string.text_second_nofav_msg);
                }
            } else if (type == 2) {
                tv_nodata.setText(R.string.text_nobrowser_msg);
            }

        }
    }

    /**
     * Favourites (type 1) and browse history (type 2) are loaded here, from local storage, into the
     * three per-tab fields. The task result is always null, and the UI is filled from the fields.
     */
    private class GetHistoryListTask extends TaofangAsyncTask<List<HouseInfo>> {
        /**
         * The data type is fixed when the task is created, so each task loads one kind of data.
         */
        private int type;

        public GetHistoryListTask(Context context, int type) {
            super(context);
            loadingresid = R.string.loading;
            this.type = type;
            // The list is shown again before loading, so an empty layout from an earlier pass is
            // hidden while data is fetched.
            listView.setVisibility(View.VISIBLE);
            nodata_layout.setVisibility(View.GONE);
        }

        @Override
        public void onAfterDoInBackgroup(List<HouseInfo> houselist) {

            // For "sell" and "rent" the matching tab is checked, which fires the RadioGroup
            // listener; that listener redraws the same list, so refreshUI may run twice with
            // identical content.
            if (showType.equals("house")) {
                refreshUI(newHouseInfo, type);
            }

            if (showType.equals("sell")) {
                tab_sell.setChecked(true);
                refreshUI(sellHouseInfo, type);
            }

            if (showType.equals("rent")) {
                tab_rent.setChecked(true);
                refreshUI(rentHouseInfo, type);
            }

        }

        @Override
        public List<HouseInfo> onDoInBackgroup() {
            // Any exception is only printed; fields not yet assigned keep their previous lists,
            // and the result is always null because the UI reads the fields.
            try {
                if (type == 2) {
                    // 浏览记录从本地读取
                    newHouseInfo = AppProfile.instance(getApplicationContext()).getBrowseHistoryWithCast("house");
                    sellHouseInfo = AppProfile.instance(getApplicationContext()).getBrowseHistoryWithCast("sell");
                    rentHouseInfo = AppProfile.instance(getApplicationContext()).getBrowseHistoryWithCast("rent");
                } else if (type == 1) {
                    newHouseInfo = AppProfile.instance(getApplicationContext()).getFavHistoryWithCast("house");
                    sellHouseInfo = AppProfile.instance(getApplicationContext()).getFavHistoryWithCast("sell");
                    rentHouseInfo = AppProfile.instance(getApplicationContext()).getFavHistoryWithCast("rent");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }

    /**
     * Deletes one row in the background, from saved houses or from history depending on dataType,
     * and on success updates the adapter, the cached tab list and the empty state on the UI
     * thread.
     */
    private class DeleteTask extends TaofangAsyncTask<CommonResultInfo> {

        private HouseInfo houseInfo;
        private int pos;

        public DeleteTask(Context context, HouseInfo houseInfo, int pos) {
            super(context, R.string.text_delete_loading);
            this.houseInfo = houseInfo;
            this.pos = pos;
        }

        @Override
        public void onAfterDoInBackgroup(CommonResultInfo result) {
            // Results 1 and 2 both count as success; null shows a generic failure toast, and any
            // other result shows the server message when there is one.
            if (result == null) {
                ActivityUtil.showToast(context, R.string.text_delete_fail);
            } else if (result.getResult() == 1 || result.getResult() == 2) {
                adapter.remove(pos);
                adapter.notifyDataSetChanged();

                if (showType.equals("house")) {
                    // Removing the same index works because refreshUI filled the adapter from this
                    // list with addAll, keeping the same order.
                    newHouseInfo.remove(pos);
                } else if (showType.equals("sell")) {
                    sellHouseInfo.remove(pos);
                } else if (showType.equals("rent")) {
                    rentHouseInfo.remove(pos);
                }

                if (adapter.getCount() <= 0) {
                    listView.setVisibility(View.GONE);
                    nodata_layout.setVisibility(View.VISIBLE);
                    if (dataType == 1) {
                        if (showType.equals("house")) {
                            tv_nodata.setText(R.string.text_newhouse_nofav_msg);
                        } else if (showType.equals("rent") || showType.equals("sell")) {
                            tv_nodata.setText(R.string.text_second_nofav_msg);
                        }
                    } else if (dataType == 2) {
                        tv_nodata.setText(R.string.text_nobrowser_msg);
                    }
                }
            } else {
                if (TextUtils.isEmpty(result.getMsg())) {
                    ActivityUtil.showToast(context, R.string.text_delete_fail);
                } else {
                    ActivityUtil.showToast(context, result.getMsg());
                }
            }
        }

        @Override
        public CommonResultInfo onDoInBackgroup() throws IOException {
            CommonResultInfo result = new CommonResultInfo();
            // For saved houses deleteFav reads the row from the adapter again by position; history
            // entries are removed only from local storage and always report result 1.
            switch (dataType) {
                case 1:
                    result = deleteFav(pos);
                    break;
                case 2:
                    AppProfile.instance(getApplicationContext()).delBrowseHistory(houseInfo, showType);
                    result.setResult(1);
                    break;
            }
            return result;
        }
    }

    @Override
    protected void clean() {
        if (adapter != null) {
            adapter.clear();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press finishes the activity; false is returned for every key, so default
        // key handling also runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }

}
