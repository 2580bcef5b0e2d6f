/*
 * Supplies project photo pages to a cached pager adapter. getAdapterView inflates a new page for
 * each call and loads the photo address through setImageUrlWebp into a HouseDraweeView held at a
 * 1.33 width-to-height ratio. It attaches the listener given to the constructor when that listener
 * is non-null, and shows the 360 badge only for photo type "2".
 */
package com.jalrarix.newhouse.ui.newhome.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.ImageView;

import com.jalrarix.core.adapter.BaseCacheListPagerAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.ProjectPhoto;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;

public class NewHousePhotoAdapter extends BaseCacheListPagerAdapter<ProjectPhoto> {
    private Context context;
    private View.OnClickListener mListener;


    public NewHousePhotoAdapter(Context context, View.OnClickListener mListener) {
        super(context);
        this.context = context;
        this.mListener = mListener;
    }

    @Override
    public View getAdapterView(PagerAdapter adapter, View container,int position) {

            // A new page is inflated on every call. The holder only groups the two child views
            // here and is not attached to the view as a tag.
            View view = View.inflate(context, R.layout.brand_image_list_item, null);
            ViewHolder holder = new ViewHolder();
            holder.image =(HouseDraweeView)view.findViewById(R.id.h_image);


            holder.img_360 = (ImageView) view.findViewById(R.id.img_360);

            ProjectPhoto projectPhoto = getItem(position);
            String picUrl = projectPhoto.getPic_address();

            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.image.setImageUrlWebp(picUrl);
            holder.image.setDefaultImageResId(R.drawable.bg_default_ad);
            holder.image.setErrorImageResId(R.drawable.bg_default_ad);
            holder.image.setAspectRatio(1.33f);
            // The same listener instance is set on every page's image. A null listener leaves the
            // images without a click handler from this adapter.
            if(mListener != null){
                holder.image.setOnClickListener(mListener);
            }

            //显示 360设置
            if ("2".equals(projectPhoto.getPic_type())) {
                holder.img_360.setVisibility(View.VISIBLE);
            } else {
                holder.img_360.setVisibility(View.GONE);
            }
            return view;
    }



    /**
     * Groups the page image and its 360 badge while a page is being built.
     */
    private static class ViewHolder {

        public HouseDraweeView image;

        public ImageView img_360;


    }

}
