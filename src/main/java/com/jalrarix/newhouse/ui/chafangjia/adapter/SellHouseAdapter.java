/*
 * Binds for-sale listings (SellList) to rows with a photo, address, layout summary, price and a
 * line of feature tags, reusing rows through a tagged ViewHolder. The comma-separated feature
 * string becomes one inflated tag view per non-empty piece inside a OneLineLayout. That layout is
 * cleared before each rebuild.
 */
package com.jalrarix.newhouse.ui.chafangjia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.ui.views.OneLineLayout;
import com.jalrarix.taofang.net.model.SellList;

public class SellHouseAdapter extends BaseListAdapter<SellList> {
    private LayoutInflater inflater;
    private Context        context;

    public SellHouseAdapter (Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        SellList m = getItem(pos);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cfj_sell_item, parent, false);
            holder = new ViewHolder();
            holder.h_pic = (HouseDraweeView) convertView.findViewById(R.id.h_pic);
            holder.h_name = (TextView) convertView.findViewById(R.id.h_name);
            holder.h_type = (TextView) convertView.findViewById(R.id.h_type);
            holder.h_price = (TextView) convertView.findViewById(R.id.h_price);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.feature_tag_layout = (OneLineLayout) convertView.findViewById(R.id.feature_tag_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The divider is hidden only below the final row and restored otherwise, so a recycled row
        // shows the right state.
        if (pos + 1 == getCount()) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        holder.h_pic.setImageUrl(m.getPic1());
        holder.h_name.setText(m.getAddress());
        holder.h_type.setText(String.format("%s室%s厅 %s㎡", m.getRoom(), m.getHall(), m.getBuildarea()));
        holder.h_price.setText(String.valueOf(m.getPrice()));
        // Null or empty features hide the tag line. No children are removed in that case, since
        // the hidden layout's old tags are cleared the next time it is filled.
        if (TextUtils.isEmpty(m.getFeature())) {
            holder.feature_tag_layout.setVisibility(View.GONE);
        } else {
            // Removing the old children first matters because a recycled row still holds the
            // previous listing's tags, which would otherwise stay and be added to.
            holder.feature_tag_layout.removeAllViews();

            // TextUtils.split keeps empty pieces, so "a,,b" yields three entries. The check below
            // skips the empty middle one, giving two tags.
            String[] texts = TextUtils.split(m.getFeature(), ",");
            if (texts != null && texts.length > 0) {
                holder.feature_tag_layout.setVisibility(View.VISIBLE);
                for (String text : texts) {
                    if (!TextUtils.isEmpty(text)) {
                        // Each tag is a fresh view_feature_tag inflation whose text is the piece
                        // itself.
                        View view = LayoutInflater.from(context).inflate(R.layout.view_feature_tag, null);
                        TextView feature_tag_text = (TextView) view.findViewById(R.id.feature_tag_text);
                        feature_tag_text.setText(text);
                        holder.feature_tag_layout.addView(view);
                    }
                }
            } else {
                holder.feature_tag_layout.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    class ViewHolder {
        public HouseDraweeView h_pic;
        public TextView        h_name;
        public TextView        h_type;
        public TextView        h_price;
        public View            divider;
        public OneLineLayout   feature_tag_layout;
    }
}
