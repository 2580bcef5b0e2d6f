/*
 * Binds one estate-dynamic entry into a multi-type recycler list row and wires up its click
 * targets. The list asks isForViewType to route EstateDynamic items here and inflates the layout
 * from getItemViewLayoutId. It then calls convert for each bound row. convert fills the image
 * widget from a House built by getHouse, formats the timestamp, and cuts long body text behind a
 * "more" toggle. It also attaches handlers that open a link page, a dynamics-and-news route or a
 * house detail screen, or pass the item to the listener given at construction. Analytics keys
 * depend on whether the host context is EstateDynamicListActivity.
 */
package com.jalrarix.newly.adapter;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.TimeUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.views.image.NewHouseImgView;
import com.jalrarix.newhouse.model.EstateDynamic;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newly.R;
import com.jalrarix.newly.activity.EstateDynamicListActivity;

import java.text.SimpleDateFormat;

public class EstateDynamicItem implements ItemViewDelegate {

    /**
     * Receives subscribe taps. It may be null, and then the subscribe button only records
     * analytics, and only outside EstateDynamicListActivity.
     */
    OnSubscribeListener onSubscribeListener;

    public EstateDynamicItem(OnSubscribeListener onSubscribeListener) {
        this.onSubscribeListener = onSubscribeListener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_estate_dynamic;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Matches on the runtime type alone; position is ignored.
        return item instanceof EstateDynamic;
    }

    @Override
    public void convert(ViewHolder viewHolder, Object t, int position) {
        EstateDynamic item = (EstateDynamic) t;
        NewHouseImgView mImgs = viewHolder.getView(R.id.m_imgs);
        mImgs.setHouse(getHouse(item));
        // pn_dateline is multiplied by 1000L, so it is treated as seconds. The long literal keeps
        // the product from overflowing int: 1,700,000,000 becomes 1,700,000,000,000 ms.
        String formatDate = TimeUtils.millis2String(item.pn_dateline * 1000L, new SimpleDateFormat("yyyy-MM-dd"));
        viewHolder.setText(R.id.m_time, formatDate);
        viewHolder.setText(R.id.m_name, item.itemname);
        // Adds the channel name and one trailing space only when the channel name is present. Any
        // missing part becomes empty, so if both are missing the line is empty.
        viewHolder.setText(R.id.m_desc, (TextUtils.isEmpty(item.channel_name) ? "" : (item.channel_name + " ")) + (TextUtils.isEmpty(item.dist_name) ? "" : item.dist_name));
        viewHolder.setVisible(R.id.m_dynamic_title, !TextUtils.isEmpty(item.pn_title));
        viewHolder.setText(R.id.m_dynamic_title, item.pn_title);
        viewHolder.setText(R.id.m_price, item.price_show);
        String content = item.pn_mono_origin;
        // Text longer than 52 characters shows its first 52 plus "..." and the more button; a
        // 60-character text shows 52 + "...", and exactly 52 shows whole. The else branch must
        // hide the button, because a recycled row keeps the previous row's visibility.
        if (!TextUtils.isEmpty(item.pn_mono_origin) && item.pn_mono_origin.length() > 52) {
            content = item.pn_mono_origin.substring(0, 52) + "...";
            viewHolder.setVisible(R.id.m_more, true);
        } else {
            viewHolder.setVisible(R.id.m_more, false);
        }
        viewHolder.setText(R.id.m_dynamic_content, content);
        // Only the first link is shown; the link layout is hidden when links is null or empty.
        if (item.links != null && item.links.size() > 0) {
            viewHolder.setVisible(R.id.m_link_layout, true);
            viewHolder.setText(R.id.m_link, item.links.get(0).getTitle());
        } else {
            viewHolder.setVisible(R.id.m_link_layout, false);
        }
        // Listeners are reassigned on every bind, so each lambda captures the item currently bound
        // rather than one from an earlier use of this recycled holder.
        viewHolder.setOnClickListener(R.id.m_link, v -> {
            UrlGetActivity.start(v.getContext(), item.links.get(0).getLink());
        });
        viewHolder.setOnClickListener(R.id.m_subcribe_layout, v -> {
            // The event key is lpdt-lbx-dt inside EstateDynamicListActivity and fx-lpdtlb
            // everywhere else.
            AnalyticsAgent.onCustomClick("com.jalrarix.newly.ui.EstateDynamicListActivity", v.getContext() instanceof EstateDynamicListActivity ? "lpdt-lbx-dt" : "fx-lpdtlb", "");
            // A minimal House carrying only channel and id is passed to the route as a
            // Serializable extra named house.
            House house = new House();
            house.setH_channel_new(item.channel);
            house.setH_id(item.listid);
            ARouter.getInstance().build("/newhome/houseDynamicAndNews").withSerializable("house", house).navigation();
        });
        viewHolder.setOnClickListener(R.id.m_subcribe, v -> {
            if (onSubscribeListener != null) {
                onSubscribeListener.onSubscribe(item);
            }
            // Inside EstateDynamicListActivity no analytics event is sent for subscribe.
            if (!(v.getContext() instanceof EstateDynamicListActivity)) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newly.ui.EstateDynamicListActivity", "fx-lpdtdy", "");
            }
        });
        viewHolder.setOnClickListener(R.id.m_more, v -> {
            // Shows the full original text and hides the button. The row returns to the cut text
            // on its next bind, because convert recomputes content.
            viewHolder.setText(R.id.m_dynamic_content, item.pn_mono_origin);
            viewHolder.setVisible(R.id.m_more, false);
        });
        // A tap anywhere else on the row opens NewHouseRefectorActivity with h_id and channel
        // extras. The analytics page and key depend on the host, and the label is listid-channel:
        // listid 123 with channel 2 gives 123-2.
        viewHolder.getConvertView().setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), NewHouseRefectorActivity.class);
            intent.putExtra("h_id", item.listid);
            intent.putExtra("channel", item.channel);
            v.getContext().startActivity(intent);
            if (v.getContext() instanceof EstateDynamicListActivity) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newly.ui.EstateDynamicListActivity", "lpdt-lbx-fy", item.listid + "-" + item.channel);
            } else {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.FoundFragment", "fx-lpdtlb", item.listid + "-" + item.channel);
            }

        });
    }

    /**
     * 构造用于图片控件展示的房源对象
     */
    private House getHouse(EstateDynamic dynamic) {
        // A null dynamic still yields an empty House, so the image view always receives an object.
        if (dynamic == null) {
            return new House();
        }

        House house = new House();
        house.setH_pic(dynamic.logo);
        house.setIs_hgs(dynamic.is_hgs);
        house.setH_channel_new(dynamic.channel);
        house.setH_channel_str(dynamic.channel_name);
        house.setIs_vr(dynamic.is_vr);

        return house;
    }

    /**
     * Implemented by the host to react to subscribe taps on a row.
     */
    public interface OnSubscribeListener {
        void onSubscribe(EstateDynamic estateDynamic);
    }
}
