/*
 * Binds forum search results in a paged list. Each row shows the forum's name, its thread count
 * after a fixed label, and a favorite toggle whose clicks all go to one listener supplied by the
 * caller.
 */
package com.jalrarix.newhouse.ui.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.taofang.net.model.CommunityForum;

public class ForumSearchListAdapter extends CommonRecyclerAdapter<CommunityForum, ForumSearchViewHolder> {

    private View.OnClickListener onFavListener;

    public ForumSearchListAdapter(Context context) {
        super(context);
        setPageSize(20);
    }

    @Override
    public void bindItemData(ForumSearchViewHolder holder, int position) {
        CommunityForum data = getItem(position);
        if (data != null) {
            holder.module_title.setText(data.getForumname());
            holder.post_num.setText(String.format("帖子：%s", data.getThreadcount()));
            // Only the exact string "1" counts as a favorite; null or any other value clears the
            // selected state, which also resets recycled rows.
            if ("1".equals(data.getFav())) {
                holder.ico_chose.setSelected(true);
            } else {
                holder.ico_chose.setSelected(false);
            }
            // The row position is stored as the button's tag so the single shared listener can
            // tell which forum was tapped. Set the listener before rows bind, since rows already
            // bound keep whichever listener they were given.
            holder.ico_chose.setTag(position);
            holder.ico_chose.setOnClickListener(onFavListener);
        }
    }

    public void setOnFavListener(View.OnClickListener onFavListener) {
        this.onFavListener = onFavListener;
    }

    @Override
    public ForumSearchViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_community_forum_search, parent, false);
        ForumSearchViewHolder holder = new ForumSearchViewHolder(view);
        return holder;
    }

}
