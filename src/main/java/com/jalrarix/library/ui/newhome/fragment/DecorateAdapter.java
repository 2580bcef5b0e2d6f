/*
 * Binds Decorate items into list rows: cover image, title, area and company. A tap on a row logs
 * an analytics event and opens the decoration detail screen inside ContainerActivity. The adapter
 * reads two pieces of state from the owning HouseBaseFragment: isShowDecorateMore, which decides
 * the divider of the last row, and channel, which is passed on to the detail screen.
 */
package com.jalrarix.library.ui.newhome.fragment;

import android.content.Context;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.base.ContainerActivity;
import com.jalrarix.library.ui.decorate.DecorateDetailFragment;
import com.jalrarix.taofang.net.model.Decorate;

import java.util.List;

class DecorateAdapter extends CommonAdapter<Decorate> {
    final HouseBaseFragment houseFragment;

    DecorateAdapter(HouseBaseFragment houseFragment, Context context, int tem, List<Decorate> list) {
        super(context, tem, list);
        this.houseFragment = houseFragment;
    }

    @Override
    protected void convert(ViewHolder holder, final Decorate item, int position) {
        HouseDraweeView mImg = holder.getView(R.id.m_img);
        mImg.setImageUrl(item.cover);
        holder.setText(R.id.m_title, item.getShowTitle());
        holder.setText(R.id.m_area, item.getArea());
        holder.setText(R.id.m_company, item.getShowCompany());

        //隐藏更多装修时的分割线
        if (houseFragment.isShowDecorateMore) {
            // When isShowDecorateMore is true, only the last row hides its divider. With 3 items,
            // position 2 (getItemCount() - 1) is hidden and positions 0 and 1 show it. When
            // isShowDecorateMore is false, every row shows its divider. Visibility is set in every
            // branch because recycled holders keep whatever the previous binding left.
            if (position == getItemCount() - 1) {
                holder.setVisible(R.id.m_decorate_divider, false);
            } else {
                holder.setVisible(R.id.m_decorate_divider, true);
            }
        } else {
            holder.setVisible(R.id.m_decorate_divider, true);
        }
        // The click handler captures item. It therefore opens the detail for the case_id and
        // house_id of the row it was bound to, tagged with the fragment's current channel.
        holder.getConvertView().setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick("HouseBaseFragment", "xfxqy-zxallb", null);
            ContainerActivity.start(houseFragment.getActivity(), DecorateDetailFragment.newInstance(item.case_id, item.house_id, houseFragment.channel));
        });
    }
}
