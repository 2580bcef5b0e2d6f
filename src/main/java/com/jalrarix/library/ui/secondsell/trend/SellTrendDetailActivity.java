/*
 * Shows one block's resale price summary and price-trend chart, and lets the user follow or
 * unfollow the block. preparedCreate reads the block id and title from the intent, initView finds
 * the views, and initData wires the click handlers and requests the block trend. When that request
 * returns, the result is stored in the shared block field and initInfo fills the price, ranking,
 * monthly-change, chart and follow-button views. Every click handler returns early while block is
 * still null, so no action runs before the data has loaded. Follow changes go through addCollect
 * or delCollect, then updateCollect, which keeps block, the button text and a broadcast in step.
 */
package com.jalrarix.library.ui.secondsell.trend;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.module.chart.ChartUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.HousePriceModel;
import com.jalrarix.taofang.net.http.SecondUpUrlService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Screen for one block's resale trend; the block field stays null until the trend request
 * succeeds.
 */
public class SellTrendDetailActivity extends BaseCommonActivity {
    private String title;
    private String blockId;
    /**
     * Tapping this opens the block detail route for blockId.
     */
    private View block_entry_layout;
    /**
     * Tapping this opens the house list for blockId in "sell" mode.
     */
    private View house_type_layout;
    private HeadNavigateViewNew head_view;
    private TextView tv_avgPrice;
    private TextView tv_monRatio;
    private TextView tv_district;
    private TextView tv_ranking;
    private ImageView block_pic;
    private LineChart h_price_trend_graph;
    private ImageView h_price_trend_pic;

    private ImageView imgv_monTrend;
    /**
     * Trend data for blockId; it is null until the request in initData succeeds, and updateCollect
     * changes its follow flag in place.
     */
    private Block block;

    public final static String INTENT_TITLE = "title";
    /**
     * Intent key for the block id; it is also the key for the block id in the follow-change
     * broadcast.
     */
    public final static String INTENT_BLOCKID = "sell_blockid";


    private static final String TAG = "SellTrendDetailActivity";
    private static final boolean DEBUG = true;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // The layout must be set here, before initView looks up its views.
        setContentView(R.layout.secondhouse_trend_detail);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        blockId = getIntent().getStringExtra(INTENT_BLOCKID);
        title = getIntent().getStringExtra(INTENT_TITLE);

    }

    @Override
    protected void initView() {
        head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
        // The left header button closes the screen through the overridden finish.
        head_view.getBtn_left().setOnClickListener(v -> finish());
        // The header keeps its default title when no title extra was passed.
        if (!StringUtils.isEmpty(title)) {
            head_view.setTvTitleText(title);
        }
        tv_avgPrice = (TextView) findViewById(R.id.tv_avgPrice);
        tv_monRatio = (TextView) findViewById(R.id.tv_monRatio);

        tv_district = (TextView) findViewById(R.id.tv_district);
        tv_ranking = (TextView) findViewById(R.id.tv_ranking);
        block_pic = (ImageView) findViewById(R.id.block_pic);
        imgv_monTrend = (ImageView) findViewById(R.id.imgv_monTrend);
        h_price_trend_graph = (LineChart) findViewById(R.id.h_price_trend_graph);

        block_entry_layout = findViewById(R.id.block_entry_layout);
        house_type_layout = findViewById(R.id.house_type_layout);


    }

    @Override
    protected void initData() {
        // initData expects initView to have run first, because it uses the views found there.
        block_entry_layout.setOnClickListener(view -> {
            if (block == null) {
                return;
            }
            ARouter.getInstance()
                    .build("/block/detail")
                    .withString("blockId", blockId)
                    .withInt("type", 1)
                    .navigation();
        });

        house_type_layout.setOnClickListener(view -> {
            if (block == null) {
                return;
            }

            Intent intent = new Intent(SellTrendDetailActivity.this, SellTrendHouseTypeHouseActivity.class);
            intent.putExtra(SellTrendHouseTypeHouseActivity.INTENT_APP, "sell");
            intent.putExtra("title", title);
            intent.putExtra(SellTrendHouseTypeHouseActivity.INTENT_BLOCKID, blockId);
            startActivity(intent);
        });

        // The right header button toggles following: it opens login when no mobile number is
        // stored, otherwise it calls delCollect(block, 0) if the block is followed (is_attended 1)
        // and addCollect(block, 1) if not.
        head_view.getBtn_right().setOnClickListener(view -> {
            if (block == null) {
                return;
            }
            if (TextUtils.isEmpty(UserProfile.instance().getMobile())) {
                //普通登录
                ARouter.getInstance()
                        .build("/library/login")
                        .navigation();
            } else {
                if (block.getIs_attended() == 1)
                    delCollect(block, 0);
                else
                    addCollect(block, 1);
            }
        });

        //绘制折线图
        RetrofitSingleton.create(SecondUpUrlService.class)
                .getBlockTrendByid(blockId)
                .compose(RxAndroidUtils.asyncAndDialog(this))
                .subscribe(blockBaseRoot -> {
                    // A null result shows a load-error toast and closes the screen, so initInfo
                    // never sees a null block.
                    if (blockBaseRoot == null) {
                        ActivityUtil.showToast(SellTrendDetailActivity.this, R.string.block_trend_info_load_error);
                        finish();
                    } else {
                        block = blockBaseRoot;
                        initInfo(block);
                    }
                }, e -> {
                    // Any request error also closes the screen, with a generic load-error toast.
                    Toast.makeText(SellTrendDetailActivity.this, R.string.load_error, Toast.LENGTH_LONG).show();
                    finish();
                });


    }

    /**
     * Fills every summary view from m and starts the ranking animation; it is called only after m
     * is stored in the block field.
     */
    public void initInfo(Block m) {
        // With no picture URL the image view is hidden and given an empty source, so it shows only
        // the default drawable.
        String uri = m.getPic();
        if (uri != null) {
            block_pic.setVisibility(View.VISIBLE);
            setImage(block_pic, uri, R.drawable.bg_default_ad);

        } else {
            block_pic.setVisibility(View.GONE);
            setImage(block_pic, "", R.drawable.bg_default_ad);
        }

        // A price of "0.00" or "0" shows the no-data text instead of a price.
        if ("0.00".equals(m.getSellaverprice()) || "0".equals(m.getSellaverprice()))
            tv_avgPrice.setText("暂无");
        else
            tv_avgPrice.setText(m.getSellaverprice() + "元/平");

        // rate is the block's rank divided by the number of blocks, and d is the share of blocks
        // it is priced above; for example, rank 3 of 20 gives rate 0.15 and d = round(0.85 * 100)
        // = 85, shown as 85%.
        float rate = m.getPrice_rank() * 1.0f / m.getBlock_count();
        int d = Math.round((1.0f - (rate)) * 100);
        tv_ranking.setText(Html.fromHtml("该小区的均价高于" + m.getDistrict()
                + " <font color='#f88e4d'>" + d + "%</font> 的小区"));

        imgv_monTrend.setVisibility(View.VISIBLE);
        // A trend of 1 shows the up arrow and -1 shows the down arrow; any other value hides the
        // arrow.
        if (m.getMon_trend() == 1) { //涨
            imgv_monTrend.setImageResource(R.drawable.ico_trend_white_up);
        } else if (m.getMon_trend() == -1) {
            imgv_monTrend.setImageResource(R.drawable.ico_trend_white_down);
        } else {
            imgv_monTrend.setVisibility(View.GONE);
        }


        try {
            // A zero ratio overrides the arrow and shows the flat-trend text. Any other ratio
            // shows the arrow again and prints its absolute value, so "-1.5" becomes "1.5%" and
            // only the arrow gives the direction.
            if ("0.00".equals(m.getMon_ratio()) || "0".equals(m.getMon_ratio())) {
                imgv_monTrend.setVisibility(View.GONE);
                tv_monRatio.setText("持平");
            } else {
                imgv_monTrend.setVisibility(View.VISIBLE);
                tv_monRatio.setText(Math.abs(Float.parseFloat(m.getMon_ratio())) + "%");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        showPriceTrendGraph(m);

        // The button text follows the server's follow flag: 1 means followed.
        if (m.getIs_attended() == 1)
            head_view.getBtn_right().setText("取消关注");
        else
            head_view.getBtn_right().setText("立即关注");

        View backel = findViewById(R.id.back_color);
        View backel2 = findViewById(R.id.back_color2);
        // Both bars slide horizontally from one full width to the left to rate widths to the left
        // and stay there; with rate 0.15 each ends shifted 15% left, so 85% of it remains in
        // place, matching d.
        TranslateAnimation trans = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, -1 * rate,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        trans.setFillAfter(true);
        trans.setDuration(1500);
        backel.startAnimation(trans);
        backel2.startAnimation(trans);
    }


    /**
     * Every close, including the header back button and the load-failure paths, also runs
     * IMUtils.exit.
     */
    public void finish() {
        super.finish();
        IMUtils.exit(this);
    }

    /**
     * Asks the server to follow the block. A result of 1 or 2 applies attendType locally, and the
     * server's message is shown whatever the result; a null reply shows a network-error toast.
     */
    private void addCollect(final Block block, final int attendType)
    {
        RetrofitSingleton.create(SecondUpUrlService.class)
                .addCollectBlock(block.getId())
                .compose(RxAndroidUtils.asyncAndDialog(this))
                .subscribe(model -> {
                    if (model != null) {
                        if (model.getResult() == 1 || model.getResult() == 2) {
                            updateCollect(attendType);
                        }
                        ActivityUtil.showToast(SellTrendDetailActivity.this, model.getMsg());
                    } else {
                        ActivityUtil.showToast(SellTrendDetailActivity.this, R.string.net_error);
                    }
                });

    }


    /**
     * Mirror of addCollect for unfollowing, with the same result handling.
     */
    private void delCollect(final Block block, final int attendType)
    {

        RetrofitSingleton.create(SecondUpUrlService.class)
                .delCollectBlock(block.getId())
                .compose(RxAndroidUtils.asyncAndDialog(this))
                .subscribe(model -> {

                    if (model != null) {
                        if (model.getResult() == 1 || model.getResult() == 2) {
                            updateCollect(attendType);
                        }
                        ActivityUtil.showToast(SellTrendDetailActivity.this, model.getMsg());
                    } else {
                        ActivityUtil.showToast(SellTrendDetailActivity.this, R.string.net_error);
                    }
                });

    }


    /**
     * Updates the stored follow flag and the button text, then broadcasts the block id and
     * attendType (1 followed, 0 not) so other screens can update.
     */
    private void updateCollect(int attendType) {
        if (attendType == 1) {
            block.setIs_attended(1);
            head_view.getBtn_right().setText("取消关注");
        } else {
            block.setIs_attended(0);
            head_view.getBtn_right().setText("立即关注");
        }
        Intent intent = new Intent("com.jalrarix.newhouse.intent.action.TREND_ATTEND_OPRATE");
        intent.putExtra(INTENT_BLOCKID, block.getId());
        intent.putExtra("attendType", attendType);
        sendBroadcast(intent);
    }


    /**
     * Builds up to two filled line series, block average and street price, from the block's
     * monthly prices; any failure hides the whole trend section instead of crashing the screen.
     */
    private void showPriceTrendGraph(Block block) {

        try {
            List<HousePriceModel> priceArr = block.getPriceArr();
            // A missing or empty price list hides the trend section.
            if (priceArr == null || priceArr.size() < 1) {
                hidePriceTrend();
                return;
            }

            // Sorts months in ascending numeric order. Pairs with a null or empty month, or a
            // month that does not parse, compare as equal and keep their relative order.
            Collections.sort(priceArr, (o1, o2) -> {
                try {
                    if (o1 != null && !TextUtils.isEmpty(o1.getMonth()) && o2 != null && !TextUtils.isEmpty(o2.getMonth())) {
                        if (Float.parseFloat(o1.getMonth()) > Float.parseFloat(o2.getMonth())) {
                            return 1;
                        } else if (Float.parseFloat(o1.getMonth()) < Float.parseFloat(o2.getMonth())) {
                            return -1;
                        }
                    }
                } catch (Exception e) {
                }
                return 0;
            });

            List<String> avg_labels = new ArrayList<>();
            List<Entry> avg_entrys = new ArrayList<>();

            List<String> ms_labels = new ArrayList<>();
            List<Entry> ms_entrys = new ArrayList<>();

            for (int i = 0; i < priceArr.size(); i++) {
                if (priceArr.get(i).getMonth() != null && !TextUtils.isEmpty(priceArr.get(i).getMonth()) && priceArr.get(i).getAverprice() != null && !TextUtils.isEmpty(priceArr.get(i).getAverprice())) {
                    // A month shorter than six characters skips the item for both series, because
                    // continue jumps past the street-price check below.
                    if (priceArr.get(i).getMonth().length() < 6) {
                        continue;
                    }
                    // The label takes characters 2 to 5 of the month as "xx-yy", so a
                    // six-character "YYYYMM" value becomes "YY-MM".
                    avg_labels.add(priceArr.get(i).getMonth().substring(2, 4) + "-"
                            + priceArr.get(i).getMonth().substring(4, 6));
                    // The x value is the item's index in the sorted list, so a skipped item leaves
                    // a gap on the axis rather than shifting later points.
                    avg_entrys.add(new Entry(i, Float.parseFloat(priceArr.get(i)
                            .getAverprice())));
                }

                if (priceArr.get(i).getMonth() != null && !TextUtils.isEmpty(priceArr.get(i).getMonth()) && priceArr.get(i).getStreetprice() != null && !TextUtils.isEmpty(priceArr.get(i).getStreetprice())) {
                    if (priceArr.get(i).getMonth().length() < 6) {
                        continue;
                    }
                    ms_labels.add(priceArr.get(i).getMonth().substring(2, 4)
                            + "-" + priceArr.get(i).getMonth().substring(4, 6));
                    ms_entrys.add(new Entry(i, Float.parseFloat(priceArr.get(i)
                            .getStreetprice())));
                }
            }

            // Series are keyed by street name and block name, so if the two names are equal the
            // block series replaces the street series.
            Map<String, ChartUtil.ChartEntry> chart_entrys = new HashMap<>();
            if (ms_entrys.size() > 0) {
                ChartUtil.ChartEntry streetentry = new ChartUtil.ChartEntry();
                streetentry.setColor(Color.parseColor("#ceecde"));
                streetentry.setFillDrawable(getResources().getDrawable(
                        R.drawable.house_price_model_green));
                streetentry.setxLabels(ms_labels);
                streetentry.setEntryList(ms_entrys);
                chart_entrys.put(block.getStreetname(), streetentry);
            }
            if (avg_entrys.size() > 0) {
                ChartUtil.ChartEntry blockentry = new ChartUtil.ChartEntry();
                blockentry.setColor(Color.parseColor("#fae8c0"));
                blockentry.setFillDrawable(getResources().getDrawable(
                        R.drawable.house_price_model_orange));
                blockentry.setxLabels(avg_labels);
                blockentry.setEntryList(avg_entrys);
                chart_entrys.put(block.getBlockname(), blockentry);
            }

            ViewGroup.LayoutParams linearParams = h_price_trend_graph.getLayoutParams();
            // The chart height keeps a 189:367 ratio to the screen width; a 1080-pixel width gives
            // 1080 / 367 * 189, which truncates to 556.
            linearParams.height = (int) (HouseTinkerApplicationLike.getInstance().getScreenWidth() / 367.0 * 189);
            h_price_trend_graph.setLayoutParams(linearParams);

            TextView h_price_trend_unit = (TextView) findViewById(R.id.h_price_trend_unit);
            h_price_trend_unit.setText("元/㎡");
            // If neither series has points, nothing is drawn and the section is hidden.
            if (chart_entrys.size() > 0) {
                ChartUtil.setFillLineChart(h_price_trend_graph, chart_entrys);
            } else {
                hidePriceTrend();
            }

            // The section is also hidden when the chart view has been left GONE.
            if (h_price_trend_graph.getVisibility() == View.GONE) {
                hidePriceTrend();
            }

        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            hidePriceTrend();
        }

    }


    /**
     * Hides the whole trend container, including the unit label, not just the chart.
     */
    protected void hidePriceTrend() {
        LinearLayout price_trend_container = (LinearLayout) findViewById(R.id.price_trend_container);
        price_trend_container.setVisibility(View.GONE);
    }

}
