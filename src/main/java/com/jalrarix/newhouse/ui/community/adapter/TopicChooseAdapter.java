/*
 * Lists community topics for the user to choose from, and binds only each topic's title into its
 * row. The base adapter is given a page size of 20, and each row is inflated from the topic-choose
 * layout into a holder that caches its text views.
 */
package com.jalrarix.newhouse.ui.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.taofang.net.model.CommunityTopic;

public class TopicChooseAdapter extends CommonRecyclerAdapter<CommunityTopic, TopicChooseAdapter.TopicViewHolder> {

    public TopicChooseAdapter(Context context) {
        super(context);
        setPageSize(20);
    }


    @Override
    public void bindItemData(TopicChooseAdapter.TopicViewHolder holder, int position) {
        CommunityTopic item = getItem(position);
        holder.module_title.setText(item.getTitle());

    }

    @Override
    public TopicChooseAdapter.TopicViewHolder onCreateViewHolder(ViewGroup parent) {

        View view = inflater.inflate(R.layout.item_community_topic_choose, parent, false);
        return new TopicViewHolder(view);
    }

    /**
     * Static, so it holds no reference to the adapter; it only caches the two text views found
     * once in each inflated topic row.
     */
    static class TopicViewHolder extends CommonRecyclerAdapter.CommonViewHolder {

        TopicViewHolder(View itemView) {
            super(itemView);
            module_title = (TextView) itemView.findViewById(R.id.module_title);
            post_num = (TextView) itemView.findViewById(R.id.post_num);
        }

        TextView post_num;
        TextView module_title;
    }
}
