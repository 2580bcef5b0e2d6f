/*
 * Binds a list of 360-degree picture models to thumbnail cells, each showing the picture and its
 * room type, and marks the selected cell with a stroke background. The selection lives in a sparse
 * map keyed by adapter position. A tap clears the map, marks the tapped position, redraws every
 * cell and then passes the cell view and position to the registered listener. Click handlers are
 * attached only while a listener is set, so it must be registered before cells bind.
 */
package com.jalrarix.library.ui.secondsell;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.model.Picture360Model;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<Picture360Model> mDatas;
    /**
     * Positions never put here read as false, so only marked positions get the selected stroke.
     */
    private SparseBooleanArray selectedMap;

    public GalleryAdapter(Context context, List<Picture360Model> datats, int position) {
        mInflater = LayoutInflater.from(context);
        mDatas = datats;
        selectedMap = new SparseBooleanArray();
        // A negative start index, such as -1 when the caller had none, leaves every cell
        // unselected.
        if (position >= 0) {
            selectedMap.put(position, true);
        }
    }

    private void setSelectedWithPosition(int position) {
        selectedMap.put(position, true);
        // A full redraw is needed so the previously selected cell also gets its unselected
        // background back.
        GalleryAdapter.this.notifyDataSetChanged();
    }

    private void clearSelected() {
        // Does not refresh the views; the tap handler follows it with setSelectedWithPosition,
        // which does.
        selectedMap.clear();
    }

    public static interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        HouseDraweeView mImg;
        TextView mTxt;
        View mSelected;

        public ViewHolder(View view) {
            super(view);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = mInflater.inflate(R.layout.item_recycler, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Child views are looked up once per holder and cached, so binding does no further
        // lookups.
        holder.mImg = (HouseDraweeView) view
                .findViewById(R.id.id_index_gallery_item_image);
        holder.mTxt = (TextView) view
                .findViewById(R.id.id_index_gallery_item_text);
        holder.mSelected = view.findViewById(R.id.selected_tag);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.mImg.setImageUrl(mDatas.get(position).getPic());
        viewHolder.mTxt.setText(mDatas.get(position).getRoomtype());
        // Both branches set a background, so a recycled holder never keeps the stroke of the cell
        // it showed before.
        if (selectedMap.get(position)) {
            viewHolder.mSelected.setBackgroundResource(R.drawable.custom_selected_stroke);
        } else {
            viewHolder.mSelected.setBackgroundResource(R.drawable.custom_unselected_stroke);
        }

        // Without a listener the cells get no click handler; a listener set later only reaches
        // cells bound after that.
        if (mOnItemClickLitener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing before marking leaves exactly one selected position, e.g. tapping 2
                    // after 0 leaves only 2 marked.
                    clearSelected();
                    setSelectedWithPosition(position);
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
                }
            });
        }
    }

}
