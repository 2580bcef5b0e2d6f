/*
 * Binds forums into rows that show the forum name and a labelled thread count, on the non-paged
 * NormalRecyclerAdapter base. Its nested holder has the same name as the package's top-level
 * ForumSearchViewHolder. Inside this class, the type parameter and onCreateViewHolder refer to the
 * nested one.
 */
package com.jalrarix.library.ui.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.taofang.net.model.CommunityForum;

public class HotForumAdapter extends NormalRecyclerAdapter<CommunityForum, HotForumAdapter.ForumSearchViewHolder> {
    public HotForumAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindData(ForumSearchViewHolder holder, int position) {
        // There is no null check here, so if getItem returned null for a position, the next line
        // would throw.
        CommunityForum forum = getItem(position);
        holder.module_title.setText(forum.getForumname());
        holder.post_num.setText(String.format("帖子：%s", forum.getThreadcount()));
    }

    @Override
    public ForumSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_community_hot_forum, parent, false);
        return new ForumSearchViewHolder(view);
    }

    /**
     * This is an inner, non-static class, so each instance keeps a reference to its adapter; it is
     * built only through onCreateViewHolder.
     */
    public class ForumSearchViewHolder extends CommonRecyclerAdapter.CommonViewHolder {
        TextView module_title;
        TextView post_num;

        ForumSearchViewHolder(View view) {
            super(view);
            module_title = view.findViewById(R.id.module_title);
            post_num = view.findViewById(R.id.post_num);
        }
    }
}
