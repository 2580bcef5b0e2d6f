/*
 * Builds fixed 109 dp square image cells for a grid whose items are image URL strings. getView
 * creates a HouseDraweeView the first time a cell is needed, sizing it with dip2px and giving it a
 * placeholder, an error image, a background and density-based padding; recycled cells skip that
 * setup and only get the new URL.
 */
package com.jalrarix.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;

public class InteractiveTopicNewestGridAdapter extends BaseListAdapter<String> {

    private Context context;

    public InteractiveTopicNewestGridAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HouseDraweeView hdv;
        if (convertView == null){
            hdv = new HouseDraweeView(context);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Both sides are converted from dp, so the cell stays the same physical size on every
            // screen density.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(dip2px(context, 109), dip2px(context, 109));
            hdv.setLayoutParams(params);
            hdv.setScaleType(ImageView.ScaleType.FIT_XY);
            hdv.setDefaultImageResId(R.drawable.bg_default_ad);
            hdv.setErrorImageResId(R.drawable.bg_default_ad);
            hdv.setBackgroundColor(context.getResources().getColor(R.color.gray2_common));
            // The cast applies before the division, so a density of 3.0 or 3.5 gives 1 px and 4.0
            // gives 2 px; below 3 the padding is fixed at 1 px.
            int padding = dm.density < 3 ? 1 : (int)dm.density / 2;
            hdv.setPadding(padding, padding, padding , padding);
        } else {
            hdv = (HouseDraweeView) convertView;
        }
        String url = getItem(position);
        // With an empty URL no image is set, so a recycled cell keeps whatever it last loaded.
        if (!TextUtils.isEmpty(url)) {
            hdv.setImageUrl(url);
        }
        return hdv;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 109 dp at density 1.5 gives
        // 163.5 + 0.5 = 164.
        return (int) (dpValue * scale + 0.5f);
    }
}
