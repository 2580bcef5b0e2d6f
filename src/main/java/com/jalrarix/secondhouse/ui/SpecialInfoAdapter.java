/*
 * Binds each special-topic item to a card showing its background image, module name and title. A
 * tap always logs a position-based click event, then the item's jumping mode decides whether a
 * topic screen or a web page opens from the owning activity.
 */
package com.jalrarix.secondhouse.ui;

import android.content.Context;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.newhouse.model.SecondSpecialModel;
import com.jalrarix.secondhouse.R;

import java.util.List;

class SpecialInfoAdapter extends CommonAdapter<SecondSpecialModel.SpecialInfo> {
    private final NewSecondSellListResultActivity activity;

    SpecialInfoAdapter(NewSecondSellListResultActivity activity, Context context, int layoutId, List<SecondSpecialModel.SpecialInfo> datas) {
        super(context, layoutId, datas);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, SecondSpecialModel.SpecialInfo spi, int position) {
        HouseDraweeView watermark = holder.getView(R.id.m_head_img1);
        watermark.setImageUrl(spi.getBackground_img(), false);
        holder.setText(R.id.tv_name1, spi.getModule_name());
        holder.setText(R.id.tv_sub_name1, spi.getTitle());

        holder.getConvertView().setOnClickListener(v -> {
            // The event id uses the 1-based position, so the first card reports esflb-tg1 and the
            // third esflb-tg3.
            AnalyticsAgent.onCustomClick(getClass().getName(), "esflb-tg" + (position + 1), null);
            String mode = spi.getJumping_mode();
            // Mode "1" opens SpecialTopic1Activity with the whole item, and mode "2" opens the
            // jump address with an empty title. Comparing on the literal makes a null mode safe,
            // and any other value only logs the click.
            if ("1".equals(mode)) {
                SpecialTopic1Activity.start(activity, spi);
            } else if ("2".equals(mode)) {
                UrlGetActivity.startWithTitle(activity, "", spi.getJump_address());
            }
        });
    }
}
