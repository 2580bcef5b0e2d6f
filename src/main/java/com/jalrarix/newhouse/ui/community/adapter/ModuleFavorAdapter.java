/*
 * Binds a list of favorite forums, with a page size of twenty set on the base adapter. Each row,
 * inflated from the module favor layout, shows the forum's name and its thread count after a fixed
 * label.
 */
package com.jalrarix.newhouse.ui.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.taofang.net.model.CommunityForum;

public class ModuleFavorAdapter extends CommonRecyclerAdapter<CommunityForum, ModuleFavorAdapter.FavorViewHolder> {


    public ModuleFavorAdapter(Context context) {
        super(context);
        setPageSize(20);
    }

    @Override
    public void bindItemData(FavorViewHolder holder, int position) {
        // Every bound position must hold a forum, since the item is dereferenced without a null
        // check.
        CommunityForum item = getItem(position);
        holder.module_title.setText(item.getForumname());
        holder.post_num.setText(String.format("帖子：%s", item.getThreadcount()));
    }

    @Override
    public FavorViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_community_module_favor, parent, false);
        FavorViewHolder holder = new FavorViewHolder(view);
        return holder;
    }

    /**
     * A static holder built once per row, caching the name and count views for bindItemData.
     */
    static class FavorViewHolder extends CommonViewHolder {
        TextView module_title;
        TextView post_num;

        FavorViewHolder(View itemView) {
            super(itemView);
            module_title = (TextView) itemView.findViewById(R.id.module_title);
            post_num = (TextView) itemView.findViewById(R.id.post_num);
        }
    }
}
