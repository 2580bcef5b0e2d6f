/*
 * Binds searched forums into a paged list of rows, each showing the forum name, its thread count
 * and a favorite toggle whose selected state follows the forum's fav flag. Taps on the toggle go
 * to one listener supplied by the caller, which finds the row from the position stored in the
 * button's tag.
 */
package com.jalrarix.library.ui.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.taofang.net.model.CommunityForum;

public class ForumSearchListAdapter extends CommonRecyclerAdapter<CommunityForum,ForumSearchViewHolder>{
    public ForumSearchListAdapter(Context context) {
        super(context);
        setPageSize(20);
    }

    @Override
    public void bindItemData(ForumSearchViewHolder holder, int position) {
        CommunityForum forum = getItem(position);
        // A null item leaves the holder's views as they were after any earlier bind.
        if (forum == null) {
            return;
        }
        holder.module_title.setText(forum.getForumname());
        holder.post_num.setText(String.format("帖子：%s", forum.getThreadcount()));
        // Only the exact string "1" counts as a favorite; null or any other value clears the
        // selected state.
        if("1".equals(forum.getFav())){
            holder.ico_chose.setSelected(true);
        }else{
            holder.ico_chose.setSelected(false);
        }
        holder.ico_chose.setTag(position);
        // The listener is attached on every bind, so a listener set later reaches a row only after
        // that row is rebound.
        holder.ico_chose.setOnClickListener(onFavListener);
    }

    private View.OnClickListener onFavListener;
    public void setOnFavListener(View.OnClickListener favListener) {
        this.onFavListener = favListener;
    }

    @Override
    public ForumSearchViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_community_forum_search,parent,false);
        return new ForumSearchViewHolder(view);
    }
}
