/*
 * Binds browsing-history entries (HouseInfo) into item_found_footprint rows. Each row shows a
 * resale or new-home image, the name, location text, price and a label built from the entry's type
 * and history type. convert runs for each bound row and installs a click listener that keeps the
 * same HouseInfo. A tap opens the detail screen that matches the entry's type:
 * NewHouseRefectorActivity for "house", or an ARouter route for "sell".
 */
package com.jalrarix.newhouse.ui.adapter.found;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.type.HistoryType;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.views.image.NewHouseImgView;
import com.jalrarix.library.ui.views.image.SecondHouseImgView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.model.SecondHouse;

import java.util.List;

public class FootPrintAdapter extends CommonAdapter<HouseInfo> {
    public FootPrintAdapter(Context context, List<HouseInfo> datas) {
        super(context, R.layout.item_found_footprint, datas);
    }

    @Override
    protected void convert(ViewHolder holder, HouseInfo info, int position) {
        // The resale/rental model takes precedence when both models are present. Each branch makes
        // exactly one of the two image views visible, so a recycled row never shows both after
        // taking a branch.
        if (info.getSellOrRent() != null) {
            ((SecondHouseImgView) holder.getView(R.id.m_second_img)).setHouse(info.getSellOrRent());
            holder.setVisible(R.id.m_second_img, true);
            holder.setVisible(R.id.m_newhouse_img, false);
        } else if (info.getNewHouse() != null) {
            ((NewHouseImgView) holder.getView(R.id.m_newhouse_img)).setHouse(info.getNewHouse());
            holder.setVisible(R.id.m_second_img, false);
            holder.setVisible(R.id.m_newhouse_img, true);
        }

        holder.setText(R.id.m_name, info.getHouseName());
        // The space after the channel is added only when dist is non-empty. For example, channel
        // "A", dist "" and street "S" give "A S", while dist "D" gives "A D S".
        holder.setText(R.id.m_desc, info.getChanelStr() + (TextUtils.isEmpty(info.getDist()) ? "" : " ") + info.getDist() + " " + info.getStreet());
        holder.setText(R.id.m_price, info.getPrice());
        holder.setText(R.id.m_price_unit, info.getPriceUnit());
        String typeStr = "";
        // For "house" the history type picks the wording: viewed, collected, subscribed, or signed
        // up to visit, which two enum values share. For "sell" the label is always recently viewed
        // resale. Any other type, or any unlisted history value, leaves the label empty.
        switch (info.getType()) {
            case "house":
                switch (HistoryType.getType(info.historyType)) {
                    case VIEW:
                        typeStr = "最近访问的楼盘";
                        break;
                    case COLLECT:
                        typeStr = "最近收藏的楼盘";
                        break;
                    case SUBSCRIBE:
                        typeStr = "最近订阅的楼盘";
                        break;
                    case YUYUEKANFANG:
                    case KANFANGTUAN:
                        typeStr = "最近报名看房的楼盘";
                        break;
                }
                break;
            case "sell":
                typeStr = "最近访问的二手房";
                break;
        }
        holder.setText(R.id.m_type, typeStr);
        holder.getConvertView().setOnClickListener( v -> {
                // The event is logged before the type check, so taps that return early because a
                // model is missing are still counted.
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.FoundFragment","fx-wdzjlb","");
                switch (info.getType()) {
                case "house":
                    // A "house" entry without its new-home model would otherwise fail on getH_id,
                    // so the tap stops here.
                    if (info.getNewHouse() == null) {
                        return;
                    }
                    Intent newhouseIntent = new Intent(v.getContext(), NewHouseRefectorActivity.class);
                    newhouseIntent.putExtra("h_id", info.getNewHouse().getH_id());
                    newhouseIntent.putExtra("channel", info.getNewHouse().getH_channel_new());
                    v.getContext().startActivity(newhouseIntent);
                    break;
                case "sell":
                    if (info.getSellOrRent() == null) {
                        return;
                    }
                    // Resale details open through the router path with the id, cpt_id and infoType
                    // strings. Any other type value does nothing beyond the logged event.
                    ARouter.getInstance().build("/secondhouse/seconddetail")
                            .withString("id", info.getSellOrRent().getId())
                            .withString("cpt_id", info.getSellOrRent().getCpt_id())
                            .withString("infoType", info.getSellOrRent().getInfotype())
                            .navigation();
                    break;
            }
        });
    }
}
