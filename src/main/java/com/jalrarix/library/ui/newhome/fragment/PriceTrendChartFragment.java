/*
 * Draws a line chart of one price type's trend. The PriceType comes through the arguments.
 * onCreateView sizes the chart and reads that type. The chart is drawn when the page becomes
 * visible, or on view restore if it has not been drawn yet. Only entries whose unit matches the
 * first entry's unit are plotted.
 */
package com.jalrarix.library.ui.newhome.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.LineChart;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.module.chart.ChartUtil;
import com.jalrarix.newhouse.model.HousePriceTrendData;
import com.jalrarix.newhouse.model.HousePriceTrendList;

import java.util.ArrayList;
import java.util.List;

public class PriceTrendChartFragment extends BaseFragment {
    private TextView h_price_trend_unit;
    private LineChart h_price_trend_graph;
    private HousePriceTrendData.PriceType priceType;
    private boolean isVisibleToUser = true;
    /**
     * Set only after a draw completes without an exception; it stops onViewStateRestored from
     * drawing again.
     */
    private boolean hasDraw = false;

    @Override
    protected boolean isAnalyse() {
        return false;
    }

    public static PriceTrendChartFragment newInstance(HousePriceTrendData.PriceType priceType) {
        PriceTrendChartFragment priceTrendChartFragment = new PriceTrendChartFragment();
        if (priceType != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("PriceType", priceType);
            priceTrendChartFragment.setArguments(bundle);
        }
        return priceTrendChartFragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            showPriceTrendGraph();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_house_price_trend_chart, container, false);
        h_price_trend_unit = view.findViewById(R.id.h_price_trend_unit);
        h_price_trend_graph = view.findViewById(R.id.h_price_trend_graph);
        // Height keeps a 367:189 ratio to the screen width; for example, a width of 1080 gives
        // 1080 / 367 * 189 ≈ 556 px.
        h_price_trend_graph.getLayoutParams().height = (int) (HouseTinkerApplicationLike.getInstance().getScreenWidth() / 367.0 * 189.0);
        h_price_trend_graph.setLayoutParams(h_price_trend_graph.getLayoutParams());
        priceType = getArguments() == null ? null : (HousePriceTrendData.PriceType) getArguments().get("PriceType");
        return view;
    }


    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if(!hasDraw) {
            showPriceTrendGraph();
        }
    }

    private void showPriceTrendGraph() {
        if (h_price_trend_graph == null) {
            return;
        }

        try {
            // The chart is cleared first, so a missing or empty list leaves it blank instead of
            // showing old data.
            h_price_trend_graph.clear();
            if (priceType == null || priceType.getList().isEmpty()) {
                return;
            }

            h_price_trend_graph.animateX(1500);

            // A null unit becomes "", both for the unit label and for the match below.
            String currUnit = priceType.getList().get(0).getPriceMore();
            currUnit = currUnit == null ? "" : currUnit;

            // 根据第一个单位筛选
            List<HousePriceTrendList> priceTrendList = new ArrayList<>(priceType.getList().size());
            // For example, units A, A, B plot only the first two points.
            for (HousePriceTrendList trendList : priceType.getList()) {
                if (currUnit.equals(trendList.getPriceMore())) {
                    priceTrendList.add(trendList);
                }
            }

            h_price_trend_unit.setText(currUnit);
            ChartUtil.setChartByNew(h_price_trend_graph, priceTrendList);
            if (h_price_trend_graph.getVisibility() == View.GONE) {
                h_price_trend_graph.setVisibility(View.VISIBLE);
            }
            h_price_trend_graph.invalidate();
            hasDraw = true;
        }catch (Exception e){

        }
    }


}
