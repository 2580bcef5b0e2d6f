/*
 * Renders a list of audio news rows, each showing a title, the publish date as month and day, and
 * a duration label, and can add one blank row of a set pixel height after the data.
 * setDataWithFilling replaces the contents, appends a placeholder entry and stores the height.
 * getItemViewType then marks the last position as the filler type, and getView sizes that row
 * instead of binding it. The two view types keep recycled filler views and item views apart, since
 * only item rows carry a ViewHolder tag.
 */
package com.jalrarix.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.newhouse.model.NewsAudio;
import com.jalrarix.news.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NewsAudioAdapter extends BaseListAdapter<NewsAudio> {
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_FILLER = 1;
    private LayoutInflater mLayoutInflater;
    /**
     * Pixel height of the trailing blank row; while it is zero, getItemViewType treats every
     * position as a normal item.
     */
    private int mFillingHeight;

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The filler is the last position only once a height has been stored; setDataWithFilling
        // puts an empty NewsAudio in that slot.
        if (mFillingHeight != 0 && position == getCount() - 1) {
            return VIEW_TYPE_FILLER;
        }
        return VIEW_TYPE_ITEM;
    }

    public NewsAudioAdapter(Context context) {
        super(context);
        mLayoutInflater = LayoutInflater.from(context);
    }


    class ViewHolder {
        TextView txt_addtime;
        TextView txt_duration;
        TextView txt_title;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;

        if (getItemViewType(position) == VIEW_TYPE_FILLER) {
            itemView = convertView;
            if (itemView == null) {
                itemView = mLayoutInflater.inflate(R.layout.news_audio_item_filler, parent, false);
            }
            // The height is applied on every bind, so a recycled filler always takes the latest
            // stored value.
            itemView.getLayoutParams().height = mFillingHeight;
            return itemView;
        }

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.news_audio_item, parent, false);

            holder.txt_addtime = convertView.findViewById(R.id.txt_addtime);
            holder.txt_duration = convertView.findViewById(R.id.txt_duration);
            holder.txt_title = convertView.findViewById(R.id.txt_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NewsAudio item = getItem(position);
        holder.txt_title.setText(item.getAudio_title());
        // pub_date is read as seconds and scaled to milliseconds for the formatter; a value of 90
        // becomes 90000.
        holder.txt_addtime.setText(new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(item.getPub_date() * 1000L));

        // An empty or null duration shows a fixed unknown-duration label; otherwise the duration
        // is prefixed with a label.
        if (TextUtils.isEmpty(item.getAudio_duration()))
            holder.txt_duration.setText("时长未知");
        else {
            holder.txt_duration.setText("时长 " + item.getAudio_duration());
        }

        return convertView;
    }

    public void setDataWithFilling(List<NewsAudio> data, int fillingHeight) {
        CorePreferences.DEBUG("Add news audio data: " + data.size() + ", height=" + fillingHeight);

        // A zero or negative height returns before anything is cleared, so the current rows and
        // height stay as they were.
        if (fillingHeight <= 0) return;

        clear();
        List<NewsAudio> list = new ArrayList<>();
        list.addAll(data);
        // The empty entry makes the count one more than the data; with 5 items the count is 6 and
        // position 5 is the filler.
        list.add(new NewsAudio());
        addAll(list);
        mFillingHeight = fillingHeight;
        notifyDataSetChanged();
    }

}
