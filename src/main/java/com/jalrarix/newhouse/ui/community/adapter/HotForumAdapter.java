/*
 * Binds a list of hot forums, setting each row's forum name and its thread count after a fixed
 * label. The base NormalRecyclerAdapter passes a view type to onCreateViewHolder, but every type
 * gets the same layout here.
 */
package com.jalrarix.newhouse.ui.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.newhouse.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.taofang.net.model.CommunityForum;

public class HotForumAdapter extends NormalRecyclerAdapter<CommunityForum, HotForumAdapter.ForumSearchViewHolder> {



    public HotForumAdapter(Context context) {
        super(context);

    }

    @Override
    public HotForumAdapter.ForumSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_community_hot_forum, parent, false);
        HotForumAdapter.ForumSearchViewHolder holder = new HotForumAdapter.ForumSearchViewHolder(view);
        return holder;
    }

    @Override
    public void onBindData(HotForumAdapter.ForumSearchViewHolder holder, int position) {
        // Unlike the search adapter there is no null check, so getItem must return a forum for
        // every bound position.
        CommunityForum data = getItem(position);
        holder.module_title.setText(data.getForumname());
        holder.post_num.setText(String.format("帖子：%s", data.getThreadcount()));
    }

    /**
     * An inner holder that shares its simple name with the top-level ForumSearchViewHolder; the
     * HotForumAdapter qualifier above selects this one. Because it is non-static, each instance
     * keeps a reference to its adapter.
     */
    public class ForumSearchViewHolder extends CommonRecyclerAdapter.CommonViewHolder {
        TextView module_title;
        TextView post_num;
        ForumSearchViewHolder(View itemView) {
            super(itemView);
            module_title = (TextView) itemView.findViewById(R.id.module_title);
            post_num = (TextView) itemView.findViewById(R.id.post_num);
        }
    }
}
