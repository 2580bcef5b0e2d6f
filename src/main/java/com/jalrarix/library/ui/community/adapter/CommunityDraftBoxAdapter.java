/*
 * Backs a RecyclerView of draft entries. Each row is inflated from item_community_draft_box and
 * shows the post title, prefixed with the topic title in a highlight colour when a topic title
 * exists, plus a formatted time when a positive timestamp is stored. Row taps report the bound
 * position to the OnItemClickListener.
 */
package com.jalrarix.library.ui.community.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.newhouse.model.DraftBoxBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommunityDraftBoxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater layoutInflater;
    private List<DraftBoxBean> list;
    private Context context;
    private OnItemClickListener listener;

    public CommunityDraftBoxAdapter(Context context, List<DraftBoxBean> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_community_draft_box,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DraftBoxBean bean = list.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        if(!TextUtils.isEmpty(bean.getTopicTitle())){
            // The topic title is prepended and only its length is coloured: topic "#Tip#" (5
            // chars) plus post "Hello" gives a 10-char string with chars 0 to 4 tinted.
            String fullText = bean.getTopicTitle()+bean.getPostTitle();
            SpannableString spannableString = new SpannableString(fullText);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff4e83b9"));
            // colour only the topic title prefix
            spannableString.setSpan(colorSpan, 0, bean.getTopicTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.title.setText(spannableString);
        }else {
            viewHolder.title.setText(bean.getPostTitle());
        }
        // Zero or negative means no time, and the row hides the field entirely; SimpleDateFormat
        // uses the default locale and time zone, with two spaces between the date and the time.
        if(bean.getCurrentMillions() > 0){
            viewHolder.post_time.setVisibility(View.VISIBLE);
            long currentMillions = bean.getCurrentMillions();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
            String timeString = sdf.format(new Date(currentMillions));
            viewHolder.post_time.setText(timeString);
        }else {
            viewHolder.post_time.setVisibility(View.GONE);
        }
        // The position is captured at bind time, so if items move without a rebind the reported
        // index can be stale; the listener itself is read at click time.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return list == null ? 0 : list.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder{
        private TextView title;
        private TextView post_time;

        private ViewHolder(View itemView) {
            super(itemView);
            post_time = (TextView) itemView.findViewById(R.id.post_time);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
