/*
 * Binds forums into a paged list of twenty per page, each row showing the forum name and its
 * thread count after a fixed label. Rows are inflated from the module-favor layout, and
 * FavorViewHolder finds their views once.
 */
package com.jalrarix.library.ui.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.taofang.net.model.CommunityForum;

public class ModuleFavorAdapter extends CommonRecyclerAdapter<CommunityForum, ModuleFavorAdapter.FavorViewHolder> {

    public ModuleFavorAdapter(Context context) {
        super(context);
        setPageSize(20);
    }

    @Override
    public void bindItemData(FavorViewHolder holder, int position) {
        // Unlike the search adapter there is no null check here, so getItem must supply a forum
        // for every bound position.
        CommunityForum forum = getItem(position);
        holder.module_title.setText(forum.getForumname());
        holder.post_num.setText(String.format("帖子：%s", forum.getThreadcount()));
    }

    @Override
    public FavorViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_community_module_favor, parent, false);
        return new FavorViewHolder(view);
    }

    /**
     * This nested holder is static, so it keeps no reference to the adapter; bindItemData writes
     * its fields directly.
     */
    static class FavorViewHolder extends CommonRecyclerAdapter.CommonViewHolder {
        TextView module_title;
        TextView post_num;

        FavorViewHolder(View view) {
            super(view);
            module_title = view.findViewById(R.id.module_title);
            post_num = view.findViewById(R.id.post_num);
        }


    }


}
