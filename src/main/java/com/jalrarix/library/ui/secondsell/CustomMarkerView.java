/*
 * Chart marker that, on each highlight, fills four TextViews with a block average price and a
 * district average price for one point and places itself to the left of that point. The entry's x
 * value is cast to int and used as an index into house.getPriceArr(), so chart x values must be
 * 0-based positions in that list. The highlighted data set decides which price line is always
 * filled and which one is shown only when that point has a price.
 */
package com.jalrarix.library.ui.secondsell;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.jalrarix.library.R;
import com.jalrarix.module.chart.ChartUtil;
import com.jalrarix.newhouse.model.Block;

import java.util.Map;

public class CustomMarkerView extends MarkerView {

    private TextView tv_block;
    private TextView tv_street;
    private TextView tv_block_price;
    private TextView tv_street_price;
    private Map<String,ChartUtil.ChartEntry> chartEntries;

    private Block house;

    /**
     * Expects the inflated layout to contain the four tvContent views; house supplies the district
     * and block names and the per-point price list read on every refresh.
     */
    public CustomMarkerView(Context context, int layoutResource,Map<String,ChartUtil.ChartEntry> entityMap,Block house) {
        super(context, layoutResource);
        chartEntries = entityMap;
        this.house = house;
        tv_block = (TextView) findViewById(R.id.tvContent_block);
        tv_street = (TextView) findViewById(R.id.tvContent_street);
        tv_block_price = (TextView) findViewById(R.id.tvContent_block_price);
        tv_street_price = (TextView) findViewById(R.id.tvContent_street_price);
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Data set 1 leads with the district price, whose label falls back to a fixed text when
        // the district is empty; the block line is blanked when that point has no block price. Any
        // other data set leads with the block price and blanks the district line instead.
        if(highlight.getDataSetIndex() == 1){
            if(!TextUtils.isEmpty(house.getDistrict())){
                tv_street.setText(house.getDistrict().trim()+"均价:");
            }else{
                tv_street.setText("区属均价:");
            }
            tv_street_price.setText(house.getPriceArr().get((int)e.getX()).getDistrictprice());
            if(house.getPriceArr().get((int)e.getX()).getAverprice() != null && !TextUtils.isEmpty(house.getPriceArr().get((int)e.getX()).getAverprice())){
                tv_block.setText(house.getBlockname().trim()+"均价:");
                tv_block_price.setText(house.getPriceArr().get((int)e.getX()).getAverprice());
            }else{
                tv_block.setText("");
                tv_block_price.setText("");
            }

        }else{
            tv_block.setText(house.getBlockname().trim()+"均价:");
            tv_block_price.setText(house.getPriceArr().get((int)e.getX()).getAverprice());
            if(house.getPriceArr().get((int)e.getX()).getDistrictprice() != null && !TextUtils.isEmpty(house.getPriceArr().get((int)e.getX()).getDistrictprice())){
                if(!TextUtils.isEmpty(house.getDistrict())){
                    tv_street.setText(house.getDistrict().trim()+"均价:");
                }else{
                    tv_street.setText("区属均价:");
                }
                tv_street_price.setText(house.getPriceArr().get((int)e.getX()).getDistrictprice());
            }else{
                tv_street.setText("");
                tv_street_price.setText("");
            }
        }

        // The base call comes after the texts are set, so the marker is measured and laid out with
        // the new content.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Offset from the highlighted point: a marker 200 px wide and 100 px tall gives (-210,
        // -20), so it sits fully to the left of the point with a 10 px gap and its top 20 px above
        // it.
        return new MPPointF(-getWidth() - 10, -getHeight() / 2 + 30);
    }
}
