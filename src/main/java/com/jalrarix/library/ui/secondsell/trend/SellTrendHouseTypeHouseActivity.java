/*
 * Lists the houses of one block for sale or rent, with a pull-to-refresh list and a room-count
 * filter popup. The mode ("sell" or "rent"), block id and title come from the intent. refreshData
 * clears the list and starts a GetHouseListTask with the refresh flag on, and getMoreData starts
 * one with it off so the task can append a page. Both pass the current filter fields, and a popup
 * selection updates one of these fields and then refreshes. Item taps open the sale detail,
 * office-rent detail or rent detail screen, depending on the mode and the item's type.
 */
package com.jalrarix.library.ui.secondsell.trend;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.constant.AppArrays;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.task.GetHouseListTask;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.mapsearch.RoomListAdapter;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.secondhouse.adapter.HouseRentAdapter;
import com.jalrarix.library.ui.secondhouse.adapter.HouseSellAdapter;
import com.jalrarix.library.ui.secondrent.SecondRentDetailActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.model.SecondHouse;

import org.apache.commons.lang.StringUtils;

/**
 * 趋势图户型主页
 */
public class SellTrendHouseTypeHouseActivity extends BaseCommonActivity {
    /**
     * Intent key for the mode; the screen handles "sell" and "rent".
     */
    public final static String INTENT_APP = "app";
    public final static String INTENT_BLOCKID = "sell_blockid";
    private String blockId;
    private View nodata_layout;
    private HeadNavigateViewNew head_view;
    /**
     * List adapter; it is created only for the "sell" or "rent" mode.
     */
    private BaseListAdapter<SecondHouse> adapter;
    private String title;
    private String app;
    private PullToRefreshListView listView;
    /**
     * Shared with GetHouseListTask; its refresh flag tells the task whether to reload or load the
     * next page.
     */
    private RefreshInfo refreshInfo;
    private RoomListAdapter<String> arrayadapter;
    private PopupWindow roomPop;
    //用于请求参数
    private int priceValue = 0;
    private int roomValue = 0;
    private int resource = 0;
    private int price;
    private int buildarea = 0;
    private int rentType = 0;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // The layout must be set here, before initView looks up its views.
        setContentView(R.layout.price_trend_to_house_list);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        title = getIntent().getStringExtra("title");
        app = getIntent().getStringExtra(INTENT_APP);
        blockId = getIntent().getStringExtra(INTENT_BLOCKID);
    }

    @Override
    protected void initView() {
        head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(v -> finish());
        if (!StringUtils.isEmpty(title)) {
            head_view.setTvTitleText(title);
        }
        nodata_layout = findViewById(R.id.nodata_layout);

        listView = (PullToRefreshListView) findViewById(R.id.listView);
        // Pulling the header reloads from the start, and pulling the footer loads the next page.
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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // In "sell" mode a tap opens the resale detail route. Otherwise an item with
                // infotype "3" opens the office-rent route when FunctionConf.showNewRent() allows
                // it, and any other item opens SecondRentDetailActivity.
                if (app.equals("sell")) {
                    ARouter.getInstance()
                            .build("/secondhouse/seconddetail")
                            .withString("id", adapter.getItem(i).getId())
                            .navigation();
                } else {
                    if (String.valueOf(3)
                            .equals(adapter.getItem(i).getInfotype()) && FunctionConf.showNewRent()) {
                        ARouter.getInstance()
                                .build("/rent/officeDetail")
                                .withString("houseId", adapter.getItem(i).getId())
                                .navigation();
                    } else {
                        Intent intent = new Intent(SellTrendHouseTypeHouseActivity.this, SecondRentDetailActivity.class);
                        intent.putExtra("id", adapter.getItem(i).getId());
                        startActivity(intent);
                    }
                }
            }

        });
        // The popup takes the header button's width on every show and opens below it, shifted left
        // by the length15 dimension.
        head_view.getBtn_right().setOnClickListener(v -> {
            int i = getResources().getDimensionPixelSize(R.dimen.length15);
            roomPop.setWidth(v.getWidth());
            roomPop.showAsDropDown(v, -i, 0);
        });

    }

    @Override
    protected void initData() {
        // refreshInfo must exist before the first refreshData call at the end of this method.
        refreshInfo = new RefreshInfo();

        if ("sell".equals(app)) {
            adapter = new HouseSellAdapter(this);
        } else if ("rent".equals(app)) {
            adapter = new HouseRentAdapter(this);
        }
        listView.setAdapter(adapter);


        // The popup is a third of the screen high and focusable, so a tap outside its list does
        // not pass through to the screen; its width of 250 is replaced on each show.
        roomPop = new PopupWindow(this);
        View roomview = LayoutInflater.from(this).inflate(R.layout.room_pop, null);
        roomPop.setAnimationStyle(R.style.AnimationFade);
        roomPop.setWidth(250);
        roomPop.setHeight(HouseTinkerApplicationLike.getInstance().getScreenHeight() / 3);
        roomPop.setContentView(roomview);
        roomPop.setFocusable(true);
        roomPop.setTouchable(true);
        roomPop.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        roomPop.setOutsideTouchable(false);
        ListView roomListView = (ListView) roomview.findViewById(R.id.room_list);
        // The room list adapter is built only for "sell"; in other modes the list is left
        // without items.
        if (app.equals("sell")) {
            arrayadapter = new RoomListAdapter<>(this, R.id.h_name, AppArrays.getRoom());
        }
        if (arrayadapter != null) {
            arrayadapter.setRoom(true);
            arrayadapter.notifyDataSetChanged();
        }
        roomListView.setAdapter(arrayadapter);
        roomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Marks the tapped row as selected and uses the row id as the filter value before
                // reloading the list.
                arrayadapter.setPositionClick(i);
                arrayadapter.notifyDataSetChanged();
                roomPop.dismiss();
                if (app.equals("sell")) {
                    roomValue = (int) l;
                } else {
                    priceValue = (int) l;
                }
                refreshData();

            }
        });

        refreshData();

    }

    public void finish() {
        super.finish();
        IMUtils.exit(this);
    }

    /**
     * Clears the shown items first, so the task fills an empty list. No task starts when the mode
     * is empty.
     */
    public void refreshData() {
        adapter.clear();
        adapter.notifyDataSetChanged();
        refreshInfo.refresh = true;
        if (!TextUtils.isEmpty(app))
            new GetHouseListTask(SellTrendHouseTypeHouseActivity.this, listView, refreshInfo, adapter, app, blockId, resource, priceValue, buildarea, roomValue, rentType, nodata_layout).execute();

    }

    /**
     * Keeps the current items and asks the task for the next page using the same filters.
     */
    public void getMoreData() {
        refreshInfo.refresh = false;
        if (!TextUtils.isEmpty(app))
            new GetHouseListTask(SellTrendHouseTypeHouseActivity.this, listView, refreshInfo, adapter, app, blockId, resource, priceValue, buildarea, roomValue, rentType, nodata_layout).execute();

    }

}
