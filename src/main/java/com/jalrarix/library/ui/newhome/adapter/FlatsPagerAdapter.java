/*
 * Supplies the pages of a ViewPager of floor-plan photos. Each page is inflated fresh from
 * item_flats_pager and shows the photo's thumbnail and a size label; tapping it opens
 * FlatsDetailsActivity with that photo. setPhonts appends photos to the inherited list,
 * getAdapterView reads them back by position, and the nested ClickListener keeps the position it
 * was built with.
 */
package com.jalrarix.library.ui.newhome.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.jalrarix.core.adapter.BaseCacheListPagerAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.newhome.FlatsDetailsActivity;
import com.jalrarix.newhouse.model.Photo;

import java.io.Serializable;
import java.util.List;

public class FlatsPagerAdapter extends BaseCacheListPagerAdapter<Photo> {
    private static final String TAG = "FlatsPagerAdapter";
    private static final boolean DEBUG = false;

    private Context mContext;

    private boolean isShowPic;

    public FlatsPagerAdapter(Context context) {
        super(context);
        mContext = context;
        // Read once at construction, so later changes to the application's image setting are not
        // picked up by this adapter.
        isShowPic = HouseTinkerApplicationLike.getInstance().isEnableImg();
    }


    /**
     * Appends rather than replaces, so calling it twice with the same list doubles the pages.
     */
    public void setPhonts(List<Photo> photos) {
        this.list.addAll(photos);
    }

    @Override
    public View getAdapterView(PagerAdapter arg0, View arg1, int position) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_flats_pager, null);
        //新房户型图
        HouseDraweeView mImageView = rootView.findViewById(R.id.h_flats_img_one);
        //户型数量
        TextView mTextView = rootView.findViewById(R.id.text_flats_num_one);

        // The modulo keeps the index inside the list: with three photos, position 4 maps to item
        // 1.
        Photo photo = getItem(position % getCount());
        mImageView.setImageUrl(photo.getP_thumb());
        mImageView.setDefaultImageResId(R.drawable.bg_default_img_detail);
        mImageView.setErrorImageResId(R.drawable.bg_default_img_detail);
        mImageView.setOnClickListener(new ClickListener(position));

        // A tag containing the ㎡ sign is used as a ready-made size label. Otherwise the label is
        // layout and area joined by a space, so layout A and area B give "A B".
        if (photo.getP_tag() != null && photo.getP_tag().indexOf("㎡") >= 0) {
            mTextView.setText(photo.getP_tag());
        } else {
            mTextView.setText(photo.getP_layout() + " " + photo.getP_area());
        }
        return rootView;
    }

    public void setHousePriceUnit(String unit) {
    }

    class ClickListener implements View.OnClickListener {
        private int pos;

        public ClickListener(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, FlatsDetailsActivity.class);
            // The page position kept by the constructor indexes the list directly, and the photo
            // is sent as a Serializable extra under the key "photo".
            intent.putExtra("photo", (Serializable) list.get(pos));
            mContext.startActivity(intent);
        }

    }

}
