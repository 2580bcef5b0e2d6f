/*
 * Shows a pull-to-refresh list of events of one type, fetched page by page and opened into a
 * detail screen on tap. The type comes from the optional assignShow intent extra, falling back to
 * "tjf", and it picks both the request and the empty-state text. A header pull builds a fresh
 * RefreshInfo, and a footer pull bumps its page. Both then call doTask, which requests that page
 * with Retrofit and hands the result to refreshList. listRefresh is shared state: doTask, the
 * cache step and refreshList all read its refresh flag to choose between replacing and appending.
 */
package com.jalrarix.library.ui.privilege;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseListActivity;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.privilege.adapter.EventAdapter;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Event;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BargainHouseListActivity extends BaseListActivity {

    public final static String INTENT_EVENTS = "events";
    public final static String INTENT_ASSIGN_SHOW = "assignShow";

    private HeadNavigateViewNew head_view;
    private TextView tv_nodata;
    private View nodata_layout;
    private PullToRefreshListView listView;

    private EventAdapter eventAdapter;
    /**
     * Holds the current page and whether the pending request is a refresh; refreshData replaces
     * it, and getMoreData changes it in place.
     */
    private RefreshInfo listRefresh = new RefreshInfo();

    /**
     * Sent as the "type" request parameter and used as the cache key; it also decides the title
     * and the no-data message.
     */
    public String showType = "tjf";

    private List<Event> eventList;
    private String assignShow;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bargain_house_list);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        head_view = findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_nodata = findViewById(R.id.tv_nodata);
        nodata_layout = findViewById(R.id.nodata_layout);
        listView = (PullToRefreshListView) findViewById(R.id.list);
        eventAdapter = new EventAdapter(BargainHouseListActivity.this);
        listView.setAdapter(eventAdapter);

        // initData reads showType, so it must be settled here first; a null or empty extra keeps
        // "tjf".
        assignShow = getIntent().getStringExtra(INTENT_ASSIGN_SHOW);

        if (!TextUtils.isEmpty(assignShow)) {
            showType = assignShow;
        }
    }

    @Override
    protected void initData() {

        // Only "tjf" sets a title in code; other types keep whatever title the layout gives.
        if (showType.equals("tjf")) {
            head_view.setTvTitleText(R.string.text_bargain);
        }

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
                Intent intent = new Intent();

                // The detail screen receives the tapped event's id under the "e_id" extra.
                intent.putExtra("e_id", eventAdapter.getItem(position).getE_id());

                intent.setClass(BargainHouseListActivity.this, BargainlHouseActivity.class);
                startActivity(intent);
            }
        });

        // The first load goes through the same path as a header pull, so it starts from a new
        // RefreshInfo with refresh set.
        refreshData();
    }

    private void doTask() {
        Map<String, String> params = new HashMap<>();
        params.put("type", showType);
        // The page comes from listRefresh; header refresh resets it and footer refresh advances it.
        params.put("page", listRefresh.page + "");
        // Only these two types send a page size, fixed at one item per page; other types leave it
        // out of the request.
        if ("event".equals(showType) || "event_secondhouse".equals(showType)) {
            params.put("pagesize", "1");
        }

        // Cache a non-empty result; otherwise fall back to the cached list
        RetrofitSingleton.create(BaseUrlService.class).getEventList(params).map(eventList -> {
            // Further pages neither touch nor fall back to the cache.
            if (!listRefresh.refresh) {
                return eventList;
            }
            // On refresh only non-empty responses overwrite the cache, so an empty or null reply
            // shows the previous saved list for this type.
            if (eventList != null && eventList.size() > 0) {
                AppProfile.instance().saveEvent(eventList, showType);
            } else {
                eventList = AppProfile.instance().getEvent(showType);
            }
            return eventList;
        }).compose(RxAndroidUtils.asyncAndDialog(this)).subscribe(eventList -> refreshList(eventList));
    }

    /**
     * A non-empty list replaces the adapter contents on refresh; footer loading appends it.
     */
    private void refreshList(List<Event> refreshList) {
        // A null or empty result leaves the current items untouched. It shows the empty view only
        // when it answers a refresh, so an empty footer page changes nothing on screen.
        if (refreshList != null && refreshList.size() > 0) {
            if (listRefresh.refresh) {
                eventAdapter.clear();
            }
            eventAdapter.addAll(refreshList);
            eventAdapter.notifyDataSetChanged();
            if (refreshList.size() == 0) {
                setNoData();
            } else
                nodata_layout.setVisibility(View.GONE);
        } else if (listRefresh.refresh)
            setNoData();
    }

    private void setNoData() {
        // The no-data layout always gets the same generic image, whatever the type.
        ImageView iv_nodata = (ImageView) nodata_layout.findViewById(R.id.iv_nodata);
        iv_nodata.setImageResource(R.drawable.ico_nodata);
        nodata_layout.setVisibility(View.VISIBLE);
        // Zero means the type is none of the five known ones; in that case the text view keeps its
        // existing text.
        int str = 0;
        if (showType.equals("event")) {
            str = R.string.text_event_nodata;
        } else if (showType.equals("event_secondhouse")) {
            str = R.string.text_sell_event_nodata;
        } else if (showType.equals("coupon")) {
            str = R.string.text_coupon_nodata;
        } else if (showType.equals("tjf")) {
            str = R.string.text_bargain_nodata;
        } else if (showType.equals("tlf")) {
            str = R.string.text_cubehouse_nodata;
        }
        if (str != 0) {
            tv_nodata.setText(str);
        }
    }

    private void refreshData() {
        // A new RefreshInfo drops the previous page count, so a header pull always starts the
        // paging over.
        listRefresh = new RefreshInfo();
        listRefresh.refresh = true;
        doTask();
    }

    private void getMoreData() {
        // Clearing refresh makes doTask skip the cache and makes refreshList append rather than
        // replace. For example, after a refresh of page p, two footer pulls request p+1 and then
        // p+2.
        listRefresh.refresh = false;
        listRefresh.page++;
        doTask();
    }

    @Override
    protected void clean() {

        // The null check covers clean running before initView has built the adapter.
        if (eventAdapter != null) {
            eventAdapter.clear();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press finishes the activity; held-key repeats are ignored. The method
        // returns false whether or not it acted.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            finish();
        }
        return false;
    }

}
