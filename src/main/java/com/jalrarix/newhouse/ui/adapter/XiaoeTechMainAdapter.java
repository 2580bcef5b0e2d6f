/*
 * Binds resource beans to recycler rows that show a picture, a title, a price label and a type
 * tag. onCreateViewHolder inflates the row and caches its four views in TopicViewHolder, and
 * onBindData fills them for each position. The price reads as free when it is zero or less and as
 * opened when is_available is 1. Otherwise it is converted from hundredths into a figure followed
 * by a unit.
 */
package com.jalrarix.newhouse.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.library.ui.util.MathUtil;
import com.jalrarix.library.ui.views.SpannableTextView;
import com.jalrarix.newhouse.R;
import com.jalrarix.taofang.net.model.xiaoetech.XiaoeTechResourceBean;

public class XiaoeTechMainAdapter extends NormalRecyclerAdapter<XiaoeTechResourceBean, XiaoeTechMainAdapter.TopicViewHolder> {

    private LayoutInflater inflater;

    public XiaoeTechMainAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindData(final TopicViewHolder holder, final int position) {
        XiaoeTechResourceBean xiaoeTechResourceBean = getItem(position);
        holder.column_title.setText(xiaoeTechResourceBean.getTitle());
        if (!TextUtils.isEmpty(xiaoeTechResourceBean.getImg_url())) {
            holder.column_pic.setImageUrl(xiaoeTechResourceBean.getImg_url());
        } else {
            // Null and empty URLs are both passed on as the empty string.
            holder.column_pic.setImageUrl("");
        }
        float p = xiaoeTechResourceBean.getPrice();
        int is_available = xiaoeTechResourceBean.getIs_available();
        // The order of checks matters: a price of zero or less reads as free even when
        // is_available is 1.
        if (p <= 0) {
            holder.price.setText("免费");
        } else {
            if (1 == is_available) {
                holder.price.setText("已开通");
            } else {
                // The stored amount is in hundredths; for example, 1990 becomes 19.9 before
                // MathUtil.d2StrWith2Dec formats it. The figure is drawn at size 16 and the unit
                // at size 11, both in the same colour.
                p = p / 100f;
                String price = MathUtil.d2StrWith2Dec(p);
                int textColor = Color.parseColor("#F95740");
                SpannableTextView.SpannableItem one = new SpannableTextView.SpannableItem(price, textColor, 16);
                int textColorUnit = Color.parseColor("#F95740");
                SpannableTextView.SpannableItem two = new SpannableTextView.SpannableItem("元", textColorUnit, 11);
                holder.price.setSpannableText(one);
                holder.price.appendSpannable(two);
            }
        }

        int dataResourceType = xiaoeTechResourceBean.getResource_type();
        // Made visible on every bind because any code other than 1, 2 or 3 hides the tag, and the
        // holder may be reused for another item.
        holder.resource_type_tag.setVisibility(View.VISIBLE);
        if (1 == dataResourceType) {
            holder.resource_type_tag.setImageResource(R.drawable.tupian_3);
        } else if (2 == dataResourceType) {
            holder.resource_type_tag.setImageResource(R.drawable.yinpin_3);
        } else if (3 == dataResourceType) {
            holder.resource_type_tag.setImageResource(R.drawable.shipin_3);
        } else {
            holder.resource_type_tag.setVisibility(View.GONE);
        }
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_xiaoe_tech_list, parent, false);
        return new TopicViewHolder(view);
    }

    static class TopicViewHolder extends RecyclerView.ViewHolder {

        private HouseDraweeView column_pic;

        private TextView column_title;

        private SpannableTextView price;

        private ImageView resource_type_tag;

        private TopicViewHolder(View itemView) {
            super(itemView);
            column_pic = itemView.findViewById(R.id.column_pic);
            column_title = itemView.findViewById(R.id.column_title);
            price = itemView.findViewById(R.id.price);
            resource_type_tag = itemView.findViewById(R.id.resource_type_tag);
        }
    }
}
