/*
 * Binds forum thread summaries into one fixed row layout with a title, counts, a date, the author
 * name and an avatar, recycling views through a holder. The divider view is shown only on the last
 * row of the list.
 */
package com.jalrarix.library.ui.bbs.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.views.NetworkRoundImageView;
import com.jalrarix.newhouse.model.Thread;

import org.apache.commons.lang.StringUtils;

public class ThreadNewAdapter extends BaseListAdapter<Thread> {
    private Context mContext;

    private LayoutInflater inflater;

    private String threadType = "";

    public ThreadNewAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with the parent but with attachToRoot false lets the row take its layout
            // params from the parent without adding the view to it here.
            convertView = inflater.inflate(R.layout.item_main_focus_thread_new, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.divider_line = (View) convertView.findViewById(R.id.divider_line);
            viewHolder.focus_title = (TextView) convertView.findViewById(R.id.thread_title);
            viewHolder.view_num = (TextView) convertView.findViewById(R.id.view_num);
            viewHolder.reply_num = (TextView) convertView.findViewById(R.id.reply_num);
            viewHolder.dateline = (TextView) convertView.findViewById(R.id.dateline);
            viewHolder.postPeopleName = (TextView) convertView.findViewById(R.id.post_people_name);
            viewHolder.postPeoplePic = (NetworkRoundImageView) convertView.findViewById(R.id.post_people_pic);
            // The same placeholder serves as both the default and the error image, so a failed
            // load looks like a missing avatar.
            viewHolder.postPeoplePic.setDefaultImageResId(R.drawable.img_man);
            viewHolder.postPeoplePic.setErrorImageResId(R.drawable.img_man);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Thread threadInfo = getItem(position);
        // Only the last position shows the divider: with 10 items, only position 9 does. The
        // explicit GONE branch is needed because a recycled last row would otherwise carry a
        // visible divider to another position.
        if (position == getCount() - 1) {
            viewHolder.divider_line.setVisibility(View.VISIBLE);
        } else {
            viewHolder.divider_line.setVisibility(View.GONE);
        }
        viewHolder.focus_title.setText(Html.fromHtml(threadInfo.getSubject()).toString());
        viewHolder.view_num.setText(threadInfo.getViews() + "");
        viewHolder.reply_num.setText(threadInfo.getReplies());
        viewHolder.dateline.setText(TimeUtil.toDate(threadInfo.getDateline()));
        // A null or empty author shows the placeholder string resource instead.
        if (StringUtils.isEmpty(threadInfo.getAuthor())) {
            viewHolder.postPeopleName.setText(R.string.text_house_bbs_post_name);
        } else {
            viewHolder.postPeopleName.setText(threadInfo.getAuthor());
        }

        // An empty URL is still passed rather than skipping the call, so a recycled row does not
        // keep the previous thread's avatar URL.
        if (!TextUtils.isEmpty(threadInfo.getSmallphoto())) {
            viewHolder.postPeoplePic.setImageUrl(threadInfo.getSmallphoto());
        } else {
            viewHolder.postPeoplePic.setImageUrl("");
        }
        return convertView;
    }

    private static class ViewHolder {

        View divider_line;

        TextView focus_title;

        TextView view_num;

        TextView reply_num;

        TextView dateline;

        TextView postPeopleName;

        NetworkRoundImageView postPeoplePic;
    }
}
