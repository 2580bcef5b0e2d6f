/*
 * Shows resale listings (SecondHouse) in item_found_secondhouse rows, each with an image, block
 * name, a district/rooms/area summary and a price labelled 万. A tap routes to the resale detail
 * path. The static getHouses turns HouseFeature records into SecondHouse objects that can feed
 * this adapter, and it keeps at most the first ten.
 */
package com.jalrarix.newhouse.ui.adapter.found;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.ui.views.image.SecondHouseImgView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.HouseFeature;
import com.jalrarix.newhouse.model.SecondHouse;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class FoundSecondHouseAdapter extends CommonAdapter<SecondHouse> {
    public FoundSecondHouseAdapter(Context context, List<SecondHouse> datas) {
        super(context, R.layout.item_found_secondhouse, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SecondHouse info, int position) {
        ((SecondHouseImgView) holder.getView(R.id.m_imgs)).setHouse(info);
        holder.setText(R.id.m_title, info.getBlockname());
        // For example, district "D", room 3, hall 2 and area 89 become "D 3室2厅 89㎡", meaning
        // rooms, halls and square metres.
        holder.setText(R.id.m_tsw, info.getDistrict() + " " + info.getRoom() + "室" + info.getHall() + "厅 " + info.getBuildarea() + "㎡");
        holder.setText(R.id.m_price, info.getPrice());
        // The unit label is fixed here and is not read from the model.
        holder.setText(R.id.m_price_unit, "万");
        holder.getConvertView().setOnClickListener( v -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.FoundFragment","fx-tjesflb","");
            ARouter.getInstance().build("/secondhouse/seconddetail")
                    .withString("id", info.getId())
                    .withString("cpt_id", info.getCpt_id())
                    .withString("infoType", info.getInfotype())
                    .navigation();
        });
    }

    public static List<SecondHouse> getHouses(List<HouseFeature> features) {
        List<SecondHouse> houses = new ArrayList<>();
        // A null input gives a new empty list rather than null.
        if (features == null) {
            return houses;
        }
        // fromIterable with no scheduler emits synchronously on the calling thread, so the list is
        // fully filled before the return below.
        Observable.fromIterable(features)
                .map(houseFeature -> {
                    SecondHouse secondHouse = new SecondHouse();
                    secondHouse.setId(houseFeature.getId());
                    secondHouse.setPic(houseFeature.getPic());
                    // block_name and cpt_id are read directly as fields and the rest through
                    // getters. is_vr is stored as its string form.
                    secondHouse.setBlockname(houseFeature.block_name);
                    secondHouse.setState(houseFeature.getState());
                    secondHouse.setPrice(houseFeature.getPrice());
                    secondHouse.setRoom(houseFeature.getRoom());
                    secondHouse.setHall(houseFeature.getHall());
                    secondHouse.setDistrict(houseFeature.getDistrict());
                    secondHouse.setBuildarea(houseFeature.getBuildarea());
                    secondHouse.setInfotype(houseFeature.getInfotype());
                    secondHouse.setCpt_id(houseFeature.cpt_id);
                    secondHouse.setIsvr(String.valueOf(houseFeature.getIs_vr()));
                    return secondHouse;
                }).subscribe(secondHouse -> {
                    // Items past the tenth are still mapped but are dropped here. For example, 15
                    // features yield the first 10 in input order.
                    if (houses.size() < 10) {
                        houses.add(secondHouse);
                    }
                });
        return houses;
    }
}
