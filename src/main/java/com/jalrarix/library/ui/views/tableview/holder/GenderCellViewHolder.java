/*
 * Shows a gender icon in the image cell it inherits: the value 1 (BOY in TableViewModel) gives the
 * male icon, and any other int gives the female icon.
 */
package com.jalrarix.library.ui.views.tableview.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.jalrarix.library.R;

public class GenderCellViewHolder extends MoodCellViewHolder {
    public GenderCellViewHolder(@NonNull View p_itemView) {
        super(p_itemView);
    }


    @Override
    public void setData(Object p_object) {
        int genderImageResourceIndex = ((int) p_object) == 1 ? R.drawable.ic_male : R.drawable.ic_female;
        cell_image.setImageResource(genderImageResourceIndex);
    }
}
