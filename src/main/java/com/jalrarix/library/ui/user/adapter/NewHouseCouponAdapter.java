/*
 * Shows coupon-style promotion entries in a ListView. Each row shows the description, short house
 * name, range and date texts, and a look chosen by promotion status. getView inflates or reuses a
 * row with its cached Holder, then fills it from the PromotionDetail at that position. Status "1"
 * shows the coloured card with no badge, "2" adds a badge, and "3" adds a different badge on a
 * grey card.
 */
package com.jalrarix.library.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.taofang.net.model.PromotionDetail;

public class NewHouseCouponAdapter extends BaseListAdapter<PromotionDetail> {
    private LayoutInflater mInflater;

    public NewHouseCouponAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (null == convertView) {
            // Inflates with no parent. Views are found once per new row and stored as the tag for
            // reuse.
            convertView = mInflater.inflate(R.layout.ten_year_activity_item, null);
            holder = new Holder();
            holder.bgTop = (LinearLayout) convertView.findViewById(R.id.coupon_bg_top);
            holder.bgBottom = (LinearLayout) convertView.findViewById(R.id.coupon_bg_bottom);
            holder.discountDetail = (TextView) convertView.findViewById(R.id.discount_detail);
            holder.lp = (TextView) convertView.findViewById(R.id.lp_name);
            holder.limit = (TextView) convertView.findViewById(R.id.acitivity_limit);
            holder.deadLine = (TextView) convertView.findViewById(R.id.acitivity_deadline);
            holder.status = (ImageView) convertView.findViewById(R.id.discount_status);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        PromotionDetail en = getItem(position);
        // A null item leaves the row as it was, so a recycled view keeps the previous entry's
        // texts.
        if (null != en) {

            holder.discountDetail.setText(en.getPromotion_desc());
            holder.lp.setText(en.getPromotion_lpShortName());
            holder.limit.setText(en.getPromotion_rangerDesc());
            holder.deadLine.setText(en.getPromotion_dateDesc());

            // Status is compared as a String with the literal first, so a null status matches no
            // branch and does not throw.
            if ("1".equals(en.getPromotion_status())) {
                // Badge visibility and both background halves are set in every branch, so a row
                // recycled from a status-3 entry loses its grey card and badge.
                holder.status.setVisibility(View.GONE);
                holder.bgTop.setBackgroundResource(R.drawable.img_yhq_bg_top);
                holder.bgBottom.setBackgroundResource(R.drawable.img_yhq_bg_foot);
            } else if ("2".equals(en.getPromotion_status())) {
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setImageResource(R.drawable.icon_ylq_small);
                holder.bgTop.setBackgroundResource(R.drawable.img_yhq_bg_top);
                holder.bgBottom.setBackgroundResource(R.drawable.img_yhq_bg_foot);
            } else if ("3".equals(en.getPromotion_status())) {
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setImageResource(R.drawable.icon_ysx_small);
                holder.bgTop.setBackgroundResource(R.drawable.img_yhq_bg_grey_top);
                // A status other than "1", "2" or "3" changes neither badge nor backgrounds, so a
                // recycled row keeps the look of its earlier entry.
                holder.bgBottom.setBackgroundResource(R.drawable.img_yhq_bg_grey_foot);
            }

        }


        return convertView;
    }

    /**
     * A non-static inner holder. Its fields are private, but the enclosing adapter can still set
     * them directly.
     */
    class Holder {
        private LinearLayout bgTop;
        private LinearLayout bgBottom;
        private TextView lp;
        private TextView discountDetail;
        private TextView limit;
        private TextView deadLine;
        private ImageView status;
    }

}
