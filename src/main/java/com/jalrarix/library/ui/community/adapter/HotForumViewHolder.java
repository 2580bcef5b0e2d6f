/*
 * Holds a topic row's image, title and description views, found once in the constructor. The
 * constructor and fields are package-private, so only code in this adapter package can build the
 * holder and fill its views.
 */
package com.jalrarix.library.ui.community.adapter;

import android.view.View;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;

public class HotForumViewHolder extends CommonRecyclerAdapter.CommonViewHolder {
    HouseDraweeView topic_image;
    TextView topic_title;
    TextView topic_des;
    HotForumViewHolder(View view) {
        super(view);
        topic_image =  view.findViewById(R.id.topic_image);
        topic_title = view.findViewById(R.id.topic_title);
        topic_des = view.findViewById(R.id.topic_des);
    }
}
