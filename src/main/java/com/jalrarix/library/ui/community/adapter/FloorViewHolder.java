/*
 * Holds the views of one reply row: avatar, author, time, quoted text, reply text, like and reply
 * controls, and a host flag, each looked up once from the given item view. A field stays null when
 * the layout has no view with that id. Only the reply content gets a link movement method, so
 * links inside it respond to taps.
 */
package com.jalrarix.library.ui.community.adapter;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;

public class FloorViewHolder extends CommonRecyclerAdapter.CommonViewHolder {
    public HouseDraweeView post_avatar;
    public TextView post_author;
    public TextView post_time;
    public TextView post_quote_content;
    public TextView post_reply_content;
    public TextView post_like;
    public TextView post_reply_btn;
    public TextView post_host_flag;


    public FloorViewHolder(View itemView) {
        super(itemView);
        post_avatar = (HouseDraweeView) itemView.findViewById(R.id.post_avatar);
        post_author = (TextView) itemView.findViewById(R.id.post_author);
        post_time = (TextView) itemView.findViewById(R.id.post_time);
        post_quote_content = (TextView) itemView.findViewById(R.id.post_quote_content);
        post_reply_content = (TextView) itemView.findViewById(R.id.post_reply_content);
        post_reply_btn = (TextView) itemView.findViewById(R.id.post_reply_btn);
        post_like = (TextView) itemView.findViewById(R.id.post_like);
        post_host_flag = (TextView) itemView.findViewById(R.id.post_host_flag);
        // Layouts without a reply content view stop here, because setting the movement method on
        // null would throw.
        if(post_reply_content == null){
            return;
        }

        post_reply_content.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
