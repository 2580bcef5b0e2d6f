/*
 * Binds coupon records into rows of the item_zugongyu_coupon layout, each showing a name, a
 * validity range, a code and an expandable rules text. Each bind reads the item at the given
 * position and fills the views cached by MyCouponViewHolder. No click handling is attached to the
 * rows.
 */
package com.jalrarix.newhouse.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.azn_tf.model.MyCouponModel;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.views.ExpandableTextViewNewDotted;

import java.util.List;

public class AznCouponAdapter extends RecyclerView.Adapter {
    Context context;
    List<MyCouponModel> beans;

    public AznCouponAdapter(Context context, List<MyCouponModel> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_zugongyu_coupon, parent, false);
        MyCouponViewHolder holder = new MyCouponViewHolder(view);
        return holder;
    }

    /**
     * The holder is cast to MyCouponViewHolder, the only type onCreateViewHolder returns. The
     * validity line joins the raw start and end values with a dash, with no date formatting.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each optional field is set only when present, and cleared otherwise so that a recycled
        // holder does not keep the previous coupon's title, code or rules.
        if (!TextUtils.isEmpty(beans.get(position).getCard_name())) {
            ((MyCouponViewHolder) holder).house_coupon_title.setText(beans.get(position).getCard_name());
        } else {
            ((MyCouponViewHolder) holder).house_coupon_title.setText("");
        }
        ((MyCouponViewHolder) holder).house_coupon_validatetime.setText("有效期：" + beans.get(position).getCard_startTime() + "-" + beans.get(position).getCard_endTime());
        // Concatenating with "" turns the cdkey value, whatever its type, into text before both
        // the check and the display.
        if (!TextUtils.isEmpty(beans.get(position).getCdkey_info() + "")) {
            ((MyCouponViewHolder) holder).verification_code.setText(beans.get(position).getCdkey_info() + "");
        } else {
            ((MyCouponViewHolder) holder).verification_code.setText("");
        }
        // The rules text goes to the expandable view through setContent rather than setText.
        if (!TextUtils.isEmpty(beans.get(position).getCard_description())) {
            ((MyCouponViewHolder) holder).useRule.setContent(beans.get(position).getCard_description());
        } else {
            ((MyCouponViewHolder) holder).useRule.setContent("");
        }
    }


    @Override
    public int getItemCount() {
        // The row count is the size of the list held by reference; an empty list shows no rows.
        return beans.size();
    }

    public interface MyCouponListener {
        void add(int position);
    }

    /**
     * Looks up the four child views once per inflated row. The field names differ from the layout
     * ids they are bound to.
     */
    public class MyCouponViewHolder extends RecyclerView.ViewHolder {
        TextView house_coupon_title;
        TextView house_coupon_validatetime;
        TextView verification_code;
        ExpandableTextViewNewDotted useRule;

        public MyCouponViewHolder(View itemView) {
            super(itemView);
            house_coupon_title = (TextView) itemView.findViewById(R.id.tv_coupon_name);
            house_coupon_validatetime = (TextView) itemView.findViewById(R.id.tv_coupon_use_time);
            verification_code = (TextView) itemView.findViewById(R.id.tv_audit_code);
            useRule = (ExpandableTextViewNewDotted) itemView.findViewById(R.id.extv_coupin_explain);
        }
    }

}
