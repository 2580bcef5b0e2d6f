/*
 * Shows the tool list from FoundTools.getList() as icon-and-name cells in item_found_tools. A tap
 * logs an analytics click and passes the tool's item, with the view's context, to
 * MenuUtil.toolsOnClick.
 */
package com.jalrarix.newhouse.ui.adapter.found;

import android.content.Context;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.type.FoundTools;
import com.jalrarix.library.ui.menu.MenuUtil;
import com.jalrarix.newhouse.R;

public class FoundToolsAdapter extends CommonAdapter<FoundTools> {
    public FoundToolsAdapter(Context context) {
        // The data set is taken once, at construction. The constructor accepts no list, so callers
        // cannot supply other items.
        super(context, R.layout.item_found_tools, FoundTools.getList());
    }

    @Override
    protected void convert(ViewHolder holder, FoundTools item, int position) {
        ((HouseDraweeView) holder.getView(R.id.m_img)).setImageUrl(item.getItem().getPicUrl());
        holder.setText(R.id.m_name, item.getItem().getName());
        holder.getConvertView().setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.FoundFragment","fx-cygj","");
            MenuUtil.toolsOnClick(v.getContext(), item.getItem());
        });
    }
}
