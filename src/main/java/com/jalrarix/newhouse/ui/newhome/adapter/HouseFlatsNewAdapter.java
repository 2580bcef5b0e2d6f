/*
 * Binds house-type entries into recycled list rows showing a thumbnail, a layout caption, an
 * optional total price and a coloured sale-status badge. getView fills the ViewHolder's views and
 * resets every view's visibility on each call, and setSaleStatus styles the badge for the three
 * known status codes.
 */
package com.jalrarix.newhouse.ui.newhome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.taofang.net.model.HouseType;

public class HouseFlatsNewAdapter extends BaseListAdapter<HouseType> {

    public HouseFlatsNewAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View mCurrentView = convertView;
        ViewHolder holder = null;
        if (mCurrentView == null) {
            holder = new ViewHolder();
            mCurrentView = LayoutInflater.from(context).inflate(R.layout.item_flats_item_new, parent, false);
            holder.mImageView = (HouseDraweeView) mCurrentView.findViewById(R.id.h_flats_img_one);
            holder.mTextView = (TextView) mCurrentView.findViewById(R.id.text_flats_name);
            holder.status = (TextView) mCurrentView.findViewById(R.id.text_flats_status);
            holder.price = (TextView) mCurrentView.findViewById(R.id.text_flats_price);
            mCurrentView.setTag(holder);
        } else {
            holder = (ViewHolder) mCurrentView.getTag();
        }
        HouseType info = getItem(position % getCount());
        holder.mImageView.setImageUrl(info.getP_thumb());
        holder.mImageView.setDefaultImageResId(R.drawable.bg_default_img_detail);
        holder.mImageView.setErrorImageResId(R.drawable.bg_default_img_detail);
        if (info.getP_tag() != null && info.getP_tag().indexOf("㎡") >= 0) {
            holder.mTextView.setText(info.getP_tag());
        } else {
            // An empty area shows only the layout, avoiding the trailing space that "layout + ' '
            // + area" would leave.
            if (TextUtils.isEmpty(info.getP_area())) {
                holder.mTextView.setText(info.getP_layout());
            } else {
                holder.mTextView.setText(info.getP_layout() + " " + info.getP_area());
            }
        }

        // Visibility is decided by the raw total price, but the text shown is its preformatted
        // string field.
        if(!StringUtils.isEmpty(info.getPic_hx_totalprice())) {
            holder.price.setText(info.getPic_hx_totalprice_str());
            holder.price.setVisibility(View.VISIBLE);
        }else {
            holder.price.setVisibility(View.GONE);
        }
        // A null status, or any code other than "2", "3" or "4", hides the badge; each known code
        // picks its own background while the label comes from the status string field.
        if (info.getPic_hx_stat() != null) {
            String salestae = info.getPic_hx_stat();
            holder.status.setVisibility(View.VISIBLE);
            if (salestae.equals("2")) {
                setSaleStatus(holder.status, R.drawable.shape_org_lighter_roud_corner_bg, info.getPic_hx_stat_str());
            } else if (salestae.equals("3")) {
                setSaleStatus(holder.status, R.drawable.shape_org_roud_corner_bg, info.getPic_hx_stat_str());
            } else if (salestae.equals("4")) {
                setSaleStatus(holder.status, R.drawable.shape_gray_roud_corner_bg, info.getPic_hx_stat_str());
            } else {
                holder.status.setVisibility(View.GONE);
            }
        } else {
            holder.status.setVisibility(View.GONE);
        }

        return mCurrentView;
    }

    private class ViewHolder {
        HouseDraweeView mImageView;
        TextView mTextView;
        TextView status;
        TextView price;
    }

    /**
     * The padding is set after the background because a background drawable with its own padding
     * can replace the view's padding; this keeps 3dp left and right and 0 top and bottom.
     */
    private  void setSaleStatus(TextView tv, int bgres, String status) {
        tv.setBackgroundResource(bgres);
        tv.setText(status);
        tv.setPadding(ScreenUtil.dip2px(context, 3), 0, ScreenUtil.dip2px(context, 3), 0);
    }
}
