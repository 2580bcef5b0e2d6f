/*
 * Turns the shared LocalImageInfo list into grid cells whose thumbnail size is derived from the
 * screen width. An entry with a negative id is drawn as the add tile, which is hidden once the
 * list holds six entries. Every other entry is drawn as a loaded thumbnail with a delete badge.
 * Taps are not acted on here; they are passed to the OnAddClickListener and OnDelClickListener set
 * by the owner, which changes the list and calls notifyDataSetChanged.
 */
package com.jalrarix.newhouse.ui.setting;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalrarix.core.image.AsyncImageLoader;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.LocalImageInfo;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;

import java.util.List;

public class FeedbackChosenImgAdapter extends BaseAdapter {

    private static final String TAG = "FeedbackChosenImgAdapter";

    private static final boolean DEBUG = false;

    private Context context;
    private List<LocalImageInfo> data;
    private AsyncImageLoader mImageLoader;
    private OnAddClickListener onAddClickListener;
    private OnDelClickListener onDelClickListener;

    private int thumbnailWidth;
    private int thumbnailHeight;

    public FeedbackChosenImgAdapter(Context context,List<LocalImageInfo> data){
        this.context = context;
        // Keeps the caller's list object itself, so changes the owner makes appear after
        // notifyDataSetChanged.
        this.data = data;
        this.mImageLoader = new AsyncImageLoader(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Three cells share the screen width minus 70 px at a 4:3 ratio; on a 1080 px wide screen,
        // (1080 - 70) / 3 = 336 wide and 336 * 3 / 4 = 252 high.
        thumbnailWidth = (dm.widthPixels - 70) / 3;
        thumbnailHeight = thumbnailWidth * 3 /4;
    }

    public List<LocalImageInfo> getData() {
        return data;
    }

    public void setData(List<LocalImageInfo> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return (null != data ? data.size() : 0);
    }

    @Override
    public Object getItem(int i) {
        // Returns null when the list is null or empty.
        return ((null != data && data.size() > 0) ? data.get(i) : null);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Caches the cell's three child views in its tag so recycled cells skip findViewById.
     */
    public class ViewHolder{
        ImageView deleteImageView;
        HouseDraweeView thumbImageView;
        ImageView addImageView;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final LocalImageInfo localImageInfo = data.get(position);

        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_feedback_pic,null);

            holder.deleteImageView = (ImageView) view.findViewById(R.id.img_del);

            holder.thumbImageView = (HouseDraweeView) view.findViewById(R.id.img_thumb);
            holder.addImageView = (ImageView) view.findViewById(R.id.img_add);

            // Sizes are set only when a cell is inflated; recycled cells keep them.
            holder.thumbImageView.getLayoutParams().width = thumbnailWidth;
            holder.thumbImageView.getLayoutParams().height = thumbnailHeight;
            holder.addImageView.getLayoutParams().width = thumbnailWidth;
            holder.addImageView.getLayoutParams().height = thumbnailHeight;

            view.setTag(holder);
        }else
            holder = (ViewHolder) view.getTag();

        // Each branch sets the visibility of the cell and its children, since a recycled cell may
        // still carry GONE or INVISIBLE from the entry it showed before.
        if(localImageInfo.get_id() < 0) {
            //显示添加按钮
            holder.deleteImageView.setVisibility(View.INVISIBLE);
            holder.thumbImageView.setTag(null); // Reset flag for loading state of AsyncImageLoader
            // Six entries means five pictures plus this tile, so the tile is hidden; onAddClick in
            // the activity enforces the same limit.
            if(getCount() >= 6){
               view.setVisibility(View.GONE); //已有5张 不再显示添加按钮
            }else{
                view.setVisibility(View.VISIBLE);
                holder.thumbImageView.setVisibility(View.INVISIBLE);
                holder.addImageView.setVisibility(View.VISIBLE);
            }
        } else {
            //显示删除按钮和图片
            view.setVisibility(View.VISIBLE);
            holder.deleteImageView.setVisibility(View.VISIBLE);
            holder.thumbImageView.setVisibility(View.VISIBLE);
            holder.addImageView.setVisibility(View.INVISIBLE);

            holder.thumbImageView.setImageUrl(localImageInfo.getThumbnailPath());
        }

        // Listeners are rebound on every call because a recycled cell moves to a new position;
        // they read the entry at that position when clicked.
        holder.deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocalImageInfo localImageInfo = data.get(position);

                if (onDelClickListener != null){
                    onDelClickListener.onDelClick(localImageInfo);
                }
            }
        });
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocalImageInfo localImageInfo = data.get(position);

                int id = localImageInfo.get_id();

                // Only the add tile reacts to these taps; tapping a picture's thumbnail does
                // nothing.
                if (id < 0) {
                    if (onAddClickListener != null)
                        onAddClickListener.onAddClick(localImageInfo);
                }

            }
        };
        holder.thumbImageView.setOnClickListener(listener);
        holder.addImageView.setOnClickListener(listener);

        return view;
    }

    public void setOnDelClickListener(OnDelClickListener onDelClickListener){
        this.onDelClickListener = onDelClickListener;
    }

    public OnDelClickListener getOnDelClickListener(){
        return this.onDelClickListener;
    }

    public void setOnAddClickListener(OnAddClickListener onAddClickListener){
        this.onAddClickListener = onAddClickListener;
    }

    public OnAddClickListener getOnAddClickListener(){
        return this.onAddClickListener;
    }

    public interface OnAddClickListener {

        void onAddClick(LocalImageInfo localImageInfo);
    }

    public interface OnDelClickListener {
        void onDelClick(LocalImageInfo localImageInfo);
    }
}
