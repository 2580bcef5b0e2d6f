/*
 * Shows the price assessment result for one house in a residential block and lets the user re-run
 * a detailed assessment. initData reads the serialized result and house info from the launching
 * Intent, fills in the headline prices, then starts GetResultDataTask. That task's response goes
 * to bindData, which fills the trend chart, the sale and rent lists, the block's assessment
 * history and the user's own records. In quick mode getConfigInfo also loads the orientation
 * options. The orientation dialog, house-type wheel and floor fields fill forward, room,
 * livingRoom, floor and totalFloor, which assessHouse checks before AssessTask posts them and
 * replaces the shown prices. Most click handlers log an analytics event and open a related screen,
 * passing blockIdValue and blockNameStr.
 */
package com.jalrarix.newhouse.ui.chafangjia;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.github.mikephil.charting.charts.LineChart;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.module.chart.ChartUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.CFJHouseInfo;
import com.jalrarix.newhouse.model.HouseBaseInfo;
import com.jalrarix.newhouse.task.GetConfigTask;
import com.jalrarix.newhouse.ui.MockActivity;
import com.jalrarix.newhouse.ui.UrlGetActivity;
import com.jalrarix.newhouse.ui.block.BlockDetailActivity;
import com.jalrarix.newhouse.ui.chafangjia.adapter.AssessHistoryAdapter;
import com.jalrarix.newhouse.ui.chafangjia.adapter.MyAssessRecordAdapter;
import com.jalrarix.newhouse.ui.chafangjia.adapter.RentHouseAdapter;
import com.jalrarix.newhouse.ui.chafangjia.adapter.SellHouseAdapter;
import com.jalrarix.newhouse.ui.chafangjia.fragment.CFJRecordFragment;
import com.jalrarix.newhouse.ui.publish.PublishHomeActivity;
import com.jalrarix.newhouse.ui.publish.PublishUtils;
import com.jalrarix.newhouse.ui.secondrent.SecondRentBlockListActivity;
import com.jalrarix.newhouse.ui.secondrent.SecondRentDetailActivity;
import com.jalrarix.newhouse.ui.secondsell.FloorPopView;
import com.jalrarix.newhouse.ui.secondsell.NewSecondSellResultActivity;
import com.jalrarix.newhouse.ui.secondsell.SecondSellBlockListActivity;
import com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity;
import com.jalrarix.newhouse.ui.util.MathUtil;
import com.jalrarix.taofang.net.model.AssessCommon;
import com.jalrarix.taofang.net.model.AssessData;
import com.jalrarix.taofang.net.model.AssessResult;
import com.jalrarix.taofang.net.model.AssessResultData;
import com.jalrarix.taofang.net.model.AssessRoot;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查房价结果
 */
public class ChaFangJiaResultActivity extends BaseCommonActivity implements View.OnClickListener {

    /**
     * Intent extra key for the AssessResultData; initData finishes the activity when this extra is
     * missing or cannot be read as that type.
     */
    public final static String INTENT_DATA = "data";
    /**
     * Intent extra key for the CFJHouseInfo; it is required too, and initData finishes the
     * activity without it.
     */
    public final static String INTENT_HOUSE_INFO = "house_info";

    private TextView blockName;

    private TextView totalPrice;
    private TextView unitPrice;
    private TextView huanBi;

    private TextView houseDescribe;
    private ListView recordListView;

    private MyAssessRecordAdapter recordAdapter;

    NewHouseApplication application;

    private HeadNavigateView headNavigateView;

    /**
     * Headline result passed in by the caller; only its price, average price and assess id are
     * read, all in initData.
     */
    private AssessResultData assessResultData;
    /**
     * Block-level data returned by GetResultDataTask; assigned in bindData and read only there.
     */
    private AssessData assessData;

    private TextView blockAvgPrice;
    private ListView listBlockAssessRecord;

    private LineChart priceTrend;

    private ListView listSell;

    private TextView sellMore;

    private ListView listRent;

    private TextView rentMore;

    /**
     * Copied from houseInfo in initData and attached to most analytics events, list-screen extras
     * and the AssessTask parameters.
     */
    private String blockNameStr;

    /**
     * Block id copied from houseInfo in initData before GetResultDataTask starts, because that
     * task's background step reads it.
     */
    private String blockIdValue;

    private LinearLayout quickAssessLayout;

    private LinearLayout assessSelectionLayout;

    private LinearLayout detailAssessLayout;

    private TextView forwardView;

    private TextView houseTypeTV;

    private TextView selectionView;

    private EditText floorEdit;

    private EditText totalLayerEdit;

    /**
     * Orientation picked in the dialog; assessHouse refuses to submit while it is empty.
     */
    private String forward;

    /**
     * Hall count as a string, copied from the house-type popup's "hall" result whenever
     * houseTypeTV text changes.
     */
    private String livingRoom;

    /**
     * Room count as a string, copied from the popup's "room" result in the same watcher.
     */
    private String room;

    /**
     * Floor entered by the user; 0 means not entered, and the text watcher only stores values from
     * 1 to 100.
     */
    private int floor;

    /**
     * Total floors, with the same 0-means-unset rule and 1 to 100 range as floor.
     */
    private int totalFloor;

    /**
     * Recreated on every chooseHouseType call, together with mFloorPop.
     */
    private PopupWindow mPopWheel;

    /**
     * The houseTypeTV watcher reads this popup's result map, so it relies on chooseHouseType
     * having created it first.
     */
    private FloorPopView mFloorPop;

    /**
     * Used only to delay the wheel scroll in chooseHouseType until the popup is on screen.
     */
    private Handler mHandler = new Handler();

    private SellHouseAdapter sellAdapter;
    private RentHouseAdapter rentAdapter;
    private AssessHistoryAdapter assessHistoryAdapter;

    /**
     * Orientation labels for the choose dialog; only the quick-mode config load in getConfigInfo
     * fills them.
     */
    private String[] optionArr;

    /**
     * Set from houseInfo.getId() only in quick mode, and sent as the "id" parameter of AssessTask.
     */
    private String blockAssessId;

    /**
     * Assessment id from the Intent result; SetAssessTask sends it together with the chosen score.
     */
    private String assessId;

    /**
     * Area taken from houseInfo; the form never changes it, but it is sent as buildArea and
     * written back in assessHouse.
     */
    private String houseArea;

    /**
     * True when the caller set ISQUICKASSESS; initData then hides the detail layouts and loads the
     * orientation config.
     */
    private boolean isAssess = false;

    private CFJHouseInfo houseInfo;

    public static final String EXTRA_INFO_HOUSE = "publish_info_house";

    /**
     * Intent extra key for the boolean that selects quick mode; it defaults to false when absent.
     */
    public static final String ISQUICKASSESS = "is_assess";

    /**
     * Starts true, and each show_selection click flips it after showing or hiding
     * assessSelectionLayout.
     */
    private boolean isSelectionHide = true;

    /**
     * Chart points built in bindData from the price list and handed to ChartUtil.
     */
    private List<ChartUtil.TrendData> currentTrendData = new ArrayList<>();


    /**
     * Loads block-level details for blockIdValue with a loading message. A successful response,
     * where the result field is "1", goes to bindData; anything else shows a request-error toast.
     */
    public class GetResultDataTask extends CommonAsyncTask<AssessRoot> {

        public GetResultDataTask(Context context) {
            super(context, R.string.loading);
        }

        @Override
        public AssessRoot onDoInBackgroup() throws IOException {
            AssessRoot assessRoot = null;
            try {
                // An IOException is only logged, so the task hands null to onAfterDoInBackgroup,
                // which turns it into the error toast.
                assessRoot = application.getOkHttpApi().getAssessResult(blockIdValue);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return assessRoot;
        }

        @Override
        public void onAfterDoInBackgroup(AssessRoot result) {
            if (result != null && "1".equals(result.getResult())) {
                bindData(result);
            } else {
                ActivityUtil.showToast(context, R.string.text_http_request_error);
            }
        }
    }

    @Override
    protected void pageResume() {
        // An empty id is reported when houseInfo has not been set yet.
        String blockId = "";
        if (houseInfo != null) {
            blockId = houseInfo.getBlockId();
        }
        // pageNation is post-incremented, so this call passes the current value and leaves the
        // next number for the next page resume.
        AnalyticsAgent.onActivityResume(this, blockId, BaseApplication.pageNation++);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // initView looks up its views by id in this layout.
        setContentView(R.layout.activity_cha_fang_jia_result);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // The application reference is needed later for the HTTP API used by all three tasks and
        // for screen width in chooseHouseType.
        application = (NewHouseApplication) getApplication();
        headNavigateView = (HeadNavigateView) findViewById(R.id.head_view);
        headNavigateView.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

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

        // 走势
        blockAvgPrice = (TextView) findViewById(R.id.block_avg_price);
        huanBi = (TextView) findViewById(R.id.huan_bi);
        priceTrend = (LineChart) findViewById(R.id.price_trend_graph);
        // Sizes the chart height at 189/367 of the screen width; for example, a width of 1080
        // gives 1080 / 367 * 189 ≈ 556.2, which is truncated to 556.
        priceTrend.getLayoutParams().height = (int) (mApplication.getScreenWidth() / 367d * 189);
        // The params object was changed in place, so setting it again makes the view apply the new
        // height.
        priceTrend.setLayoutParams(priceTrend.getLayoutParams());

        // 二手房
        sellMore = (TextView) findViewById(R.id.block_second_more);
        // 房租
        rentMore = (TextView) findViewById(R.id.block_rent_more);

        // 二手房
        listSell = (ListView) findViewById(R.id.list_second_house);

        listRent = (ListView) findViewById(R.id.list_rent_house);

        // 评估记录(用户评估)
        recordListView = (ListView) findViewById(R.id.list_record);

        findViewById(R.id.layout_choose_forward).setOnClickListener(this);
        findViewById(R.id.layout_choose_house_type).setOnClickListener(this);
        findViewById(R.id.re_assess).setOnClickListener(this);

        floorEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deleting all text leaves floor at its last valid value; only non-empty input is
                // parsed.
                if (s != null && s.length() > 0) {
                    try {
                        int floorInt = Integer.parseInt(s.toString());
                        // Out-of-range input such as 0 or 150 shows a toast and puts back the last
                        // valid floor, or clears the field when none was stored.
                        if (floorInt > 100 || floorInt <= 0) {
                            showToast("楼层范围1至100层");
                            if (floor != 0) {
                                // setText here fires this watcher again, but the restored value is
                                // in range, so the second pass just stores it and stops.
                                floorEdit.setText(String.valueOf(floor));
                                // Moves the caret to the end, because setText would otherwise
                                // leave it at the start.
                                floorEdit.setSelection(String.valueOf(floor).length());
                            } else {
                                // The cleared field does not re-trigger validation, since the
                                // empty-text check skips it.
                                floorEdit.setText("");
                                floor = 0;
                            }
                        } else {
                            floor = floorInt;
                        }
                    } catch (Exception e) {
                        // An unparsable value, such as digits too long for an int, is only logged
                        // here, so floor keeps its previous value.
                        e.printStackTrace();
                    }
                }
            }
        });

        totalLayerEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    try {
                        int floorInt = Integer.parseInt(s.toString());
                        if (floorInt > 100 || floorInt <= 0) {
                            showToast("楼层范围1至100层");
                            if (totalFloor != 0) {
                                totalLayerEdit.setText(String.valueOf(totalFloor));
                                totalLayerEdit.setSelection(String.valueOf(totalFloor).length());
                            } else {
                                totalLayerEdit.setText("");
                                totalFloor = 0;
                            }
                        } else {
                            totalFloor = floorInt;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Unlike the floor field, an unparsable total clears the field and resets
                        // totalFloor to 0.
                        totalLayerEdit.setText("");
                        totalFloor = 0;
                    }

                }
            }
        });

        // houseTypeTV is the view given to the popup through setMsgView in chooseHouseType; on
        // every text change this watcher copies the popup's "room" and "hall" results into the
        // form fields.
        houseTypeTV.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edit) {
                room = (String) mFloorPop.getResultData().get("room");
                livingRoom = (String) mFloorPop.getResultData().get("hall");
            }
        });

        // Opens the sale detail screen, passing the tapped row's id as a string.
        listSell.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "Price-Result-08", null, blockNameStr);
                Intent intent = new Intent(ChaFangJiaResultActivity.this, SecondSellDetailActivity.class);
                intent.putExtra("id", String.valueOf(sellAdapter.getItem(i).getId()));
                startActivity(intent);
            }
        });

        // Same as the sale list, but for rent rows and the rent detail screen.
        listRent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "Price-Result-10", null, blockNameStr);
                Intent intent = new Intent(ChaFangJiaResultActivity.this, SecondRentDetailActivity.class);
                intent.putExtra("id", String.valueOf(rentAdapter.getItem(i).getId()));
                startActivity(intent);
            }
        });

        //评估记录
        recordAdapter = new MyAssessRecordAdapter(this);
        // The adapters set here stay empty until bindData fills them after GetResultDataTask
        // returns.
        recordListView.setAdapter(recordAdapter);

        listBlockAssessRecord = (ListView) findViewById(R.id.list_block_assess_record);

        sellAdapter = new SellHouseAdapter(this);
        listSell.setAdapter(sellAdapter);

        rentAdapter = new RentHouseAdapter(this);
        listRent.setAdapter(rentAdapter);

        // 房屋估价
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


    @Override
    protected void initData() {
        try {
            // The cast sits inside the try, so an extra of the wrong type is caught and treated
            // like a missing one.
            assessResultData = (AssessResultData) getIntent().getSerializableExtra(INTENT_DATA);
        } catch (Exception e) {
            e.printStackTrace();
            assessResultData = null;
        }
        if (assessResultData == null) {
            // The return matters: finish() alone would let the rest of initData run with null
            // data.
            finish();
            return;
        }

        houseInfo = (CFJHouseInfo) getIntent().getSerializableExtra(INTENT_HOUSE_INFO);
        if (houseInfo == null) {
            finish();
            return;
        }
        isAssess = getIntent().getBooleanExtra(ISQUICKASSESS, false);
        // Quick mode shows only the area and the detailed-assessment form, and loads the
        // orientation options that form needs.
        if (isAssess) {
            detailAssessLayout.setVisibility(View.GONE);
            assessSelectionLayout.setVisibility(View.GONE);
            houseDescribe.setText(String.format("%s㎡", houseInfo.getHouseArea()));
            blockAssessId = houseInfo.getId();
            getConfigInfo();
        } else {
            quickAssessLayout.setVisibility(View.GONE);
            detailAssessLayout.setVisibility(View.VISIBLE);
            // Full description, for example floor 5, forward 南, 3 rooms, 2 halls and area 89 give
            // "5层  朝南  3室2厅  89㎡".
            houseDescribe.setText(String.format("%d层  朝%s  %s室%s厅  %s㎡", houseInfo.getFloor(), houseInfo.getForward(), houseInfo.getRoom(),
                    houseInfo.getLivingRoom(), houseInfo.getHouseArea()));
        }

        blockName.setText(houseInfo.getBlockName());
        blockNameStr = houseInfo.getBlockName();
        blockIdValue = houseInfo.getBlockId();
        houseArea = houseInfo.getHouseArea();

        if (assessResultData != null) {
            totalPrice.setText(String.valueOf(assessResultData.getPrice()));
            unitPrice.setText(String.valueOf(assessResultData.getAverprice()));
            // Stored as a string because SetAssessTask sends it as a request value.
            assessId = String.valueOf(assessResultData.getAssessId());
        }

        GetResultDataTask getResultDataTask = new GetResultDataTask(this);
        // Started only after blockIdValue is assigned above, since the task's background step
        // reads that field.
        getResultDataTask.execute();
    }

    public void getConfigInfo() {
        // Loads the shared configuration, closing this screen when there is no network, because
        // quick mode cannot choose an orientation without it.
        GetConfigTask getConfigTask = new GetConfigTask(ChaFangJiaResultActivity.this, R.string.loading, 1) {
            @Override
            protected void onNetworkUnavailable() {
                //如果没有网络，直接退出
                super.onNetworkUnavailable();
                ChaFangJiaResultActivity.this.finish();
            }
        };
        getConfigTask.setConfigOnSuccessListener(new GetConfigTask.GetConfigOnSuccessListener() {
            @Override
            public void OnSuccess(HouseBaseInfo baseInfo) {
                // Uses the "forward" options from the sell configuration and drops its first
                // element before turning the rest into the dialog's options.
                List<String> sellForwards = baseInfo.getSell_config().get("forward");
                sellForwards.remove(0);
                optionArr = sellForwards.toArray(new String[sellForwards.size()]);
            }

            @Override
            public void OnError(HouseBaseInfo baseInfo) {

            }
        });
        // Runs on the thread pool executor, so it does not queue behind tasks started with plain
        // execute(), which share one serial executor.
        getConfigTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; most branches log an analytics event keyed by a fixed
        // "Price-Result" code plus the block name, then start another screen.
        int i = v.getId();
        if (i == R.id.layout_block_name) {
            AnalyticsAgent.onCustomClick(getClass().getName(), "Price-Result-01", null, blockNameStr);
            Intent intent = new Intent(ChaFangJiaResultActivity.this, BlockDetailActivity.class);
            intent.putExtra("rent_app", 1);
            intent.putExtra("rent_blockid", blockIdValue);
            startActivity(intent);

        } else if (i == R.id.sell_house) {
            AnalyticsAgent.onCustomClick(getClass().getName(), "Price-Result-02", null, blockNameStr);
            // Passes the current houseInfo, which assessHouse may have updated with the detailed
            // form values.
            PublishUtils.openSellOfferFromCFJ(ChaFangJiaResultActivity.this,houseInfo);

        } else if (i == R.id.search_similar_house) {
            AnalyticsAgent.onCustomClick(getClass().getName(), "Price-Result-03", null, blockNameStr);
            Intent intent = new Intent(ChaFangJiaResultActivity.this, NewSecondSellResultActivity.class);
            // Passes the whole house info so the search screen can match similar listings.
            intent.putExtra(EXTRA_INFO_HOUSE, houseInfo);
            startActivity(intent);

        } else if (i == R.id.assess_good) {
            // Each of the three rating buttons sends its own one-letter score for assessId; the
            // response changes nothing on screen.
            new SetAssessTask(this, "A").execute();
        } else if (i == R.id.assess_high) {
            new SetAssessTask(this, "H").execute();
        } else if (i == R.id.assess_low) {
            new SetAssessTask(this, "L").execute();
        } else if (i == R.id.want_sell_house) {
            AnalyticsAgent.onCustomClick(getClass().getName(), "Price-Result-04", null, blockNameStr);
            Intent intent = new Intent(ChaFangJiaResultActivity.this, PublishHomeActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("type2", 1);
            startActivity(intent);

        } else if (i == R.id.want_buy_house) {
            AnalyticsAgent.onCustomClick(getClass().getName(), "Price-Result-05", null, blockNameStr);
            Intent intent = new Intent(ChaFangJiaResultActivity.this, NewSecondSellResultActivity.class);
            startActivity(intent);

        } else if (i == R.id.want_loan) {
            AnalyticsAgent.onCustomClick(getClass().getName(), "Price-Result-06", null, blockNameStr);
            Intent loanIntent = new Intent(ChaFangJiaResultActivity.this, UrlGetActivity.class);
            loanIntent.putExtra(UrlGetActivity.INTENT_URL, "https://www.anjd.com/mortgage/AJDproductInfo.htm");
            startActivity(loanIntent);

        } else if (i == R.id.layout_more_record) {
            AnalyticsAgent.onCustomClick(getClass().getName(), "Price-Result-12", null);
            // Opens the full record list as a fragment hosted by MockActivity, with no arguments.
            startActivity(MockActivity.genIntent(CFJRecordFragment.class, null));

        } else if (i == R.id.layout_block_second_house) {
            AnalyticsAgent.onCustomClick(getClass().getName(), "Price-Result-07", null, blockNameStr);
            Intent sellList = new Intent(ChaFangJiaResultActivity.this, SecondSellBlockListActivity.class);
            Bundle bundle = new Bundle();
            // The list screen reads the mode ("sell" or "rent"), the block id and the block name
            // from this bundle.
            bundle.putString("app", "sell");
            bundle.putString("blockid", blockIdValue);
            bundle.putString("b_name", blockNameStr);
            sellList.putExtras(bundle);
            startActivity(sellList);

        } else if (i == R.id.layout_block_rent_house) {
            AnalyticsAgent.onCustomClick(getClass().getName(), "Price-Result-09", null, blockNameStr);
            Intent rentList = new Intent(ChaFangJiaResultActivity.this, SecondRentBlockListActivity.class);
            Bundle bundleRent = new Bundle();
            bundleRent.putString("app", "rent");
            bundleRent.putString("blockid", blockIdValue);
            bundleRent.putString("b_name", blockNameStr);
            rentList.putExtras(bundleRent);
            startActivity(rentList);

        } else if (i == R.id.rent_house) {
            AnalyticsAgent.onCustomClick(getClass().getName(), "Price-Result-11", null, blockNameStr);
            Intent rentHouseIntent = new Intent(ChaFangJiaResultActivity.this, PublishHomeActivity.class);
            rentHouseIntent.putExtra("type", 2);
            startActivity(rentHouseIntent);

        } else if (i == R.id.layout_choose_forward) {
            // Lists optionArr; the chosen index becomes forward and is shown as the label.
            ActivityUtil.showSingleChooseDialog(ChaFangJiaResultActivity.this, R.string.text_rent_forwardname_title, optionArr, new ActivityUtil.ItemDialogOnChooseListener() {
                @Override
                public void onChoose(DialogInterface dialogInterface, int which) {
                    forward = optionArr[which];
                    forwardView.setText(forward);
                }
            });

        } else if (i == R.id.layout_choose_house_type) {
            chooseHouseType();

        } else if (i == R.id.re_assess) {
            assessHouse();

        } else if (i == R.id.show_selection) {
            // The slide-in animation plays only when showing the panel; hiding it is instant, and
            // the arrow icon is swapped either way.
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


    private void assessHouse() {
        // Checks run in order, and only the first failure is shown; for example, floor 12 with
        // total floor 10 passes the earlier checks and stops at the floor-greater-than-total
        // message.
        if (TextUtils.isEmpty(forward)) {
            showToast("请选择朝向");
        } else if (floor == 0) {
            showToast("请输入楼层");
        } else if (totalFloor == 0) {
            showToast("请输入总楼层");
        } else if (floor > totalFloor) {
            showToast("楼层数大于总楼层数");
        } else if (TextUtils.isEmpty(livingRoom) || TextUtils.isEmpty(room)) {
            showToast("请选择户型");
        } else {

            // Writing the form values back into houseInfo means later sell-offer and similar-house
            // actions use the detailed values instead of the original ones.
            houseInfo.setForward(forward);
            houseInfo.setHouseArea(houseArea);
            houseInfo.setFloor(floor);
            houseInfo.setTotalFloor(totalFloor);
            houseInfo.setLivingRoom(livingRoom);
            houseInfo.setRoom(room);

            AnalyticsAgent.onCustomClick(ChaFangJiaResultActivity.class.getName(), "pgjg-xxpg", null);
            // The request reads the fields directly, so it must start after validation has passed.
            new AssessTask(ChaFangJiaResultActivity.this).execute();
        }
    }

    private void chooseHouseType() {
        // A new popup is built on every call; previous choices survive only through the room and
        // livingRoom fields seeded below.
        mPopWheel = new PopupWindow(this);
        // Height is three fifths of the screen width plus 50; for example, a width of 1080 gives
        // 648 + 50 = 698.
        mFloorPop = new FloorPopView(this, mPopWheel, application.getScreenWidth(),
                (application.getScreenWidth() * 3 / 5) + 50);

        // Pre-fills the result map so the wheel can scroll back to the earlier choice.
        if (!TextUtils.isEmpty(room))
            mFloorPop.getResultData().put("room", room);

        if (!TextUtils.isEmpty(livingRoom))
            mFloorPop.getResultData().put("hall", livingRoom);


        mFloorPop.setResTitle(new int[]{R.string.text_falt_room_title, R.string.text_falt_hall_title,
                R.string.text_falt_hall_title});
        // The popup writes its chosen value into houseTypeTV, which triggers the watcher that
        // copies room and hall.
        mFloorPop.setMsgView(houseTypeTV);
        mFloorPop.setType(3);
        mFloorPop.makePopWheel();
        mFloorPop.setChoose_single(true);
        // Only the primary wheels are used for house type, so the secondary wheel, its label and
        // its layout are hidden.
        mFloorPop.getFloor_secondary_wheel().setVisibility(View.GONE);
        mFloorPop.getTv_floor_secondary().setVisibility(View.GONE);
        mFloorPop.getSecondary_layout().setVisibility(View.GONE);
        mFloorPop.setDismiss(false);
        mPopWheel.setOutsideTouchable(true);
        mPopWheel.showAtLocation(houseTypeTV, Gravity.BOTTOM, 0, 0);
        // The scroll waits 200 ms, giving the wheel time to lay out after showAtLocation before it
        // moves to the pre-filled choice.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mFloorPop.scrollToSelection();
            }
        }, 200);
    }

    /**
     * Sends a user rating for the current assessment without a loading message; the response is
     * checked but nothing follows from it.
     */
    public class SetAssessTask extends CommonAsyncTask<AssessCommon> {

        private String score;

        public SetAssessTask(Context context, String score) {
            super(context);
            this.score = score;
        }

        @Override
        public AssessCommon onDoInBackgroup() throws IOException {
            AssessCommon assessCommon = null;
            try {
                assessCommon = application.getOkHttpApi().saveAssessScore(assessId, score);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return assessCommon;
        }

        @Override
        public void onAfterDoInBackgroup(AssessCommon result) {
            if (result != null && "1".equals(result.getResult())) {
            }
        }
    }

    /**
     * Posts the detailed form with the block and blockAssessId, showing an assessing message while
     * it runs.
     */
    public class AssessTask extends CommonAsyncTask<AssessResult> {

        public AssessTask(Context context) {
            super(context, R.string.text_assessing_house);
        }

        @Override
        public AssessResult onDoInBackgroup() throws IOException {
            AssessResult assessResult = null;

            try {
                Map<String, String> params = new HashMap<>();
                // The keys are the server's parameter names; the values are the validated form
                // fields, with the numbers sent as decimal strings.
                params.put("blockId", blockIdValue);//当前小区id
                params.put("blockName", blockNameStr);//当前小区
                params.put("forward", forward);//朝向
                params.put("room", room);   //室
                params.put("livingRoom", String.valueOf(livingRoom));//厅
                params.put("buildArea", houseArea);//建筑面积
                params.put("floor", String.valueOf(floor));//楼层
                params.put("totalFloor", String.valueOf(totalFloor)); //总楼层
                params.put("id", String.valueOf(blockAssessId));
                assessResult = application.getOkHttpApi().saveAssess(params);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return assessResult;
        }

        @Override
        public void onAfterDoInBackgroup(AssessResult result) {
            // Three outcomes: success with data updates the screen, success without data shows a
            // no-price toast, and anything else shows the request-error toast.
            if (result != null && "1".equals(result.getResult())) {
                // 此小区有价格
                if (result.getData() != null) {
                    // The description is rebuilt from the form fields in the same format initData
                    // uses for detailed mode.
                    houseDescribe.setText(String.format("%d层  朝%s  %s室%s厅  %s㎡", floor, forward, room, livingRoom, houseArea));
                    totalPrice.setText(String.valueOf(result.getData().getPrice()));
                    unitPrice.setText(String.valueOf(result.getData().getAverprice()));
                    // After a detailed assessment the screen switches to the detailed layout, even
                    // if it started in quick mode.
                    detailAssessLayout.setVisibility(View.VISIBLE);
                    quickAssessLayout.setVisibility(View.GONE);
                } else
                    ActivityUtil.showToast(context, "查询不到该小区价格");
            } else {
                ActivityUtil.showToast(context, R.string.text_http_request_error);
            }
        }
    }

    /**
     * Fills each block section from the response; every list section is shown only when its list
     * is non-empty and hidden otherwise.
     */
    private void bindData(AssessRoot assessRoot) {
        if (assessRoot == null || assessRoot.getData() == null)
            return;

        assessData = assessRoot.getData();

        blockAvgPrice.setText(assessData.getCurrentprice());
        // Stays 0 when the change value is missing or not numeric, which falls into the gray
        // "0.00%" branch.
        double huanbiDouble = 0;
        try {
            huanbiDouble = Double.valueOf(assessData.getCurrentHB());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The sign picks the arrow and color, and only the absolute value is printed; for example,
        // -1.5 shows the down arrow in green without a minus sign.
        if (huanbiDouble > 0) {
            huanBi.setText(String.format("%s%%", MathUtil.d2StrWith2Dec(Math.abs(huanbiDouble))));
            huanBi.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_small_up, 0, 0, 0);
            huanBi.setTextColor(getResources().getColor(R.color.text_red_color));
        } else if (huanbiDouble < 0) {
            huanBi.setText(String.format("%s%%", MathUtil.d2StrWith2Dec(Math.abs(huanbiDouble))));
            huanBi.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_small_down, 0, 0, 0);
            huanBi.setTextColor(getResources().getColor(R.color.text_green_color));
        } else {
            huanBi.setText("0.00%");
            huanBi.setCompoundDrawables(null, null, null, null);
            huanBi.setTextColor(getResources().getColor(R.color.text_gray_color));
        }

        // The "more" label is built as gray fixed text, the count in the title-bar color, then
        // gray fixed text, and the same two gray pieces are reused for the sale and rent labels.
        String moreText = "更多 共";
        String moreText1 = "套";
        SpannableString ss = new SpannableString(moreText);
        SpannableString ss1 = new SpannableString(moreText1);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_gray_color)), 0, moreText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_gray_color)), 0, moreText1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //二手房
        if (assessData.getSellList() != null && !assessData.getSellList().isEmpty()) {
            findViewById(R.id.layout_block_second_house).setVisibility(View.VISIBLE);
            sellAdapter.clear();
            sellAdapter.addAll(assessData.getSellList());
            SpannableString ss2 = new SpannableString(assessData.getSellTotal());
            // The span covers the whole count string, using the total exactly as the server sent
            // it.
            ss2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.title_bar_bg)), 0, assessData.getSellTotal().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sellMore.setText(new SpannableStringBuilder().append(ss).append(ss2).append(ss1));
            sellAdapter.notifyDataSetChanged();
        } else {
            findViewById(R.id.layout_block_second_house).setVisibility(View.GONE);
        }

        if (assessData.getRentList() != null && !assessData.getRentList().isEmpty()) {
            findViewById(R.id.layout_block_rent_house).setVisibility(View.VISIBLE);
            rentAdapter.clear();
            rentAdapter.addAll(assessData.getRentList());
            SpannableString ss3 = new SpannableString(assessData.getRentTotal());
            ss3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.title_bar_bg)), 0, assessData.getRentTotal().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            rentMore.setText(new SpannableStringBuilder().append(ss).append(ss3).append(ss1));
            rentAdapter.notifyDataSetChanged();
        } else {
            findViewById(R.id.layout_block_rent_house).setVisibility(View.GONE);
        }

        //房屋估价
        if (assessData.getBlockList() != null && !assessData.getBlockList().isEmpty()) {
            findViewById(R.id.layout_block_record).setVisibility(View.VISIBLE);
            assessHistoryAdapter.clear();
            assessHistoryAdapter.addAll(assessData.getBlockList());
            assessHistoryAdapter.notifyDataSetChanged();
        } else {
            findViewById(R.id.layout_block_record).setVisibility(View.GONE);
        }

        // The user's own records section is shown only when the server returned at least one
        // record.
        if (assessData.getMyAssess() == null || assessData.getMyAssess().size() <= 0) {
            findViewById(R.id.layout_more_record).setVisibility(View.GONE);
        } else {
            recordAdapter.clear();
            recordAdapter.addAll(assessData.getMyAssess());
            recordAdapter.notifyDataSetChanged();
            findViewById(R.id.layout_more_record).setVisibility(View.VISIBLE);
        }

        // 小区价格走势
        try {
            if (assessData.getPriceList() != null && assessData.getPriceList().size() > 0) {
                findViewById(R.id.layout_block_price).setVisibility(View.VISIBLE);
                for (int i = 0; i < assessData.getPriceList().size(); i++) {
                    ChartUtil.TrendData trendData = new ChartUtil.TrendData();
                    // Each month value is read as four year digits followed by two month digits at
                    // positions 4 and 5; a shorter or non-numeric value throws and is caught
                    // below.
                    trendData.year = Integer.valueOf(assessData.getPriceList().get(i).getMonth().substring(0, 4));
                    trendData.month = Integer.valueOf(assessData.getPriceList().get(i).getMonth().substring(4, 6));
                    trendData.price = (float) assessData.getPriceList().get(i).getPrice();
                    currentTrendData.add(trendData);
                }
                // The chart gets all points built so far, along with the block name.
                ChartUtil.setCFJChartData(getApplication(), priceTrend, currentTrendData, houseInfo.getBlockName());
                findViewById(R.id.unit_price).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.layout_block_price).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building the trend hides the whole price section instead of
            // showing a partial chart.
            findViewById(R.id.layout_block_price).setVisibility(View.GONE);
        }
    }
}
