/*
 * Array adapter for a price filter list whose row 0 is always a custom price range editor and
 * whose other rows come from the superclass. Row 0 fills two price-unit labels and the low and
 * high inputs from the stored strings, and its OK button gives both inputs to the subclass's
 * onOKButtonClick. Recycled views that contain the custom price input are discarded so they are
 * not reused for ordinary rows.
 */
package com.jalrarix.library.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.adapter.DefineArrayAdapter;

import java.util.List;

public abstract class SearchPriceArrayAdapter<T> extends DefineArrayAdapter<T> {
    private String priceUnit;
    private String highestPrice;
    private String lowestPrice;

    public SearchPriceArrayAdapter(Context context, int resource, List<T> items, String priceUnit, String lowestPrice, String highestPrice) {
        super(context, resource, items);
        this.priceUnit = priceUnit;
        init(lowestPrice, highestPrice);
    }

    public SearchPriceArrayAdapter(Context context, int resource, T[] items, String priceUnit, String lowestPrice, String highestPrice) {
        super(context, resource, items);
        this.priceUnit = priceUnit;
        init(lowestPrice, highestPrice);
    }

    /**
     * Null bounds become empty strings so the row 0 inputs are never given null text.
     */
    private void init(String lowestPrice, String highestPrice) {
        if (lowestPrice != null) {
            this.lowestPrice = lowestPrice;
        } else {
            this.lowestPrice = "";
        }
        if (highestPrice != null) {
            this.highestPrice = highestPrice;
        } else {
            this.highestPrice = "";
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 如果convertView中有自定义价格，则不使用来自ListView的重用功能
        if (convertView != null) {
            EditText et_custom_price_highest = (EditText) convertView.findViewById(R.id.edit_custom_price_highest);
            if (et_custom_price_highest != null) {
                convertView = null;
            }
        }
        // Row 0 is always inflated fresh and never reuses convertView.
        if (position == 0) {
            View view = inflate.inflate(R.layout.item_search_custom_price, parent, false);
            LinearLayout ll_custom_price_content = (LinearLayout) view.findViewById(R.id.ll_custom_price_content);
            EditText edit_custom_price_highest = (EditText) view.findViewById(R.id.edit_custom_price_highest);
            EditText edit_custom_price_lowest = (EditText) view.findViewById(R.id.edit_custom_price_lowest);
            Button btn_custom_price_ok = (Button) view.findViewById(R.id.btn_custom_price_ok);
            // The two inputs are stored as tags on the button, so the click handler reads them
            // from the clicked view.
            btn_custom_price_ok.setTag(R.id.custom_price_lowest, edit_custom_price_lowest);
            btn_custom_price_ok.setTag(R.id.custom_price_highest, edit_custom_price_highest);
            btn_custom_price_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditText etlow = (EditText) v.getTag(R.id.custom_price_lowest);
                    EditText ethigh = (EditText) v.getTag(R.id.custom_price_highest);
                    onOKButtonClick(etlow, ethigh);
                }
            });
            TextView price_unit_1 = (TextView) view.findViewById(R.id.price_unit_1);
            TextView price_unit_2 = (TextView) view.findViewById(R.id.price_unit_2);

            price_unit_1.setText(priceUnit);
            price_unit_2.setText(priceUnit);
            edit_custom_price_highest.setText(highestPrice);
            edit_custom_price_lowest.setText(lowestPrice);
            // Row 0 gets the selected background only when chosedGrade is non-empty and equals the
            // item at position 0.
            if (!TextUtils.isEmpty(chosedGrade)
                    && (chosedGrade == null && getItem(position) == null
                    || (chosedGrade != null && chosedGrade.equals(getItem(position))))) {
                view.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.bg_grade_selected));
            } else {
                view.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.bg_list_condition_grade));
            }
            // setPadding takes raw pixels, so this padding does not scale with screen density.
            ll_custom_price_content.setPadding(40, 0, 40, 0);
            return view;
        } else {
            return super.getView(position, convertView, parent);
        }
    }

    protected abstract void onOKButtonClick(EditText low, EditText high);

    public String getHighestPrice() {
        return highestPrice;
    }

    public void setHighestPrice(String highestPrice) {
        // Takes effect on the next getView of row 0; nothing is refreshed here, and unlike init it
        // does not replace null.
        this.highestPrice = highestPrice;
    }

    public String getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(String lowestPrice) {
        this.lowestPrice = lowestPrice;
    }
}
