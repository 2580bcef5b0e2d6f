/*
 * Shows one street's housing price trend. The street, its district and its id come from the
 * launching intent. initData starts RequestDataTask, which fetches the street's trend data in the
 * background while a progress dialog is shown. When a result arrives, bindData fills in the price,
 * the change percentage, a ranking list of rising and falling entries, and a line chart comparing
 * the street with its district. A missing result shows a load-error toast and closes the screen.
 * initView must run before initData, because initData writes into the views that initView looks
 * up.
 */
package com.jalrarix.library.ui.chafangjia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.chafangjia.adapter.UpDownAdapter;
import com.jalrarix.library.ui.chafangjia.fragment.CFJSearchFragment;
import com.jalrarix.library.ui.util.MathUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.module.chart.ChartUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.BlockBoardList;
import com.jalrarix.taofang.net.model.TrendData;
import com.jalrarix.taofang.net.service.CFJUrlService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.CacheControl;

public class ChaFangJiaStreetActivity extends BaseCompatActivity {

    private Context mContext;

    private String district;
    private String street;

    private String streetId;
    /**
     * Intent extra keys that a caller must set. initData reads all three, and the request sends
     * district and streetId.
     */
    public static final String DISTRICT = "district";
    public static final String STREET = "street";
    public static final String STREETID = "streetId";

    private TextView distinctName;
    private TextView housePrice;
    private TextView HB;

    private ImageView back;
    private TextView searchView;

    private RadioGroup yearRadio;
    private RadioGroup upDownRadio;

    private RadioButton radioYearOne;
    private RadioButton radioYearTwo;

    private LineChart priceTrend;

    private NoScrollListView rankListview;
    private UpDownAdapter rankAdapter;

    /**
     * Ranking entries filled once in bindData, from the trend data's rising and falling lists. The
     * up/down radio group swaps them into rankAdapter.
     */
    private List<BlockBoardList> streetListRose = new ArrayList<>();
    private List<BlockBoardList> streetListDown = new ArrayList<>();
    /**
     * Chart series: the street's monthly prices in currentTrendData and the district's in
     * upperTrendData. Both are built in bindData and passed to ChartUtil.
     */
    private List<ChartUtil.TrendData> currentTrendData = new ArrayList<>();
    private List<ChartUtil.TrendData> upperTrendData = new ArrayList<>();

    private Button assessBtn;

    private CustomProgressDialog dialog;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cha_fang_jia_street);
        mContext = this;
        StatusBarUtil.setStatusBarColorWithPaddingTop(ChaFangJiaStreetActivity.this, Color.WHITE);
    }

    @Override
    protected void initView() {

        back = (ImageView) findViewById(R.id.imageview_back);
        searchView = (TextView) findViewById(R.id.search_text);
        distinctName = (TextView) findViewById(R.id.tv_distinct);
        housePrice = (TextView) findViewById(R.id.house_price);
        HB = (TextView) findViewById(R.id.huan_bi);

        yearRadio = (RadioGroup) findViewById(R.id.radio_group_year);
        radioYearOne = (RadioButton) findViewById(R.id.radio_one_year);
        radioYearTwo = (RadioButton) findViewById(R.id.radio_two_year);
        upDownRadio = (RadioGroup) findViewById(R.id.radio_up_down);

        priceTrend = (LineChart) findViewById(R.id.price_trend_graph);
        (priceTrend.getLayoutParams()).height = (int) (((double) HouseTinkerApplicationLike.getInstance().getScreenWidth() / 367d) * 189d);
        // Setting the same params object again makes the view apply the new height.
        priceTrend.setLayoutParams(priceTrend.getLayoutParams());


        rankListview = (NoScrollListView) findViewById(R.id.up_and_downs_listview);
        assessBtn = (Button) findViewById(R.id.assess_house);

        rankAdapter = new UpDownAdapter(mContext);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(this.getClass().getName(), "Price-Street-01", null);
                startActivity(MockActivity.genIntent(CFJSearchFragment.class, null));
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

        upDownRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The adapter is cleared before each switch, so the two lists never stack up in
                // it. An empty list leaves the ranking blank and shows a short toast.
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
                AnalyticsAgent.onCustomClick(this.getClass().getName(), "Price-Street-02", null);
                Intent intent = new Intent(mContext, ChaFangJiaAssessActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {

        // The dialog is passed to RequestDataTask, which shows it right away and dismisses it when
        // the result arrives or the task is cancelled.
        dialog = new CustomProgressDialog(mContext,
                R.style.dialog);

        district = getIntent().getStringExtra(DISTRICT);
        street = getIntent().getStringExtra(STREET);
        streetId = getIntent().getStringExtra(STREETID);

        distinctName.setText(street + "房价走势");

        dialog.setResId(R.string.text_mypublish_detail_loading);
        // The result is handled in onAfterDoInBackgroup, which calls bindData only when the
        // response holds data.
        new RequestDataTask(mContext, dialog).execute();

        // The list is filled only in bindData. Unless that has already run, it is empty here, so
        // the two-year option is hidden and the one-year button takes the rounded background.
        if (streetListRose != null && streetListRose.size() == 0){
            radioYearTwo.setVisibility(View.GONE);
            radioYearOne.setBackgroundResource(R.drawable.shape_titlebg_corner);
        }
    }

    /**
     * Called from RequestDataTask with non-null data. It fills the header, the rankings and the
     * chart from one response.
     */
    public void bindData(TrendData trendData) {

        housePrice.setText(String.valueOf(trendData.getCurrentStreetPrice()) + "元/㎡");

        // The sign picks the style: positive gets the up icon in red, negative gets the down icon
        // in green, and zero gets a plain gray "0.00%". For example, -1.5 is shown from its
        // absolute value 1.5 with the down icon, so the sign is carried only by the icon and the
        // color.
        if (trendData.getCurrentStreetHB() > 0) {
            HB.setText(MathUtil.d2StrWith2Dec(Math.abs(trendData.getCurrentStreetHB())) + "%");
            HB.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_small_up, 0, 0, 0);
            HB.setTextColor(getResources().getColor(R.color.text_red_color));
        } else if (trendData.getCurrentStreetHB() < 0) {
            HB.setText(MathUtil.d2StrWith2Dec(Math.abs(trendData.getCurrentStreetHB())) + "%");
            HB.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_small_down, 0, 0, 0);
            HB.setTextColor(getResources().getColor(R.color.text_green_color));
        } else {
            HB.setText("0.00%");
            // Clears any icon left from an earlier styling, so a zero value shows text only.
            HB.setCompoundDrawables(null, null, null, null);
            HB.setTextColor(getResources().getColor(R.color.text_gray_color));
        }

        //initialize the upDown List;
        rankListview.setAdapter(rankAdapter);

        // The rising list is loaded into the adapter right away, so it is the ranking shown by
        // default. The falling list is only stored until the down radio is picked.
        if (trendData.getBlockIyncList() != null && trendData.getBlockIyncList().size() > 0) {
            streetListRose.addAll(trendData.getBlockIyncList());
            rankAdapter.addAll(streetListRose);
            rankAdapter.notifyDataSetChanged();
        }
        if (trendData.getBlockDyncList() != null && trendData.getBlockDyncList().size() > 0) {
            streetListDown.addAll(trendData.getBlockDyncList());
        }



        // These flags record whether either price series has any points. The unit label below is
        // shown only if at least one of them does.
        boolean isCurrentNull = true;
        boolean isUpperNull = true;
        if(trendData.getStreetPriceList() != null && trendData.getStreetPriceList().size() >0){
            isCurrentNull = false;

            for(int i = 0; i< trendData.getStreetPriceList().size();i++){
                ChartUtil.TrendData item = new ChartUtil.TrendData();
                // Each month string is read by position: characters 0–3 as the year and 4–5 as the
                // month, so a six-digit value splits into year and month. A shorter string throws
                // StringIndexOutOfBoundsException, and non-digit text throws
                // NumberFormatException.
                item.year = Integer.valueOf(trendData.getStreetPriceList().get(i).getMonth().substring(0,4));
                item.month = Integer.valueOf(trendData.getStreetPriceList().get(i).getMonth().substring(4,6));
                item.price = (float) trendData.getStreetPriceList().get(i).getPrice();
                currentTrendData.add(item);
            }
        }

        if(trendData.getDistrictPriceList() != null && trendData.getDistrictPriceList().size() >0){
            isUpperNull = false;
            for(int i = 0; i< trendData.getDistrictPriceList().size();i++){
                ChartUtil.TrendData item = new ChartUtil.TrendData();
                item.year = Integer.valueOf(trendData.getDistrictPriceList().get(i).getMonth().substring(0,4));
                item.month = Integer.valueOf(trendData.getDistrictPriceList().get(i).getMonth().substring(4,6));
                item.price = (float) trendData.getDistrictPriceList().get(i).getPrice();
                upperTrendData.add(item);
            }

        }

        // Called even when both series are empty. The street and district names are passed with
        // the data as labels.
        ChartUtil.setCFJChartData(getApplication(), priceTrend, currentTrendData, upperTrendData,street,district);

        if (isCurrentNull == false || isUpperNull == false) {
            findViewById(R.id.unit_price).setVisibility(View.VISIBLE);
        }
    }

    class RequestDataTask extends CommonAsyncTask<BaseRoot<TrendData>> {

        private CustomProgressDialog dialog;

        public RequestDataTask(Context context, CustomProgressDialog dialog) {
            super(context);
            this.dialog = dialog;
            // Showing the dialog in the constructor means it is already visible before the
            // background work starts.
            dialog.show();
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<TrendData> ret) {
            if (isCancelled()) {
                return;
            }
            if (dialog != null) {
                dialog.dismiss();
            }
            if (ret != null && ret.getData() != null) {
                // A response with no data is handled like a failed load below.
                bindData(ret.getData());
            } else {
                // A null response or a response with null data ends the screen, so bindData never
                // sees null.
                Toast.makeText(mContext, mContext.getResources().getString(R.string.load_error), Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        @Override
        public BaseRoot<TrendData> onDoInBackgroup() throws IOException {
            // A task cancelled before it starts skips the network call, and its null result is
            // never bound.
            if (isCancelled()) {
                return null;
            }


            try {
                // CacheControl.FORCE_NETWORK is OkHttp's directive to skip any cached response, so
                // each visit fetches fresh trend data. body() supplies the parsed BaseRoot.
                return RetrofitSingleton
                        .create(CFJUrlService.class)
                        .trendRoot(district, streetId)
                        .execute(CacheControl.FORCE_NETWORK).body();

            } catch (Exception e) {
                // Any exception is logged and swallowed, and the method falls through to return
                // null. The caller then treats this as a load error.
                e.printStackTrace();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

            // Nulling the field after dismissing means the later null checks in this task skip the
            // dialog.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }
}
