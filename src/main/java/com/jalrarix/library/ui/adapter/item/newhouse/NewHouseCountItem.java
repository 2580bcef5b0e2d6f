/*
 * Binds a row that shows the total count held in a CountBean, and recolors its background when the
 * bean gives a color.
 */
package com.jalrarix.library.ui.adapter.item.newhouse;

import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;

public class NewHouseCountItem implements ItemViewDelegate {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.new_house_total_count;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof CountBean;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        CountBean countBean = (CountBean) o;
        // Joining with an empty string turns the int into its decimal text, so 42 becomes "42".
        holder.setText(R.id.total_count, countBean.count + "");
        // A color of 0, which the one-argument constructor leaves in place, keeps whatever
        // background the view already has.
        if (countBean.backgroundColor != 0)
            holder.getConvertView().setBackgroundColor(countBean.backgroundColor);
    }

    /**
     * Holds the count to show and an optional background color, where 0 means unset.
     */
    public static class CountBean {
        private int count;
        int backgroundColor;

        public CountBean(int count) {
            this.count = count;
        }

        public CountBean(int count, int backgroundColor) {
            this.count = count;
            this.backgroundColor = backgroundColor;
        }
    }
}
