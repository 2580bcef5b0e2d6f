/*
 * Binds CouponSuguoDetail items into recycled list rows of item_suguo_coupon: money, coupon name,
 * coupon code, validity and an expandable usage note. Each row has one button that hands the row's
 * item to an outside OnCheckCodeListener. Views are found once per inflated row and kept in a
 * Holder stored as the view's tag. setDetailTextView builds the code and validity lines from a
 * string resource prefix plus the value. The first and last rows get extra dividers.
 */
package com.jalrarix.library.ui.user.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.views.ExpandableTextViewNewDotted;
import com.jalrarix.taofang.net.model.CouponSuguoDetail;

public class SuguoCouponAdapter extends BaseListAdapter<CouponSuguoDetail> {

    private LayoutInflater mInflater;


    public SuguoCouponAdapter(Context context) {
        super(context);
        this.mInflater = LayoutInflater.from(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_suguo_coupon, parent, false);
            holder = new Holder();
            holder.tv_rmb_money = (TextView) convertView.findViewById(R.id.tv_rmb_money);
            holder.tv_coupon_name = (TextView) convertView.findViewById(R.id.tv_coupon_name);
            holder.tv_coupon_num = (TextView) convertView.findViewById(R.id.tv_coupon_num);
            holder.tv_coupon_use_time = (TextView) convertView.findViewById(R.id.tv_coupon_use_time);
            holder.tv_coupon_use_range = (TextView) convertView.findViewById(R.id.tv_coupon_use_range);
            holder.btn_check_code = (Button) convertView.findViewById(R.id.btn_check_code);
            holder.extv_coupin_explain = (ExpandableTextViewNewDotted) convertView.findViewById(R.id.extv_coupin_explain);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.divider_last = convertView.findViewById(R.id.divider_last);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final CouponSuguoDetail itemData = getItem(position);

        // Both dividers are reset before being shown, since a recycled row may come from another
        // position. The first row shows divider, the last shows divider_last, and a one-item list
        // shows both.
        holder.divider.setVisibility(View.GONE);
        holder.divider_last.setVisibility(View.GONE);
        if(position == 0){
            holder.divider.setVisibility(View.VISIBLE);
        }
        if(position == getCount()-1){
            holder.divider_last.setVisibility(View.VISIBLE);
        }

        // Empty or null money is written as an empty string, so a recycled row does not keep the
        // previous coupon's amount.
        if (!TextUtils.isEmpty(itemData.getMoney())) {
            holder.tv_rmb_money.setText(itemData.getMoney());
        }else {
            holder.tv_rmb_money.setText("");
        }

        if (!TextUtils.isEmpty(itemData.getCouponname())) {
            holder.tv_coupon_name.setText(itemData.getCouponname());
        }else {
            holder.tv_coupon_name.setText("");
        }

        // Type "1" shows the whole coupon code, while type "2" cuts validity to its first ten
        // characters.
        setDetailTextView(holder.tv_coupon_num, R.string.coupon_number, itemData.getCouponcode(), "1");
        setDetailTextView(holder.tv_coupon_use_time, R.string.coupon_validity, itemData.getValidity(), "2");
        holder.tv_coupon_use_range.setVisibility(View.GONE);

        // The note is shown only when the intro has text after trimming; otherwise the expandable
        // view is cleared.
        if (!TextUtils.isEmpty(itemData.getIntro()) && !TextUtils.isEmpty(itemData.getIntro().trim())) {
            String useExplain = itemData.getIntro().trim();
            int useExplainKey = useExplain.lastIndexOf("\r\n");
            if (useExplainKey != -1 && (useExplainKey == (useExplain.length() - 2))) {
                useExplain = useExplain.substring(0, useExplainKey);
            }
            // The coupon_use_intro string is placed before the trimmed intro text.
            holder.extv_coupin_explain.setContent(context.getResources().getString(R.string.coupon_use_intro) + useExplain);
        } else {
            holder.extv_coupin_explain.setContent("");
        }

        // A new listener is set on each bind and captures this row's item, so a recycled button
        // reports the item now shown. With no listener set, clicks do nothing.
        holder.btn_check_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onCheckCodeListener!=null){
                    onCheckCodeListener.OnCheck(itemData);
                }
            }
        });

        return convertView;
    }


    /**
     * 优惠券信息显示：前缀文字加内容
     */
    private void setDetailTextView(TextView detail, int resId, String coupon, String couponType) {

        // A null value is shown as just the prefix.
        if (coupon == null) {
            coupon = "";
        }
        // A null or blank type falls back to "1", which shows the full value.
        if (StringUtils.isEmpty(couponType) || StringUtils.isEmpty(couponType.trim())) {
            couponType = "1";
        }
        //显示方式type，1，全部，2前十位
        if ("2".equals(couponType)) {
            // For example, a 15-character value becomes its first 10 characters, while a
            // 7-character value is kept whole.
            if (coupon.length() >= 10) {
                coupon = coupon.substring(0, 10);
            }
        }
        String prefix = context.getResources().getString(resId);
        SpannableString spannableString = new SpannableString(prefix + coupon);
        detail.setText(spannableString, TextView.BufferType.SPANNABLE);
    }


    class Holder {
        private TextView tv_rmb_money;
        private TextView tv_coupon_name;
        private TextView tv_coupon_num;
        private TextView tv_coupon_use_time;
        private TextView tv_coupon_use_range;
        private ExpandableTextViewNewDotted extv_coupin_explain;
        private Button btn_check_code;
        private View divider;
        private View divider_last;
    }

    /**
     * This field is set from outside through setOnCheckCodeListener and may stay null.
     */
    private OnCheckCodeListener onCheckCodeListener;

    public interface OnCheckCodeListener {
        void OnCheck(CouponSuguoDetail itemData);
    }

    public void setOnCheckCodeListener(OnCheckCodeListener onCheckCodeListener) {
        this.onCheckCodeListener = onCheckCodeListener;
    }

}
