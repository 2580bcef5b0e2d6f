/*
 * Supplies banner pages for a topic series pager. Each item is one full-size network image loaded
 * from the map's imgUrl, with the ad placeholder as both default and error image. Every page gets
 * the same click listener when one is given.
 */
package com.jalrarix.newhouse.ui.news.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrarix.core.adapter.BaseCacheListPagerAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;

import java.util.LinkedHashMap;

public class TopicSeriesAdapter extends BaseCacheListPagerAdapter<LinkedHashMap<String,String>>{
    private View.OnClickListener mListener;
    private LinkedHashMap<String,String> map;

    public TopicSeriesAdapter(Context context,View.OnClickListener listener) {
        super(context);
        mListener=listener;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getAdapterView(PagerAdapter adapter,View convertView, int position) {
         // A new image view is built on every call and convertView is not reused. FILL_PARENT in
         // both directions, together with FIT_XY, stretches the picture to the page.
         LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
         HouseDraweeView mImage=new HouseDraweeView(context);
         map=(LinkedHashMap<String, String>) getItem(position);
         mImage.setLayoutParams(mParams);
         mImage.setDefaultImageResId(R.drawable.bg_default_ad);
         mImage.setErrorImageResId(R.drawable.bg_default_ad);
         mImage.setImageUrl(map.get("imgUrl"));
         mImage.setScaleType(ImageView.ScaleType.FIT_XY);
         // With a null listener the pages get no click handler. The shared listener receives the
         // clicked image view, not a position.
         if(null!=mListener){
             mImage.setOnClickListener(mListener);
         }
        return mImage;
    }

}
