/*
 * Supplies pages of project photos to a cached ViewPager adapter, each page a network image fitted
 * to the centre at a 1.33 width-to-height ratio, roughly 4:3. A new page view is inflated on every
 * call rather than reusing convertView, and the ViewHolder only groups the looked-up views
 * locally. The listener passed to the constructor, when not null, is attached to every page's
 * image.
 */
package com.jalrarix.library.ui.newhome.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.jalrarix.core.adapter.BaseCacheListPagerAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.model.ProjectPhoto;

public class NewHousePhotoAdapter extends BaseCacheListPagerAdapter<ProjectPhoto> {

    private Context context;
    private View.OnClickListener mListener;

    public NewHousePhotoAdapter(Context context, View.OnClickListener listener) {
        super(context);
        this.context = context;
        mListener = listener;
    }

    @Override
    public View getAdapterView(PagerAdapter adapter, View convertView, int position) {
        View view = View.inflate(context, R.layout.brand_image_list_item, null);
        ViewHolder holder = new ViewHolder();
        holder.image = (HouseDraweeView) view.findViewById(R.id.h_image);
        holder.img_360 = (ImageView) view.findViewById(R.id.img_360);

        ProjectPhoto item = getItem(position);
        String pic_address = item.getPic_address();
        holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        holder.image.setImageUrl(pic_address);
        holder.image.setDefaultImageResId(R.drawable.bg_default_ad);
        holder.image.setErrorImageResId(R.drawable.bg_default_ad);
        // A 1.33 ratio means an image 400 px wide is laid out about 300 px tall.
        holder.image.setAspectRatio(1.33f);
        if (null != mListener) {
            holder.image.setOnClickListener(mListener);
        }
        // The 360 marker is hidden on every page regardless of the photo.
        holder.img_360.setVisibility(View.GONE);
        return view;
    }

    private static class ViewHolder {
        public HouseDraweeView image;
        public ImageView img_360;
    }

}
