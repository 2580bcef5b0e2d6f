/*
 * Binds each head-navigator entry to a list row, showing its image and title, and makes the whole
 * row clickable. A tap first reports a custom click event when the entry carries an analytics id,
 * then opens the entry's URL through UrlGetActivity, launched from the owning activity rather than
 * the adapter's context.
 */
package com.jalrarix.secondhouse.ui;

import android.content.Context;
import android.text.TextUtils;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.secondhouse.R;
import com.jalrarix.taofang.net.model.SecondProfile;

import java.util.List;

class HeadNavigatorAdapter extends CommonAdapter<SecondProfile.SecondHeadNavigator> {
    private final NewSecondSellListResultActivity activity;

    HeadNavigatorAdapter(NewSecondSellListResultActivity activity, Context context, int layoutId, List<SecondProfile.SecondHeadNavigator> datas) {
        super(context, layoutId, datas);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, SecondProfile.SecondHeadNavigator modal, int position) {
        HouseDraweeView icon = holder.getView(R.id.m_img);
        icon.setImageUrl(modal.imgUrl);
        holder.setText(R.id.m_name, modal.title);

        // The two checks are independent: an entry with a URL but no analytics id still navigates,
        // and an entry with neither leaves the tap doing nothing.
        holder.getConvertView().setOnClickListener(v -> {
            if (!TextUtils.isEmpty(modal.analyticsAgent_objId)) {
                // Inside the lambda getClass() resolves to the adapter, so the event is tagged
                // with this adapter's class name.
                AnalyticsAgent.onCustomClick(getClass().getName(), modal.analyticsAgent_objId, null);
            }

            if (!TextUtils.isEmpty(modal.url)) {
                UrlGetActivity.start(activity, modal.url);
            }
        });
    }
}
