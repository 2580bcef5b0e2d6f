/*
 * Shows the mood column's image: setData expects an Integer and shows the happy icon for 2 (HAPPY
 * in TableViewModel), otherwise the sad icon; GenderCellViewHolder reuses cell_image.
 */
package com.jalrarix.library.ui.views.tableview.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.jalrarix.library.R;

public class MoodCellViewHolder extends AbstractViewHolder {
    @NonNull
    public final ImageView cell_image;

    public MoodCellViewHolder(@NonNull View p_itemView) {
        super(p_itemView);
        cell_image = p_itemView.findViewById(R.id.cell_image);
    }


    public void setData(Object p_object) {
        // Null or non-Integer data throws on the cast.
        int moodImageResourceIndex = ((int) p_object) == 2 ? R.drawable.ic_happy : R.drawable.ic_sad;
        cell_image.setImageResource(moodImageResourceIndex);
    }
}
