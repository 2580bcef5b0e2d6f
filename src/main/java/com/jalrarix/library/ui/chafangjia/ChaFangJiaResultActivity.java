/*
 * Displays the outcome of a house price assessment and lets the user assess the same home again in
 * more detail. The launching Intent supplies an AssessResultData and a CFJHouseInfo. initData
 * shows the assessed total and unit price from them, then starts GetResultDataTask, whose reply
 * bindData turns into block figures, a price trend chart, sell and rent listings and the user's
 * past assessments. In quick mode the detail area starts hidden and GetConfigTask supplies the
 * orientation choices. Orientation, floor, total floor and layout are collected into fields and
 * sent by AssessTask, which replaces the shown prices and assessId that SetAssessTask later rates.
 */
package com.jalrarix.library.ui.chafangjia;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.github.mikephil.charting.charts.LineChart;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.model.HouseBaseInfo;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.task.GetConfigTask;
import com.jalrarix.library.type.PublishType;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.chafangjia.adapter.AssessHistoryAdapter;
import com.jalrarix.library.ui.chafangjia.adapter.MyAssessRecordAdapter;
import com.jalrarix.library.ui.chafangjia.adapter.RentHouseAdapter;
import com.jalrarix.library.ui.chafangjia.adapter.SellHouseAdapter;
import com.jalrarix.library.ui.chafangjia.fragment.CFJRecordFragment;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.secondrent.SecondRentBlockListActivity;
import com.jalrarix.library.ui.secondrent.SecondRentDetailActivity;
import com.jalrarix.library.ui.secondsell.FloorPopView;
import com.jalrarix.library.ui.secondsell.SecondSellBlockListActivity;
import com.jalrarix.library.ui.util.MathUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.module.chart.ChartUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.CFJHouseInfo;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.taofang.net.model.AssessData;
import com.jalrarix.taofang.net.model.AssessResultData;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.service.CFJUrlService;
import com.jalrarix.taofang.net.service.NewRentUrlService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.CacheControl;

/**
 * 查房价执行界面
 */
public class ChaFangJiaResultActivity extends BaseCommonActivity implements View.OnClickListener {

    /**
     * Boolean extra choosing quick mode; when absent, initData treats the result as a full
     * assessment.
     */
    public static final String ISQUICKASSESS = "is_assess";
    /**
     * Extra key for the serialized AssessResultData; without it the activity finishes at once.
     */
    public static final String INTENT_DATA = "data";
    public static final String INTENT_HOUSE_INFO = "house_info";
    /**
     * Key under which houseInfo is handed to the second-hand listing route when searching for
     * similar homes.
     */
    public static final String EXTRA_INFO_HOUSE = "publish_info_house";
    private LinearLayout quickAssessLayout;
    private LinearLayout assessSelectionLayout;
    private LinearLayout detailAssessLayout;
    private HeadNavigateViewNew headNavigateView;
    private TextView huanBi;
    private TextView sellMore;
    private TextView rentMore;
    private TextView houseDescribe;
    private TextView blockName;
    private TextView totalPrice;
    private TextView unitPrice;
    private TextView blockAvgPrice;
    private TextView forwardView;
    private LineChart priceTrend;
    private ListView recordListView;
    private ListView listBlockAssessRecord;
    private ListView listRent;
    private PopupWindow mPopWheel;
    private ListView listSell;
    private TextView houseTypeTV;
    private EditText floorEdit;
    private EditText totalLayerEdit;
    /**
     * Block name read from houseInfo; it is sent as the extra label with most analytics clicks, as
     * b_name to the block list pages and in the assessment form.
     */
    String blockNameStr;
    RentHouseAdapter rentAdapter;
    private FloorPopView mFloorPop;
    private MyAssessRecordAdapter recordAdapter;
    private TextView selectionView;
    private AssessHistoryAdapter assessHistoryAdapter;
    private SellHouseAdapter sellAdapter;
    /**
     * Id of the assessment now on screen. It starts from the Intent result and is replaced after
     * each successful AssessTask, so rating buttons always score the latest assessment shown.
     */
    private String assessId;
    private String blockIdValue;
    /**
     * Orientation choices from the sell config with the first entry removed. Only getConfigInfo
     * fills it, so it stays null outside quick mode or when the config request fails.
     */
    private String[] optionArr;
    /**
     * Room and hall counts as strings, read back from the FloorPopView result map under the keys
     * room and hall whenever houseTypeTV's text changes.
     */
    private String livingRoom;
    private String room;
    /**
     * Floor and total floor typed by the user. Zero means nothing valid has been entered, and the
     * text watchers only store values from 1 to 100.
     */
    private int floor;
    private int totalFloor;
    /**
     * Used to post the delayed wheel scroll in chooseHouseType on the main thread.
     */
    private Handler mHandler = new Handler();
    private boolean isAssess = false;
    /**
     * True while the detail form is collapsed; the show_selection click flips it after each
     * toggle.
     */
    private boolean isSelectionHide = true;
    private String houseArea;
    private AssessData assessData;
    private CFJHouseInfo houseInfo;
    private AssessResultData assessResultData;
    /**
     * Orientation picked in the single-choice dialog; assessHouse refuses to run while it is
     * empty.
     */
    private String forward;
    /**
     * Assessment id taken from houseInfo in quick mode only and sent as id by AssessTask. In full
     * mode it stays null, so String.valueOf sends the text "null".
     */
    private String blockAssessId;
    /**
     * Points for the block price chart, built by bindData from the month and price list.
     */
    private List<ChartUtil.TrendData> currentTrendData = new ArrayList<ChartUtil.TrendData>();

    @Override
    protected void pageResume() {
        // Before houseInfo is read this reports an empty block id. The post-increment passes the
        // shared page counter's old value and then advances it.
        AnalyticsAgent.onActivityResume(this, houseInfo != null ? houseInfo.getBlockId() : "", BaseApplicationLike.pageNation++);
    }

    @Override
    protected void preparedCreate(Bundle bundle) {
        // The layout must be inflated here, because initView and initData look up views in it.
        setContentView(R.layout.activity_cha_fang_jia_result);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // Looks up views, sizes the chart, installs the input watchers and list click handlers,
        // and creates the four list adapters that bindData later fills.
        headNavigateView = (HeadNavigateViewNew) findViewById(R.id.head_view);
        headNavigateView.getBtn_left().setOnClickListener(v -> finish());
        quickAssessLayout = (LinearLayout) findViewById(R.id.quick_assess_layout);
        assessSelectionLayout = (LinearLayout) findViewById(R.id.assess_selection_layout);
        detailAssessLayout = (LinearLayout) findViewById(R.id.detail_assess_layout);
        houseDescribe = (TextView) findViewById(R.id.house_describe);
        blockName = (TextView) findViewById(R.id.tv_block_name);
        totalPrice = (TextView) findViewById(R.id.assess_total_price);
        unitPrice = (TextView) findViewById(R.id.assess_unit_price);
        forwardView = (TextView) findViewById(R.id.tv_forward);
        houseTypeTV = (TextView) findViewById(R.id.tv_house_type);
        selectionView = (TextView) findViewById(R.id.show_selection);
        floorEdit = (EditText) findViewById(R.id.edit_floor);
        totalLayerEdit = (EditText) findViewById(R.id.edit_total_layer);
        blockAvgPrice = (TextView) findViewById(R.id.block_avg_price);
        huanBi = (TextView) findViewById(R.id.huan_bi);
        priceTrend = (LineChart) findViewById(R.id.price_trend_graph);
        // The chart height keeps a 189:367 ratio to the screen width. For example, a 1080 px
        // screen gives 1080 / 367 * 189 = 556.19, truncated to 556 px.
        priceTrend.getLayoutParams().height = (int) (HouseTinkerApplicationLike.getInstance().getScreenWidth() / 367.0 * 189.0);
        // The changed params object is assigned back so the view requests a layout with the new
        // height.
        priceTrend.setLayoutParams(priceTrend.getLayoutParams());
        sellMore = (TextView) findViewById(R.id.block_second_more);
        rentMore = (TextView) findViewById(R.id.block_rent_more);
        listSell = (ListView) findViewById(R.id.list_second_house);
        listRent = (ListView) findViewById(R.id.list_rent_house);
        recordListView = (ListView) findViewById(R.id.list_record);
        findViewById(R.id.layout_choose_forward).setOnClickListener(this);
        findViewById(R.id.layout_choose_house_type).setOnClickListener(this);
        findViewById(R.id.re_assess).setOnClickListener(this);
        floorEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field is ignored, so clearing the text leaves floor at its last valid
                // value rather than resetting it to 0.
                if (s != null && s.length() > 0) {
                    try {
                        int tempFloor = Integer.parseInt(s.toString());
                        // For an out-of-range value such as 150, it shows a toast. If an earlier
                        // valid floor exists, say 12, it rewrites the text to 12 with the cursor
                        // at the end. Otherwise it clears the text. The rewrite triggers this
                        // watcher again, but the restored value is in range and empty text is
                        // skipped, so it does not repeat.
                        if (tempFloor > 100 || tempFloor <= 0) {
                            showToast("楼层范围1至100层");
                            if (floor != 0) {
                                floorEdit.setText(String.valueOf(floor));
                                floorEdit.setSelection(String.valueOf(floor).length());
                            } else {
                                floorEdit.setText("");
                                floor = 0;
                            }
                        } else {
                            floor = tempFloor;
                        }
                    } catch (Exception e) {
                        // Non-numeric text or a number beyond the int range only logs here. floor
                        // keeps its previous value and the text stays as typed.
                        e.printStackTrace();
                    }
                }
            }
        });
        totalLayerEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    try {
                        // Uses the same 1 to 100 rule and restore behaviour as the floor watcher,
                        // except that a parse failure here clears the field and resets totalFloor
                        // to 0.
                        int tempTotalFloor = Integer.parseInt(s.toString());
                        if (tempTotalFloor > 100 || tempTotalFloor <= 0) {
                            showToast("楼层范围1至100层");
                            if (totalFloor != 0) {
                                totalLayerEdit.setText(String.valueOf(totalFloor));
                                totalLayerEdit.setSelection(String.valueOf(totalFloor).length());
                            } else {
                                totalLayerEdit.setText("");
                                totalFloor = 0;
                            }
                        } else {
                            totalFloor = tempTotalFloor;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        totalLayerEdit.setText("");
                        totalFloor = 0;
                    }
                }
            }
        });

        houseTypeTV.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // houseTypeTV is the view handed to FloorPopView through setMsgView. Each change
                // of its text re-reads the chosen room and hall counts from the popup's result
                // map.
                room = mFloorPop.getResultData().get("room");
                livingRoom = mFloorPop.getResultData().get("hall");
            }
        });
        listSell.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the second-hand detail route for the tapped listing, passing its numeric
                // id as a string.
                AnalyticsAgent.onCustomClick(getClass().getName(), "Price-Result-08", null, blockNameStr);
                ARouter.getInstance().build("/secondhouse/seconddetail")
                        .withString("id", String.valueOf(sellAdapter.getItem(position).getId()))
                        .navigation();
            }
        });
        listRent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "Price-Result-10", null, blockNameStr);
                // The rent house type is fetched first to choose the target page. An office
                // listing opens the office detail route only when the new rent feature is on. Any
                // other reply that reaches the subscriber opens SecondRentDetailActivity with the
                // listing id.
                RetrofitSingleton.create(NewRentUrlService.class)
                        .getHouseType(String.valueOf(rentAdapter.getItem(position).getId()))
                        .compose(RxAndroidUtils.asyncAndError(ChaFangJiaResultActivity.this))
                        .subscribe(houseTypeBaseRoot -> {
                            if (ApiUtils.isSuccess(houseTypeBaseRoot) && houseTypeBaseRoot.getData().isOffice() && FunctionConf.showNewRent()) {
                                ARouter.getInstance()
                                        .build("/rent/officeDetail")
                                        .withString("houseId", String.valueOf(rentAdapter.getItem(position).getId()))
                                        .navigation();
                            } else {
                                Intent intent = new Intent(ChaFangJiaResultActivity.this, SecondRentDetailActivity.class);
                                intent.putExtra("id", String.valueOf(rentAdapter.getItem(position).getId()));
                                startActivity(intent);
                            }
                        });
            }
        });

        // Adapters start empty. bindData clears and refills them once GetResultDataTask returns.
        recordAdapter = new MyAssessRecordAdapter(this);
        recordListView.setAdapter(recordAdapter);
        listBlockAssessRecord = (ListView) findViewById(R.id.list_block_assess_record);
        sellAdapter = new SellHouseAdapter(this);
        listSell.setAdapter(sellAdapter);
        rentAdapter = new RentHouseAdapter(this);
        listRent.setAdapter(rentAdapter);
        assessHistoryAdapter = new AssessHistoryAdapter(this);
        listBlockAssessRecord.setAdapter(assessHistoryAdapter);
        findViewById(R.id.layout_block_name).setOnClickListener(this);

        findViewById(R.id.sell_house).setOnClickListener(this);
        findViewById(R.id.search_similar_house).setOnClickListener(this);
        findViewById(R.id.want_sell_house).setOnClickListener(this);
        findViewById(R.id.want_buy_house).setOnClickListener(this);
        findViewById(R.id.want_loan).setOnClickListener(this);
        findViewById(R.id.layout_block_second_house).setOnClickListener(this);
        findViewById(R.id.layout_block_rent_house).setOnClickListener(this);
        findViewById(R.id.rent_house).setOnClickListener(this);
        findViewById(R.id.layout_block_name).setOnClickListener(this);
        findViewById(R.id.layout_more_record).setOnClickListener(this);
        findViewById(R.id.show_selection).setOnClickListener(this);
        findViewById(R.id.re_assess).setOnClickListener(this);
        findViewById(R.id.assess_good).setOnClickListener(this);
        findViewById(R.id.assess_high).setOnClickListener(this);
        findViewById(R.id.assess_low).setOnClickListener(this);
    }

    /**
     * Both the result extra and the house info extra are required. If either is missing, the
     * activity finishes before any view is filled. Only the first read guards against a failing
     * cast.
     */
    @Override
    protected void initData() {
        try {
            assessResultData = (AssessResultData) getIntent().getSerializableExtra(INTENT_DATA);
        } catch (Exception e) {
            e.printStackTrace();
            assessResultData = null;
        }
        if (assessResultData == null) {
            finish();
            return;
        }
        houseInfo = (CFJHouseInfo) getIntent().getSerializableExtra(INTENT_HOUSE_INFO);
        isAssess = getIntent().getBooleanExtra(ISQUICKASSESS, false);
        if (houseInfo == null) {
            finish();
            return;
        }

        // Quick mode hides the detail and selection layouts, shows only the area, keeps
        // houseInfo's id for a later AssessTask and loads the orientation options. Full mode hides
        // the quick layout and describes the home. For example, floor 12, orientation 南, 3 rooms,
        // 2 halls and area 89 give "12层  朝南  3室2厅  89㎡".
        if (isAssess) {
            detailAssessLayout.setVisibility(View.GONE);
            assessSelectionLayout.setVisibility(View.GONE);
            houseDescribe.setText(String.format("%s㎡", houseInfo.getHouseArea()));
            blockAssessId = houseInfo.getId();
            getConfigInfo();
        } else {
            quickAssessLayout.setVisibility(View.GONE);
            detailAssessLayout.setVisibility(View.VISIBLE);
            houseDescribe.setText(String.format("%d层  朝%s  %s室%s厅  %s㎡",
                    houseInfo.getFloor(), houseInfo.getForward(), houseInfo.getRoom(), houseInfo.getLivingRoom(), houseInfo.getHouseArea()));
        }
        blockName.setText(houseInfo.getBlockName());
        blockNameStr = houseInfo.getBlockName();
        blockIdValue = houseInfo.getBlockId();
        houseArea = houseInfo.getHouseArea();
        // This check always passes here, because a null result returned earlier. It fills the
        // price views and assessId from the Intent result.
        if (assessResultData != null) {
            totalPrice.setText(String.valueOf(assessResultData.getPrice()));
            unitPrice.setText(String.valueOf(assessResultData.getAverprice()));
            assessId = String.valueOf(assessResultData.getAssessId());
        }
        // Must come after blockIdValue is set, because the task requests block data by that id.
        new GetResultDataTask(this).execute();
    }

    /**
     * Loads the sell config. If no network is available, it closes the activity. On success it
     * takes the forward list, removes its first entry in place and keeps the rest as optionArr:
     * for example, [X, A, B] becomes [A, B]. A null config, missing list or error leaves optionArr
     * unchanged.
     */
    public void getConfigInfo() {
        GetConfigTask mTask = new GetConfigTask(this, R.string.loading, 1) {
            @Override
            protected void onNetworkUnavailable() {
                super.onNetworkUnavailable();
                ChaFangJiaResultActivity.this.finish();
            }
        };
        mTask.setConfigOnSuccessListener(new GetConfigTask.GetConfigOnSuccessListener() {
            @Override
            public void OnSuccess(HouseBaseInfo baseInfo) {
                if (baseInfo == null || baseInfo.getSell_config() == null) {
                    return;
                }
                List<String> forward = baseInfo.getSell_config().get("forward");
                if (forward != null && !forward.isEmpty()) {
                    forward.remove(0);
                    optionArr = forward.toArray(new String[forward.size()]);
                }
            }

            @Override
            public void OnError(HouseBaseInfo baseInfo) {

            }
        });
        // This runs on the shared thread pool instead of the serial executor that execute() uses,
        // so it does not wait behind tasks started with execute().
        mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Most branches log an analytics code with the block
        // name and then navigate or start a task.
        int id = v.getId();
        if (id == R.id.layout_block_name) {
            AnalyticsAgent.onCustomClick(ChaFangJiaResultActivity.this.getClass().getName(), "Price-Result-01", null, blockNameStr);
            ARouter.getInstance().build("/block/detail")
                    .withString("blockId", blockIdValue)
                    .withInt("type", 1)
                    .navigation();
        } else if (id == R.id.search_similar_house) {
            AnalyticsAgent.onCustomClick(ChaFangJiaResultActivity.this.getClass().getName(), "Price-Result-03", null, blockNameStr);
            ARouter.getInstance().build(FunctionConf.showNewSecondSell() ? "/secondhouse/secondlistnew" : "/secondhouse/secondlist")
                    .withSerializable(EXTRA_INFO_HOUSE, houseInfo)
                    .navigation();
        } else if (id == R.id.assess_good) {
            // The three rating buttons send the fixed scores A, H and L for the current assessId.
            // The reply changes nothing on screen.
            new SetAssessTask(this, "A").execute();
        } else if (id == R.id.assess_high) {
            new SetAssessTask(this, "H").execute();
        } else if (id == R.id.assess_low) {
            new SetAssessTask(this, "L").execute();
        } else if (id == R.id.want_sell_house || id == R.id.sell_house) {
            // Both sell buttons share the same navigation; only the analytics code differs between
            // them.
            String code = "";
            if (R.id.want_sell_house == v.getId()) {
                code = "Price-Result-04";
            } else if (R.id.sell_house == v.getId()) {
                code = "Price-Result-02";
            }
            AnalyticsAgent.onCustomClick(ChaFangJiaResultActivity.this.getClass().getName(), code, null, blockNameStr);
            // With the new sell form enabled, the flow goes through the tip page when
            // showPublishTip is on, or straight to the publish form otherwise. The older flow
            // opens the house type chooser with SELL_OFFER. Every path carries the same login
            // scene string.
            if (FunctionConf.isSellHouseNewForm()) {
                if (FunctionConf.showPublishTip()) {
                    ARouter.getInstance().build("/publish/secondTip")
                            .withString("intent_login_from_scene", "sellHouseUserWantSale")
                            .navigation();
                } else {
                    ARouter.getInstance().build("/publish/publish_sell")
                            .withString("intent_login_from_scene", "sellHouseUserWantSale")
                            .navigation();
                }
            } else {
                ARouter.getInstance().build("/publish/houseType")
                        .withSerializable("type", PublishType.SELL_OFFER)
                        .withString("intent_login_from_scene", "sellHouseUserWantSale")
                        .navigation();
            }
        } else if (id == R.id.want_buy_house) {
            AnalyticsAgent.onCustomClick(ChaFangJiaResultActivity.this.getClass().getName(), "Price-Result-05", null, blockNameStr);
            // Unlike search_similar_house, this opens the listing without houseInfo, using only
            // the from_home flag.
            ARouter.getInstance().build(FunctionConf.showNewSecondSell() ? "/secondhouse/secondlistnew" : "/secondhouse/secondlist")
                    .withBoolean("from_home", true)
                    .navigation();
        } else if (id == R.id.want_loan) {
            AnalyticsAgent.onCustomClick(ChaFangJiaResultActivity.this.getClass().getName(), "Price-Result-06", null, blockNameStr);
            // Opens a fixed web page inside UrlGetActivity.
            Intent intent = new Intent(this, UrlGetActivity.class);
            intent.putExtra(UrlGetActivity.INTENT_URL, "https://mortgage.example/mortgage/productInfo.htm");
            startActivity(intent);
        } else if (id == R.id.layout_more_record) {
            AnalyticsAgent.onCustomClick(ChaFangJiaResultActivity.this.getClass().getName(), "Price-Result-12", null);
            // Opens the full assessment record list as CFJRecordFragment hosted in MockActivity,
            // without a block label.
            startActivity(MockActivity.genIntent(CFJRecordFragment.class, null));
        } else if (id == R.id.layout_block_second_house) {
            AnalyticsAgent.onCustomClick(ChaFangJiaResultActivity.this.getClass().getName(), "Price-Result-07", null, blockNameStr);
            // Both block list pages receive app, blockid and b_name in a Bundle. The sell and rent
            // branches differ only in the target activity, the app value and the analytics code.
            Intent intenta = new Intent(ChaFangJiaResultActivity.this, SecondSellBlockListActivity.class);
            Bundle bd = new Bundle();
            bd.putString("app", "sell");
            bd.putString("blockid", blockIdValue);
            bd.putString("b_name", blockNameStr);
            intenta.putExtras(bd);
            startActivity(intenta);
        } else if (id == R.id.layout_block_rent_house) {
            AnalyticsAgent.onCustomClick(ChaFangJiaResultActivity.this.getClass().getName(), "Price-Result-09", null, blockNameStr);
            Intent intentb = new Intent(ChaFangJiaResultActivity.this, SecondRentBlockListActivity.class);
            Bundle bdd = new Bundle();
            bdd.putString("app", "rent");
            bdd.putString("blockid", blockIdValue);
            bdd.putString("b_name", blockNameStr);
            intentb.putExtras(bdd);
            startActivity(intentb);
        } else if (id == R.id.rent_house) {
            AnalyticsAgent.onCustomClick(ChaFangJiaResultActivity.this.getClass().getName(), "Price-Result-11", null, blockNameStr);
            // The new rent flag picks the rent publish form. The old flow goes to the shared house
            // type chooser with RENT_OFFER.
            if (FunctionConf.showNewRent()) {
                ARouter.getInstance().build("/publish/rentOffer")
                        .withSerializable("type", PublishType.RENT_OFFER)
                        .withString("intent_login_from_scene", "rentHouseUserWantRent")
                        .navigation();
            } else {
                ARouter.getInstance().build("/publish/houseType")
                        .withSerializable("type", PublishType.RENT_OFFER)
                        .withString("intent_login_from_scene", "rentHouseUserWantRent")
                        .navigation();
            }
        } else if (id == R.id.layout_choose_forward) {
            // Shows a single-choice dialog over optionArr. The chosen index selects the
            // orientation, which is stored in forward for assessHouse and displayed.
            ActivityUtil.showSingleChooseDialog(ChaFangJiaResultActivity.this,
                    R.string.text_rent_forwardname_title, optionArr,
                    new ActivityUtil.ItemDialogOnChooseListener() {

                        @Override
                        public void onChoose(DialogInterface dialog, int which) {
                            forward = optionArr[which];
                            forwardView.setText(forward);
                        }
                    });
        } else if (id == R.id.layout_choose_house_type) {
            chooseHouseType();
        } else if (id == R.id.re_assess) {
            assessHouse();
        } else if (id == R.id.show_selection) {
            // Toggles the detail form. The slide-in animation is applied only when the form is
            // shown; hiding it is immediate.
            if (isSelectionHide) {
                assessSelectionLayout.setVisibility(View.VISIBLE);
                selectionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_cfj_detail, 0, R.drawable.arrow_up, 0);
                assessSelectionLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_menu_in));
            } else {
                assessSelectionLayout.setVisibility(View.GONE);
                selectionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_cfj_detail, 0, R.drawable.arrow_down, 0);
            }
            isSelectionHide = !isSelectionHide;
        }
    }

    /**
     * Validates in a fixed order and stops at the first problem with a toast. For example, with
     * orientation set, floor 15 and total floor 10, it stops on the floor-above-total check. Only
     * after all checks pass does it copy the values into houseInfo, with houseArea unchanged from
     * the Intent, and start AssessTask.
     */
    private void assessHouse() {
        if (TextUtils.isEmpty(forward)) {
            showToast("请选择朝向");
            return;
        }
        if (floor == 0) {
            showToast("请输入楼层");
            return;
        }
        if (totalFloor == 0) {
            showToast("请输入总楼层");
            return;
        }
        if (floor > totalFloor) {
            showToast("楼层数大于总楼层数");
            return;
        }
        if (TextUtils.isEmpty(livingRoom) || TextUtils.isEmpty(room)) {
            showToast("请选择户型");
            return;
        }
        houseInfo.setForward(forward);
        houseInfo.setHouseArea(houseArea);
        houseInfo.setFloor(floor);
        houseInfo.setTotalFloor(totalFloor);
        houseInfo.setLivingRoom(livingRoom);
        houseInfo.setRoom(room);
        AnalyticsAgent.onCustomClick(ChaFangJiaResultActivity.class.getName(), "pgjg-xxpg", null);
        new AssessTask(this).execute();
    }

    /**
     * Each call builds a new PopupWindow and FloorPopView. The previous room and hall choices are
     * put into its result map first, so the wheels can start from them.
     */
    private void chooseHouseType() {
        mPopWheel = new PopupWindow(this);
        mFloorPop = new FloorPopView(this, mPopWheel,
                HouseTinkerApplicationLike.getInstance().getScreenWidth(), HouseTinkerApplicationLike.getInstance()
                .getScreenHeight());
        if (!TextUtils.isEmpty(room)) {
            mFloorPop.getResultData().put("room", room);
        }

        if (!TextUtils.isEmpty(livingRoom)) {
            mFloorPop.getResultData().put("hall", livingRoom);
        }
        // Three title ids are passed, with the hall title used for both the second and third
        // entries. The secondary wheel, its label and its layout are hidden right after
        // makePopWheel creates them.
        mFloorPop.setResTitle(new int[]{R.string.text_falt_room_title, R.string.text_falt_hall_title, R.string.text_falt_hall_title});
        mFloorPop.setMsgView(houseTypeTV);
        mFloorPop.setType(3);
        mFloorPop.makePopWheel();
        mFloorPop.setChoose_single(true);
        mFloorPop.getFloor_secondary_wheel().setVisibility(View.GONE);
        mFloorPop.getTv_floor_secondary().setVisibility(View.GONE);
        mFloorPop.getSecondary_layout().setVisibility(View.GONE);
        mFloorPop.setDismiss(false);
        mPopWheel.setOutsideTouchable(true);
        mPopWheel.showAtLocation(houseTypeTV, Gravity.BOTTOM, 0, 0);
        // scrollToSelection runs 200 ms after showAtLocation instead of straight after it.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                mFloorPop.scrollToSelection();
            }
        }, 200);
    }

    /**
     * Renders the block data reply. A null root or null data leaves every section as it was.
     */
    private void bindData(BaseRoot<AssessData> root) {
        if (root == null || root.getData() == null) {
            return;
        }
        assessData = root.getData();
        blockAvgPrice.setText(assessData.getCurrentprice());
        // The change figure stays 0 when the text is null or not a number, which shows the grey
        // "0.00%". A positive value shows a red up icon and a negative one a green down icon. For
        // example, -1.234 is passed as 1.234 to MathUtil.d2StrWith2Dec, and a percent sign is
        // appended.
        double hb = 0;
        try {
            hb = Double.valueOf(assessData.getCurrentHB());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (hb > 0) {
            huanBi.setText(String.format("%s%%", MathUtil.d2StrWith2Dec(Math.abs(hb))));
            huanBi.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_small_up, 0, 0, 0);
            huanBi.setTextColor(getResources().getColor(R.color.text_red_color));
        } else if (hb < 0) {
            huanBi.setText(String.format("%s%%", MathUtil.d2StrWith2Dec(Math.abs(hb))));
            huanBi.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_small_down, 0, 0, 0);
            huanBi.setTextColor(getResources().getColor(R.color.text_green_color));
        } else {
            huanBi.setText("0.00%");
            huanBi.setCompoundDrawables(null, null, null, null);
            huanBi.setTextColor(getResources().getColor(R.color.text_gray_color));
        }
        //设置跳转按钮文字样式
        SpannableString more = new SpannableString("更多 共");
        SpannableString tao = new SpannableString("套");
        more.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_gray_color)), 0, "更多 共".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tao.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_gray_color)), 0, "套".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The block's second-hand section is shown only for a non-empty list. getSellTotal is then
        // used both as the text and for the span length.
        if (assessData.getSellList() != null && !assessData.getSellList().isEmpty()) {
            findViewById(R.id.layout_block_second_house).setVisibility(View.VISIBLE);
            sellAdapter.clear();
            sellAdapter.addAll(assessData.getSellList());
            SpannableString nums = new SpannableString(assessData.getSellTotal());
            nums.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), 0, assessData.getSellTotal().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder moreBuilder = new SpannableStringBuilder();
            moreBuilder.append(more);
            moreBuilder.append(nums);
            moreBuilder.append(tao);
            sellMore.setText(moreBuilder);
            sellAdapter.notifyDataSetChanged();
        } else {
            findViewById(R.id.layout_block_second_house).setVisibility(View.GONE);
        }
        // The rent section follows the same rule and formatting with the rent list and rent total.
        if (assessData.getRentList() != null && !assessData.getRentList().isEmpty()) {
            findViewById(R.id.layout_block_rent_house).setVisibility(View.VISIBLE);
            rentAdapter.clear();
            rentAdapter.addAll(assessData.getRentList());
            SpannableString nums = new SpannableString(assessData.getRentTotal());
            nums.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), 0, assessData.getRentTotal().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder moreBuilder = new SpannableStringBuilder();
            moreBuilder.append(more);
            moreBuilder.append(nums);
            moreBuilder.append(tao);
            rentMore.setText(moreBuilder);
            rentAdapter.notifyDataSetChanged();
        } else {
            findViewById(R.id.layout_block_rent_house).setVisibility(View.GONE);
        }

        // The "more records" entry appears only when the user has at least one past assessment,
        // which fills the record list.
        if (assessData.getMyAssess() != null && assessData.getMyAssess().size() > 0) {
            recordAdapter.clear();
            recordAdapter.addAll(assessData.getMyAssess());
            recordAdapter.notifyDataSetChanged();
            findViewById(R.id.layout_more_record).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_more_record).setVisibility(View.GONE);
        }

        try {
            if (assessData.getPriceList() != null && assessData.getPriceList().size() > 0) {
                findViewById(R.id.layout_block_price).setVisibility(View.VISIBLE);
                // Each month string is read as four digits of year followed by two of month, so
                // "YYYYMM" splits at characters 0–4 and 4–6. A short or non-numeric month throws,
                // and the catch below hides the whole price section. Points are appended to the
                // currentTrendData field.
                for (int i = 0; i < assessData.getPriceList().size(); i++) {
                    ChartUtil.TrendData trendData = new ChartUtil.TrendData();
                    trendData.year = Integer.valueOf(assessData.getPriceList().get(i).getMonth().substring(0, 4));
                    trendData.month = Integer.valueOf(assessData.getPriceList().get(i).getMonth().substring(4, 6));
                    trendData.price = (float) assessData.getPriceList().get(i).getPrice();
                    currentTrendData.add(trendData);
                }
                // Draws the collected points on priceTrend, labelled with the block name, and
                // reveals the unit label.
                ChartUtil.setCFJChartData(getApplication(), priceTrend, currentTrendData, houseInfo.getBlockName());
                findViewById(R.id.unit_price).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.layout_block_price).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            findViewById(R.id.layout_block_price).setVisibility(View.GONE);
        }
    }

    /**
     * Sends the user's rating for assessId. FORCE_NETWORK bypasses the HTTP cache, and an
     * IOException becomes a null result. Neither success nor failure updates the screen.
     */
    public class SetAssessTask extends CommonAsyncTask<BaseRoot<String>> {

        private String score;

        public SetAssessTask(Context context, String score) {
            super(context);
            this.score = score;
        }

        @Override
        public BaseRoot<String> onDoInBackgroup() throws IOException {
            try {
                return RetrofitSingleton.create(CFJUrlService.class).saveAssessScore(assessId, score).execute(CacheControl.FORCE_NETWORK).body();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<String> result) {
            if (result == null || (result.getResult() != 1)) {
                return;
            }
        }
    }

    /**
     * Fetches the block data for blockIdValue behind a loading message. A null result or a result
     * code other than 1 shows a request error toast; any other reply goes to bindData.
     */
    public class GetResultDataTask extends CommonAsyncTask<BaseRoot<AssessData>> {

        public GetResultDataTask(Context context) {
            super(context, R.string.loading);
        }

        @Override
        public BaseRoot<AssessData> onDoInBackgroup() throws IOException {
            try {
                return RetrofitSingleton.create(CFJUrlService.class).getAssessResult(blockIdValue).execute(CacheControl.FORCE_NETWORK).body();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<AssessData> result) {

            if (result == null || (1 != result.getResult())) {
                ActivityUtil.showToast(context, R.string.text_http_request_error);
                return;
            }
            bindData(result);
        }

    }

    /**
     * Posts the detailed assessment form built from the activity fields. The id entry carries
     * blockAssessId, and an IOException becomes a null result.
     */
    public class AssessTask extends CommonAsyncTask<BaseRoot<AssessResultData>> {

        public AssessTask(Context context) {
            super(context, R.string.text_assessing_house);
        }

        @Override
        public BaseRoot<AssessResultData> onDoInBackgroup() throws IOException {
            try {
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("blockId", blockIdValue);
                maps.put("blockName", blockNameStr);
                maps.put("forward", forward);
                maps.put("room", room);
                maps.put("livingRoom", String.valueOf(livingRoom));
                maps.put("buildArea", houseArea);
                maps.put("floor", String.valueOf(floor));
                maps.put("totalFloor", String.valueOf(totalFloor));
                maps.put("id", String.valueOf(blockAssessId));
                return HouseTinkerApplicationLike.getInstance().getOkHttpApi().saveAssess(maps);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<AssessResultData> result) {
            // A result code other than 1 shows the request error toast. With data, the description
            // is rebuilt from the entered values, and the prices and assessId are replaced. The
            // detail layout is then shown and the quick layout hidden, which moves the screen from
            // quick to full mode. A successful reply without data only shows a toast that no price
            // was found for the block.
            if (result == null || (result.getResult() != 1)) {
                ActivityUtil.showToast(context, R.string.text_http_request_error);
                return;
            }
            if (result.getData() != null) {
                houseDescribe.setText(String.format("%d层  朝%s  %s室%s厅  %s㎡",
                        floor, forward, room, livingRoom, houseArea));
                totalPrice.setText(String.valueOf(result.getData().getPrice()));
                unitPrice.setText(String.valueOf(result.getData().getAverprice()));
                assessId = String.valueOf(result.getData().getAssessId());
                detailAssessLayout.setVisibility(View.VISIBLE);
                quickAssessLayout.setVisibility(View.GONE);
            } else {
                ActivityUtil.showToast(context, "查询不到该小区价格");
            }
        }
    }
}
