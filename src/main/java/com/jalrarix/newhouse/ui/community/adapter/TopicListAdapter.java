/*
 * Binds community topics into rows that show a title, a description and a cover image. The image
 * is taken from the first entry of the topic's comma-separated image list, and the base adapter is
 * given a page size of 20.
 */
package com.jalrarix.newhouse.ui.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.taofang.net.model.CommunityTopic;

public class TopicListAdapter extends CommonRecyclerAdapter<CommunityTopic, TopicListAdapter.TopicViewHolder> {

    public TopicListAdapter(Context context) {
        super(context);
        setPageSize(20);
    }


    @Override
    public void bindItemData(TopicListAdapter.TopicViewHolder holder, int position) {
        CommunityTopic item = getItem(position);
        holder.topic_title.setText(item.getTitle());
        holder.topic_des.setText(item.getDescription());

        // Both branches set the image so a recycled row never keeps the previous topic's picture;
        // an empty or null list clears it with an empty URL.
        if(!TextUtils.isEmpty(item.getImages()))
        {
            // Only the first URL is shown: "a.jpg,b.jpg" gives "a.jpg".
            holder.topic_image.setImageUrl(item.getImages().split(",")[0]);
        }
        else holder.topic_image.setImageUrl("");
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent) {

        View view = inflater.inflate(R.layout.item_community_topic_list, parent, false);
        return new TopicViewHolder(view);
    }

    /**
     * Static holder that caches the image view and two text views, found once per inflated row.
     */
    static class TopicViewHolder extends CommonRecyclerAdapter.CommonViewHolder {

        TopicViewHolder(View itemView) {
            super(itemView);
            topic_image = (HouseDraweeView) itemView.findViewById(R.id.topic_image);
            topic_title = (TextView) itemView.findViewById(R.id.topic_title);
            topic_des = (TextView) itemView.findViewById(R.id.topic_des);
        }

        HouseDraweeView topic_image;
        TextView        topic_title;

        TextView topic_des;
    }
}
