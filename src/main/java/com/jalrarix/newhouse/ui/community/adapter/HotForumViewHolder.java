/*
 * Caches a topic card's image, title and description views once per row so binding code can fill
 * them without repeated lookups. The package-private constructor restricts creation to this
 * package.
 */
package com.jalrarix.newhouse.ui.community.adapter;

import android.view.View;
import android.widget.TextView;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.ui.adapter.CommonRecyclerAdapter;

public class HotForumViewHolder extends CommonRecyclerAdapter.CommonViewHolder {
    HouseDraweeView topic_image;
    TextView topic_title;
    TextView topic_des;

    HotForumViewHolder(View itemView) {
        super(itemView);
        topic_image = (HouseDraweeView) itemView.findViewById(R.id.topic_image);
        topic_title = (TextView) itemView.findViewById(R.id.topic_title);
        topic_des = (TextView) itemView.findViewById(R.id.topic_des);
    }
}
