/*
 * Binds saved draft posts to RecyclerView rows that show a title and an optional save time, and
 * reports row clicks by adapter position through an optional listener. The row layout is inflated
 * once per holder, and each bind sets every field, including visibility, so that recycled rows
 * never keep stale content.
 */
package com.jalrarix.newhouse.ui.community.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.DraftBoxBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommunityDraftBoxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference, so changes made by the caller appear only after the matching notify call.
     */
    private List<DraftBoxBean> list;
    private LayoutInflater layoutInflater;
    private OnItemClickListener listener;

    public CommunityDraftBoxAdapter(Context context, List<DraftBoxBean> list) {
        this.context = context;
        this.list = list;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(layoutInflater.inflate(R.layout.item_community_draft_box, parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DraftBoxBean communityThread = list.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        if(!TextUtils.isEmpty(communityThread.getTopicTitle())){
            // The topic title is put in front of the post title, and only that prefix is coloured:
            // for topic "Tips" and post "Roof", "TipsRoof" is shown with characters 0 to 4 tinted.
            SpannableString spannableString = new SpannableString(communityThread.getTopicTitle()+communityThread.getPostTitle());
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4e83b9")), 0, communityThread.getTopicTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.title.setText(spannableString);
        }else {
            viewHolder.title.setText(communityThread.getPostTitle());
        }

        long currentMillions;
        // A time of zero or less means no timestamp, and the row hides the time view; VISIBLE is
        // set again here because holders are reused.
        if (communityThread.getCurrentMillions() > 0) {
            viewHolder.post_time.setVisibility(View.VISIBLE);
            currentMillions = communityThread.getCurrentMillions();
            // A format is built on each bind, with two spaces between date and time, for example
            // "2020-01-05  14:30".
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
            Date d1 = new Date(currentMillions);
            String t1 = format.format(d1);
            viewHolder.post_time.setText(t1);
        } else {
            viewHolder.post_time.setVisibility(View.GONE);
        }

        // Passes the position captured at bind time to the listener; with no listener the click
        // does nothing.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows.
        return list == null ? 0 : list.size();
    }

    public static interface OnItemClickListener {
        public void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {

        this.listener = listener;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView post_time;
        private TextView title;

        private ViewHolder(View itemView) {
            super(itemView);
            post_time = (TextView) itemView.findViewById(R.id.post_time);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
