/*
 * Ranked list adapter that turns each BlockBoardList item into a cfj_up_down_item row. Each row
 * shows a 1-based position number, the name, the price with the 元/㎡ suffix, and the hb value as an
 * unsigned percentage styled by its sign. getView reuses recycled rows through a ViewHolder stored
 * in the view tag.
 */
package com.jalrarix.newhouse.ui.chafangjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.util.MathUtil;
import com.jalrarix.taofang.net.model.BlockBoardList;

public class UpDownAdapter extends BaseListAdapter<BlockBoardList> {
    private LayoutInflater inflater;
    private Context        context;

    public UpDownAdapter(Context context){
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means there is nothing to recycle, so the row is inflated and its four
        // TextViews are cached once; otherwise the holder is read back from the tag set here.
        if (view == null) {
            view = inflater.inflate(R.layout.cfj_up_down_item, null);
            viewHolder = new ViewHolder();
            viewHolder.orderView = (TextView) view.findViewById(R.id.tv_order);
            viewHolder.areaView = (TextView) view.findViewById(R.id.tv_area);
            viewHolder.priceView = (TextView) view.findViewById(R.id.tv_price);
            viewHolder.hbView = (TextView) view.findViewById(R.id.tv_hb);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        BlockBoardList street = getItem(pos);
        // The rank comes from the list position, so position 0 shows 1 and position 9 shows 10.
        viewHolder.orderView.setText(String.valueOf(pos + 1));
        viewHolder.areaView.setText(street.getName());
        viewHolder.priceView.setText(street.getPrice() + "元/㎡");
        // Each branch sets text, icon and colour together, so a recycled row never keeps the arrow
        // or colour of the item it showed before; for hb -1.2 the text is the formatted 1.2
        // followed by %, with the down icon in green.
        if (street.getHb() > 0) {
            viewHolder.hbView.setText(String.format("%s%%", MathUtil.d2StrWith2Dec(Math.abs(street.getHb()))));
            viewHolder.hbView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_small_up, 0, 0, 0);
            viewHolder.hbView.setTextColor(context.getResources().getColor(R.color.text_red_color));
        } else if (street.getHb() < 0) {
            viewHolder.hbView.setText(String.format("%s%%", MathUtil.d2StrWith2Dec(Math.abs(street.getHb()))));
            viewHolder.hbView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_small_down, 0, 0, 0);
            viewHolder.hbView.setTextColor(context.getResources().getColor(R.color.text_green_color));
        } else {
            viewHolder.hbView.setText("0.00%");
            viewHolder.hbView.setCompoundDrawables(null, null, null, null);
            viewHolder.hbView.setTextColor(context.getResources().getColor(R.color.text_black_color));
        }
        return view;
    }

    class ViewHolder {
        public TextView orderView;
        public TextView areaView;
        public TextView priceView;
        public TextView hbView;
    }
}
