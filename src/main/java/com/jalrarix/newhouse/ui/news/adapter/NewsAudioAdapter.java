/*
 * Lists audio news items with title, publish date and duration, and can append one blank filler
 * row of a given pixel height after them. setDataWithFilling replaces the data with the items plus
 * a placeholder NewsAudio and records the height. getItemViewType then reports the last position
 * as the filler, and getView sizes that row from the recorded height instead of binding data.
 */
package com.jalrarix.newhouse.ui.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.NewsAudio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NewsAudioAdapter extends BaseListAdapter<NewsAudio> {

    private static final int VIEW_TYPE_ITEM = 0;

    private static final int VIEW_TYPE_FILLER = 1;

    private LayoutInflater mLayoutInflater;

    /**
     * Height in pixels for the filler row; while it is 0, no position is treated as a filler.
     */
    private int mFillingHeight;

    public NewsAudioAdapter(Context context) {
        super(context);
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == VIEW_TYPE_FILLER) {
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.news_audio_item_filler, parent, false);
            }
            // The height is written to the row's layout params on every bind, so a recycled filler
            // picks up a changed height.
            convertView.getLayoutParams().height = mFillingHeight;
        } else {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.news_audio_item, parent, false);

                holder.txt_addtime = (TextView) convertView.findViewById(R.id.txt_addtime);
                holder.txt_duration = (TextView) convertView.findViewById(R.id.txt_duration);
                holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            NewsAudio item = getItem(position);
            holder.txt_title.setText(item.getAudio_title());
            // pub_date is in seconds and is scaled to milliseconds before being formatted as month
            // and day.
            holder.txt_addtime.setText(new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(item.getPub_date() * 1000l));
            if (TextUtils.isEmpty(item.getAudio_duration())) {
                holder.txt_duration.setText("时长未知");
            } else {
                holder.txt_duration.setText("时长 " + item.getAudio_duration());
            }
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // With five items and a filler, getCount() is 6 and only position 5 is the filler. Its
        // placeholder NewsAudio is never read by getView.
        if (mFillingHeight != 0 && position == (getCount() - 1)) {
            return VIEW_TYPE_FILLER;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // Two types keep filler views, which carry no ViewHolder tag, out of the pool whose views
        // the item branch casts to ViewHolder.
        return 2;
    }

    /**
     * data must not be null, since its size is logged first. A fillingHeight of 0 or less leaves
     * the adapter unchanged. Otherwise the current contents are cleared and replaced by a copy of
     * data with one empty NewsAudio appended as the filler slot.
     */
    public void setDataWithFilling(List<NewsAudio> data, int fillingHeight) {
        CorePreferences.DEBUG("Add news audio data: " + data.size() + ", height=" + fillingHeight);
        if (fillingHeight > 0) {
            clear();

            List<NewsAudio> dataNew = new ArrayList<>();
            dataNew.addAll(data);
            dataNew.add(new NewsAudio());
            addAll(dataNew);

            mFillingHeight = fillingHeight;
            notifyDataSetChanged();
        }
    }

    class ViewHolder {
        TextView txt_title;
        TextView txt_addtime;
        TextView txt_duration;
    }
}
