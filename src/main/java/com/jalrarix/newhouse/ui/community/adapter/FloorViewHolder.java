/*
 * Caches the views of one floor in a post thread, so an adapter can bind them without repeated
 * lookups. These are the avatar, author, time, quoted text, reply text, reply button, like view
 * and host flag.
 */
package com.jalrarix.newhouse.ui.community.adapter;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.newhouse.ui.community.view.MyTextView;

public class FloorViewHolder extends CommonRecyclerAdapter.CommonViewHolder {
    public HouseDraweeView post_avatar;
    public TextView post_author;
    public TextView post_time;
    public MyTextView post_quote_content;
    public MyTextView post_reply_content;
    public TextView post_reply_btn;
    public TextView post_like;
    public TextView post_host_flag;

    public FloorViewHolder(View itemView) {
        super(itemView);
        post_avatar = (HouseDraweeView) itemView.findViewById(R.id.post_avatar);
        post_author = (TextView) itemView.findViewById(R.id.post_author);
        post_time = (TextView) itemView.findViewById(R.id.post_time);
        post_quote_content = (MyTextView) itemView.findViewById(R.id.post_quote_content);
        post_reply_content = (MyTextView) itemView.findViewById(R.id.post_reply_content);
        post_reply_btn = (TextView) itemView.findViewById(R.id.post_reply_btn);
        post_like = (TextView) itemView.findViewById(R.id.post_like);
        post_host_flag = (TextView) itemView.findViewById(R.id.post_host_flag);
        // The null check lets the holder be built from a layout that has no reply content view.
        // When that view is present, LinkMovementMethod makes clickable spans in the reply text
        // respond to taps.
        if (post_reply_content != null)
            post_reply_content.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
