/*
 * Binds a RentHomeRent office listing of any house type except 100 into a home-feed card. The card
 * shows a picture, the address as title, an urgent label, an area and location line, subway
 * distance, daily price and unit, and a wrapped tag row. The tag row is built from the list
 * returned by CopyUtils.cloneList over the listing's labels, with a highlighted label put first
 * when rent_real_status is 1. A tap routes to /rent/officeDetail with the listing id. When objId
 * was supplied through the three-argument constructor, the tap also reports an analytics click.
 */
package com.jalrarix.rent.item;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.tool.CopyUtils;
import com.jalrarix.library.tool.OfficeCommonUtil;
import com.jalrarix.library.ui.views.AutoLineFeedLayout;
import com.jalrarix.newhouse.model.RentHomeRent;
import com.jalrarix.newhouse.util.StringUtils;
import com.jalrarix.rent.R;

import java.util.List;

public class RentHomeOfficeItem implements ItemViewDelegate {

    /**
     * Analytics fields, read only in the click handler. They stay null with the no-argument
     * constructor, and then nothing is reported.
     */
    private String pageId;
    private String objId;
    private String eventObj;


    public RentHomeOfficeItem() {
    }

    public RentHomeOfficeItem(String pageId, String objId, String eventObj) {
        this.pageId = pageId;
        this.objId = objId;
        this.eventObj = eventObj;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_rent_home_office;
    }

    @Override
    public boolean isForViewType(Object o, int i) {
        // convert casts to RentHomeRent without re-checking, so this test is what guarantees the
        // type there.
        return o instanceof RentHomeRent && ((RentHomeRent) o).getHouseType() != 100;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        final RentHomeRent mResult = (RentHomeRent) item;
        ((HouseDraweeView) holder.getView(R.id.iv_house_image)).setImageUrl(mResult.getPic1());
        holder.setText(R.id.tv_title, mResult.getAddress());
        TextView tv_label = holder.getView(R.id.tv_label);
        // When getIstag() is 1, the label is shown and its background is recolored through a cast
        // to GradientDrawable. The label's background therefore has to be a shape drawable, or the
        // cast throws ClassCastException.
        if (mResult.getIstag() == 1) {
            tv_label.setVisibility(View.VISIBLE);
            tv_label.setText("急租");
            GradientDrawable background = (GradientDrawable) tv_label.getBackground();
            background.setColor(Color.parseColor("#F34747"));
        } else {
            tv_label.setVisibility(View.GONE);
        }
        // Concatenates the result of generateBuildAreaStr directly with district, "-", street, "·"
        // and the block show name, with no space after the area part.
        holder.setText(R.id.tv_info, OfficeCommonUtil.generateBuildAreaStr(mResult.getBuildarea()) + mResult.getDistrict() + "-" + mResult.getStreetname() + "·" + mResult.getBlockshowname());
        TextView tv_location = holder.getView(R.id.tv_location);
        if (!TextUtils.isEmpty(mResult.getSubway_distance_near())) {
            tv_location.setVisibility(View.VISIBLE);
            tv_location.setText(mResult.getSubway_distance_near());
        } else {
            tv_location.setVisibility(View.GONE);
        }
        // Only the daily price is shown; the monthly price view is hidden on every bind.
        holder.setText(R.id.tv_house_price, StringUtils.subZeroAndDot(mResult.getPrice_day()))
                .setText(R.id.tv_house_price_unit, mResult.getPriceunit_ch())
                .setVisible(R.id.tv_house_price_month, false);
        AutoLineFeedLayout lagsLayout = holder.getView(R.id.alfl_tags);
        // Old labels are cleared before rebuilding, even when the new list turns out empty, so
        // recycled cards never keep stale tags.
        lagsLayout.removeAllViews();
        // The extra label is inserted into the list returned by cloneList rather than into the
        // list from getLabel() itself.
        List<String> labelArr = CopyUtils.cloneList(mResult.getLabel());
        // For example, labels ["A","B"] with status 1 become ["严选","A","B"], and only index 0 gets
        // the highlighted style. With any other status the list stays ["A","B"] and every tag uses
        // the default style.
        boolean rent_real_status = mResult.getRent_real_status() == 1;
        if (rent_real_status) {
            labelArr.add(0, "严选");
        }
        if (CollectionUtil.hasData(labelArr)) {
            lagsLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < labelArr.size(); i++) {
                int bgDrawable = R.drawable.shape_label_bg;
                String colorStr = "#90AED4";
                // The prepended label gets its own highlighted style
                if (i == 0 && rent_real_status) {
                    bgDrawable = R.drawable.shape_is_money_house_bg;
                    colorStr = "#FFFFFF";
                }
                TextView label = (TextView) LayoutInflater.from(holder.getContext()).inflate(R.layout.item_house_hot_word, null);
                label.setTextColor(Color.parseColor(colorStr));
                label.setBackgroundResource(bgDrawable);
                label.setText(labelArr.get(i));
                lagsLayout.addView(label);

            }
        } else {
            lagsLayout.setVisibility(View.GONE);
        }
        holder.getConvertView().setOnClickListener(v -> {
            ARouter.getInstance().build("/rent/officeDetail").withString("houseId", mResult.getId()).navigation();
            // The analytics click is reported after navigation starts, and only when objId is
            // non-empty.
            if (!TextUtils.isEmpty(objId)) {
                AnalyticsAgent.onCustomClick(pageId, objId, eventObj);
            }
        });

    }

}
