/*
 * Shows a broker's shop page: a header with the broker's identity, credentials, rating and contact
 * actions, and three tabbed house lists. Launch data arrives through ARouter injection in
 * preparedCreate, and initView wires the views, adapters and tab switching. initData then either
 * fetches the broker by IM account id and calls itself again, or fills the header and loads the
 * recommended list. The recommended and rent lists page through the inner GetBrokerHouseListTask,
 * each with its own RefreshInfo, while the sell list pages through an Rx request counted by
 * sellPage. All three lists share one no-data view, which every loader shows or hides.
 */
package com.jalrarix.block;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeLoadMoreAdapter;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.task.GetHouseListTask;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.secondhouse.adapter.HouseRentAdapter;
import com.jalrarix.library.ui.secondhouse.adapter.HouseSellAdapter;
import com.jalrarix.library.ui.secondrent.SecondRentDetailActivity;
import com.jalrarix.library.ui.secondsell.adapter.item.SecondHouseItem;
import com.jalrarix.library.ui.util.CRMNetUtils;
import com.jalrarix.library.ui.util.CallUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.RecyclerDividerDecoration;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.BrokerInfo;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.common.BaseRootList;
import com.jalrarix.taofang.net.service.NIMBrokerInfoUrlService;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;
import com.jalrarix.taofang.net.service.NewRentUrlService;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered under this path so callers can open the page through ARouter, passing extras named
 * broker, house, type and accid.
 */
@Route(path = "/block/brokerDetail")
public class BrokerShopDetailActivity extends BaseCommonActivity {

    /**
     * Adapter of the rent tab. It is created in initView whatever the type is, and item clicks
     * read it to get the tapped house id.
     */
    HouseRentAdapter adapter_rent;
    Context context;
    /**
     * Comes from the Intent, or from the server response when accid is set. Every list request
     * sends its uid, so it must be non-null with a uid before any loader runs.
     */
    @Autowired
    BrokerInfo broker;
    @Autowired
    SecondHouse house;
    /**
     * "sell" or "rent" picks the recommended-list adapter and its detail screen, and "newhouse"
     * only changes the IM chat type. preparedCreate sets it to "sell" when the extra is absent, so
     * later code never sees null.
     */
    @Autowired
    String type;
    /**
     * When non-empty, initData looks the broker up by this IM account id first, then clears it so
     * the second pass draws the page.
     */
    @Autowired
    String accid;
    private HeadNavigateViewNew head_view;

    /**
     * The recommended list and its paging state. The same RefreshInfo object goes to every task
     * for this list, so refresh and load-more share one page counter.
     */
    private PullToRefreshListView listview_rec;
    private RefreshInfo refreshInfo_rec_house;
    /**
     * Stays null when type is neither "sell" nor "rent". In that case every recommended-list load
     * below is skipped.
     */
    private BaseListAdapter<SecondHouse> adapter_rec;

    private PullToRefreshListView listview_rent;
    private RefreshInfo refreshInfo_rent_house;

    /**
     * One empty or error view shared by all three tabs. Each tab switch hides it, and each loader
     * sets its icon and message before showing it.
     */
    private View nodata_layout;
    private TextView txt_message;


    /**
     * 经纪人二手房
     **/
    private RecyclerView recyclerviewSell;
    private SwipeRefreshLayout swipeRefreshLayoutSell;
    private MultiItemTypeLoadMoreAdapter sellAdapter;
    /**
     * 1-based page of the sell list. freshSellList resets it to 1 on refresh and adds one on
     * load-more before it builds the request.
     */
    private int sellPage = 1;
    /**
     * Sent as the sell page size. The response handlers compare against a literal 20 to decide
     * whether another page may exist.
     */
    private int sellPageSize = 20;
    private RadioGroup tab_group;
    private ImageView img_broker;
    private TextView txt_broker;
    private TextView txt_broker_shop;
    private TextView txt_broker_tel;
    private TextView txt_broker_net_in;
    private TextView txt_call;
    private LinearLayout star_group;//星
    private TextView text_StarGrade;//X星经纪人
    private TextView text_grade;//等级
    private ImageView text_grade_ig;//等级背景
    private View layNetIn;
    private View layCybh;
    private ImageView imgCybh;
    private TextView textCybh;
    private View layYyzz;
    private ImageView imgYyzz;
    private TextView textYyzz;


    /**
     * Numerals for one to five stars, looked up by level minus one in getStarLevel.
     */
    private String[] starLevelList = {"一", "二", "三", "四", "五"};

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.broker_shop_detail);
        // Copies the Intent extras into the @Autowired fields through the generated injector. The
        // default on the next line therefore applies only when no type extra was passed.
        ARouter.getInstance().inject(this);

        type = type == null ? "sell" : type;
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        // Kept for the item-click handlers, which build Intents and cast it back to Activity.
        context = this;
    }

    @Override
    protected void initView() {

        head_view = (HeadNavigateViewNew) this.findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(v -> finish());
        refreshInfo_rec_house = new RefreshInfo();
        refreshInfo_rent_house = new RefreshInfo();

        nodata_layout = findViewById(R.id.nodata_layout);
        img_broker = (ImageView) findViewById(R.id.img_head_broker);
        txt_broker = (TextView) findViewById(R.id.txt_broker);
        txt_broker_shop = (TextView) findViewById(R.id.txt_broker_shop);
        txt_broker_tel = (TextView) findViewById(R.id.txt_broker_tel);
        txt_broker_net_in = (TextView) findViewById(R.id.txt_broker_net_in);
        layNetIn = findViewById(R.id.lay_net_in);
        txt_call = (TextView) findViewById(R.id.txt_call);
        txt_message = (TextView) findViewById(R.id.txt_message);
        star_group = (LinearLayout) findViewById(R.id.star_group);
        text_StarGrade = (TextView) findViewById(R.id.tlt_level);
        text_grade = (TextView) findViewById(R.id.text_grade);
        text_grade_ig = (ImageView) findViewById(R.id.text_grade_ig);
        layCybh = findViewById(R.id.lay_cybh);
        imgCybh = findViewById(R.id.img_cybh);
        textCybh = findViewById(R.id.txt_broker_cybh);
        layYyzz = findViewById(R.id.lay_yyzz);
        imgYyzz = findViewById(R.id.img_yyzz);
        textYyzz = findViewById(R.id.txt_broker_yyzz);

        listview_rec = (PullToRefreshListView) findViewById(R.id.listview_rec);
        listview_rent = (PullToRefreshListView) findViewById(R.id.listview_rent);
        swipeRefreshLayoutSell = findViewById(R.id.swipe_refresh_layout);
        recyclerviewSell = findViewById(R.id.recyclerview_content);
        swipeRefreshLayoutSell.setColorSchemeResources(R.color.colorPrimary);
        // Pulling down on the sell list reloads it from page 1.
        swipeRefreshLayoutSell.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                freshSellList(true);
            }
        });

        CatchLinearLayoutManager layoutManager = new CatchLinearLayoutManager(this);

        RecyclerDividerDecoration divider = new RecyclerDividerDecoration(Color.parseColor("#f6f6f6"),
                ScreenUtil.dip2px(this, 1));

        // Draws a 1dp light-gray line between rows but not after the last one.
        divider.setExcludeLast(true);
        recyclerviewSell.addItemDecoration(divider);
        recyclerviewSell.setLayoutManager(layoutManager);
        sellAdapter = new MultiItemTypeLoadMoreAdapter(this,
                new ArrayList<>());


        sellAdapter.addItemViewDelegate(new SecondHouseItem());
        // Reaching the footer asks for the next sell page; freshSellList(false) advances sellPage.
        sellAdapter.setOnLoadMoreListener(() -> freshSellList(false));

        recyclerviewSell.setAdapter(sellAdapter);
        sellAdapter.notifyDataWithFooterSetChanged();

        // The recommended list reuses the sell or rent row layout, depending on type.
        if ("sell".equals(type)) {
            adapter_rec = new HouseSellAdapter(BrokerShopDetailActivity.this);
        } else if ("rent".equals(type)) {
            adapter_rec = new HouseRentAdapter(BrokerShopDetailActivity.this);
        }

        if (adapter_rec != null) {
            listview_rec.setAdapter(adapter_rec);

            adapter_rec.notifyDataSetChanged();
        }

        adapter_rent = new HouseRentAdapter(BrokerShopDetailActivity.this);
        listview_rent.setAdapter(adapter_rent);
        adapter_rent.notifyDataSetChanged();

        // Pulling the header reloads page 1 and pulling the footer requests the next page, both
        // through the list's shared RefreshInfo.
        listview_rec.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                refreshRec_houseData();
            }

            @Override
            public void onFooterRefresh() {
                getMoreRec_houseData();
            }
        });

        listview_rent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                refreshRent_houseData();
            }

            @Override
            public void onFooterRefresh() {
                getMoreRent_houseData();
            }
        });

        tab_group = (RadioGroup) this.findViewById(R.id.tab_group);
        // Each tab shows exactly one of the three lists, hides the shared empty view and reloads
        // that list from its first page.
        tab_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                nodata_layout.setVisibility(View.GONE);

                if (checkedId == R.id.bt_rec_house) {
                    listview_rec.setVisibility(View.VISIBLE);
                    swipeRefreshLayoutSell.setVisibility(View.GONE);
                    listview_rent.setVisibility(View.GONE);
                    // With no adapter, the recommended tab only switches visibility and requests
                    // nothing.
                    if (adapter_rec != null) {
                        refreshRec_houseData();
                    }
                } else if (checkedId == R.id.bt_sell_house) {
                    listview_rec.setVisibility(View.GONE);
                    swipeRefreshLayoutSell.setVisibility(View.VISIBLE);
                    listview_rent.setVisibility(View.GONE);
                    freshSellList(true);
                } else if (checkedId == R.id.bt_rent_house) {
                    listview_rec.setVisibility(View.GONE);
                    swipeRefreshLayoutSell.setVisibility(View.GONE);
                    listview_rent.setVisibility(View.VISIBLE);
                    refreshRent_houseData();
                }

            }
        });

    }

    //添加星
    private void addStarLevel(String level) {
        // Parses level as a count, puts that many star icons in front and sets the grade label.
        // For example, "3" adds three icons and the label "三星经纪人". For "7" it adds seven icons and
        // labels "7星经纪人". A non-numeric level throws on the parse, is caught here and leaves no
        // stars and the label unchanged.
        try {
            int starLevel = Integer.valueOf(level);
            for (int i = 0; i < starLevel; i++) {
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_star));
                // Inserted at index 0 so the icons go in front of the group's existing children.
                star_group.addView(imageView, 0);
            }

            String count = getStarLevel(level);
            text_StarGrade.setText(count + "星经纪人");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps "1" to "5" to their numerals by index level minus one. For an out-of-range number such
     * as "0" or "7", the array error is caught and the input string is returned. The parse sits
     * outside the try, so non-numeric input throws to the caller.
     */
    private String getStarLevel(String starLevel) {
        int level = Integer.valueOf(starLevel);
        try {
            starLevel = starLevelList[level - 1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return starLevel;
    }

    @Override
    protected void initData() {
        // First pass when an IM account id was given: fetch the broker, then run initData again to
        // draw with the result.
        if (!TextUtils.isEmpty(accid)) {
            RetrofitSingleton.create(NIMBrokerInfoUrlService.class).getBrokerInfoByAccid(accid, CityManager.getInstance().getCityKey())
                    .compose(RxAndroidUtils.asyncAndDialog(BrokerShopDetailActivity.this, "正在请求", 1, this::onRxError)).subscribe(root -> {
                if (root != null && root.getData() != null) {
                    broker = root.getData();
                    // Cleared before the recursive call so the second pass takes the drawing
                    // branch instead of fetching again.
                    accid = null;
                    initData();
                } else {
                    onRxError(1, false, null);
                }
            });
        } else {
            // The page cannot work without a uid, because every house-list request sends it. So it
            // closes at once.
            if (broker == null || TextUtils.isEmpty(broker.getUid())) {
                ToastUtils.showShort("无法获取经纪人信息，请稍后重试");
                finish();
                return;
            }
            // Each credential row is hidden when its number is empty. Its picture icon shows only
            // when an image URL is present, and tapping the icon opens the full-screen viewer.
            if (!TextUtils.isEmpty(broker.getEmploy_num())) {
                textCybh.setText(broker.getEmploy_num());
            } else {
                layCybh.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(broker.getBusiness_license())) {
                textYyzz.setText(broker.getBusiness_license());
            } else {
                layYyzz.setVisibility(View.GONE);
            }
            imgCybh.setVisibility(TextUtils.isEmpty(broker.getEmploy_num_img()) ? View.GONE : View.VISIBLE);
            imgYyzz.setVisibility(TextUtils.isEmpty(broker.getBusiness_license_img()) ? View.GONE : View.VISIBLE);
            imgYyzz.setOnClickListener(v -> {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.block.BrokerShopDetailActivity", "jjrdp-yyzz", null);
                AlbumFullScreenActivity.start(BrokerShopDetailActivity.this, "营业执照", 0, broker.getBusiness_license_img());
            });
            imgCybh.setOnClickListener(v -> {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.block.BrokerShopDetailActivity", "jjrdp-jjrmsp", null);
                AlbumFullScreenActivity.start(BrokerShopDetailActivity.this, "从业人员明示牌", 0, broker.getEmploy_num_img());
            });

            // Rating display order: a star level wins. Otherwise a non-blank level text shows as a
            // badge, sized 6 for multi-character text and 8 for a single character. With neither,
            // the whole star group is hidden.
            if (TextUtils.isEmpty(broker.getStarlevel())) {
                if (!TextUtils.isEmpty(broker.getLevel()) && broker.getLevel().trim().length() > 0) {//等级数据处理
                    if (broker.getLevel().length() > 1) {
                        text_grade.setTextSize(6);
                    } else {
                        text_grade.setTextSize(8);
                    }
                    text_grade.setVisibility(View.VISIBLE);
                    text_grade_ig.setVisibility(View.VISIBLE);
                    text_StarGrade.setVisibility(View.GONE);
                    text_grade.setText(broker.getLevel());
                } else {
                    star_group.setVisibility(View.GONE);
                }
            } else {
                addStarLevel(broker.getStarlevel());
            }

            txt_message.setText(getResources().getString(R.string.text_house_online_message));
            // The register time is in seconds and the formatter takes milliseconds. For example,
            // 1600000000 becomes 1600000000000 before it is formatted as year-month-day.
            String registerTime = TimeUtils.millis2String(broker.getRegisterSecond() * 1000L, new SimpleDateFormat("yyyy-MM-dd"));
            if (TextUtils.isEmpty(registerTime)) {
                layNetIn.setVisibility(View.GONE);
            } else {
                txt_broker_net_in.setText(registerTime);
            }
            setImage(img_broker, broker.getSmallphoto(), R.drawable.bg_default_img_photo);
            txt_broker.setText(broker.getTruename());
            txt_broker_shop.setText(broker.getAgentshortname());
            txt_broker_tel.setText(broker.getTelno());
            // The call button appears only when there is a phone number to dial.
            if (TextUtils.isEmpty(broker.getTelno())) {
                txt_call.setVisibility(View.GONE);
            } else {
                txt_call.setVisibility(View.VISIBLE);
                txt_call.setOnClickListener(v -> CallUtils.call(BrokerShopDetailActivity.this, broker.getTelno()));
            }

            showImUI();

            txt_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The analytics event carries name_phone as its label, or an empty label when
                    // broker is null.
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.block.BrokerShopDetailActivity", "jjrdp-im", null, broker != null ? broker.getTruename() + "_" + broker.getTelno() : "");
                    if (broker == null || TextUtils.isEmpty(broker.getAccid())) {
                        showToast("未获取到对方信息，请重试");
                        return;
                    }
                    // Picks the chat type from type. Any other value, or an empty one, opens the
                    // chat with an empty type.
                    String imType = "";
                    if (!TextUtils.isEmpty(type)) {
                        if (type.equals("rent")) {
                            imType = "rentHouseIMNormal";
                        } else if (type.equals("sell")) {
                            imType = "sellHouseIMNormal";
                        } else if (type.equals("newhouse")) {
                            imType = "newHouseIMNormal";
                        }
                    }
                    IMUtils.startTipsChatActivity(BrokerShopDetailActivity.this, broker.getAccid(), true, imType);
                    // Logs the contact with the page type and the house passed in at launch, which
                    // may be null.
                    CRMNetUtils.insertRecord(type, house, false);
                }
            });

            // The recommended tab is the list shown first.
            listview_rec.setVisibility(View.VISIBLE);
            swipeRefreshLayoutSell.setVisibility(View.GONE);
            listview_rent.setVisibility(View.GONE);
            listview_rec.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // type is never null here because preparedCreate defaulted it. Types other
                    // than "sell" and "rent" make taps do nothing.
                    if (type.equals("sell")) {//到二手房详情
                        ARouter.getInstance().build("/secondhouse/seconddetail")
                                .withString("id", adapter_rec.getItem(position).getId()).navigation();
                    } else if (type.equals("rent")) {//租房列表


                        // Rent items with infotype "3" open the office detail route, but only when
                        // the new-rent feature is on. All other rent items open the classic rent
                        // detail screen.
                        if (String.valueOf(3).equals(((SecondHouse) adapter_rec.getItem(position)).getInfotype()) && FunctionConf.showNewRent()) {
                            ARouter.getInstance().build("/rent/officeDetail").withString("houseId", ((SecondHouse) adapter_rec.getItem(position)).getId()).navigation();
                        } else {
                            Intent intent = new Intent(context, SecondRentDetailActivity.class);
                            intent.putExtra("id", adapter_rec.getItem(position).getId());
                            startActivity(intent);
                        }
                    }

                }
            });

            listview_rent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Asks the server for the house's type before opening it. An office opens the
                    // office route. A non-office house, or a response that is not a success, opens
                    // the classic rent detail screen.
                    RetrofitSingleton.create(NewRentUrlService.class).getHouseType(adapter_rent.getItem(position).getId())
                            .compose(RxAndroidUtils.asyncAndError((Activity) context))
                            .subscribe(root -> {
                                if (ApiUtils.isSuccess(root) && root.getData().isOffice()) {
                                    ARouter.getInstance().build("/rent/officeDetail")
                                            .withString("houseId", adapter_rent.getItem(position).getId()).navigation();
                                } else {
                                    Intent intent = new Intent(context, SecondRentDetailActivity.class);
                                    intent.putExtra("id", adapter_rent.getItem(position).getId());
                                    startActivity(intent);
                                }
                            });
                }
            });

            // Loads the recommended list once the header is drawn; with a null adapter no list
            // loads until a tab is picked.
            if (null != adapter_rec) {
                refreshRec_houseData();
            }
        }
    }

    public void refreshRec_houseData() {
        refreshInfo_rec_house.refresh = true;
        // isTop "2" marks this as the recommended list. When it comes back empty, onAfterRefresh
        // hides the recommended tab and switches to the sell tab.
        new GetBrokerHouseListTask(this, listview_rec, refreshInfo_rec_house, adapter_rec, type, broker.getUid(), "2", nodata_layout).execute();
    }

    public void getMoreRec_houseData() {
        refreshInfo_rec_house.refresh = false;
        // Same request as the refresh, but with refresh false, so the task asks for the next page
        // using the same RefreshInfo.
        new GetBrokerHouseListTask(this, listview_rec, refreshInfo_rec_house, adapter_rec, type, broker.getUid(), "2", nodata_layout).execute();
    }

    /**
     * Loads one sell page through Rx. A refresh shows the spinner and starts at page 1, and
     * load-more asks for the next page.
     */
    private void freshSellList(boolean refresh) {
        if (refresh) {
            sellPage = 1;
            swipeRefreshLayoutSell.setRefreshing(true);
        } else {
            sellPage += 1;
        }
        Map<String, String> params = new HashMap<>();
        params.put("brokerid", broker.getUid());
        params.put("page", String.valueOf(sellPage));
        params.put("pagesize", String.valueOf(sellPageSize));

        RetrofitSingleton.create(NewRentTFUrlService.class).getHouseListRx(params)
                .compose(RxAndroidUtils.asyncAndError(this))
                .subscribe(houseSellListBaseRootList -> {
                    swipeRefreshLayoutSell.setRefreshing(false);
                    if (houseSellListBaseRootList != null && houseSellListBaseRootList.getData() != null && houseSellListBaseRootList.getData().size() > 0) {
                        nodata_layout.setVisibility(View.GONE);
                        // A refresh replaces the list: it clears and notifies before adding, so
                        // old rows never mix with page 1.
                        if (refresh) {
                            sellAdapter.getDatas().clear();
                            sellAdapter.notifyDataWithFooterSetChanged();
                            sellAdapter.getDatas().addAll(houseSellListBaseRootList.getData());
                            sellAdapter.notifyDataWithFooterSetChanged();
                            // Load-more stays on only after a full page. For example, 20 rows
                            // keeps it on and 13 rows turns it off.
                            sellAdapter.setLoadMoreEnable(houseSellListBaseRootList.getData().size() < 20 ? false : true);
                        } else {
                            sellAdapter.getDatas().addAll(houseSellListBaseRootList.getData());
                            sellAdapter.notifyDataWithFooterSetChanged();
                            sellAdapter.setLoadMoreEnable(houseSellListBaseRootList.getData().size() < 20 ? false : true);
                        }

                    } else {
                        // An empty page 1 means the broker has no sell listings, so the empty view
                        // shows. An empty later page only stops load-more.
                        if (sellPage == 1) {
                            sellAdapter.getDatas().clear();
                            sellAdapter.notifyDataWithFooterSetChanged();
                            nodata_layout.setVisibility(View.VISIBLE);
                            ((ImageView) nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
                            ((TextView) nodata_layout.findViewById(R.id.tv_nodata)).setText(R.string.text_brokershop_sellhouse_nodata);
                        } else {
                            sellAdapter.notifyDataWithFooterSetChanged();
                            sellAdapter.setLoadMoreEnable(false);
                        }
                    }
                }, throwable -> {
                    // On an error, page 1 shows the no-network view and a later page just stops
                    // load-more.
                    swipeRefreshLayoutSell.setRefreshing(false);
                    if (sellPage == 1) {
                        sellAdapter.getDatas().clear();
                        sellAdapter.notifyDataWithFooterSetChanged();

                        nodata_layout.setVisibility(View.VISIBLE);
                        ((ImageView) nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_no_net);
                        ((TextView) nodata_layout.findViewById(R.id.tv_nodata)).setText(R.string.text_no_network_pull_down_refresh);
                    } else {
                        sellAdapter.setLoadMoreEnable(false);
                    }
                });
    }

    public void refreshRent_houseData() {
        refreshInfo_rent_house.refresh = true;
        // The rent tab always asks for rent houses, whatever type is. Its isTop value is not "2",
        // so an empty result never hides a tab.
        new GetBrokerHouseListTask(this, listview_rent, refreshInfo_rent_house, adapter_rent, "rent", broker.getUid(), "sell", nodata_layout).execute();
    }

    public void getMoreRent_houseData() {
        refreshInfo_rent_house.refresh = false;
        new GetBrokerHouseListTask(this, listview_rent, refreshInfo_rent_house, adapter_rent, "rent", broker.getUid(), "sell", nodata_layout).execute();
    }

    private void showImUI() {
        txt_message.setVisibility(View.VISIBLE);
    }

    /**
     * Matches the error callback that asyncAndDialog expects. Any failure to load the broker
     * closes the page.
     */
    public void onRxError(int requestId, boolean isParseError, RxAndroidUtils.RxErrorType rxErrorType) {
        ToastUtils.showShort("无法获取经纪人信息，请稍后重试");
        finish();
    }

    /**
     * A non-static inner class, so onAfterRefresh can reach the activity's tab buttons when the
     * recommended list is empty.
     */
    public class GetBrokerHouseListTask extends BaseListAsyncTask<SecondHouse> {

        private PullToRefreshListView pulllistView;
        private RefreshInfo listRefresh;
        private BaseListAdapter adapter;
        private String app;  //rent 出租   sell 在售
        private String brokerid;
        private String isTop;   //2 上新
        private View nodata_layout;

        /**
         * When set, onAfterRefresh passes the results to it and skips every list and empty-view
         * update.
         */
        GetHouseListTask.GetHouseListOnFinishListener houseListOnFinishListener;

        public GetBrokerHouseListTask(Context context, PullToRefreshListView pulllistView, RefreshInfo listRefresh, BaseListAdapter adapter, String app, String brokerid, String isTop, View nodata_layout) {
            super(context, pulllistView, listRefresh, adapter);
            this.app = app;
            this.pulllistView = pulllistView;
            this.listRefresh = listRefresh;
            this.adapter = adapter;
            this.brokerid = brokerid;
            this.isTop = isTop;
            this.nodata_layout = nodata_layout;
        }

        public GetHouseListTask.GetHouseListOnFinishListener getHouseListOnFinishListener() {
            return houseListOnFinishListener;
        }

        public void setHouseListOnFinishListener(GetHouseListTask.GetHouseListOnFinishListener houseListOnFinishListener) {
            this.houseListOnFinishListener = houseListOnFinishListener;
        }

        public View getNodata_layout() {
            return nodata_layout;
        }

        public void setNodata_layout(View nodata_layout) {
            this.nodata_layout = nodata_layout;
        }

        @Override
        public List<SecondHouse> onDoInBackgroup() throws IOException {
            String name = null;

            if (app.equals("sell")) {
                name = "HouseSell";
            } else if (app.equals("rent")) {
                name = "HouseRent";
            }

            Map<String, String> map = new HashMap<>();
            map.put("name", name);
            map.put("brokerid", brokerid);
            map.put("istop", isTop);
            map.put("page", String.valueOf(listRefresh.page));
            map.put("pagesize", String.valueOf(listRefresh.getAvgpage()));


            // Sell results come wrapped in BaseRootList and are unwrapped here, with null when the
            // body is missing. Other apps use a service whose body is the list itself.
            if (app.equals("sell")) {
                retrofit2.Response<BaseRootList<SecondHouse>> r =
                        RetrofitSingleton.create(NewRentTFUrlService.class).getHouseListCall(map).execute();
                BaseRootList<SecondHouse> houseList = r.body();
                return houseList != null ? houseList.getData() : null;
            } else {
                return RetrofitSingleton.create(BaseUrlService.class).getHouseListCall(map).execute().body();
            }
        }

        @Override
        protected void onAfterRefresh(List<SecondHouse> pe) {
            if (houseListOnFinishListener != null) {
                houseListOnFinishListener.OnFinish(pe);
                return;
            }

            if (pe != null && pe.size() > 0) {
                if (listRefresh != null && pulllistView != null) {
                    adapter.clear();//先清空数据 再添加
                    ViewUtil.onListDataComplete(context, pe, listRefresh, adapter, pulllistView);
                    adapter.notifyDataSetChanged();
                }
                if (nodata_layout != null) {
                    nodata_layout.setVisibility(View.GONE);
                }
            } else {
                // An empty result clears whatever rows the list held before.
                adapter.clear();
                adapter.notifyDataSetChanged();
                if (nodata_layout != null) {
                    nodata_layout.setVisibility(View.VISIBLE);
                    ((ImageView) nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
                    // An empty recommended list hides its tab and clicks the sell tab. That click
                    // goes through the tab listener, which reloads the sell list from page 1.
                    if (isTop.equals("2") && app != null) {
                        ((TextView) nodata_layout.findViewById(R.id.tv_nodata)).setText(R.string.text_brokershop_rechouse_nodata);
                        BrokerShopDetailActivity.this.findViewById(R.id.bt_rec_house).setVisibility(View.GONE);
                        BrokerShopDetailActivity.this.findViewById(R.id.bt_sell_house).performClick();
                    } else if (app != null && app.equals("sell")) {
                        ((TextView) nodata_layout.findViewById(R.id.tv_nodata)).setText(R.string.text_brokershop_sellhouse_nodata);
                    } else if (app != null && app.equals("rent")) {
                        ((TextView) nodata_layout.findViewById(R.id.tv_nodata)).setText(R.string.text_brokershop_renthouse_nodata);
                    }
                }

            }
        }

        @Override
        protected void onNetworkUnavailable() {
            // Clears the list and shows the no-network view, but only when an empty view was
            // given.
            if (nodata_layout != null) {
                adapter.clear();
                adapter.notifyDataSetChanged();
                nodata_layout.setVisibility(View.VISIBLE);
                ((ImageView) nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_no_net);
                ((TextView) nodata_layout.findViewById(R.id.tv_nodata)).setText(R.string.text_no_network_pull_down_refresh);

            }
        }
    }

}
