/*
 * Adapts House records to rows of the item_found_newhouse layout, and converts HouseFeature
 * records into a capped list of House objects for it. getHouses copies each feature field by field
 * and keeps only the first entries up to the cap. Each bound row shows the image, name, price and
 * a location/channel line. A tap logs a click event and opens the new-house detail screen for that
 * house.
 */
package com.jalrarix.library.adapter.found;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.views.image.NewHouseImgView;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseFeature;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class FoundNewHouseAdapter extends CommonAdapter<House> {
    public FoundNewHouseAdapter(Context context, List<House> houses) {
        super(context, R.layout.item_found_newhouse, houses);
    }

    @Override
    protected void convert(ViewHolder holder, final House t, int position) {
        NewHouseImgView houseImgView = (NewHouseImgView) holder.getView(R.id.m_imgs);
        houseImgView.setHouse(t);
        holder.setText(R.id.m_title, t.getH_name());
        holder.setText(R.id.m_price, t.getShowPrice());
        holder.setText(R.id.m_price_unit, t.getPriceUnit());
        // Each part is dropped when empty: district "A" and channel "B" give "A | B", only "B"
        // gives " B", and only "A" gives "A |".
        holder.setText(R.id.m_tsw, ((TextUtils.isEmpty(t.getH_dist()) ? "" : t.getH_dist() +" |")
                + (TextUtils.isEmpty(t.getH_channel_str()) ? "" : " " +t.getH_channel_str())));
        // The listener captures this row's house t and is set again on every bind, so a recycled
        // view opens the house it currently shows; the extras carry that house's h_id and
        // h_channel_new.
        holder.getConvertView().setOnClickListener(view -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.FoundFragment", "fx-tjxflb", "");
            Intent intent = new Intent(view.getContext(), NewHouseRefectorActivity.class);
            intent.putExtra("h_id", t.getH_id());
            intent.putExtra("channel", t.getH_channel_new());
            view.getContext().startActivity(intent);
        });
    }

    public static List<House> getHouses(List<HouseFeature> houseFeatures) {
        return getHouses(houseFeatures, 10);
    }

    public static List<House> getHouses(List<HouseFeature> houseFeatures, int max) {
        // A cap of zero or below falls back to 10.
        int size = max > 0 ? max : 10;
        List<House> houses = new ArrayList<>();
        if (houseFeatures == null) return houses;
        // No scheduler is set, so the stream runs synchronously on the calling thread and houses
        // is filled before the return below.
        Observable.fromIterable(houseFeatures)
                .map(houseFeature -> {
                    House item = new House();
                    item.setH_pic(houseFeature.getH_pic());
                    item.setH_name(houseFeature.getH_name());
                    item.setH_price(houseFeature.getH_price());
                    item.setH_dist(houseFeature.getH_dist());
                    item.setH_channel_str(houseFeature.getH_channel_str());
                    item.setH_id(houseFeature.getH_id());
                    item.setH_channel(houseFeature.getH_channel());
                    item.setJiaobiao(houseFeature.getJiaobiao());
                    item.setIs_hgs(houseFeature.getIs_hgs());
                    item.setIs_vr(houseFeature.getIs_vr());
                    item.setH_tel(houseFeature.getH_tel());
                    item.setIsVRShow(houseFeature.getIsVRShow());
                    item.setH_yhinfo(houseFeature.getH_yhinfo());
                    item.setH_chara(houseFeature.getH_chara());
                    item.setH_channel_new(houseFeature.getH_channel_new());
                    item.setH_has_im_online(houseFeature.getH_has_im_online());
                    item.setH_has_video(houseFeature.getH_has_video());
                    item.h_price_show = houseFeature.h_price_show;
                    return item;

                })
                .subscribe(house -> {
                    // Every feature is still mapped, but only the first size are kept; 15 features
                    // with max 0 yield the first 10.
                    if (houses.size() < size) {
                        houses.add(house);
                    }
                });
        return houses;
    }
}
