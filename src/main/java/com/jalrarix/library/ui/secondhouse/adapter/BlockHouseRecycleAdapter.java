/*
 * Binds community ("block") records into recycler rows with a page size of 20. For each row it
 * shows an image, name, area, average price, build year, price change and sale/rent counts.
 * Tapping a row logs an analytics click and routes to the block detail screen. onCreateViewHolder
 * inflates the item layout, and bindItemData hands the position to the holder, which reads the
 * item from the adapter.
 */
package com.jalrarix.library.ui.secondhouse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.newhouse.model.Block;

/**
 * 小区列表适配器
 */

public class BlockHouseRecycleAdapter extends CommonRecyclerAdapter<Block, BlockHouseRecycleAdapter.BlockHolder> {

    public BlockHouseRecycleAdapter(Context context) {
        super(context);
        // Page size 20 is handed to the base adapter for its paging logic.
        setPageSize(20);
    }

    @Override
    public CommonRecyclerAdapter.CommonViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_house_block, parent, false);
        return new BlockHolder(view);
    }

    /**
     * Delegates to the holder so all view state for a row is set in one place.
     */
    @Override
    public void bindItemData(BlockHolder holder, int position) {
        holder.bindData(position);
    }

    class BlockHolder extends CommonRecyclerAdapter.CommonViewHolder {

        ConstraintLayout vContentLay;
        CheckBox vCheckBox;
        HouseDraweeView vBlockImg;
        TextView vNameText;
        TextView vRegionText;
        TextView vPriceText;
        TextView vBuildYearText;
        TextView vPriceChangeText;
        TextView vSalingNumText;
        ImageView iconVr;

        TextView tvDwjd;


        /**
         * Looks up every child view once per holder. The image's default and error drawables are
         * set here, so they apply to every later URL load.
         */
        public BlockHolder(View itemView) {
            super(itemView);

            vContentLay = itemView.findViewById(R.id.layout_item_data);
            vCheckBox = itemView.findViewById(R.id.cb_edit);
            vBlockImg = itemView.findViewById(R.id.drawee_view);
            vNameText = itemView.findViewById(R.id.tv_name);
            vRegionText = itemView.findViewById(R.id.tv_region);
            vPriceText = itemView.findViewById(R.id.tv_price);
            vBuildYearText = itemView.findViewById(R.id.tv_build_year);
            vPriceChangeText = itemView.findViewById(R.id.tv_price_change);
            vSalingNumText = itemView.findViewById(R.id.tv_saling_num);
            iconVr = itemView.findViewById(R.id.icon_vr);

            tvDwjd = itemView.findViewById(R.id.tv_dwjd);


            vBlockImg.setDefaultImageResId(R.drawable.bg_default_img_detail);
            vBlockImg.setErrorImageResId(R.drawable.bg_default_img_detail);
        }

        /**
         * A null item leaves the row's previous content untouched, since nothing below runs.
         */
        public void bindData(int position) {
            Block itemData = getItem(position);
            if (itemData != null) {
                // An empty image path is passed as "", leaving the drawee to fall back to its
                // default drawable.
                vBlockImg.setImageUrl(!TextUtils.isEmpty(itemData.getB_img()) ? itemData.getB_img() : "");
                vNameText.setText(!TextUtils.isEmpty(itemData.getBlockname()) ? itemData.getBlockname() : "");
                // The area text is district, then two spaces and the street. For example, "A" and
                // "B" give "A  B". A street with no district yields a leading double space.
                StringBuffer address = new StringBuffer("");
                if (!TextUtils.isEmpty(itemData.getDistrict())) {
                    address.append(itemData.getDistrict());
                }
                if (!TextUtils.isEmpty(itemData.getStreetname())) {
                    address.append("  ");
                    address.append(itemData.getStreetname());
                }
                vRegionText.setText(address.toString());
                // A missing or "0" price shows fixed no-price text. Otherwise the value gets the
                // per-square-metre suffix, e.g. "8500" becomes "8500元/㎡".
                if (TextUtils.isEmpty(itemData.getAverprice()) || "0".equals(itemData.getAverprice())) {
                    vPriceText.setText("暂无均价");
                } else {
                    vPriceText.setVisibility(View.VISIBLE);
                    vPriceText.setText(String.format("%s元/㎡", itemData.getAverprice()));
                }
                if (!TextUtils.isEmpty(itemData.getTurn_time())) {
                    vBuildYearText.setVisibility(View.VISIBLE);
                    vBuildYearText.setText(String.format("建成时间：%s年", itemData.getTurn_time()));
                } else {
                    vBuildYearText.setVisibility(View.GONE);
                }
                // A ratio that fails to parse stays 0 and so hides the view, the same as a zero
                // ratio. "1.5" shows "1.5%" in red with an up arrow. "-2" parses to -2.0 and shows
                // "2.0%" in green with a down arrow, since the sign is carried by the arrow and
                // colour.
                if (!TextUtils.isEmpty(itemData.getRatio())) {
                    double changeRation = 0;
                    try {
                        changeRation = Double.parseDouble(itemData.getRatio());
                    } catch (Exception e) {
                    }
                    vPriceChangeText.setVisibility(View.VISIBLE);
                    if (changeRation > 0) {
                        vPriceChangeText.setText(changeRation + "%");
                        vPriceChangeText.setTextColor(Color.parseColor("#DA2222"));
                        vPriceChangeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_arrow_up, 0, 0, 0);
                    } else if (changeRation < 0) {
                        vPriceChangeText.setText(Math.abs(changeRation) + "%");
                        vPriceChangeText.setTextColor(Color.parseColor("#57A405"));
                        vPriceChangeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_arrow_down, 0, 0, 0);
                    } else {
                        vPriceChangeText.setVisibility(View.GONE);
                    }
                } else {
                    vPriceChangeText.setVisibility(View.GONE);
                }
                //房源数量信息
                address.delete(0, address.length());
                // Reuses the cleared buffer to build HTML for the counts. For example, sell "10"
                // and rent "3" give grey "在售10套", a light grey separator, then grey "出租3套". If
                // only the rent count is present, the text starts with the separator.
                if (!TextUtils.isEmpty(itemData.getSellcount())) {
                    address.append("<font color=\"#8A8A8A\">");
                    address.append(String.format("在售%s套", itemData.getSellcount()));
                    address.append("</font>");
                }
                if (!TextUtils.isEmpty(itemData.getRentcount())) {
                    address.append("<font color=\"#E9E9E9\">");
                    address.append("    |    ");
                    address.append("</font><font color=\"#8A8A8A\">");
                    address.append(String.format("出租%s套", itemData.getRentcount()));
                    address.append("</font>");
                }
                vSalingNumText.setText(Html.fromHtml(address.toString()));

                // Converts 12dp and 15dp to pixels on each bind and sets right padding plus equal
                // top and bottom padding.
                int rightPadding = ScreenUtil.dip2px(context.getApplicationContext(), 12f);
                int topPadding = ScreenUtil.dip2px(context.getApplicationContext(), 15f);
                vContentLay.setPadding(0, topPadding, rightPadding, topPadding);

                // A new listener is set on every bind, so a recycled row always routes with its
                // current item's id and type 1.
                vContentLay.setOnClickListener(v -> {
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "zxqlb-xqdj", null);
                    ARouter.getInstance().build("/block/detail")
                            .withString("blockId", itemData.getId())
                            .withInt("type", 1)
                            .navigation();
                });

                // The VR icon shows only for the exact string "1", and the same rule applies to
                // the tag below; any other value, including null, hides it.
                if ("1".equals(itemData.is_vision_vr)) {
                    iconVr.setVisibility(View.VISIBLE);
                } else {
                    iconVr.setVisibility(View.GONE);
                }

                if ("1".equals(itemData.getDwjd())) {
                    tvDwjd.setVisibility(View.VISIBLE);
                } else {
                    tvDwjd.setVisibility(View.GONE);
                }
            }
        }
    }


}
