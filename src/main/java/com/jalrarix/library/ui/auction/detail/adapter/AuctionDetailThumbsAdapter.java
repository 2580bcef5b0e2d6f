/*
 * Supplies pager pages that each show one network image, taken from the URL list given to the
 * constructor. The URLs are added to the base adapter's item list, which is what getItem reads.
 * getAdapterView builds each page, loads the URL at its position, and sets one album drawable as
 * both default and error image. A listener passed to setOnClickListener is attached only to pages
 * built after it is set.
 */
package com.jalrarix.library.ui.auction.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import com.jalrarix.core.adapter.BaseCacheListPagerAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;

import java.util.List;

public class AuctionDetailThumbsAdapter extends BaseCacheListPagerAdapter<String> {

    private List<String> picList;

    private Context mContext;

    private static final boolean DEBUG = false;

    private static final String TAG = "AuctionThumbsAdapter";

    private LayoutInflater mInflater;

    private View.OnClickListener mClickListener;

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    public AuctionDetailThumbsAdapter(Context context, List<String> picList) {
        super(context);
        this.mContext = context;
        this.picList = picList;
        // Items are added here so that getItem(position) in getAdapterView resolves to these URLs.
        this.addAll(picList);
        this.mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public View getAdapterView(PagerAdapter adapter, View convertView, int position) {
        // The passed convertView is replaced, so every call inflates a new page rather than
        // reusing one.
        convertView = mInflater.inflate(R.layout.item_auction_detail_pic, null);

        HouseDraweeView thumbImageView = (HouseDraweeView) convertView.findViewById(R.id.img_thumb);

        thumbImageView.setImageUrl(getItem(position));

        thumbImageView.setDefaultImageResId(R.drawable.img_newhouse_album);
        thumbImageView.setErrorImageResId(R.drawable.img_newhouse_album);

        if (mClickListener != null) {
            thumbImageView.setOnClickListener(mClickListener);
        }

        return convertView;
    }
}
