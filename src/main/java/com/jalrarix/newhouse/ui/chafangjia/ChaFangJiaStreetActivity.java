/*
 * Shows house-price details for one street whose name, id and district arrive as intent extras.
 * initView finds the views, sizes the chart and wires the click and radio listeners. initData
 * reads the extras and starts RequestDataTask, which calls the district and street trend API. A
 * usable result goes to bindData, which fills the price label, the change percentage, the rise and
 * fall ranking lists and a two-line chart of street and district monthly prices. After that, the
 * up/down radio group swaps the adapter between the two lists that bindData cached.
 */
package com.jalrarix.newhouse.ui.chafangjia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.module.chart.ChartUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.MockActivity;
import com.jalrarix.newhouse.ui.chafangjia.adapter.UpDownAdapter;
import com.jalrarix.newhouse.ui.chafangjia.fragment.CFJSearchFragment;
import com.jalrarix.newhouse.ui.util.MathUtil;
import com.jalrarix.taofang.net.model.BlockBoardList;
import com.jalrarix.taofang.net.model.TrendData;
import com.jalrarix.taofang.net.model.TrendRoot;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 查房价 -町
 */
public class ChaFangJiaStreetActivity extends BaseCommonActivity {
    /**
     * Intent extra keys; callers store the street name, street id and district under these, and
     * initData reads them back as strings.
     */
    public static final String STREET = "street";
    public static final String STREETID = "streetId";
    public static final String DISTRICT = "district";
    private Context mContext;

    private TextView searchView;
    private TextView distinctName;
    private TextView housePrice;
    private TextView HB;
    private LineChart priceTrend;
    private NoScrollListView rankListview;
    private RadioGroup yearRadio;
    private RadioGroup upDownRadio;
    private RadioButton radioYearOne;
    private RadioButton radioYearTwo;
    private Button assessBtn;
    private ImageView back;

    /**
     * Both lists start empty and are filled only by bindData, so before the response arrives the
     * up/down toggle finds no items and shows its "no data" toast.
     */
    private List<BlockBoardList> streetListRose = new ArrayList<>();//街道上涨数据
    private List<BlockBoardList> streetListDown = new ArrayList<>();//下跌数据
    private UpDownAdapter rankAdapter;//排行榜适配器
    private String street;//街道
    private String district;//区
    private String streetId; //街道id
    private CustomProgressDialog dialog;
    /**
     * Monthly price points for the street and for its district; bindData appends to them and hands
     * both to ChartUtil.setCFJChartData.
     */
    private List<ChartUtil.TrendData> currentTrendData = new ArrayList<>(); //当前街道历年均价
    private List<ChartUtil.TrendData> upperTrendData = new ArrayList<>(); //当前区域历年均价

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cha_fang_jia_street);
        mContext = this;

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
        // Keeps the chart at a 367:189 width-to-height ratio of the screen width; for example, a
        // 1080 px wide screen gives 1080 / 367.0 * 189 ≈ 556.19, which the cast cuts to 556 px.
        ViewGroup.LayoutParams lps = priceTrend.getLayoutParams();
        lps.height=(int)(mApplication.getScreenWidth()/367.0*189);
        priceTrend.setLayoutParams(lps);
        rankListview = (NoScrollListView) findViewById(R.id.up_and_downs_listview);
        assessBtn = (Button) findViewById(R.id.assess_house);

        // Created before any data exists so the radio listener can always clear and refill it;
        // bindData later attaches it to the list view.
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
                AnalyticsAgent.onCustomClick(getClass().getName(), "Price-Street-01", null);
                ChaFangJiaStreetActivity.this.startActivity(MockActivity.genIntent(CFJSearchFragment.class, null));
            }
        });
        yearRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

            }
        });
        upDownRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch clears the adapter and refills it from the cached list for that
                // direction, or leaves it empty and shows a toast when that list has no items;
                // notifyDataSetChanged runs in both cases so an emptied list also redraws.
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
                AnalyticsAgent.onCustomClick(getClass().getName(), "Price-Street-02", null);
                Intent intent = new Intent(mContext, ChaFangJiaAssessActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // Uses distinctName, so initView must have run first; a missing street extra is written
        // into the title as the text "null" by string concatenation.
        dialog = new CustomProgressDialog(mContext, R.style.dialog);
        district = getIntent().getStringExtra(DISTRICT);
        street = getIntent().getStringExtra(STREET);
        streetId = getIntent().getStringExtra(STREETID);
        distinctName.setText(street + "房价走势");

        dialog.setResId(R.string.text_mypublish_detail_loading);
        // Constructing the task already shows the loading dialog; the result comes back later
        // through onAfterDoInBackgroup, which calls bindData.
        new RequestDataTask(mContext, dialog).execute();

        if (streetListRose != null && streetListRose.size() == 0) {
            radioYearTwo.setVisibility(View.GONE);
            radioYearOne.setBackgroundResource(R.drawable.shape_titlebg_corner);
        }
    }


    /**
     * Fills the screen from one TrendData response; it is called only from RequestDataTask once
     * the response and its data are non-null, and it appends to the cached lists without clearing
     * them first.
     */
    public void bindData(TrendData data) {
        housePrice.setText(data.getCurrentStreetPrice() + "元/㎡");     //设置房价

        // The sign of the change picks the icon and colour: a positive value gets the up icon in
        // red and a negative value the down icon in green, both showing the absolute value through
        // MathUtil.d2StrWith2Dec plus "%", so -1.5 is shown as the formatted 1.5 with the down
        // icon; zero gets a fixed "0.00%" in gray with no icon.
        if (data.getCurrentStreetHB() > 0) {
            HB.setText(MathUtil.d2StrWith2Dec(Math.abs(data.getCurrentStreetHB())) + "%");
            HB.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_small_up, 0, 0, 0);
            HB.setTextColor(getResources().getColor(R.color.text_red_color));
        } else if (data.getCurrentStreetHB() < 0) {
            HB.setText(MathUtil.d2StrWith2Dec(Math.abs(data.getCurrentStreetHB())) + "%");
            HB.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_small_down, 0, 0, 0);
            HB.setTextColor(getResources().getColor(R.color.text_green_color));
        } else {
            HB.setText("0.00%");
            HB.setCompoundDrawables(null, null, null, null);
            HB.setTextColor(getResources().getColor(R.color.text_gray_color));
        }


        // Only the rising list is pushed into the adapter here; the falling list is just cached
        // and reaches the screen when the down radio button is checked.
        rankListview.setAdapter(rankAdapter);
        if (data.getBlockIyncList() != null && data.getBlockIyncList().size() > 0) {
            streetListRose.addAll(data.getBlockIyncList());
            rankAdapter.addAll(streetListRose);
            rankAdapter.notifyDataSetChanged();

        }
        if (data.getBlockDyncList() != null && data.getBlockDyncList().size() > 0) {
            streetListDown.addAll(data.getBlockDyncList());
        }

        // Set to true when either the street or the district price list has items, and then used
        // to reveal the unit_price view.
        boolean hasListData = false;
        if (data.getStreetPriceList() != null && data.getStreetPriceList().size() > 0) {
            hasListData = true;
            for (int i = 0; i < data.getStreetPriceList().size(); i++) {
                ChartUtil.TrendData t = new ChartUtil.TrendData();
                // Each month string needs at least six characters: the first four parse to the
                // year and the next two to the month, so a value ending in "07" gives month 7; a
                // shorter string makes substring throw, and non-digits make Integer.valueOf throw
                // NumberFormatException.
                t.year = Integer.valueOf(data.getStreetPriceList().get(i).getMonth().substring(0, 4));
                t.month = Integer.valueOf(data.getStreetPriceList().get(i).getMonth().substring(4, 6));
                t.price = (float) data.getStreetPriceList().get(i).getPrice();
                currentTrendData.add(t);
            }
        }
        if (data.getDistrictPriceList() != null && data.getDistrictPriceList().size() > 0) {
            hasListData = true;
            for (int i = 0; i < data.getDistrictPriceList().size(); i++) {
                ChartUtil.TrendData t = new ChartUtil.TrendData();
                t.year = Integer.valueOf(data.getDistrictPriceList().get(i).getMonth().substring(0, 4));
                t.month = Integer.valueOf(data.getDistrictPriceList().get(i).getMonth().substring(4, 6));
                t.price = (float) data.getDistrictPriceList().get(i).getPrice();
                upperTrendData.add(t);
            }
        }
        // Runs even when both lists are empty, so the chart always gets both series, possibly
        // empty, together with the street and district names.
        ChartUtil.setCFJChartData(getApplication(), priceTrend, this.currentTrendData, this.upperTrendData, street, district);


        if (hasListData) {
            findViewById(R.id.unit_price).setVisibility(View.VISIBLE);
        }


    }

    /**
     * Fetches the TrendRoot for the current district and streetId and owns the progress dialog: it
     * shows the dialog when constructed and dismisses it on a result, on an exception or on
     * cancellation.
     */
    class RequestDataTask extends CommonAsyncTask<TrendRoot> {
        private CustomProgressDialog dialog;

        public RequestDataTask(Context context, CustomProgressDialog dialog) {
            super(context);
            this.dialog = dialog;
            dialog.show();
        }

        @Override
        public void onAfterDoInBackgroup(TrendRoot v) {
            // A cancelled task neither binds data nor closes the screen; onCancelled takes care of
            // the dialog.
            if (isCancelled()) {
                return;
            }
            if (dialog != null) {
                dialog.dismiss();
            }
            // A null response or null data, including the null returned after a caught exception,
            // shows load_error and finishes the activity.
            if (v != null && v.getData() != null) {     //获取请求回来的数据
                bindData(v.getData());
            } else {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.load_error), Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        @Override
        public TrendRoot onDoInBackgroup() throws IOException {//请求网络接口
            if (isCancelled())
                return null;
            TrendRoot t = null;
            // Any exception here, including a failed cast of mApplication to NewHouseApplication,
            // is caught and logged, and the method then returns null.
            try {
                t = ((NewHouseApplication) mApplication).getOkHttpApi().trendRoot(district, streetId);
            } catch (Exception e) {
                e.printStackTrace();
                // Closes the dialog as soon as the request fails; because the field stays
                // non-null, onAfterDoInBackgroup dismisses it once more before reporting the
                // error.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
            return t;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Setting the field to null makes the later null checks skip the dialog.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }
}
