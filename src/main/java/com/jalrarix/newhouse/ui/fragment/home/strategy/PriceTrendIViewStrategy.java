/*
 * Shows the city's second-hand average price card, with listing count, average price and
 * month-on-month change, from a SearchResultData. load inflates the layout, then setData stores
 * the result, titles the card with the application's current city name and renders it through
 * showChaFangJia. The card is hidden when the data is null or when all three figures are empty or
 * zero. The card body and the assess button share one click handler, which logs an event and opens
 * a different screen for each.
 */
package com.jalrarix.newhouse.ui.fragment.home.strategy;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.ui.chafangjia.ChaFangJiaAssessActivity;
import com.jalrarix.library.ui.menu.MenuUtil;
import com.jalrarix.library.ui.util.MathUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.databinding.HomePriceTrendBinding;
import com.jalrarix.taofang.net.model.SearchResultData;

public class PriceTrendIViewStrategy implements IViewStrategy {

    HomePriceTrendBinding binding;

    private SearchResultData resultData;

    @Override
    public void load(ViewGroup view) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(view.getContext()), R.layout.home_price_trend, view, true);
        init();
    }

    @Override
    public void setData(Object data) {
        // Non-null data of another type changes nothing, so the card keeps its previous state.
        if (data != null) {
            if (data instanceof SearchResultData ) {
                resultData = (SearchResultData) data;
                binding.mTitle.setText(String.format("%s二手房均价", HouseTinkerApplicationLike.getInstance().getCityName()));
                showChaFangJia();
            }
        } else {
            binding.getRoot().setVisibility(View.GONE);
        }
    }

    private void showChaFangJia() {
        if (resultData != null) {
            binding.getRoot().setVisibility(View.VISIBLE);

            String houseNum = resultData.getHouse_num_short();
            String price;
            // A non-positive price counts as missing; for example, a price of 0 becomes null and
            // is shown as "--" further down.
            if (resultData.getPrice() > 0) {
                price = resultData.getPrice() + "";
            } else {
                price = null;
            }
            double hb = resultData.getHb();
            // The (int) cast truncates, so a change such as 0.4 counts as zero here; with that
            // change, no price and no count, the card is hidden.
            if ((int) hb == 0 && TextUtils.isEmpty(price) && TextUtils.isEmpty(houseNum)) {
                binding.getRoot().setVisibility(View.GONE);
                return;
            }
            // The count label depends on a feature switch and reads either "personal listings on
            // sale" or "listings on sale".
            if (FunctionConf.isChafjPersonageSellEnable()){
                binding.mCountDesc.setText("个人在售");
            }else{
                binding.mCountDesc.setText("在售房源");
            }
            // A missing count shows "--" and hides its unit so no stray unit follows the dashes.
            if (!TextUtils.isEmpty(houseNum)) {
                binding.mCount.setText(houseNum);
                binding.mCountUnit.setVisibility(View.VISIBLE);
            } else {
                binding.mCount.setText("--");
                binding.mCountUnit.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(price)) {
                binding.mPriceUnit.setVisibility(View.VISIBLE);
                binding.mPrice.setText(price);
            } else {
                binding.mPriceUnit.setVisibility(View.GONE);
                binding.mPrice.setText("--");
            }
            // The arrow and colour come from the sign of hb, and the text is its absolute value
            // formatted by MathUtil.d2StrWith2Dec plus a percent sign; a change of exactly 0 is
            // written but made INVISIBLE, so the layout keeps its place.
            if (hb >= 0) {
                binding.mTrend.setText(String.format("%s%%", MathUtil.d2StrWith2Dec(Math.abs(hb))) + "↑");
                binding.mTrend.setTextColor(Color.parseColor("#F67B7B"));
                binding.mTrend.setVisibility(hb == 0 ? View.INVISIBLE : View.VISIBLE);
            } else if (hb < 0) {
                binding.mTrend.setText(String.format("%s%%", MathUtil.d2StrWith2Dec(Math.abs(hb))) + "↓");
                binding.mTrend.setTextColor(Color.GREEN);
            }

            // Both views use the same onClick, which tells them apart by view id.
            binding.mPriceTrendLayout.setOnClickListener(this::onClick);
            binding.tvHousePrice.setOnClickListener(this::onClick);
        } else {
            binding.getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    public void update() {

    }

    /**
     * Both branches log against the MainFragment class name; a click from any other id does
     * nothing.
     */
    private void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_house_price) {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.MainFragment", "sy-sycfjmk-fjpg", null);
            Intent intent = new Intent(binding.getRoot().getContext(), ChaFangJiaAssessActivity.class);
            binding.getRoot().getContext().startActivity(intent);
        } else if (id == R.id.m_price_trend_layout) {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.MainFragment", "sy-sycfjmk", null);
            MenuUtil.jumpChaFangJia(binding.getRoot().getContext());
        }
    }

    private void init() {

    }
}
