/*
 * Supplies pager pages for a topic series, each page a full-size network image built from the
 * item's imgUrl field, with the default ad image as placeholder and error image. A new image view
 * is created on every call and convertView is not reused. The one listener given to the
 * constructor, if not null, is attached to every page.
 */
package com.jalrarix.news.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.jalrarix.core.adapter.BaseCacheListPagerAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;

import java.util.LinkedHashMap;

public class TopicSeriesAdapter extends BaseCacheListPagerAdapter<LinkedHashMap<String, String>> {
    private View.OnClickListener mListener;
    private LinkedHashMap<String, String> map;

    public TopicSeriesAdapter(Context context, View.OnClickListener listener) {
        super(context);
        this.mListener = listener;
    }

    @Override
    public View getAdapterView(PagerAdapter adapter, View convertView, int position) {
        LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        HouseDraweeView view = new HouseDraweeView(context);
        // Overwritten on each call, so it holds only the item of the latest page built.
        map = (LinkedHashMap<String, String>) getItem(position);
        view.setLayoutParams(layoutparam);
        view.setDefaultImageResId(R.drawable.bg_default_ad);
        view.setErrorImageResId(R.drawable.bg_default_ad);
        view.setImageUrl(map.get("imgUrl"));
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        if (mListener!=null){
            view.setOnClickListener(mListener);
        }
        return view;
    }
}
