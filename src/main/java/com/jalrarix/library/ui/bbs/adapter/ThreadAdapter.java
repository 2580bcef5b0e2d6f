/*
 * Binds forum thread summaries into list rows, using one of three layouts chosen by a type string.
 * The type comes from the two-argument constructor and is "Thread", "Second", or any other value,
 * including the empty default of the one-argument constructor. Every row gets the title with HTML
 * stripped, the view and reply counts, a formatted date and an avatar URL. The "Thread" layout
 * also shows the forum name, while the others show the author or a placeholder. The type is fixed
 * for the adapter's lifetime, so every recycled view already has the layout that getView expects.
 */
package com.jalrarix.library.ui.bbs.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.views.NetworkRoundImageView;
import com.jalrarix.newhouse.model.Thread;

import org.apache.commons.lang.StringUtils;

public class ThreadAdapter extends BaseListAdapter<Thread> {
    private Context mContext;

    private LayoutInflater inflater;

    /**
     * Empty unless the two-argument constructor sets it; it is compared case-sensitively with
     * "Thread" and "Second".
     */
    private String threadType = "";

    public ThreadAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    public ThreadAdapter(Context mContext, String threadType) {
        super(mContext);
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.threadType = threadType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // In this layout, thread_forum and postPeopleName are looked up by the same id, so
            // both fields refer to the one TextView that shows the forum name.
            if ("Thread".equals(threadType)) {
                convertView = inflater.inflate(R.layout.item_main_focus_thread_adapter,
                        null);
                holder = new ViewHolder();
                holder.focus_title = (TextView) convertView.findViewById(R.id.new_thread_title);
                holder.view_num = (TextView) convertView.findViewById(R.id.new_view_num);
                holder.reply_num = (TextView) convertView.findViewById(R.id.new_reply_num);
                holder.thread_forum = (TextView) convertView.findViewById(R.id.new_post_people_name);
                holder.dateline = (TextView) convertView.findViewById(R.id.new_dateline);
                holder.postPeopleName = (TextView) convertView.findViewById(R.id.new_post_people_name);
                holder.postPeoplePic = (NetworkRoundImageView) convertView.findViewById(R.id.new_post_people_pic);
                // The default image is set once, when the view is created, and stays with the view
                // through every reuse.
                holder.postPeoplePic.setDefaultImageResId(R.drawable.img_man);
                convertView.setTag(holder);
            } else if ("Second".equals(threadType)) {
                convertView = inflater.inflate(R.layout.item_main_focus_second_house, null);
                holder = new ViewHolder();
                holder.focus_title = (TextView) convertView.findViewById(R.id.thread_title);
                holder.view_num = (TextView) convertView.findViewById(R.id.view_num);
                holder.reply_num = (TextView) convertView.findViewById(R.id.reply_num);
                holder.dateline = (TextView) convertView.findViewById(R.id.dateline);
                holder.postPeopleName = (TextView) convertView.findViewById(R.id.post_people_name);
                holder.postPeoplePic = (NetworkRoundImageView) convertView.findViewById(R.id.post_people_pic);
                holder.postPeoplePic.setDefaultImageResId(R.drawable.img_man);
                convertView.setTag(holder);
            } else {
                convertView = inflater.inflate(R.layout.item_main_focus_thread, null);
                holder = new ViewHolder();
                holder.focus_title = (TextView) convertView.findViewById(R.id.thread_title);
                holder.view_num = (TextView) convertView.findViewById(R.id.view_num);
                holder.reply_num = (TextView) convertView.findViewById(R.id.reply_num);
                holder.dateline = (TextView) convertView.findViewById(R.id.dateline);
                holder.postPeopleName = (TextView) convertView.findViewById(R.id.post_people_name);
                holder.postPeoplePic = (NetworkRoundImageView) convertView.findViewById(R.id.post_people_pic);
                holder.postPeoplePic.setDefaultImageResId(R.drawable.img_man);
                convertView.setTag(holder);
            }

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Thread ttt = getItem(position);
        // fromHtml followed by toString strips tags and decodes entities from the subject.
        holder.focus_title.setText(Html.fromHtml(ttt.getSubject()).toString());
        // Appending "" turns the view count into its string form, so 1024 becomes "1024".
        holder.view_num.setText(ttt.getViews() + "");
        holder.reply_num.setText(ttt.getReplies());
        holder.dateline.setText(TimeUtil.toDate(ttt
                .getDateline()));
        if ("Thread".equals(threadType)) {
            // With an empty forum name the row's text is cleared.
            if (!StringUtils.isEmpty(ttt.getFname())) {
                holder.thread_forum.setText(ttt.getFname());
                holder.thread_forum.setTextColor(mContext.getResources().getColor(R.color.bbs_text_gray_color));
            } else {
                holder.thread_forum.setText("");
            }
        } else {
            // Without an author, the placeholder string resource is shown instead of an empty
            // name.
            if (StringUtils.isEmpty(ttt.getAuthor())) {
                holder.postPeopleName.setText(R.string.text_house_bbs_post_name);
            } else {
                holder.postPeopleName.setText(ttt.getAuthor());
            }
        }

        // An empty URL is still passed rather than skipping the call, so a recycled row does not
        // keep the previous thread's avatar URL.
        if(!TextUtils.isEmpty(ttt.getSmallphoto())) {
            holder.postPeoplePic.setImageUrl(ttt.getSmallphoto());
        }
        else {
            holder.postPeoplePic.setImageUrl("");
        }

        return convertView;
    }

    private static class ViewHolder {

        TextView focus_title;

        ImageView ic_forum;
        ImageView ico_title;

        TextView view_num;

        TextView reply_num;

        TextView thread_forum;

        TextView dateline;

        TextView postPeopleName;

        NetworkRoundImageView postPeoplePic;
    }
}
