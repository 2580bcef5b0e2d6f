/*
 * RecyclerView adapter that shows each Picture360Model's picture with its room type and highlights
 * one selected position. The selection lives in a SparseBooleanArray keyed by position and may
 * start from the constructor's index. A click clears it, marks the clicked position, rebinds the
 * whole list and then notifies the caller's listener.
 */
package com.jalrarix.newhouse.ui.secondsell;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.Picture360Model;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;

import java.util.List;

public class GalleryAdapter extends
        RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<Picture360Model> mDatas;
    /**
     * Positions that are absent read as false, so every item is unselected unless put here.
     */
    private SparseBooleanArray selectedMap;


    private OnItemClickLitener mOnItemClickLitener;

    public GalleryAdapter(Context context, List<Picture360Model> datats, int currentIndex) {
        mInflater = LayoutInflater.from(context);
        mDatas = datats;
        selectedMap = new SparseBooleanArray();
        // A negative index starts the adapter with nothing selected.
        if (currentIndex >= 0) {
            selectedMap.put(currentIndex, true);
        }
    }

    //设置选中
    private void setSelectedWithPosition(int position) {
        selectedMap.put(position, true);
        // Rebinds every row so both the old and the new highlight are redrawn.
        notifyDataSetChanged();
    }

    //清除选中
    private void clearSelected() {
        // Does not notify on its own; it relies on the setSelectedWithPosition call that follows
        // it to refresh the list.
        selectedMap.clear();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        HouseDraweeView mImg;
        TextView mTxt;
        View mSelected;
    }

    public static interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(
                R.layout.item_recycler, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.mImg = (HouseDraweeView) view
                .findViewById(R.id.id_index_gallery_item_image);
        viewHolder.mTxt = (TextView) view
                .findViewById(R.id.id_index_gallery_item_text);
        viewHolder.mSelected = view.findViewById(R.id.selected_tag);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        viewHolder.mImg.setImageUrl(mDatas.get(i).getPic());
        viewHolder.mTxt.setText(mDatas.get(i).getRoomtype());

        // Both branches set a background, so a recycled view never keeps another item's highlight.
        if (selectedMap.get(i)) {
            // 设置选中背景
            viewHolder.mSelected.setBackgroundResource(R.drawable.custom_selected_stroke);
        }else{
            // 取消选中背景
            viewHolder.mSelected.setBackgroundResource(R.drawable.custom_unselected_stroke);
        }

        // 如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {
            // The click handler is attached only if a callback exists at bind time. A callback set
            // later takes effect only for rows bound after that. The order is clear, select, then
            // call back, so the callback sees the new selection already drawn.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击重置状态
                    clearSelected();
                    setSelectedWithPosition(i);
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, i);
                }
            });
        }
    }


}
