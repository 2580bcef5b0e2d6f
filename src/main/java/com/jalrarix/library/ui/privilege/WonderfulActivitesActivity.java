/*
 * Shows a pull-to-refresh list of events for one event type and opens each event either as a
 * coupon detail or as a web page. The type comes from the SHOW_TYPE extra into a static field. The
 * background task reads that field to ask the server for a page of events. Non-empty results are
 * cached per type, and an empty refresh falls back to that cache. The header's right button opens
 * the user's event records and goes through login first when needed; onLogin finishes that path.
 */
package com.jalrarix.library.ui.privilege;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.type.UserEventType;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.base.MyBaseListActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.privilege.adapter.EventAdapter;
import com.jalrarix.library.ui.user.UserEventRecordActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Event;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WonderfulActivitesActivity extends MyBaseListActivity {
    public static final String INTENT_SHOWTYPE = "SHOW_TYPE";
    public static final String INTENT_EVENTS = "events";
    public static final String INTENT_ASSIGN_SHOW = "assignShow";
    /**
     * Static, so it is shared by every instance and keeps the last value set; a later launch
     * without SHOW_TYPE reuses the previous type rather than the default.
     */
    public static UserEventType type = UserEventType.ZHUANGXIU;
    private EventAdapter eventAdapter;
    private PullToRefreshListView listView;
    private View nodata_layout;
    private TextView tv_nodata;
    private HeadNavigateViewNew head_view;
    private List<Event> eventList;
    private String assignShow;
    /**
     * Shared with the list task: refresh tells it whether this is a reload or the next page, and
     * page is sent to the server.
     */
    private RefreshInfo listRefresh = new RefreshInfo();

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.comm_headview_and_pull_to_refresh_list);
        //修改状态栏颜色
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    private void doTask() {
        new GetWonderfulEvent(this, listView, listRefresh, eventAdapter).execute();
    }

    /**
     * Header pulls and the first load set refresh to true. Footer pulls set it to false, which
     * also turns off the cache fallback in onDoInBackgroup.
     */
    private void refreshData() {
        listRefresh.refresh = true;
        doTask();
    }

    private void getMoreData() {
        listRefresh.refresh = false;
        doTask();
    }

    @Override
    protected void initView() {
        if (getIntent().getSerializableExtra(INTENT_SHOWTYPE) != null) {
            type = (UserEventType) getIntent().getSerializableExtra(INTENT_SHOWTYPE);
        }
        // Guards against a null extra value, so type.getName() and the switch below never see
        // null.
        type = type == null ? UserEventType.ZHUANGXIU : type;
        CorePreferences.DEBUG("Show type: " + type.getName());
        head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button btn_right = head_view.getBtn_right();
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText(R.string.text_wonderful_activities_my);
        btn_right.setBackgroundColor(Color.TRANSPARENT);
        btn_right.setTextColor(Color.WHITE);
        btn_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // With a login the records screen opens at once. Otherwise the login route is sent this
        // page's id and flag 1, which onLogin matches to open the records afterward.
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserProfile.instance().isLogin())
                    UserEventRecordActivity.start(WonderfulActivitesActivity.this, type);
                else
                    ARouter.getInstance().build("/library/login")
                            .withString("pageId", "WonderfulActivitesActivity")
                            .withBoolean("newstart", true)
                            .withInt("flag", 1)
                            .navigation();
            }
        });
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        nodata_layout = findViewById(R.id.nodata_layout);
        listView = (PullToRefreshListView) findViewById(R.id.list);
        eventAdapter = new EventAdapter(this);
        eventAdapter.setColor(true);
        listView.setAdapter(eventAdapter);

        // Only ZHUANGXIU sets the title and empty-state text; every other type keeps the layout's
        // own texts.
        switch (type) {
            case ZHUANGXIU:
                head_view.setTvTitleText(R.string.text_home_decoration);
                tv_nodata.setText(R.string.text_decoration_nodata1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        refreshData();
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
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Event entity = eventAdapter.getItem(position);
                Intent intent = new Intent();
                Class clazz;
                // e_etype 0 opens the coupon detail by event id with type "decoration"; any other
                // value opens e_zturl as a web page with no toolbar.
                if (entity.getE_etype() == 0) {
                    clazz = CouponDetailsActivity.class;
                    intent.putExtra("id", entity.getE_id());
                    intent.putExtra("type", "decoration");
                } else {
                    clazz = UrlGetActivity.class;
                    intent.putExtra(UrlGetActivity.INTENT_URL, entity.getE_zturl());
                    intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
                }
                intent.setClass(WonderfulActivitesActivity.this, clazz);
                startActivity(intent);

            }

        });
    }

    @Override
    protected void clean() {
        if (eventAdapter != null) {
            eventAdapter.clear();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of Back finishes the screen, so held-key repeats are ignored. False
        // is returned for every key, including Back.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }

    @Override
    public void onLogin(OnLogin event) {
        super.onLogin(event);
        // Only reacts to the login started by the right button, which uses this page id and flag
        // 1.
        if (event.pageId.equals("WonderfulActivitesActivity") && event.flag == 1)
            startActivity(UserEventRecordActivity.getIntent(this, type));
    }

    private class GetWonderfulEvent extends BaseListAsyncTask<Event> {
        public GetWonderfulEvent(Context context,
                                 PullToRefreshListView listView,
                                 RefreshInfo listRefresh,
                                 BaseListAdapter adapter) {
            super(context, listView, listRefresh, adapter);
        }

        @Override
        protected void onAfterRefresh(List<Event> entities) {
            if (entities != null && entities.size() > 0) {
                nodata_layout.setVisibility(View.GONE);
            } else {
                eventAdapter.clear();
                eventAdapter.notifyDataSetChanged();
                nodata_layout.setVisibility(View.VISIBLE);
                ImageView iv = (ImageView) nodata_layout
                        .findViewById(R.id.iv_nodata);
                iv.setImageResource(R.drawable.ico_nodata);
            }
        }

        @Override
        public List<Event> onDoInBackgroup() throws IOException {

            Map<String, String> params = new HashMap<>();
            params.put("type", type.getType());
            params.put("page", listRefresh.page + "");
            BaseUrlService baseUrlService = RetrofitSingleton.create(BaseUrlService.class);
            // execute() runs the request synchronously on the task's background thread; body() is
            // null when the response is not successful, which is handled like an empty list below.
            List<Event> entities = baseUrlService.getEventList1(params).execute().body();
            // 网络无数据时使用本地缓存
            if (entities != null && entities.size() > 0) {
                AppProfile.instance().saveEvent(entities, type.getType());
            } else if (listRefresh.refresh) {
                entities = AppProfile.instance().getEvent(type.getType());
            }
            return entities;
        }

        @Override
        protected void onNetworkUnavailable() {
            // Clears the list and shows the no-network icon and pull-to-refresh text in place of
            // the normal empty state.
            if (nodata_layout != null) {
                eventAdapter.clear();
                eventAdapter.notifyDataSetChanged();
                nodata_layout.setVisibility(View.VISIBLE);
                ImageView iv = (ImageView) nodata_layout
                        .findViewById(R.id.iv_nodata);
                iv.setImageResource(R.drawable.ico_no_net);
                TextView tv_nodata = (TextView) nodata_layout
                        .findViewById(R.id.tv_nodata);
                tv_nodata.setText(R.string.text_no_network_pull_down_refresh);
            }
        }
    }


}
