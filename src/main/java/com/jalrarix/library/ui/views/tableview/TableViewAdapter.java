/*
 * Supplies the TableView library with views for the room table. Cells and row headers are inflated
 * from layouts and bound through their own holders. Column headers and the corner are plain
 * TextViews built in code. Models arrive typed as Object and are cast to Cell, RowHeader and
 * ColumnHeader, so the table's data must use those types. The TableViewModel is held only so that
 * callers can fetch it.
 */
package com.jalrarix.library.ui.views.tableview;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.views.tableview.holder.CellViewHolder;
import com.jalrarix.library.ui.views.tableview.holder.RowHeaderViewHolder;
import com.jalrarix.library.ui.views.tableview.model.Cell;
import com.jalrarix.library.ui.views.tableview.model.ColumnHeader;
import com.jalrarix.library.ui.views.tableview.model.RowHeader;

/**
 * The building's room table: one row per floor (its name as row header), a cell per unit holding
 * the unit's rooms, and the unit names as column headers.
 */
public class TableViewAdapter extends AbstractTableAdapter<ColumnHeader, RowHeader, Cell> {

    private final TableViewModel tableViewModel;

    public TableViewAdapter(TableViewModel tableViewModel) {
        this.tableViewModel = tableViewModel;
    }

    public TableViewModel getTableViewModel() {
        return tableViewModel;
    }

    /**
     * viewType is not used, so every cell shares the same layout and holder.
     */
    @Override
    public AbstractViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.table_view_cell_layout, parent, false);
        return new CellViewHolder(layout);
    }

    /**
     * The column and row positions are not used; the holder shows whatever the given Cell holds.
     */
    @Override
    public void onBindCellViewHolder(AbstractViewHolder holder, Object cellItemModel, int columnPosition, int rowPosition) {
        ((CellViewHolder) holder).setCell((Cell) cellItemModel);
    }

    @Override
    public AbstractViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setGravity(Gravity.CENTER);
        text.setTextColor(parent.getContext().getResources().getColor(R.color.azn_text_color_404040));
        // Converts 8 dp to pixels, for example 8 px at density 1.0 or 24 px at density 3.0. The
        // conversion truncates toward zero.
        int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setBackgroundColor(Color.WHITE);
        return new TextHolder(text);
    }

    @Override
    public void onBindColumnHeaderViewHolder(AbstractViewHolder holder, Object columnHeaderItemModel, int columnPosition) {
        // A null header or null data shows an empty string. Any other data shows its
        // String.valueOf text.
        Object data = columnHeaderItemModel == null ? null : ((ColumnHeader) columnHeaderItemModel).getData();
        ((TextView) holder.itemView).setText(data == null ? "" : String.valueOf(data));
    }

    @Override
    public AbstractViewHolder onCreateRowHeaderViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.table_view_row_header_layout, parent, false);
        return new RowHeaderViewHolder(layout);
    }

    @Override
    public void onBindRowHeaderViewHolder(AbstractViewHolder holder, Object rowHeaderItemModel, int rowPosition) {
        ((RowHeaderViewHolder) holder).setRowHeader((RowHeader) rowHeaderItemModel);
    }

    @Override
    public View onCreateCornerView() {
        // No parent is passed in here, so the corner takes its context from the table view. It
        // shows the fixed lou_dong_lou_ceng label.
        TextView corner = new TextView(getTableView().getContext());
        corner.setGravity(Gravity.CENTER);
        corner.setText(R.string.lou_dong_lou_ceng);
        corner.setBackgroundColor(Color.WHITE);
        return corner;
    }

    /** A header that is a single text. */
    static class TextHolder extends AbstractViewHolder {
        /**
         * Adds nothing to AbstractViewHolder. Column header binding reads its itemView directly as
         * the TextView built in onCreateColumnHeaderViewHolder.
         */
        TextHolder(View itemView) {
            super(itemView);
        }
    }
}
