/*
 * RecyclerView adapter for refresh packages, each showing a refresh count, a price, and optional
 * original-price and discount labels. A single selection is kept in mLastSelected, alongside each
 * item's selected flag. setNewData preselects the first recommended package, and setSelected moves
 * the selection. setDiscount multiplies every price by a factor and stores the result and the
 * saving on each item. convert shows that stored price only while the factor is not exactly 1.
 */
package com.jalrarix.publish.mypublish.rentbuy;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.newhouse.model.RentRefreshSeatMeal;
import com.jalrarix.newhouse.util.StringUtils;
import com.jalrarix.publish.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RentRefreshSeatMealAdapter extends CommonAdapter<RentRefreshSeatMeal> {
    /**
     * Index of the selected item, or -1 for none; setSelected and setNewData keep it in step with
     * the items' selected flags.
     */
    private int mLastSelected = -1;

    /**
     * Price multiplier; 1 means no discount is applied.
     */
    private float discount = 1f;

    public RentRefreshSeatMealAdapter(Context context, List<RentRefreshSeatMeal> mDatas) {
        super(context, R.layout.item_rent_set_meal, mDatas);
    }

    public void setDiscount(float discount) {
        this.discount = discount;
        if (getDatas() != null) {
            for (int i = 0; i < getDatas().size(); i++) {
                // Rounded to two places with Locale.ROOT so the decimal separator is always a dot,
                // which parseFloat and BigDecimal need; e.g. 10 × 0.85 gives "8.50".
                String value = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(getDatas().get(i).getPrice_format() * discount);
                float f = Float.parseFloat(value);
                getDatas().get(i).setCurrentPrice(f);
                BigDecimal bigDecimal = new BigDecimal(value);
                // The saving is subtracted with BigDecimal on string forms, avoiding float error:
                // "10.0" − "8.50" = 1.50, then passed through subZeroAndDot.
                BigDecimal bigDecimalOriginal = new BigDecimal(String.valueOf(getDatas().get(i).getPrice_format()));
                String subtracted = bigDecimalOriginal.subtract(bigDecimal).toString();
                getDatas().get(i).setPriceSpread(StringUtils.subZeroAndDot(subtracted));
            }
        }
        // Runs even when there is no data, so the list always redraws after a factor change.
        notifyDataSetChanged();
    }

    public float getDiscount() {
        return discount;
    }

    public void reset() {
        // Only the factor is reset: items keep their old currentPrice and nothing is redrawn, but
        // later binds fall back to price_format.
        this.discount = 1;
    }

    public boolean isUseDiscount() {
        // Exact float comparison, so any factor other than exactly 1f counts as a discount.
        return discount != 1f;
    }

    @Override
    protected void convert(ViewHolder holder, RentRefreshSeatMeal item, int position) {
        View clParent = holder.getView(R.id.cl_parent);
        clParent.setSelected(item.isSelected());
        String current_price;
        if (isUseDiscount()) {
            current_price = StringUtils.subZeroAndDot(String.valueOf(item.getCurrentPrice()));
        } else {
            current_price = StringUtils.subZeroAndDot(String.valueOf(item.getPrice_format()));
        }

        holder.setText(R.id.tv_count, item.getFresh_num() + "次")
                .setVisible(R.id.iv_recommend, item.isRecommend())
                .setText(R.id.tv_current_price, current_price + "元");
        // Both branches set visibility because view holders are recycled between items.
        if (!TextUtils.isEmpty(item.getPrice_text())) {
            TextView tv_original_price = (TextView) holder.getView(R.id.tv_original_price);
            tv_original_price.setVisibility(View.VISIBLE);
            tv_original_price.setText(StringUtils.subZeroAndDot(item.getPrice_text()) + "元");
            // setFlags replaces every paint flag with strike-through alone, which is why
            // anti-aliasing is switched back on on the next line.
            tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
            tv_original_price.getPaint().setAntiAlias(true);//消除锯齿
        } else {
            holder.setVisible(R.id.tv_original_price, false);
        }
        if (!TextUtils.isEmpty(item.getDiscount_text())) {
            TextView tv_discount = (TextView) holder.getView(R.id.tv_discount);
            tv_discount.setVisibility(View.VISIBLE);
            tv_discount.setText(StringUtils.subZeroAndDot(item.getDiscount_text()) + "折");
        } else {
            holder.setVisible(R.id.tv_discount, false);
        }
    }

    public void setSelected(int position) {
        // Reselecting the current item, or passing an out-of-range position, is ignored.
        if (position == mLastSelected) return;
        if (position < 0 || position >= getDatas().size()) return;
        // E.g. with item 2 selected and 0 tapped: item 2 is cleared, item 0 is set, and only those
        // two rows redraw.
        if (mLastSelected != -1) {
            getDatas().get(mLastSelected).setSelected(false);
            notifyItemChanged(mLastSelected);
        }
        mLastSelected = position;
        getDatas().get(position).setSelected(true);
        notifyItemChanged(position);
    }

    public void setNewData(List<RentRefreshSeatMeal> data) {
        // The index is reset before scanning; only the first recommended item is selected, and
        // other items keep whatever selected flag they arrived with.
        mLastSelected = -1;
        if (data == null) {
            data = new ArrayList<>();
        }
        setmDatas(data);
        if (CollectionUtil.hasData(data)) {
            for (int i = 0; i < data.size(); i++) {
                RentRefreshSeatMeal seatMeal = data.get(i);
                if (seatMeal.isRecommend()) {
                    mLastSelected = i;
                    seatMeal.setSelected(true);
                    break;
                }
            }
        }
        notifyDataSetChanged();

    }

    public RentRefreshSeatMeal getSelectedItem() {
        // Returns null when the list is empty or nothing is selected.
        if (!CollectionUtil.hasData(getDatas())) return null;
        if (mLastSelected >= 0 && mLastSelected < getDatas().size()) {
            return getDatas().get(mLastSelected);
        }
        return null;
    }
}
