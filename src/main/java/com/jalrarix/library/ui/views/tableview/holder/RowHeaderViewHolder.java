/*
 * Binds a row header by setting only its container background: the header's color id when it is
 * positive, otherwise the first stripe color, which also covers a null header.
 */
package com.jalrarix.library.ui.views.tableview.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.views.tableview.model.RowHeader;

public class RowHeaderViewHolder extends AbstractViewHolder {
    @NonNull
    public final TextView row_header_textview;
    private LinearLayout row_header_container;

    public RowHeaderViewHolder(@NonNull View p_itemView) {
        super(p_itemView);
        row_header_textview = p_itemView.findViewById(R.id.row_header_textview);
        // The container background carries the row stripe, so it matches the cells of that row.
        row_header_container = p_itemView.findViewById(R.id.row_header_container);

    }

    public void setRowHeader(RowHeader rowHeader) {
        if (rowHeader != null) {
            // A color id of 0 means unset, so only ids above 0 are resolved as color resources.
            if (rowHeader.getRowCellBgColorId() > 0) {
                row_header_container.setBackgroundColor(itemView.getContext().getResources().getColor(rowHeader.getRowCellBgColorId()));
            } else {
                row_header_container.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.cell_row_background_color_1));
            }
        } else {
            row_header_container.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.cell_row_background_color_1));
        }
    }

}
