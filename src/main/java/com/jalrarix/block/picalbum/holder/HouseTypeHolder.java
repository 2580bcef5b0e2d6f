/*
 * Holds one house-type row's text, showing the name with its total in brackets, such as
 * "name(12)", and passes the selected state to that text.
 */
package com.jalrarix.block.picalbum.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.block.R;
import com.jalrarix.block.picalbum.TabInfo;

public class HouseTypeHolder extends RecyclerView.ViewHolder {
    private TextView typeName;

    public HouseTypeHolder(View itemView) {
        super(itemView);
        typeName = itemView.findViewById(R.id.type_name);
    }

    public void bindData(TabInfo tabInfo) {
        typeName.setText(tabInfo.getName() + "(" + tabInfo.getTotal() + ")");
    }

    public void setSelected(boolean selected) {
        // Setting the TextView's selected state lets selector colours or backgrounds in the item
        // layout show which row is chosen.
        typeName.setSelected(selected);
    }
}
