/*
 * Shows ImageItem paths as images in a RecyclerView and marks only the first position with the
 * icon_red label. The list can come from the constructor or from setData. setData only swaps the
 * reference and sends no notify, so callers refresh the RecyclerView themselves.
 */
package com.jalrarix.library.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.views.image.ImageItem;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.MenuViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<ImageItem> data;

    /**
     * Leaves data null, so getItemCount reports zero until setData supplies a list.
     */
    public ImageAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    public ImageAdapter(Context context, List<ImageItem> data){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    public List<ImageItem> getData() {
        return data;
    }

    public void setData(List<ImageItem> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_image, parent, false);
        return new MenuViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
        ImageItem item = data.get(position);
        holder.appImg1.setImageUrl(item.getImagePath());
        // In a three-image list only position 0 shows icon_red. The other branch hides it
        // explicitly because recycled holders may have been position 0 before.
        if(position == 0) {
            holder.icon_red.setVisibility(View.VISIBLE);
        } else {
            holder.icon_red.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        if(data == null) return 0;
        return data.size();
    }

    /**
     * Declared static so holders keep no reference to the adapter instance.
     */
    static class MenuViewHolder extends RecyclerView.ViewHolder{
        HouseDraweeView appImg1;
        TextView icon_red;
        public MenuViewHolder(View itemView) {
            super(itemView);
            appImg1 = itemView.findViewById(R.id.appImg1);
            icon_red = itemView.findViewById(R.id.icon_red);
        }
    }
}
