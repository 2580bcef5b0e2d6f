/*
 * Supplies square image cells for a grid of AppBrandList items, loading each item's picture URL
 * into a HouseDraweeView. A new cell gets its size, padding, placeholder, error image and
 * background once. A recycled cell only receives a new URL.
 */
package com.jalrarix.library.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.taofang.net.model.AppBrandList;

public class MainSearchGridAdapter extends BaseListAdapter<AppBrandList> {

    private Context context;


    public MainSearchGridAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HouseDraweeView returnView;
        if(convertView == null){
            returnView = new HouseDraweeView(context);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int padding = 0;
            // Padding is 1px below density 3, otherwise the truncated density halved: 3.0 and 3.5
            // give 1, 4.0 gives 2.
            if (dm.density < 3) {
                padding = 1;
            } else {
                padding = (int) (dm.density) / 2;
            }
            // A quarter of the screen width minus 56dp, e.g. 1080px at density 3 gives (1080 -
            // 168) / 4 = 228px. Width stays MATCH_PARENT, so this value only sets the height.
            int itemWidth = (int) (dm.widthPixels - 56 * dm.density) / 4;
            int itemHeight = itemWidth;
            returnView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
            returnView.setScaleType(ImageView.ScaleType.FIT_XY);
            returnView.setDefaultImageResId(R.drawable.bg_default_ad);
            returnView.setErrorImageResId(R.drawable.bg_default_ad);
            returnView.setBackgroundColor(context.getResources().getColor(R.color.gray2_common));
            returnView.setPadding(padding, padding, padding, padding);
        }else{
            // Reused cells were fully configured when created, so only the image URL changes
            // below.
            returnView = (HouseDraweeView)convertView;
        }
        returnView.setImageUrl(getItem(position).getPicUrl());
        return returnView;
    }
}
