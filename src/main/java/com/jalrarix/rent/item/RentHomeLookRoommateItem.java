/*
 * Binds RentHomeLookRoommate data into a feed card from three shapes. It accepts the object
 * directly, or inside a RentHomeRecommend (getSharerent()) or a RentHouse (sharerent field) whose
 * house type is 3. convert unwraps all three into one object and sets title, price, unit and a
 * description line. It also shows the first special icon and up to three pictures. A tap routes to
 * /rent/lookRoommateDetail with the house id and, when objId is non-empty, reports an analytics
 * click.
 */
package com.jalrarix.rent.item;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.CollectionUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.model.RentHomeLookRoommate;
import com.jalrarix.newhouse.model.RentHomeRecommend;
import com.jalrarix.newhouse.model.RentHouse;
import com.jalrarix.newhouse.util.StringUtils;
import com.jalrarix.rent.R;

import java.util.List;

public class RentHomeLookRoommateItem implements ItemViewDelegate {

    /**
     * Analytics fields, used only in the click handler. Left null by the no-argument constructor,
     * which means no click event is reported.
     */
    private String pageId;
    private String objId;
    private String eventObj;

    public RentHomeLookRoommateItem() {
    }

    public RentHomeLookRoommateItem(String pageId, String objId, String eventObj) {
        this.pageId = pageId;
        this.objId = objId;
        this.eventObj = eventObj;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_rent_home_look_roommate;
    }

    @Override
    public boolean isForViewType(Object o, int i) {
        if (o instanceof RentHomeLookRoommate) {
            return true;
        }
        // The house-type-3 tests for RentHomeRecommend and RentHouse are repeated in convert. Both
        // places must change together.
        if (o instanceof RentHomeRecommend && ((RentHomeRecommend) o).getHouseType() == 3) {
            return true;
        }
        if (o instanceof RentHouse && ((RentHouse) o).houseType == 3) {
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        final RentHomeLookRoommate mResult;
        if (item instanceof RentHomeLookRoommate) {
            mResult = (RentHomeLookRoommate) item;
        } else if (item instanceof RentHomeRecommend) {
            RentHomeRecommend homeRecommend = (RentHomeRecommend) item;
            // Mirrors the isForViewType check. A wrapper of another type returns without binding
            // anything.
            if (homeRecommend.getHouseType() != 3) {
                return;
            }
            mResult = homeRecommend.getSharerent();
        } else if (item instanceof RentHouse) {
            RentHouse rentHouse = (RentHouse) item;
            if (rentHouse.houseType != 3) {
                return;
            }
            mResult = rentHouse.sharerent;
        } else {
            return;
        }
        // The description joins block name, room count and sex condition. For example, room 2
        // gives "<block> · 2室 · <condition>".
        holder.setText(R.id.tv_title, mResult.getTitle())
                .setText(R.id.tv_price, StringUtils.subZeroAndDot(mResult.getPrice()))
                .setText(R.id.tv_price_unit, mResult.getPriceunit_ch())
                .setText(R.id.tv_description, mResult.getBlock_name() + " · " + mResult.getRoom() + "室 · " + mResult.getSex_condition());
        List<String> special_icons = mResult.getSpecial_icons();

        // Only the first special icon is displayed, as text. An empty or missing list hides that
        // view.
        if (CollectionUtils.isEmpty(special_icons)) {
            holder.setVisible(R.id.tv_short_rent, false);
        } else {
            holder.setText(R.id.tv_short_rent, special_icons.get(0));
            holder.setVisible(R.id.tv_short_rent, true);
        }
        // All three slots are hidden first, so a recycled card whose new item has fewer pictures
        // does not keep the previous item's images. Each picture present then re-shows its own
        // slot.
        holder.setVisible(R.id.iv_pic_1, false)
                .setVisible(R.id.iv_pic_2, false)
                .setVisible(R.id.iv_pic_3, false);
        // Only the first three pictures have a slot
        for (int i = 0; i < mResult.getHouse_pics().size(); i++) {
            // The value 0 marks an index with no slot view, and the id check below skips it.
            int id = 0;
            switch (i) {

                case 0:

                    id = R.id.iv_pic_1;

                    break;
                case 1:

                    id = R.id.iv_pic_2;
                    break;
                case 2:

                    id = R.id.iv_pic_3;
                    break;
            }

            if (id != 0) {
                HouseDraweeView pic = holder.getView(id);
                pic.setVisibility(View.VISIBLE);
                pic.setImageUrl(mResult.getHouse_pics().get(i));
            }
        }

        holder.getConvertView().setOnClickListener(v -> {
            ARouter.getInstance()
                    .build("/rent/lookRoommateDetail")
                    .withString("houseId", mResult.getHouse_id())
                    .navigation();
            // The analytics event is sent after navigation, and only when objId is non-empty.
            if (!TextUtils.isEmpty(objId)) {
                AnalyticsAgent.onCustomClick(pageId, objId, eventObj);
            }
        });
    }

}
