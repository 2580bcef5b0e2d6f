/*
 * Binds search results (SearchResultData) to rows showing a network image, name, street, price and
 * a signed change percentage. Each getView call inflates a new row and a new ViewHolder. The
 * change value picks the text, arrow icon and colour.
 */
package com.jalrarix.newhouse.ui.chafangjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.ui.util.MathUtil;
import com.jalrarix.taofang.net.model.SearchResultData;

public class CFJSearchAdapter extends BaseListAdapter<SearchResultData> {
    private LayoutInflater inflater;
    private Context        context;

    public CFJSearchAdapter (Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        SearchResultData m = getItem(pos);
        // The passed convertView is not reused: the row is inflated fresh every time with no
        // parent, and the tag set below is not read back in this class.
        convertView = inflater.inflate(R.layout.cfj_search_item, null);
        ViewHolder holder = new ViewHolder();
        holder.h_pic = (HouseDraweeView) convertView.findViewById(R.id.h_pic);
        holder.nameView = (TextView) convertView.findViewById(R.id.h_name);
        holder.regionView = (TextView) convertView.findViewById(R.id.h_region);
        holder.priceView = (TextView) convertView.findViewById(R.id.h_price);
        holder.hbView = (TextView) convertView.findViewById(R.id.price_hb);
        convertView.setTag(holder);

        holder.h_pic.setImageUrl(m.getB_img());
        // The same placeholder resource is set for both the default and the error image.
        holder.h_pic.setDefaultImageResId(R.drawable.bg_default_img_detail);
        holder.h_pic.setErrorImageResId(R.drawable.bg_default_img_detail);

        holder.nameView.setText(m.getName());
        // Price is shown as the raw value from getPrice, with no unit added in code.
        holder.priceView.setText(String.valueOf(m.getPrice()));
        holder.regionView.setText(m.getStreet());
        // The sign of hb selects the styling, while the text always shows its absolute value
        // through MathUtil.d2StrWith2Dec. So -2.5 and 2.5 share the same digits and differ only by
        // the down or up icon and the green or red colour. Exactly zero prints "0.00%" in gray
        // with no icon.
        if (m.getHb() > 0) {
            holder.hbView.setText(String.format("%s%%", MathUtil.d2StrWith2Dec(Math.abs(m.getHb()))));
            holder.hbView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_small_up, 0, 0, 0);
            holder.hbView.setTextColor(context.getResources().getColor(R.color.text_red_color));
        } else if (m.getHb() < 0) {
            holder.hbView.setText(String.format("%s%%", MathUtil.d2StrWith2Dec(Math.abs(m.getHb()))));
            holder.hbView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_small_down, 0, 0, 0);
            holder.hbView.setTextColor(context.getResources().getColor(R.color.text_green_color));
        } else {
            holder.hbView.setText("0.00%");
            holder.hbView.setCompoundDrawables(null, null, null, null);
            holder.hbView.setTextColor(context.getResources().getColor(R.color.text_gray_color));
        }
        return convertView;
    }

    class ViewHolder {
        public HouseDraweeView h_pic;
        public TextView        nameView;
        public TextView        priceView;
        public TextView        regionView;
        public TextView        hbView;
    }
}
