/*
 * Fills one album's photo grid, where each cell shows a thumbnail, a badge for the album's type,
 * and optionally a caption and a show-more overlay. setAlbum turns the album's string flags into
 * booleans that pick which image field to load and which badge to show. setNeedShowMore makes the
 * last position the overlay cell. The owning adapter supplies the data, the album and the
 * show-more flag, and handles taps.
 */
package com.jalrarix.newly.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.common.util.DensityUtil;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.newhouse.model.Album;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.newly.R;

public class HouseAlbumPhotoAdapter extends NormalRecyclerAdapter<Photo, HouseAlbumPhotoAdapter.ColumnViewHolder> {
    private static final String TAG = "HouseAlbumPhotoAdapter";
    private Album album;
    /**
     * Each flag is true only when the album's matching field equals the string "1".
     */
    private boolean isVrAlbum = false;
    private boolean isQjkfAlbum = false;
    private boolean isVideoAlbum = false;
    private boolean isAerialALbum = false;
    /**
     * When true, the last position is drawn as the show-more cell, so it must be set before
     * binding.
     */
    private boolean isNeedShowMore;
    private LayoutInflater inflater;

    public HouseAlbumPhotoAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    public void setNeedShowMore(boolean isNeedShowMore) {
        this.isNeedShowMore = isNeedShowMore;
    }

    public void setAlbum(Album album) {
        this.album = album;
        // Clearing the flags first keeps a reused adapter from keeping the previous album's type
        // when the new album is null or differs.
        resetFlag();
        if (album != null) {
            isVrAlbum = "1".equals(album.getA_is_vr());
            isQjkfAlbum = "1".equals(album.getA_is_qjkf());
            isVideoAlbum = "1".equals(album.getA_is_videos());
            isAerialALbum = "1".equals(album.a_is_aerial);
        }
    }

    private void resetFlag() {
        isVrAlbum = false;
        isQjkfAlbum = false;
        isVideoAlbum = false;
        isAerialALbum = false;
    }

    @Override
    public void onBindData(ColumnViewHolder holder, int position) {
        Photo photo = getItem(position);
        // Images are decoded at a 60dp square, converted to pixels for the device density.
        holder.album_pic.setResizeOptions(DensityUtil.dip2px(context, 60), DensityUtil.dip2px(context, 60));
        // VR, qjkf and aerial albums load p_img, video albums load p_thumb, and plain albums load
        // p_url. The first three win if a video flag is also set.
        String imgUrl = (isVrAlbum || isQjkfAlbum || isAerialALbum) ? photo.getP_img() : (isVideoAlbum ? photo.getP_thumb() : photo.getP_url());
        holder.album_pic.setImageUrl(imgUrl);
        holder.album_pic.setDefaultImageResId(R.drawable.bg_default_img_detail);
        holder.album_pic.setErrorImageResId(R.drawable.bg_default_img_detail);
        holder.album_pic.setScaleType(ImageView.ScaleType.FIT_XY);
        // Every badge is hidden first because cells are recycled. Then at most one is shown, in
        // the order VR, qjkf, video, aerial.
        holder.vr_image.setVisibility(View.GONE);
        holder.video_image.setVisibility(View.GONE);
        holder.h_has_qjkf.setVisibility(View.GONE);
        holder.h_has_aerial.setVisibility(View.GONE);
        if (isVrAlbum) {
            holder.vr_image.setVisibility(View.VISIBLE);
        } else if (isQjkfAlbum) {
            holder.h_has_qjkf.setVisibility(View.VISIBLE);
        } else if (isVideoAlbum) {
            holder.video_image.setVisibility(View.VISIBLE);
        } else if (isAerialALbum) {
            holder.h_has_aerial.setVisibility(View.VISIBLE);
        }
        // Only video cells show the photo name as a caption.
        if (isVideoAlbum) {
            holder.album_title.setVisibility(View.VISIBLE);
            holder.album_title.setText(photo.getP_name());
        } else {
            holder.album_title.setVisibility(View.GONE);
        }
        // The overlay and more label appear only on the last cell while collapsed. Every other
        // case hides them, so recycled cells do not keep them.
        if (isNeedShowMore) {
            if (position == getItemCount() - 1) {
                holder.mask_view.setVisibility(View.VISIBLE);
                holder.tv_more.setVisibility(View.VISIBLE);
            } else {
                holder.mask_view.setVisibility(View.GONE);
                holder.tv_more.setVisibility(View.GONE);
            }
        } else {
            holder.mask_view.setVisibility(View.GONE);
            holder.tv_more.setVisibility(View.GONE);
        }
    }

    @Override
    public ColumnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_album_wall, parent, false);
        // Replaces the inflated root's params with match-parent width and wrap-content height, so
        // each cell fills its grid column.
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(bgParams);
        return new ColumnViewHolder(view);
    }

    static class ColumnViewHolder extends CommonRecyclerAdapter.CommonViewHolder {
        HouseDraweeView album_pic;
        View mask_view;
        TextView tv_more;
        HouseDraweeView vr_image;
        ImageView video_image;
        ImageView h_has_qjkf;
        TextView album_title;
        ImageView h_has_aerial;

        ColumnViewHolder(View view) {
            super(view);
            album_pic = (HouseDraweeView) view.findViewById(R.id.album_pic);
            mask_view = view.findViewById(R.id.mask_view);
            tv_more = (TextView) view.findViewById(R.id.tv_more);
            vr_image = (HouseDraweeView) view.findViewById(R.id.vr_image);
            video_image = (ImageView) view.findViewById(R.id.video_image);
            h_has_qjkf = (ImageView) view.findViewById(R.id.h_has_qjkf);
            album_title = (TextView) view.findViewById(R.id.album_title);
            h_has_aerial = (ImageView) view.findViewById(R.id.h_has_aerial);
        }
    }
}
