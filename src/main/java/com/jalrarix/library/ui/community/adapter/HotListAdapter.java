/*
 * Binds community topics into a paged list of rows, each with a title, a description and one
 * image. The image URL falls back in order: the images_linshi field first, then images, then an
 * empty string. Each bind therefore passes some URL to the image view.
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

public class HotListAdapter extends CommonRecyclerAdapter<CommunityTopic, HotListAdapter.TopicViewHolder> {
    public HotListAdapter(Context context) {
        super(context);
        setPageSize(20);
    }

    @Override
    public void bindItemData(TopicViewHolder holder, int position) {
        CommunityTopic topic = getItem(position);
        holder.topic_title.setText(topic.getTitle());
        holder.topic_des.setText(topic.getDescription());
        // TextUtils.isEmpty treats null and empty alike, so a topic whose images_linshi is null or
        // "" falls through to images. For example, linshi "" with images "u" shows "u".
        if (!TextUtils.isEmpty(topic.getImages_linshi())) {
            holder.topic_image.setImageUrl(topic.getImages_linshi());
        } else if (!TextUtils.isEmpty(topic.getImages())) {
            holder.topic_image.setImageUrl(topic.getImages());
        } else {
            // Passing an empty string, instead of skipping the call, replaces whatever URL the
            // recycled view got on its previous bind.
            holder.topic_image.setImageUrl("");
        }
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.community_hot_item, parent, false);
        return new TopicViewHolder(view);
    }

    public class TopicViewHolder extends CommonRecyclerAdapter.CommonViewHolder {
        HouseDraweeView topic_image;
        TextView topic_title;
        TextView topic_des;

        TopicViewHolder(View view) {
            super(view);
            topic_image = view.findViewById(R.id.topic_image);
            topic_title = view.findViewById(R.id.topic_title);
            // The description view's id is topic_description, which differs from the field name.
            topic_des = view.findViewById(R.id.topic_description);
        }
    }
}
