/*
 * Shows a district's housing-price page: current average price, month-over-month change, a trend
 * chart comparing the district with the city, lists of rising and falling blocks, and the
 * district's streets. The district name arrives as an intent extra, RequestDataTask fetches the
 * trend data from the network, and bindData fills the views and the shared lists from the
 * response. Those lists (streetList, streetListRose, streetListDown, and the two trend series) are
 * then reused by the radio, toggle and item-click listeners set up in initView. Tapping a street
 * opens its own price page with that street's name and id.
 */
package com.jalrarix.library.ui.chafangjia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.chafangjia.adapter.StreetAdapter;
import com.jalrarix.library.ui.chafangjia.adapter.UpDownAdapter;
import com.jalrarix.library.ui.chafangjia.fragment.CFJSearchFragment;
import com.jalrarix.library.ui.util.MathUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.module.chart.ChartUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.BlockBoardList;
import com.jalrarix.taofang.net.model.DistrictTrendData;
import com.jalrarix.taofang.net.model.StreetList;
import com.jalrarix.taofang.net.service.CFJUrlService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.CacheControl;

public class ChaFangJiaDistrictActivity extends BaseCompatActivity {

    /**
     * Intent extra key holding the district name, which initData reads.
     */
    public static final String DISTRICT = "district";
    private TextView searchView;
    private ImageView back;
    private TextView distinctName;
    private TextView housePrice;
    private TextView HB;
    private RadioGroup yearRadio;
    private RadioButton radioYearOne;
    private RadioButton radioYearTwo;

    private RadioGroup upDownRadio;
    private LineChart priceTrend;
    private NoScrollListView streetListview;
    private NoScrollListView rankListview;
    private Button assessBtn;
    private StreetAdapter streetAdapter;
    private CustomProgressDialog dialog;
    private Context mContext;
    private String district;
    private List<BlockBoardList> streetListRose = new ArrayList<>();   // 涨势
    private List<BlockBoardList> streetListDown = new ArrayList<>();   // 跌势
    /**
     * District price series built from the response's district price list and passed to the chart
     * as the main line.
     */
    private List<ChartUtil.TrendData> currentTrendData = new ArrayList<>();
    /**
     * City-wide price series built from the response's city price list, drawn on the same chart
     * for comparison with the district.
     */
    private List<ChartUtil.TrendData> upperTrendData = new ArrayList<>();
    private UpDownAdapter rankAdapter;
    private View showAllDistinctsLayout;
    /**
     * True while the street list shows every street, false while it shows only the first six;
     * showOrHideAllDistricts flips it after each click.
     */
    private boolean distinctShowAll;
    private ImageView moreIcon;
    private LineChart priceTrendChat;
    /**
     * Full street list from the response; streetAdapter may hold only its first six entries, in
     * the same order, so adapter positions match indexes here.
     */
    private List<StreetList> streetList = new ArrayList<>();

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Sets the content view that initView's findViewById lookups read from.
        setContentView(R.layout.activity_cha_fang_jia_district);
        mContext = this;
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.imageview_back);
        moreIcon = (ImageView) findViewById(R.id.open_close_icon);
        searchView = (TextView) findViewById(R.id.search_text);
        distinctName = (TextView) findViewById(R.id.tv_distinct);
        housePrice = (TextView) findViewById(R.id.house_price);
        priceTrendChat = (LineChart) findViewById(R.id.price_trend_graph);
        HB = (TextView) findViewById(R.id.huan_bi);

        yearRadio = (RadioGroup) findViewById(R.id.radio_group_year);
        radioYearOne = (RadioButton) findViewById(R.id.radio_one_year);
        radioYearTwo = (RadioButton) findViewById(R.id.radio_two_year);
        upDownRadio = (RadioGroup) findViewById(R.id.radio_up_down);
        priceTrend = (LineChart) findViewById(R.id.price_trend_graph);
        // Sizes the chart to a 367:189 width-to-height ratio of the screen width, e.g. a 1080 px
        // wide screen gives 1080 / 367 * 189 ≈ 556.18, cast down to 556 px. priceTrend is found by
        // the same id as priceTrendChat, so this sizes the chart that bindData fills.
        priceTrend.getLayoutParams().height = (int) (HouseTinkerApplicationLike.getInstance().getScreenWidth() / 367.0 * 189.0);
        priceTrend.setLayoutParams(priceTrend.getLayoutParams());
        streetListview = (NoScrollListView) findViewById(R.id.distinct_listview);
        rankListview = (NoScrollListView) findViewById(R.id.rank_listview);
        showAllDistinctsLayout = (View) findViewById(R.id.consultant_open_close);
        assessBtn = (Button) findViewById(R.id.assess_house);

        streetAdapter = new StreetAdapter(mContext);
        rankAdapter = new UpDownAdapter(mContext);

        back.setOnClickListener(v -> finish());
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside the anonymous listener, this.getClass().getName() is the name of the
                // anonymous class (such as ChaFangJiaDistrictActivity$1), not the activity's name.
                AnalyticsAgent.onCustomClick(this.getClass().getName(), "Price-District-01", null);
                startActivity(MockActivity.genIntent(CFJSearchFragment.class, null));
            }
        });
        showAllDistinctsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(this.getClass().getName(), "Price-District-02", null, district);
                showOrHideAllDistricts();
            }
        });
        yearRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_one_year) {
                } else if (checkedId == R.id.radio_two_year) {
                }
            }
        });
        // Switches the ranking list between rising and falling blocks by refilling rankAdapter
        // from the lists that bindData filled. An empty list leaves the ranking empty and shows a
        // toast instead.
        upDownRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_up) {
                    rankAdapter.clear();
                    if (streetListRose != null && streetListRose.size() > 0) {
                        rankAdapter.addAll(streetListRose);
                    } else {
                        Toast.makeText(mContext, "暂无上涨数据", Toast.LENGTH_SHORT).show();
                    }
                    rankAdapter.notifyDataSetChanged();
                } else if (checkedId == R.id.radio_down) {
                    rankAdapter.clear();
                    if (streetListDown != null && streetListDown.size() > 0) {
                        rankAdapter.addAll(streetListDown);
                    } else {
                        Toast.makeText(mContext, "暂无下跌数据", Toast.LENGTH_SHORT).show();
                    }
                    rankAdapter.notifyDataSetChanged();
                }
            }
        });
        assessBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(this.getClass().getName(), "Price-District-03", null);
                Intent intent = new Intent(mContext, ChaFangJiaAssessActivity.class);
                startActivity(intent);
            }
        });
        streetListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexing streetList by the clicked position works because the adapter shows a
                // prefix of streetList in the same order, whether it holds six streets or all of
                // them.
                String streetname = streetList.get(position).getStreetname();
                Map<String, String> paramsMap = new HashMap<String, String>();
                JsonObject jo = new JsonObject();
                jo.addProperty("chaFangJiaBanKuaiMing", streetname);
                paramsMap.put("content", jo.toString());
                AnalyticsAgent.onCustomClickMap(this.getClass().getName(), "qyzs-bkmc", paramsMap);

                Intent intent = new Intent(mContext, ChaFangJiaStreetActivity.class);
                intent.putExtra("district", district);
                intent.putExtra("street", streetList.get(position).getStreetname());
                // The street id is passed as a String extra, so the receiving activity reads it as
                // a string.
                intent.putExtra("streetId", String.valueOf(streetList.get(position).getStreetid()));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        dialog = new CustomProgressDialog(mContext, R.style.dialog);
        // Null when the extra is missing; the title would then read "null房价走势" and the request
        // would be sent with a null district.
        district = getIntent().getStringExtra(DISTRICT);
        distinctName.setText(district + "房价走势");
        dialog.setResId(R.string.text_mypublish_detail_loading);
        // Starts the request; the dialog passed in is shown by the task's constructor and
        // dismissed when the task finishes, fails or is cancelled.
        new RequestDataTask(mContext, dialog).execute();
        // Runs right after the request is started, so it sees streetListRose as it stands before
        // bindData adds the response's rising blocks.
        if (streetListRose != null && streetListRose.size() == 0) {
            radioYearTwo.setVisibility(View.GONE);
            radioYearOne.setBackgroundResource(R.drawable.shape_titlebg_corner);
        }
    }

    /**
     * Fills the page from one response. Null data hides only the street section and leaves the
     * price, change and chart views as they are. Rising blocks are copied into streetListRose and
     * shown first, matching an initial "up" selection. Falling blocks are only stored until the
     * user switches the radio.
     */
    public void bindData(DistrictTrendData districtTrendData) {
        if (districtTrendData == null) {
            findViewById(R.id.street_layout).setVisibility(View.GONE);
            return;
        }

        housePrice.setText(districtTrendData.getCurrentDistrictPrice() + "元/㎡");

        // The sign of the change picks the arrow and color, and only the absolute value is
        // printed. For example, -1.5 shows 1.5 formatted by MathUtil with a down arrow in green,
        // while +1.5 gets an up arrow in red. Exactly zero prints the literal 0.00% with no icon
        // in gray.
        if (districtTrendData.getCurrentDistrictHB() > 0) {
            HB.setText(MathUtil.d2StrWith2Dec(Math.abs(districtTrendData.getCurrentDistrictHB())) + "%");
            HB.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_small_up, 0, 0, 0);
            HB.setTextColor(getResources().getColor(R.color.text_red_color));
        } else if (districtTrendData.getCurrentDistrictHB() < 0) {
            HB.setText(MathUtil.d2StrWith2Dec(Math.abs(districtTrendData.getCurrentDistrictHB())) + "%");
            HB.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_small_down, 0, 0, 0);
            HB.setTextColor(getResources().getColor(R.color.text_green_color));
        } else {
            HB.setText("0.00%");
            HB.setCompoundDrawables(null, null, null, null);
            HB.setTextColor(getResources().getColor(R.color.text_gray_color));
        }

        // The adapter is attached here instead of in initView, so the ranking list stays empty
        // until a response has been bound.
        rankListview.setAdapter(rankAdapter);
        if (districtTrendData.getBlockIyncList() != null && districtTrendData.getBlockIyncList().size() > 0) {
            streetListRose.addAll(districtTrendData.getBlockIyncList());
            rankAdapter.addAll(streetListRose);
            rankAdapter.notifyDataSetChanged();
        }
        if (districtTrendData.getBlockDyncList() != null && districtTrendData.getBlockDyncList().size() > 0) {
            streetListDown.addAll(districtTrendData.getBlockDyncList());
        }
        if (districtTrendData.getStreetList() != null && districtTrendData.getStreetList().size() > 0) {
            streetList.addAll(districtTrendData.getStreetList());
        }
        // Becomes true if either series has points, and then reveals the price-unit label above
        // the chart.
        boolean trendShow = false;
        if (districtTrendData.getDistrictPriceList() != null && districtTrendData.getDistrictPriceList().size() > 0) {
            for (int i = 0; i < districtTrendData.getDistrictPriceList().size(); i++) {
                ChartUtil.TrendData trendData = new ChartUtil.TrendData();
                // Each month is expected as a yyyyMM string; for example "201803" gives year 2018
                // from characters 0–3 and month 3 from characters 4–5 ("03"). A shorter string
                // would throw from substring, and non-digits would throw from Integer.valueOf.
                trendData.year = Integer.valueOf(districtTrendData.getDistrictPriceList().get(i).getMonth().substring(0, 4));
                trendData.month = Integer.valueOf(districtTrendData.getDistrictPriceList().get(i).getMonth().substring(4, 6));
                trendData.price = (float) districtTrendData.getDistrictPriceList().get(i).getPrice();
                currentTrendData.add(trendData);
            }
            trendShow = true;
        }
        if (districtTrendData.getCityPriceList() != null && districtTrendData.getCityPriceList().size() > 0) {
            for (int i = 0; i < districtTrendData.getCityPriceList().size(); i++) {
                ChartUtil.TrendData trendData = new ChartUtil.TrendData();
                trendData.year = Integer.valueOf(districtTrendData.getCityPriceList().get(i).getMonth().substring(0, 4));
                trendData.month = Integer.valueOf(districtTrendData.getCityPriceList().get(i).getMonth().substring(4, 6));
                trendData.price = (float) districtTrendData.getCityPriceList().get(i).getPrice();
                upperTrendData.add(trendData);
            }
            trendShow = true;
        }

        // The chart is drawn even when both series are empty. The district name and the app's
        // current city name label the two lines.
        ChartUtil.setCFJChartData(getApplication(), priceTrendChat, currentTrendData, upperTrendData, district, HouseTinkerApplicationLike.getInstance().getCityName());
        if (trendShow) {
            findViewById(R.id.unit_price).setVisibility(View.VISIBLE);
        }
        fillStreetList();
    }

    /**
     * Shows at most six streets at first and shows the expand toggle only when there are more. For
     * example, 10 streets show the first 6 with the toggle visible, while 4 streets show all 4
     * with the toggle hidden. An empty list hides the whole street section instead.
     */
    private void fillStreetList() {
        if (streetList == null || streetList.isEmpty()) {
            findViewById(R.id.street_layout).setVisibility(View.GONE);
        } else {
            streetListview.setAdapter(streetAdapter);

            int size = streetList.size(); // 默认显示6个，其他折叠
            if (size > 6) {
                showAllDistinctsLayout.setVisibility(View.VISIBLE);
                List<StreetList> showDis = new ArrayList<>();
                for (int i = 0; i < 6; i++) {
                    showDis.add(streetList.get(i));
                }
                streetAdapter.addAll(showDis);
                streetAdapter.notifyDataSetChanged();
            } else {
                showAllDistinctsLayout.setVisibility(View.GONE);
                streetAdapter.addAll(streetList);
                streetAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only reachable through the toggle, which fillStreetList makes visible only when there are
     * more than six streets, so the six-item loop stays in range. The first click shows every
     * street and switches the icon to the hide version; the next click goes back to six.
     */
    private void showOrHideAllDistricts() {
        streetAdapter.clear();
        if (distinctShowAll) {
            List<StreetList> showDis = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                showDis.add(streetList.get(i));
            }
            streetAdapter.addAll(showDis);
            moreIcon.setImageResource(R.drawable.icon_detailshow);
        } else {
            streetAdapter.addAll(streetList);
            moreIcon.setImageResource(R.drawable.icon_detailhide);
        }
        streetAdapter.notifyDataSetChanged();
        distinctShowAll = !distinctShowAll;
    }

    /**
     * Loads the district trend data for the current district value and hands the data to bindData.
     * A null response shows a load-error toast and closes the activity.
     */
    class RequestDataTask extends CommonAsyncTask<BaseRoot<DistrictTrendData>> {

        private CustomProgressDialog dialog;

        public RequestDataTask(Context context, CustomProgressDialog dialog) {
            super(context);
            this.dialog = dialog;
            // Showing the dialog in the constructor means it is visible from the moment the task
            // is created in initData.
            this.dialog.show();
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<DistrictTrendData> trendDataBaseRoot) {
            // A cancelled task neither dismisses the dialog here nor binds data; onCancelled
            // handles dismissal in that case.
            if (isCancelled())
                return;

            if (dialog != null)
                dialog.dismiss();

            if (trendDataBaseRoot != null) {
                bindData(trendDataBaseRoot.getData());
            } else {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.load_error), Toast.LENGTH_SHORT).show();
                // With nothing to show, the page closes instead of staying empty.
                finish();
            }
        }

        @Override
        public BaseRoot<DistrictTrendData> onDoInBackgroup() throws IOException {
            if (isCancelled()) {
                return null;
            }
            try {
                // Forces a network fetch through OkHttp's FORCE_NETWORK cache control, so a cached
                // response is not used, and returns only the parsed body.
                return RetrofitSingleton.create(CFJUrlService.class).queryDistrictTrend(district)
                        .execute(CacheControl.FORCE_NETWORK).body();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including an IO error, is caught here and turned into null, which
                // onAfterDoInBackgroup treats as a load error.
                if (dialog != null)
                    dialog.dismiss();
                return null;
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (dialog != null) {
                dialog.dismiss();
                // Clearing the field makes the later dismiss calls in this task skip the dialog
                // once it has been closed on cancel.
                dialog = null;
            }
        }
    }
}
