/*
 * A pager adapter that shows each image URL in the list as a centre-cropped thumbnail, with the
 * same default drawable used as both placeholder and error image. Each tap forwards the clicked
 * view to the plain click listener and the page position to the item listener; both listeners are
 * optional.
 */
package com.jalrarix.block;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.jalrarix.core.adapter.BaseCacheListPagerAdapter;
import com.jalrarix.library.networkimage.HouseDraweeView;

import java.util.List;

/**
 * 楼盘详情缩略图adapter
 */
public class HouseDetailPicThumbAdapter extends BaseCacheListPagerAdapter<String> {
    private static final String TAG = "DetailPicThumbAdapter";
    private static final boolean DEBUG = false;

    private Context mContext;
    private LayoutInflater mInflater;

    private List<String> picList;

    private OnItemClickListener onItemClickListener;
    private View.OnClickListener mClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.mClickListener=listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * addAll copies the URLs into the base class's item store, which getItem reads; picList only
     * keeps the reference.
     */
    public HouseDetailPicThumbAdapter(Context mContext, List<String> picList) {
        super(mContext);
        this.mContext = mContext;
        this.picList = picList;
        addAll(picList);
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getAdapterView(final PagerAdapter adapter, View view, final int position) {
        // A new page view is inflated on every call, so the view argument is replaced rather than
        // reused.
        view = mInflater.inflate(R.layout.item_house_detail_pic, null);
        String url = getItem(position);
        final HouseDraweeView pic = (HouseDraweeView) view.findViewById(R.id.img_thumb);
        pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        pic.setImageUrl(url);
        pic.setDefaultImageResId(R.drawable.bg_default_ad);
        pic.setErrorImageResId(R.drawable.bg_default_ad);
        // The plain listener runs first with the clicked view, then the item listener with the
        // position captured for this page.
        pic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(mClickListener!=null){
                    mClickListener.onClick(v);
                }
                if (onItemClickListener != null) onItemClickListener.onItemClick(position);
            }
        });
        return view;
    }

}
