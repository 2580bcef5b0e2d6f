/*
 * Shows one of two paginated lists, chosen by the intent's house_info_type extra: sale info (DT,
 * the default) or guide news (DG). Pull-down and pull-up both go through loadData. loadData sets
 * the shared RefreshInfo refresh flag and starts a BaseListAsyncTask subclass that fills the
 * shared adapter. In DT mode the right header button drives an SMS notice subscription through
 * fetchSySms, and actionSMS holds the action the next request will send. When the page closes by
 * the back key or the left button, the button's text is reported as the dy_result extra. Page
 * analytics start on resume and end on pause under a key built from hashCode and the mode.
 */
package com.jalrarix.library.ui.newhome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.base.MyBaseListActivity;
import com.jalrarix.library.ui.newhome.adapter.HouseDaoGouAdapter;
import com.jalrarix.library.ui.newhome.adapter.HouseSaleInfoAdapter;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.NewsDispatchActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.SaleInfo;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.HouseNews;
import com.jalrarix.taofang.net.model.common.BaseRootList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class HouseSaleListActivity extends MyBaseListActivity {
    public static final String HOUSE_INFO_TYPE = "house_info_type";
    public static final int HOUSE_INFO_DT = 0;
    public static final int HOUSE_INFO_DG = 1;
    /**
     * These are the action values sent to GetSms. initData first sends SMS_SELECT, and after each
     * reply actionSMS becomes SMS_ADD or SMS_AWAY, which is what the next button tap sends.
     */
    private static final String SMS_ADD = "add";
    private static final String SMS_AWAY = "away";
    private static final String SMS_SELECT = "select";
    /**
     * Passed as the "flag" extra to the login route and compared in onLogin, so only a login
     * started from this page triggers fetchSySms.
     */
    private static final int REQUET_LOGIN_CODE = 101;
    private Context context;
    private Button dyTv;
    private String id_2;
    private String h_channelType = "";
    private PullToRefreshListView listView;
    private HeadNavigateViewNew headNavigateViewNew;
    /**
     * Shared by both list tasks: true means reload from the first page, false means append the
     * next page, and the tasks read getPage from it in the background.
     */
    private RefreshInfo listRefresh = new RefreshInfo();
    private BaseListAdapter adapter;
    private int houseInfoType = HOUSE_INFO_DT;
    private String actionSMS = SMS_SELECT;

    /**
     * Pull-down path: marks the load as a refresh before the shared loader runs.
     */
    private void refreshData() {
        listRefresh.setRefresh(true);
        loadData();
    }

    private void getMoreData() {
        listRefresh.setRefresh(false);
        loadData();
    }

    /**
     * If houseInfoType matches neither constant, no task starts and the list stays empty.
     */
    private void loadData() {
        if (houseInfoType == HOUSE_INFO_DT) {
            new GetHouseSaleList(this, listView, listRefresh, adapter).execute();
        } else if (HOUSE_INFO_DG == houseInfoType) {
            new GetHouseDaoGouList(this, listView, listRefresh, adapter).execute();
        }
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.house_sale_info);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        context = this;
        // A missing type extra falls back to DT; a missing id or channel_type stays null and is
        // passed unchanged into every request.
        houseInfoType = getIntent().getIntExtra(HOUSE_INFO_TYPE, HOUSE_INFO_DT);
        id_2 = getIntent().getStringExtra("id");
        h_channelType = getIntent().getStringExtra("channel_type");
    }

    @Override
    protected void clean() {
        // Relies on initView having created the adapter; for an unknown type the adapter is never
        // set.
        adapter.clear();
    }

    @Override
    protected void initView() {
        headNavigateViewNew = (HeadNavigateViewNew) findViewById(R.id.head_view);
        // dy_result is false while the button shows the text_detail_msg prompt and true for any
        // other text; the result is set with RESULT_OK before finishing.
        headNavigateViewNew.getBtn_left().setOnClickListener(v -> {
            Intent intent = new Intent();
            if (context.getResources().getString(R.string.text_detail_msg)
                    .equals(dyTv.getText().toString())) {
                intent.putExtra("dy_result", false);
            } else {
                intent.putExtra("dy_result", true);
            }
            setResult(RESULT_OK, intent);
            finish();
        });
        dyTv = headNavigateViewNew.getBtn_right();
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                refreshData();
            }

            @Override
            public void onFooterRefresh() {
                getMoreData();
            }
        });
        if (houseInfoType == HOUSE_INFO_DT) {
            dyTv.setVisibility(View.VISIBLE);
            dyTv.setClickable(false);
            dyTv.setOnClickListener(v -> {
                // With no user id the login route is opened with this page's id and flag, and
                // onLogin calls fetchSySms after login with the current actionSMS.
                if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                    ARouter.getInstance()
                            .build("/library/login")
                            .withString("pageId", "HouseSaleListActivity")
                            .withString("intent_login_from_scene", "newHouseHouseDetailSub")
                            .withInt("flag", REQUET_LOGIN_CODE)
                            .navigation();
                } else {
                    fetchSySms();
                }
            });
            adapter = new HouseSaleInfoAdapter(this);
        } else if (HOUSE_INFO_DG == houseInfoType) {
            headNavigateViewNew.setTvTitleText("楼盘导购");
            dyTv.setVisibility(View.GONE);
            adapter = new HouseDaoGouAdapter(this);
            // Guide mode only: a tap opens the news page for that item's news id.
            listView.setOnItemClickListener((parent, view, position, id) -> {
                HouseNews houseNews = (HouseNews) adapter.getItem(position);
                Intent intent = new Intent(HouseSaleListActivity.this, NewsDispatchActivity.class);
                intent.putExtra("id", houseNews.getNews_id());
                startActivity(intent);
            });
        }
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Loads the first page, and in DT mode also sends SMS_SELECT to fetch the current
        // subscription state that sets the button text.
        refreshData();
        if (houseInfoType == HOUSE_INFO_DT) {
            actionSMS = SMS_SELECT;
            fetchSySms();
        }
    }

    private void showNoticeDialog(String message) {
        String ok = getString(R.string.dialog_button_ok);
        CustomDialogUtil.showNoticeDialog(context, message, ok, null);
    }

    private class GetHouseSaleList extends BaseListAsyncTask<SaleInfo> {

        public GetHouseSaleList(Context context, PullToRefreshListView listView, RefreshInfo refresh, BaseListAdapter adapter) {
            super(context, listView, refresh, adapter);
        }

        @Override
        public List<SaleInfo> onDoInBackgroup() throws IOException {
            Response<List<SaleInfo>> response = RetrofitSingleton
                    .create(BaseUrlService.class).getHouseSaleInfo(id_2, h_channelType, listRefresh.getPage())
                    .execute();
            if (response.isSuccessful()) {
                return response.body();
            }
            return new ArrayList<>();
        }

        @Override
        protected void onAfterRefresh(List<SaleInfo> result) {
            if (result == null) {
                Toast.makeText(context, R.string.text_no_result, Toast.LENGTH_LONG)
                        .show();
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
        }
    }


    private class GetHouseDaoGouList extends BaseListAsyncTask<HouseNews> {

        public GetHouseDaoGouList(Context context, PullToRefreshListView listView, RefreshInfo refresh, BaseListAdapter adapter) {
            super(context, listView, refresh, adapter);
        }

        @Override
        public List<HouseNews> onDoInBackgroup() throws IOException {
            // The data is used only when the HTTP call succeeds and the body's result equals 1.
            // Every other case returns null, which onAfterRefresh turns into the text_no_result
            // toast.
            Response<BaseRootList<HouseNews>> response = RetrofitSingleton
                    .create(BaseUrlService.class).getHouseNews(id_2, h_channelType, listRefresh.getPage(), listRefresh.getAvgpage()).execute();
            if (response.isSuccessful()) {
                BaseRootList<HouseNews> result = response.body();
                if (result != null && result.getResult() == 1) {
                    return result.getData();
                }
            }
            return null;
        }

        @Override
        protected void onAfterRefresh(List<HouseNews> result) {
            if (result == null) {
                Toast.makeText(context, R.string.text_no_result, Toast.LENGTH_LONG)
                        .show();
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Uses the same dy_result rule as the left button, but only in DT mode; every mode
                // finishes before the key is passed to super.
                if (houseInfoType == HOUSE_INFO_DT) {
                    Intent intent = new Intent();
                    if (context.getResources().getString(R.string.text_detail_msg)
                            .equals(dyTv.getText().toString())) {
                        intent.putExtra("dy_result", false);
                    } else {
                        intent.putExtra("dy_result", true);
                    }
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLogin(OnLogin login) {
        super.onLogin(login);
        // Ignores logins started by other pages or with another flag.
        if (login.pageId.equals("HouseSaleListActivity")) {
            if (login.flag == REQUET_LOGIN_CODE) {
                fetchSySms();
            }
        }
    }

    /**
     * Sends actionSMS and updates the button from the reply. For example, select with issms "1"
     * shows the cancel text and stores away, and a later tap that returns action "away" shows the
     * subscribe text, stores add and shows the message.
     */
    private void fetchSySms() {
        String mobile = UserProfile.instance().getMobile();
        RetrofitSingleton.create(BaseUrlService.class).GetSms(mobile, id_2, h_channelType, actionSMS)
                .compose(RxAndroidUtils.asyncAndError(HouseSaleListActivity.this))
                .subscribe(sendResponseRoot -> {
                    // Any reply, even a failed one, makes the button clickable again.
                    dyTv.setClickable(true);
                    if (sendResponseRoot != null) {
                        String result = sendResponseRoot.getResult();
                        // A result other than "1" only shows the server message; actionSMS and the
                        // button text stay as they were.
                        if ("1".equals(result)) {
                            // The server's action replaces the local one before branching. An
                            // empty action resets to the subscribe text and SMS_ADD.
                            actionSMS = sendResponseRoot.getAction();
                            if (!TextUtils.isEmpty(actionSMS)) {
                                if (SMS_SELECT.equals(actionSMS)) {
                                    if (!TextUtils.isEmpty(sendResponseRoot.getIssms())) {
                                        if ("1".equals(sendResponseRoot.getIssms())) {
                                            dyTv.setText(R.string.text_detail_cancelmsg);
                                        } else {
                                            dyTv.setText(R.string.text_detail_msg);
                                        }
                                        actionSMS = "1".equals(sendResponseRoot.getIssms())
                                                ? SMS_AWAY
                                                : SMS_ADD;
                                    } else {
                                        dyTv.setText(R.string.text_detail_msg);
                                        actionSMS = SMS_ADD;
                                    }
                                } else {
                                    if (SMS_ADD.equals(actionSMS)) {
                                        dyTv.setText(R.string.text_detail_cancelmsg);
                                    } else {
                                        dyTv.setText(R.string.text_detail_msg);
                                    }
                                    // Any returned action other than add, such as away, leads to
                                    // SMS_ADD as the next action.
                                    actionSMS = SMS_ADD.equals(actionSMS) ? SMS_AWAY : SMS_ADD;
                                    showNoticeDialog(sendResponseRoot.getMsg());
                                }
                            } else {
                                dyTv.setText(R.string.text_detail_msg);
                                actionSMS = SMS_ADD;
                            }
                        } else {
                            showNoticeDialog(sendResponseRoot.getMsg());
                        }
                    } else {
                        // A null reply shows a failure message based on the pending action;
                        // nothing is shown when it was SMS_SELECT.
                        if (SMS_ADD.equals(actionSMS)) {
                            showNoticeDialog(getString(R.string.text_operate_failed));
                        } else if (SMS_AWAY.equals(actionSMS)) {
                            showNoticeDialog(getString(R.string.text_operate_away_failed));
                        }
                    }
                });
    }

    @Override
    protected void pageResume() {
        String pageName;
        if (houseInfoType == HOUSE_INFO_DT) {
            pageName = String.format("%s_DT", getClass().getName());
        } else {
            pageName = String.format("%s_DG", getClass().getName());
        }
        // The event key is hashCode minus the mode (0 or 1), and pagePause ends the same key. The
        // global pageNation counter is incremented on every resume.
        AnalyticsAgent.onEventStart(new PageEvent(hashCode() - houseInfoType, pageName, null, BaseApplicationLike.pageNation++));
    }

    @Override
    protected void pagePause() {
        AnalyticsAgent.onEventEnd(hashCode() - houseInfoType);
    }
}
