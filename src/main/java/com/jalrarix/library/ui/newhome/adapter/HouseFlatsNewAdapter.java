/*
 * Binds house-type entries into RecyclerView rows from item_flats_item_new. Each row shows a
 * thumbnail, a size label, a VR badge, a total price, a sale-status tag and an optional loan
 * button. The flag set through setShowIMLoan controls the loan button, and taps on it go to the
 * OnClickIMLoanListener with a message and keys built from the bound entry. The inflater and
 * context used here come from NormalRecyclerAdapter.
 */
package com.jalrarix.library.ui.newhome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.taofang.net.model.HouseType;

public class HouseFlatsNewAdapter extends NormalRecyclerAdapter<HouseType, HouseFlatsNewAdapter.HouseFlatsNewViewHolder> {
    /**
     * 是否显示贷款入口
     */
    private boolean isShowIMLoan;
    /**
     * 贷款入口的监听器
     */
    private OnClickIMLoanListener onClickIMLoanListener;

    public HouseFlatsNewAdapter(Context context) {
        super(context);
    }

    public void setOnClickIMLoanListener(OnClickIMLoanListener onClickIMLoanListener) {
        this.onClickIMLoanListener = onClickIMLoanListener;
    }

    public void setShowIMLoan(boolean showIMLoan) {
        // No refresh is triggered here, so the new value affects only rows bound afterwards.
        isShowIMLoan = showIMLoan;
    }

    @Override
    public void onBindData(HouseFlatsNewViewHolder holder, int position) {

        HouseType photo = getItem(position);
        //新房户型图
        holder.mImageView.setImageUrl(photo.getP_thumb());
        holder.mImageView.setDefaultImageResId(R.drawable.bg_default_img_detail);
        holder.mImageView.setErrorImageResId(R.drawable.bg_default_img_detail);
        //户型数量
        if (photo.getP_tag() != null && photo.getP_tag().indexOf("㎡") >= 0) {
            holder.mTextView.setText(photo.getP_tag());
        } else {
            // A null or empty area drops the separator, so layout A alone shows "A" with no
            // trailing space.
            if (TextUtils.isEmpty(photo.getP_area())) {
                holder.mTextView.setText(photo.getP_layout());
            } else {
                holder.mTextView.setText(photo.getP_layout() + " " + photo.getP_area());
            }
        }
        //全景看房图标
        if (1 == photo.getIs_vr()) {
            holder.mVrIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mVrIcon.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the price slot's space, so rows with and without a
        // price keep the same layout.
        if (StringUtils.isEmpty(photo.getPic_hx_totalprice())) {
            holder.price.setVisibility(View.INVISIBLE);
        } else {
            holder.price.setText(photo.getPic_hx_totalprice_str());
            holder.price.setVisibility(View.VISIBLE);
        }
        // Status codes "2", "3" and "4" each get their own background plus the label from the
        // entry. A null status or any other code hides the tag.
        if (photo.getPic_hx_stat() != null) {
            String status = photo.getPic_hx_stat();
            holder.status.setVisibility(View.VISIBLE);
            if (status.equals("2")) {
                setSaleStatus(holder.status, R.drawable.bg_new_house_base_type_status_ds, photo.getPic_hx_stat_str());
            } else if (status.equals("3")) {
                setSaleStatus(holder.status, R.drawable.bg_new_house_base_type_status_zs, photo.getPic_hx_stat_str());
            } else if (status.equals("4")) {
                setSaleStatus(holder.status, R.drawable.bg_new_house_base_type_status_sw, photo.getPic_hx_stat_str());
            } else {
                holder.status.setVisibility(View.GONE);
            }
        } else {
            holder.status.setVisibility(View.GONE);
        }

        // Hidden first so a recycled row never keeps the button when the flag is off.
        holder.mTvLoan.setVisibility(View.GONE);
        if (isShowIMLoan) {
            holder.mTvLoan.setVisibility(View.VISIBLE);
            // The lambda captures this row's entry. The listener field is read at tap time, so a
            // listener set after binding still takes effect, and a null listener makes the tap do
            // nothing.
            holder.mTvLoan.setOnClickListener((view) -> {
                if (onClickIMLoanListener != null) {
                    // The message fills txt_im_entrance_msg_loan with the plan name. The user
                    // extra is "extra_loan_key" followed by the plan id, so id 42 gives
                    // "extra_loan_key42".
                    String message = context.getResources().getString(R.string.txt_im_entrance_msg_loan, photo.getP_name());
                    onClickIMLoanListener.onClickIMLoan(message, "extra_loan_key" + photo.getP_id(), "xfxq-hxlbim");
                }
            });
        }
    }

    @Override
    public HouseFlatsNewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_flats_item_new, parent, false);
        return new HouseFlatsNewViewHolder(itemView);
    }

    /**
     * Applies the background and the label, then sets 3 dp of left and right padding converted to
     * pixels. Padding comes after the background because setting a background drawable can replace
     * the view's padding.
     */
    private void setSaleStatus(TextView textView, int bgResId, String statusStr) {
        textView.setBackgroundResource(bgResId);
        textView.setText(statusStr);
        textView.setPadding(ScreenUtil.dip2px(context, 3), 0, ScreenUtil.dip2px(context, 3), 0);
    }

    static class HouseFlatsNewViewHolder extends RecyclerView.ViewHolder {
        HouseDraweeView mImageView;
        TextView mTextView;
        TextView status;
        TextView price;
        ImageView mVrIcon;
        TextView mTvLoan;

        HouseFlatsNewViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.h_flats_img_one);
            mTextView = itemView.findViewById(R.id.text_flats_name);
            status = itemView.findViewById(R.id.text_flats_status);
            price = itemView.findViewById(R.id.text_flats_price);
            mVrIcon = itemView.findViewById(R.id.item_new_house_pic_icon_vr);
            mTvLoan = itemView.findViewById(R.id.tv_loan);
        }
    }

    /**
     * 点击贷款入口回调接口
     */
    public interface OnClickIMLoanListener {
        /**
         * All three arguments are built in onBindData: message is the filled loan text, userExt is
         * the per-plan key, and eventId is a fixed identifier passed through unchanged.
         */
        void onClickIMLoan(String message, String userExt, String eventId);
    }
}
