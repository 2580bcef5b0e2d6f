/*
 * Fills a grid of emoticon cells from a list of drawable resource ids, recycling each cell's
 * single ImageView through a holder. A zero id marks an empty slot: getView shows no image for it
 * and isEnabled makes it unclickable, while areAllItemsEnabled returning false makes the grid ask
 * isEnabled for each position.
 */
package com.jalrarix.library.ui.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;

public class EmotionGridViewAdapter extends BaseListAdapter<Integer> {
    private LayoutInflater mInflater;

    public EmotionGridViewAdapter(Context context) {
        super(context);
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.bbs_emotion_page_item,parent, false);
            viewHolder = new ViewHolder();
            viewHolder.emotion_image = (ImageView) convertView.findViewById(R.id.emotion_image);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        int resId = getItem(position);
        // A zero id clears the image, so a recycled cell does not keep the emoticon it showed
        // before.
        if(resId != 0){
            viewHolder.emotion_image.setImageResource(resId);
        }else {
            viewHolder.emotion_image.setImageResource(0);
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView emotion_image;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItem(position) != 0 ;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }
}
