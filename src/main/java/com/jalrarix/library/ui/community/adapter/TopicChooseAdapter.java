/*
 * Lists topics to choose from, twenty per page, showing only each topic's title. Rows are built
 * from one layout and bound through CommonRecyclerAdapter's bindItemData and onCreateViewHolder.
 */
package com.jalrarix.library.ui.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.taofang.net.model.CommunityTopic;

public class TopicChooseAdapter extends CommonRecyclerAdapter<CommunityTopic, TopicChooseAdapter.TopicViewHolder> {
    public TopicChooseAdapter(Context context) {
        super(context);
        setPageSize(20);
    }

    @Override
    public void bindItemData(TopicViewHolder holder, int position) {
        CommunityTopic item = getItem(position);
        // Only the title is bound; the holder's post_num view is left as the layout defines it.
        holder.module_title.setText(item.getTitle());
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_community_topic_choose, parent, false);
        TopicViewHolder holder = new TopicViewHolder(view);
        return holder;
    }

    /**
     * Caches the row's title and post-count views, looked up once when the holder is created.
     */
    static class TopicViewHolder extends CommonRecyclerAdapter.CommonViewHolder {
        TextView module_title;
        TextView post_num;

        TopicViewHolder(View view) {
            super(view);
            module_title = (TextView) view.findViewById(R.id.module_title);
            post_num = (TextView) view.findViewById(R.id.post_num);
        }
    }
}
