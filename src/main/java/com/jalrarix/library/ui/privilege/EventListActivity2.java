/*
 * Shows a pull-to-refresh list of events of one type (held in ctype), or a single event when an
 * event id is passed in. preparedCreate registers the sign broadcast receiver and reads the
 * hide-header flag. initView builds the views and the adapter, and initData then either loads one
 * event through fetchEventInfo or loads page 1 through getCoupon. getCoupon caches non-empty
 * results per type and falls back to that cache when the response is empty. It then hands the list
 * to filterData, which routes it to refreshList, setNoData or changeTabRefresh. A sign broadcast
 * reloads whichever of the two modes is active.
 */
package com.jalrarix.library.ui.privilege;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.activity.BaseListActivity;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.privilege.adapter.HouseGroupAdapter2;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Event;
import com.jalrarix.newhouse.model.Line;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventListActivity2 extends BaseListActivity {
    /**
     * Keys of the Intent extras read in preparedCreate, initView and initData;
     * INTENT_CURR_DETAIL_EVENT carries a serialized Event whose house line, if present, is given
     * to the adapter.
     */
    public static final String INTENT_TYPE = "e_type";
    public static final String INTENT_ID = "e_id";
    public static final String INTENT_HIDE_HEADER = "hide_header";//是否隐藏头部
    public static final String INTENT_CURR_DETAIL_EVENT = "current_event";
    public static final String INTENT_FROM_RECORD = "from_record";
    private PullToRefreshListView     listView;
    private View                      nodata_layout;
    private TextView                  tv_nodata;
    /**
     * Holds whether the current request is a pull-down refresh and the last page that loaded; page
     * is advanced only in the success callback of getCoupon.
     */
    private RefreshInfo               listRefresh = new RefreshInfo();
    private HouseGroupAdapter2 adapter;
    private Event                     event;
    private Line                      applyed_line;
    /**
     * Static, so one value is shared by every instance of this activity; initView resets it to
     * "event" and initData overrides it from the e_type extra when that extra is non-empty.
     */
    public static     String          ctype;
    /**
     * A non-empty id switches the screen to showing that single event instead of a paged list.
     */
    public            String          e_id;
    private HeadNavigateViewNew       head_view;
    private boolean                   hideHeader;
    private RadioGroup                tab_event_group;
    private boolean                   fromRecord;

    /**
     * Handles the sign action registered in preparedCreate: in single-event mode it reloads that
     * event, otherwise it empties the list and reloads page 1.
     */
    private BroadcastReceiver sign = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            if (!TextUtils.isEmpty(e_id)) {
                fetchEventInfo();
                return;
            }
            adapter.clear();
            adapter.notifyDataSetChanged();
            refreshData();
        }
    };

    private RadioButton bt_newhouse;
    private RadioButton bt_sell;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Registered before any view exists and unregistered in onDestroy, so broadcasts are
        // received for the whole lifetime of the activity.
        registerReceiver(sign, new IntentFilter("com.jalrarix.newhouse.intent.action.sign"));
        setContentView(R.layout.event_list2);

        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The id arrives as a string extra and is parsed to the int that
        // NotificationManager.cancel expects, clearing the notification that opened this screen.
        String notification_id = getIntent().getStringExtra("notification_id");
        if (notification_id != null) {
            mNotificationManager.cancel(Integer.parseInt(notification_id));
        }
        hideHeader = getIntent().getBooleanExtra(INTENT_HIDE_HEADER, false);
    }

    @Override
    protected void initView() {
        head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener((v) -> {
            finish();
        });
        ctype = "event";
        tab_event_group = (RadioGroup) findViewById(R.id.tab_event_group);


        bt_newhouse = (RadioButton) findViewById(R.id.bt_newhouse);
        bt_sell = (RadioButton) findViewById(R.id.bt_sell);

        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        tv_nodata.setText(R.string.text_event_nodata);
        nodata_layout = findViewById(R.id.nodata_layout);
        listView = (PullToRefreshListView) findViewById(R.id.list);
        // An empty drawable with a height of 54 pixels turns the row divider into blank spacing.
        listView.getRefreshableView().setDivider(new BitmapDrawable());
        listView.getRefreshableView().setDividerHeight(54);
        event = (Event) getIntent().getSerializableExtra(INTENT_CURR_DETAIL_EVENT);
        if (event != null) {
            applyed_line = event.getE_houseline();
        }
        // With a house line taken from the passed event the adapter is built with that line,
        // otherwise with the context alone.
        if (applyed_line != null) {
            adapter = new HouseGroupAdapter2(EventListActivity2.this, applyed_line);
        } else {
            adapter = new HouseGroupAdapter2(EventListActivity2.this);
        }
        listView.setAdapter(adapter);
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

        if (hideHeader) {
            findViewById(R.id.head_layout).setVisibility(View.GONE);
        }
    }

    private void refreshData() {
        listRefresh.refresh = true;
        getCoupon(ctype);
    }

    private void getMoreData() {
        listRefresh.refresh = false;
        getCoupon(ctype);
    }

    private void getCoupon(String ctype) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", ctype);
        // A refresh always asks for page 1; a footer load asks for the page after the last one
        // loaded, e.g. after page 3 it requests 4.
        int page = listRefresh.refresh ? 1 : listRefresh.page + 1;
        params.put("page", page + "");
        // Only the two event types send a page size of 1; other types send no page size.
        if ("event".equals(ctype)||"event_secondhouse".equals(ctype)) {
            params.put("pagesize", "1");
        }

        RetrofitSingleton.create(BaseUrlService.class)
                .getEventList(params)
                .map(eventList -> {
                    // Non-empty responses are cached per type in AppProfile; a null or empty
                    // response is replaced by the cached list for the same type, which may itself
                    // be null or empty.
                    if (eventList != null && eventList.size() > 0) {
                        AppProfile.instance().saveEvent(eventList, ctype);
                    } else {
                        eventList = AppProfile.instance().getEvent(ctype);
                    }
                    return eventList;
                })
                .compose(RxAndroidUtils.asyncAndDialog(this))
                .subscribe(eventList -> {
                    // The page counter is committed only once a result is delivered, so until then
                    // the next footer load asks for the same page again.
                    listRefresh.page = page;
                    filterData(eventList);
                });
    }

    private void filterData(List<Event> eventList) {
        if (TextUtils.isEmpty(ctype)) {
            return;
        }

        // Both event types go to refreshList, which shows the empty state itself for a null or
        // empty list; "tlf" checks for emptiness here, and any other type only ends the refresh
        // through changeTabRefresh without showing the received events.
        if (ctype.equals("event") || ctype.equals("event_secondhouse")) {
            if (ctype.equals(ctype)) {
                refreshList(eventList);
            } else {
                changeTabRefresh();
            }
        } else if ("tlf".equals(ctype)) {
            if (eventList != null && eventList.size() > 0) {
                refreshList(eventList);
            } else {
                setNoData();
            }
        } else {
            changeTabRefresh();
        }
    }

    /**
     * 切换类别调用此方法
     */
    private void changeTabRefresh() {
        // On a pull-down refresh the list is emptied and the completion time is passed in seconds
        // since the epoch; a footer load only stops the loading indicator.
        if (listView != null) {
            if (listRefresh.refresh) {
                adapter.clear();
                adapter.notifyDataSetChanged();
                listView.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000L));
            } else {
                listView.onRefreshComplete();
            }
        }
    }

    /**
     * Each non-empty result replaces the adapter contents rather than appending to them, footer
     * loads included.
     */
    private void refreshList(List<Event> list) {
        listView.onRefreshComplete();
        if (list != null && list.size() > 0) {
            adapter.clear();
            adapter.addAll(list);
            adapter.notifyDataSetChanged();
            nodata_layout.setVisibility(View.GONE);
        } else {
            setNoData();
        }
    }

    private void setNoData() {
        ImageView imageView = (ImageView) nodata_layout.findViewById(R.id.iv_nodata);
        imageView.setImageResource(R.drawable.ico_nodata);
        nodata_layout.setVisibility(View.VISIBLE);
        // Zero marks a type with no dedicated message; the label then keeps its previous text,
        // which initView sets to text_event_nodata.
        int tvResId = 0;
        if (ctype.equals("event")) {
            tvResId = R.string.text_event_nodata;
        } else if (ctype.equals("event_secondhouse")) {
            tvResId = R.string.text_sell_event_nodata;
        } else if (ctype.equals("coupon")) {
            tvResId = R.string.text_coupon_nodata;
        } else if (ctype.equals("tjf")) {
            tvResId = R.string.text_bargain_nodata;
        } else if (ctype.equals("tlf")) {
            tvResId = R.string.text_cubehouse_nodata;
        }
        if (tvResId != 0) {
            tv_nodata.setText(tvResId);
        }

    }

    @Override
    protected void initData() {
        // Relies on the adapter, tab buttons and header created in initView, and reads ctype after
        // initView has defaulted it.
        e_id = getIntent().getStringExtra(INTENT_ID);
        String type = getIntent().getStringExtra(INTENT_TYPE);
        if (!TextUtils.isEmpty(type)) {
            ctype = type;
        }
        if (ctype.equals("event")) {
            bt_newhouse.setChecked(true);
        } else if (ctype.equals("event_secondhouse")) {
            bt_sell.setChecked(true);
        }
        fromRecord = getIntent().getBooleanExtra(INTENT_FROM_RECORD, false);
        adapter.setFromRecord(fromRecord);
        // Single-event mode retitles the header, hides the type tabs and turns on icons in the
        // adapter before loading the event.
        if (!TextUtils.isEmpty(e_id)) {
            head_view.getTv_center().setText(getResources().getString(R.string.text_title_group));
            tab_event_group.setVisibility(View.GONE);
            adapter.setShowIco(true);
            fetchEventInfo();
        } else {
            getCoupon(ctype);
        }
    }

    private void fetchEventInfo() {

        RetrofitSingleton.create(BaseUrlService.class)
                .getEventDetail(e_id, ctype)
                .compose(RxAndroidUtils.asyncAndDialog(this))
                .subscribe(event -> {
                    if (event != null) {
                        nodata_layout.setVisibility(View.GONE);
                        adapter.clear();
                        adapter.addItem(event);
                        adapter.notifyDataSetChanged();
                        // Removing the refresh listener stops pull-down and footer gestures from
                        // replacing the single event with a paged list.
                        listView.setOnRefreshListener(null);
                    } else {
                        // A null event closes the screen after a short load-error message.
                        Toast.makeText(EventListActivity2.this.getApplicationContext(), R.string.msg_load_error, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(sign);
    }

    @Override
    protected void clean() {
        // Guards against clean running before the adapter has been created.
        if (adapter != null) {
            adapter.clear();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including the header back button and the failed single-event load.
        IMUtils.exit(this);
    }
}
