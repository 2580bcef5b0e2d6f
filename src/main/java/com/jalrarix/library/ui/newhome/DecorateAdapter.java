/*
 * Binds each Decorate item into a recycler row with its cover image, title, area and company, and
 * makes the row open DecorateDetailFragment in a ContainerActivity. The owning FlatsDetailActivity
 * is kept as the context for that launch.
 */
package com.jalrarix.library.ui.newhome;

import android.content.Context;

import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.base.ContainerActivity;
import com.jalrarix.library.ui.decorate.DecorateDetailFragment;
import com.jalrarix.taofang.net.model.Decorate;

import java.util.List;

class DecorateAdapter extends CommonAdapter<Decorate> {

    final FlatsDetailActivity activity;

    DecorateAdapter(FlatsDetailActivity activity, Context context, int layoutId, List<Decorate> datas) {
        super(context, layoutId, datas);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, final Decorate item, int position) {
        HouseDraweeView img = holder.getView(R.id.m_img);
        img.setImageUrl(item.cover);
        holder.setText(R.id.m_title, item.getShowTitle());
        holder.setText(R.id.m_area, item.getArea());
        holder.setText(R.id.m_company, item.getShowCompany());
        // The listener captures the final item, so each row opens the case id, house id and house
        // property of the item bound to it at that moment.
        holder.getConvertView().setOnClickListener(v -> ContainerActivity.start(activity, DecorateDetailFragment.newInstance(item.case_id,item.house_id,item.house_property)));
    }
}
