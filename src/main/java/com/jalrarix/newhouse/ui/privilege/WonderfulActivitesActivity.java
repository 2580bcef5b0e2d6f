/*
 * Lists events of one kind, chosen by the static showType ("coupon" by default, or a SHOW_TYPE
 * extra such as "decoration"), and loads them page by page from HttpApi.getEventList through the
 * inner GetWonderfulEvent task. initView must run before initData: it sets showType, the title and
 * the empty-state text and creates the adapter that the first load fills. The task reads showType
 * and listRefresh.page from the enclosing activity and switches the empty-state layout after each
 * load or when the network is down. A tapped row opens a coupon detail screen or a web page, and
 * the right header button leads to the user's event record or to login.
 */
package com.jalrarix.newhouse.ui.privilege;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseListActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.HttpApi;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.Event;
import com.jalrarix.newhouse.ui.UrlGetActivity;
import com.jalrarix.newhouse.ui.privilege.adapter.EventAdapter;
import com.jalrarix.newhouse.ui.user.UserEventRecordActivity;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;

import java.io.IOException;
import java.util.List;

public class WonderfulActivitesActivity extends BaseListActivity {
    public static final String INTENT_EVENTS = "events";
    public static final String INTENT_ASSIGN_SHOW = "assignShow";
    public static final String INTENT_SHOWTYPE = "SHOW_TYPE";

    /**
     * Static, so it is shared with later launches of this screen; only a non-empty SHOW_TYPE extra
     * replaces it, so a launch without one keeps the last type used.
     */
    public static String showType = "coupon";

    private TextView tv_nodata;

    private HeadNavigateView head_view;
    private PullToRefreshListView listView;
    private View nodata_layout;

    private String assignShow;

    private EventAdapter eventAdapter;
    private List<Event> eventList;

    /**
     * Its refresh flag is set by refreshData and getMoreData right before each load, and
     * GetWonderfulEvent reads its page field for the request.
     */
    private RefreshInfo listRefresh = new RefreshInfo();

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.comm_headview_and_pull_to_refresh_list);
    }

    private void doTask() {
        new GetWonderfulEvent(WonderfulActivitesActivity.this, listView, listRefresh, eventAdapter).execute();
    }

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
        String showTypeExtra = getIntent().getStringExtra(WonderfulActivitesActivity.INTENT_SHOWTYPE);
        if (!TextUtils.isEmpty(showTypeExtra)) {
            showType = showTypeExtra;
        }
        CorePreferences.DEBUG("Show type: " + showType);
        head_view = (HeadNavigateView) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The right header button is made visible and styled as plain white text leading to the
        // user's own event records.
        Button btnRight = head_view.getBtn_right();
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText(R.string.text_wonderful_activities_my);
        btnRight.setBackgroundColor(Color.TRANSPARENT);
        btnRight.setTextColor(Color.WHITE);
        btnRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored mobile number counts as logged out, so the tap goes to login
                // with tologin set to 3 instead of to the record screen. Both intents carry
                // showType, so the next screen receives the same event kind.
                NewHouseApplication app = (NewHouseApplication) getApplication();
                String mobile = app.userProfile.getMobile();
                Intent intent = null;
                if (TextUtils.isEmpty(mobile)) {
                    intent = new Intent(WonderfulActivitesActivity.this, UserLoginActivity.class);
                    intent.putExtra("tologin", 3);
                    intent.putExtra(WonderfulActivitesActivity.INTENT_SHOWTYPE, showType);
                    startActivity(intent);
                } else {
                    intent = new Intent(WonderfulActivitesActivity.this, UserEventRecordActivity.class);
                    intent.putExtra(WonderfulActivitesActivity.INTENT_SHOWTYPE, showType);
                    startActivity(intent);
                }
            }
        });

        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        nodata_layout = findViewById(R.id.nodata_layout);
        listView = (PullToRefreshListView) findViewById(R.id.list);
        eventAdapter = new EventAdapter(WonderfulActivitesActivity.this);
        eventAdapter.setColor(true);
        listView.setAdapter(eventAdapter);

        // Only decoration and coupon set a title and empty-state text; any other showType keeps
        // what the layout defines.
        if ("decoration".equals(showType)) {
            head_view.setTvTitleText(R.string.text_home_decoration);
            tv_nodata.setText(R.string.text_decoration_nodata1);
        } else if ("coupon".equals(showType)) {
            head_view.setTvTitleText(R.string.text_wonderful_activities_title);
            tv_nodata.setText(R.string.text_coupon_nodata);
        }
    }

    @Override
    protected void initData() {
        // The first page is requested at once, before the refresh listener is attached; later a
        // header refresh reloads through refreshData and a footer refresh goes through
        // getMoreData.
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Event event = (Event) WonderfulActivitesActivity.this.eventAdapter.getItem(position);
                Intent intent = new Intent();
                Class clz = null;
                // An e_etype of 0 opens the in-app detail screen with the event id and the current
                // showType as type; any other value opens the event's e_zturl in UrlGetActivity
                // without a toolbar.
                if (event.getE_etype() == 0) {
                    if ("coupon".equals(showType)) {
                        clz = CouponDetailsActivity.class;
                        intent.putExtra("id", event.getE_id());
                        intent.putExtra("type", "coupon");
                    } else if ("decoration".equals(showType)) {
                        clz = CouponDetailsActivity.class;
                        intent.putExtra("id", event.getE_id());
                        intent.putExtra("type", "decoration");
                    }
                } else {
                    clz = UrlGetActivity.class;
                    intent.putExtra(UrlGetActivity.INTENT_URL, event.getE_zturl());
                    intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
                }
                intent.setClass(WonderfulActivitesActivity.this, clz);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void clean() {
        if (eventAdapter != null)
            eventAdapter.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first press of the back key finishes the activity, and returning false leaves the
        // key event to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }

    /**
     * Declared as an inner class, not a static one, so it reads showType, listRefresh,
     * eventAdapter and nodata_layout of the enclosing activity directly rather than through its
     * constructor.
     */
    private class GetWonderfulEvent extends BaseListAsyncTask<Event> {

        public GetWonderfulEvent(Context context, PullToRefreshListView listView, RefreshInfo listRefresh,
                BaseListAdapter adapter) {
            super(context, listView, listRefresh, adapter);
        }

        @Override
        protected void onAfterRefresh(List<Event> list) {
            // A non-empty page hides the empty-state layout. An empty or null result clears every
            // row, including rows from earlier pages, and shows the layout with the no-data icon.
            if (list != null && list.size() > 0) {
                nodata_layout.setVisibility(View.GONE);
            } else {
                eventAdapter.clear();
                eventAdapter.notifyDataSetChanged();
                nodata_layout.setVisibility(View.VISIBLE);
                ((ImageView) nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
            }
        }

        @Override
        public List<Event> onDoInBackgroup() throws IOException {
            // Requests the page given by listRefresh.page for the current showType; an IOException
            // propagates out of this method.
            return ((HttpApi) ((NewHouseApplication) mApplication).getApi()).getEventList(showType,
                    listRefresh.page);
        }

        @Override
        protected void onNetworkUnavailable() {
            // The null check skips the update if the layout was never looked up. Otherwise the
            // list is emptied and the empty-state view switches to the no-network icon and a
            // pull-down hint.
            if (nodata_layout != null) {
                eventAdapter.clear();
                eventAdapter.notifyDataSetChanged();
                nodata_layout.setVisibility(View.VISIBLE);
                ((ImageView) nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_no_net);
                ((TextView) nodata_layout.findViewById(R.id.tv_nodata))
                        .setText(R.string.text_no_network_pull_down_refresh);
            }
        }
    }
}
