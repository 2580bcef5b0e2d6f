/*
 * Shows a list of image URLs as square 109dp cells. Each cell is a HouseDraweeView created in code
 * rather than inflated, and it is reused directly as the convert view. The cell's gray background
 * shows through its padding as a thin frame.
 */
package com.jalrarix.newhouse.ui.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;

public class InteractiveTopicNewestGridAdapter extends BaseListAdapter<String> {

    private Context context;

    public InteractiveTopicNewestGridAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HouseDraweeView image = null;
        if (convertView == null) {
            image = new HouseDraweeView(context);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            image.setLayoutParams(new AbsListView.LayoutParams(dip2px(context, 109), dip2px(context, 109)));
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setDefaultImageResId(R.drawable.bg_default_ad);
            image.setErrorImageResId(R.drawable.bg_default_ad);
            image.setBackgroundColor(context.getResources().getColor(R.color.gray2_common));
            int padding;
            // Padding is 1 px below density 3. From density 3 upward it is the whole-number
            // density halved, because the cast happens before the division: 3 or 3.5 gives 1, and
            // 4 gives 2.
            if (dm.density < 3) {
                padding = 1;
            } else {
                padding = (int) dm.density / 2;
            }
            image.setPadding(padding, padding, padding, padding);
        } else {
            image = (HouseDraweeView) convertView;
        }

        String picUrl = getItem(position);
        if (!TextUtils.isEmpty(picUrl)) {
            image.setImageUrl(picUrl);
        }

        return image;
    }


    /**
     * Rounds to the nearest pixel: 109dp at density 2.75 gives 299.75 + 0.5, which truncates to
     * 300.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
