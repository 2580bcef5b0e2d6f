/*
 * Shows a list of events in one of two categories, "tlf" or "tjf", and opens a detail screen when
 * a row is tapped. A non-empty events extra is shown as it is, with the tabs hidden and no refresh
 * listener attached. Without one, a count request picks the category with the most entries and
 * checks its tab, and GetItemSaleTask then loads the list page by page. The static showType is the
 * shared state: the intent extra, tab changes and the count result write it, and every load and
 * tap reads it.
 */
package com.jalrarix.newhouse.ui.privilege;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseListActivity;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.Event;
import com.jalrarix.newhouse.model.EventNum;
import com.jalrarix.newhouse.task.GetItemSaleTask;
import com.jalrarix.newhouse.task.GetTotalSaleTask;
import com.jalrarix.newhouse.ui.privilege.adapter.EventAdapter;

import java.util.List;

public class PrivilegeHomeActivity extends BaseListActivity {

    public final static String INTENT_EVENTS = "events";
    public final static String INTENT_ASSIGN_SHOW = "assignShow";

    /**
     * Static, so the value outlives this instance and is shared with later launches of this
     * screen; a launch without an assignShow extra or a tab change starts from whatever the last
     * one left.
     */
    public static String showType = "tlf";

    private View nodata_layout;
    private TextView tv_nodata;

    private HeadNavigateView head_view;
    private RadioGroup tab_group;
    private RadioButton bt_cubehouse;
    private RadioButton bt_bargain;
    private PullToRefreshListView listView;

    private String assignShow;

    private EventAdapter eventAdapter;
    private List<Event> eventList;

    /**
     * Its refresh flag is set by refreshData (true) and getMoreData (false) just before each task
     * starts, so the task gets the mode of the current request through this shared object.
     */
    private RefreshInfo listRefresh = new RefreshInfo();

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.information_home);
    }

    /**
     * Each call starts a new load for the current showType; the adapter, list view and empty-state
     * views are handed to the task along with listRefresh.
     */
    private void doTask() {
        new GetItemSaleTask(this, 0, listView, listRefresh, eventAdapter, showType, nodata_layout, tv_nodata).execute();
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
        head_view = (HeadNavigateView) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        nodata_layout = findViewById(R.id.nodata_layout);
        listView = (PullToRefreshListView) findViewById(R.id.list);
        eventAdapter = new EventAdapter(PrivilegeHomeActivity.this);
        listView.setAdapter(eventAdapter);

        tab_group = (RadioGroup) findViewById(R.id.tab_group);

        bt_cubehouse = (RadioButton) findViewById(R.id.bt_cubehouse);

        bt_bargain = (RadioButton) findViewById(R.id.bt_bargain);

        // A non-empty assignShow extra overrides the static showType before initData reads it for
        // the title or as the fallback when the count result picks nothing.
        assignShow = getIntent().getStringExtra(INTENT_ASSIGN_SHOW);
        if (!TextUtils.isEmpty(assignShow)) {
            showType = assignShow;
        }

        tab_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The old rows are cleared first so entries of the previous category are gone
                // while the new one loads; showType is then set from the checked id and the list
                // reloads from the top.
                eventAdapter.clear();
                eventAdapter.notifyDataSetChanged();
                if (checkedId == R.id.bt_cubehouse) {
                    showType = "tlf";
                } else if (checkedId == R.id.bt_bargain) {
                    showType = "tjf";
                }

                refreshData();
            }
        });

    }

    /**
     * A change in the checked button also fires the tab listener set in initView, which clears the
     * list and reloads.
     */
    private void setShowChecked() {
        if (showType.equals("tlf")) {
            bt_cubehouse.setChecked(true);
        }
        if (showType.equals("tjf")) {
            bt_bargain.setChecked(true);
        }
    }

    @Override
    protected void initData() {
        // A non-empty events extra switches the screen to a fixed list: the rows come only from
        // the intent, the tabs are hidden and only the title follows showType.
        eventList = (List<Event>) getIntent().getSerializableExtra(INTENT_EVENTS);
        if (eventList != null && eventList.size() > 0) {
            eventAdapter.addAll(eventList);
            eventAdapter.notifyDataSetChanged();
            tab_group.setVisibility(View.GONE);
            if (showType.equals("coupon")) {
                head_view.setTvTitleText(R.string.text_coupon);
            }
            if (showType.equals("tlf")) {
                head_view.setTvTitleText(R.string.text_cubehouse);
            }
            if (showType.equals("tjf")) {
                head_view.setTvTitleText(R.string.text_bargain);
            }
        } else {
            tab_group.setVisibility(View.VISIBLE);
            GetTotalSaleTask nums = new GetTotalSaleTask(PrivilegeHomeActivity.this, nodata_layout);
            nums.setOnSuccessListener(new GetTotalSaleTask.GetTotalSaleNumOnSuccessListener() {
                @Override
                public void OnSuccess(EventNum eventNum) {
                    if (eventNum != null) {
                        // Picks the largest count, with ties going to tlf, then tjf: with tlf=5,
                        // tjf=5, coupon=2 the max 5 equals tlf, so tlf is chosen. When coupon
                        // alone holds the max, neither branch matches and showType keeps its
                        // previous value.
                        int max = Math.max(Math.max(eventNum.getTjf(), eventNum.getTlf()), eventNum.getCoupon());
                        if (max == eventNum.getTlf())
                            showType = "tlf";
                        else if (max == eventNum.getTjf())
                            showType = "tjf";

                        setShowChecked();
                    }
                    // Runs even when eventNum is null, so the list still loads with the current
                    // showType.
                    refreshData();
                }
            });
            nums.execute();
            // A header refresh reloads through refreshData, a footer refresh goes through
            // getMoreData.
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
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Class clz = null;
                // Only "tlf" and "tjf" set a target; with any other showType clz stays null and
                // the tap opens nothing.
                if (showType.equals("tlf")) {
                    clz = CubeHouseRoomActivity.class;
                    intent.putExtra("e_id", ((Event) eventAdapter.getItem(position)).getE_id());
                }
                if (showType.equals("tjf")) {
                    clz = BargainlHouseActivity.class;
                    intent.putExtra("e_id", ((Event) eventAdapter.getItem(position)).getE_id());
                }
                if (clz == null) {
                    return;
                }
                intent.setClass(PrivilegeHomeActivity.this, clz);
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
        // Only the first press of a held back key finishes the activity; returning false leaves
        // the key event unconsumed, so default handling still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }
}
