/*
 * Lists topics with a picture, title and description, twenty per page through
 * CommonRecyclerAdapter. The picture URL is chosen from two image fields in a fixed order, falling
 * back to an empty URL, so each bind sets an image on the recycled holder.
 */
package com.jalrarix.library.ui.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.taofang.net.model.CommunityTopic;

public class TopicListAdapter extends CommonRecyclerAdapter<CommunityTopic, TopicListAdapter.TopicViewHolder> {

    public TopicListAdapter(Context context) {
        super(context);
        setPageSize(20);
    }

    @Override
    public void bindItemData(TopicViewHolder holder, int position) {
        CommunityTopic item = getItem(position);
        holder.topic_title.setText(item.getTitle());
        holder.topic_des.setText(item.getDescription());
        // Prefers images_linshi, then images; e.g. an empty images_linshi and images of "x.png"
        // load "x.png".
        if (!TextUtils.isEmpty(item.getImages_linshi())) {
            holder.topic_image.setImageUrl(item.getImages_linshi());
        } else if (!TextUtils.isEmpty(item.getImages())) {
            holder.topic_image.setImageUrl(item.getImages());
        } else {
            // Passing "" instead of skipping the call means a recycled row is always given a new
            // URL rather than keeping the previous row's.
            holder.topic_image.setImageUrl("");
        }
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_community_topic_list, parent, false);
        TopicViewHolder holder = new TopicViewHolder(view);
        return holder;
    }

    /**
     * Caches the image, title and description views for one topic row, looked up once in the
     * constructor.
     */
    static class TopicViewHolder extends CommonRecyclerAdapter.CommonViewHolder {
        HouseDraweeView topic_image;
        TextView topic_title;
        TextView topic_des;

        TopicViewHolder(View view) {
            super(view);
            topic_image = (HouseDraweeView) view.findViewById(R.id.topic_image);
            topic_title = (TextView) view.findViewById(R.id.topic_title);
            topic_des = (TextView) view.findViewById(R.id.topic_des);

        }
    }
}
