/*
 * Draws album names as tabs and marks one as selected through the selected state of its title and
 * indicator views.
 */
package com.jalrarix.newly.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.newhouse.model.Album;
import com.jalrarix.newly.R;

public class HouseAlbumTabAdapter extends NormalRecyclerAdapter<Album, HouseAlbumTabAdapter.HouseAlbumViewHolder> {
    /**
     * Defaults to 0, so the first tab counts as selected until setSelectedPos is called. The
     * setter does not refresh views itself; the caller has to notify the adapter.
     */
    private int selectedPos;

    public HouseAlbumTabAdapter(Context context) {
        super(context);
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    @Override
    public void onBindData(HouseAlbumViewHolder holder, int position) {
        Album album = getItem(position);
        holder.mHouseAlbumTitle.setText(album.getA_name());
        // Selection is set to true or false on every bind, so recycled holders never keep a stale
        // selection.
        holder.mHouseAlbumTitle.setSelected(selectedPos == position);
        holder.indicator.setSelected(selectedPos == position);
    }

    @Override
    public HouseAlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.house_album_tab_item, parent, false);
        return new HouseAlbumViewHolder(view);
    }

    class HouseAlbumViewHolder extends RecyclerView.ViewHolder {
        TextView mHouseAlbumTitle;
        View indicator;

        HouseAlbumViewHolder(View itemView) {
            super(itemView);
            mHouseAlbumTitle = itemView.findViewById(R.id.house_album_title);
            indicator = itemView.findViewById(R.id.indicator);
        }
    }
}
