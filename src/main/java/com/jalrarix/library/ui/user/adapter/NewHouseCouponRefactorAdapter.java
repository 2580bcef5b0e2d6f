/*
 * Shows the same promotion entries as NewHouseCouponAdapter, but each row uses a single
 * RelativeLayout background and recolours the house name by status. getView reuses a row's cached
 * Holder or builds one, then sets the four texts and, for status "1", "2" or "3", the badge,
 * background and name colour. Statuses "1" and "2" share the coloured background and name colour.
 * "3" uses a grey background, a grey name and its own badge.
 */
package com.jalrarix.library.ui.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.taofang.net.model.PromotionDetail;

public class NewHouseCouponRefactorAdapter extends BaseListAdapter<PromotionDetail> {
    private LayoutInflater mInflater;

    public NewHouseCouponRefactorAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (null == convertView) {
            // Inflates with no parent and caches the looked-up views in a Holder stored as the
            // row's tag.
            convertView = mInflater.inflate(R.layout.ten_year_refector_item, null);
            holder = new Holder();
            holder.bgLayout = (RelativeLayout) convertView.findViewById(R.id.rl_ten_years);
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
        // A null entry skips all binding, so a reused row keeps whatever it last showed.
        if (null != en) {

            holder.discountDetail.setText(en.getPromotion_desc());
            holder.lp.setText(en.getPromotion_lpShortName());
            holder.limit.setText(en.getPromotion_rangerDesc());
            holder.deadLine.setText(en.getPromotion_dateDesc());

            // Each matched status sets the badge, background and name colour together, so a
            // recycled row never mixes a grey background with the coloured text.
            if ("1".equals(en.getPromotion_status())) {
                holder.status.setVisibility(View.GONE);
                holder.bgLayout.setBackgroundResource(R.drawable.icon_ten_years_bg);
                // The colour string is parsed on every bind. Statuses "1" and "2" use #FFF66A, and
                // "3" uses #B0B0B0.
                holder.lp.setTextColor(Color.parseColor("#FFF66A"));
            } else if ("2".equals(en.getPromotion_status())) {
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setImageResource(R.drawable.icon_ylq);
                holder.bgLayout.setBackgroundResource(R.drawable.icon_ten_years_bg);
                holder.lp.setTextColor(Color.parseColor("#FFF66A"));
            } else if ("3".equals(en.getPromotion_status())) {
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setImageResource(R.drawable.icon_ysx);
                holder.bgLayout.setBackgroundResource(R.drawable.bg_ten_years_gray);
                holder.lp.setTextColor(Color.parseColor("#B0B0B0"));
            }

        }


        return convertView;
    }

    /**
     * Holds the views looked up once per inflated row. The adapter writes its private fields
     * directly because it encloses the class.
     */
    class Holder {
        private RelativeLayout bgLayout;
        private TextView lp;
        private TextView discountDetail;
        private TextView limit;
        private TextView deadLine;
        private ImageView status;
    }

}
