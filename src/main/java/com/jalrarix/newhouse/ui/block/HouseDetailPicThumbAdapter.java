/*
 * Shows one image page per URL string in a pager. The constructor hands the URL list to the
 * inherited addAll, and getAdapterView inflates a page for each position and loads that position's
 * URL into a HouseDraweeView. A tap on an image goes first to the plain click listener and then to
 * the position-based listener, calling only whichever is set. Both listeners are read when the tap
 * happens, so they can be set before or after pages are built.
 */
package com.jalrarix.newhouse.ui.block;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.jalrarix.core.adapter.BaseCacheListPagerAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;

import java.util.List;

public class HouseDetailPicThumbAdapter extends BaseCacheListPagerAdapter<String> {
    private static final String TAG = "DetailPicThumbAdapter";
    private static final boolean DEBUG = false;

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Holds the list reference given to the constructor; pages read their URLs through getItem,
     * not through this field.
     */
    private List<String> picList;
    private View.OnClickListener mClickListener;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    public HouseDetailPicThumbAdapter(Context context, List<String> _picList) {
        super(context);
        this.mContext = context;
        this.picList = _picList;
        addAll(this.picList);
        this.mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public View getAdapterView(PagerAdapter adapter, View container, final int position) {
        // Inflated with no parent, so the pager code that calls this method decides where the page
        // is attached.
        final View view = this.mInflater.inflate(R.layout.item_house_detail_pic, null);
        String imgUrl = getItem(position);

        final HouseDraweeView imgView = (HouseDraweeView) view.findViewById(R.id.img_thumb);
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imgView.setImageUrlWebp(imgUrl);
        imgView.setDefaultImageResId(R.drawable.bg_default_ad);
        imgView.setErrorImageResId(R.drawable.bg_default_ad);
        // The final position is captured per page, so every image reports its own index to
        // OnItemClickListener.
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onClick(v);
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        return view;
    }

    /**
     * Receives the zero-based pager position of the tapped image.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
