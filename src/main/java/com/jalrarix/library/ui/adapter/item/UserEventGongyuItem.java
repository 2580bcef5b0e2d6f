/*
 * Binds a MyCouponModel into the item_zugongyu_coupon row of a delegate-based RecyclerView
 * adapter. isForViewType claims any MyCouponModel, and convert fills the coupon's name, validity
 * range, redemption code and expandable description.
 */
package com.jalrarix.library.ui.adapter.item;

import android.text.TextUtils;

import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.ui.views.ExpandableTextViewNewDotted;
import com.jalrarix.taofang.net.model.azn.MyCouponModel;

public class UserEventGongyuItem implements ItemViewDelegate {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_zugongyu_coupon;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof MyCouponModel;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        MyCouponModel couponModel = (MyCouponModel) item;
        // Name, code and description are set when non-empty and cleared otherwise, so a recycled
        // holder does not keep the previous coupon's text.
        if (!TextUtils.isEmpty(couponModel.getCard_name())) {
            holder.setText(R.id.tv_coupon_name, couponModel.getCard_name());
        } else {
            holder.setText(R.id.tv_coupon_name, "");
        }
        // The validity text joins start and end with "-" and has no empty check, so a null value
        // appears as the word "null" by string concatenation.
        holder.setText(R.id.tv_coupon_use_time, "有效期：" + couponModel.getCard_startTime() + "-" + couponModel.getCard_endTime());
        // Appending "" turns the code into its string form before the check, so a null code
        // becomes "null" and is shown; the else branch runs only when that string form is empty.
        if (!TextUtils.isEmpty(couponModel.getCdkey_info() + "")) {
            holder.setText(R.id.tv_audit_code, couponModel.getCdkey_info() + "");
        } else {
            holder.setText(R.id.tv_audit_code, "");
        }
        if (!TextUtils.isEmpty(couponModel.getCard_description())) {
            ((ExpandableTextViewNewDotted)holder.getView(R.id.extv_coupin_explain)).setContent(couponModel.getCard_description());
        } else {
            ((ExpandableTextViewNewDotted)holder.getView(R.id.extv_coupin_explain)).setContent("");
        }
    }
}
