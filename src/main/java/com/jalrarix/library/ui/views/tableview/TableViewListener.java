/*
 * Reacts to taps and long presses on the table by scrolling the library's layout managers. A cell
 * tap scrolls the column header, row header and cell lists to that cell. A header tap scrolls its
 * own header list together with the cell list. Long presses behave exactly like taps.
 */
package com.jalrarix.library.ui.views.tableview;

import androidx.recyclerview.widget.RecyclerView;

import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.listener.ITableViewListener;

/**
 * Taps on the room table: a room opens itself (its cell sets that up), and a tap on a floor's or
 * a unit's header brings that row or column into view.
 */
public class TableViewListener implements ITableViewListener {

    private final TableView tableView;

    public TableViewListener(TableView tableView) {
        this.tableView = tableView;
    }

    @Override
    public void onCellClicked(RecyclerView.ViewHolder cellView, int column, int row) {
        scrollTo(column, row);
    }

    @Override
    public void onCellLongPressed(RecyclerView.ViewHolder cellView, int column, int row) {
        scrollTo(column, row);
    }

    @Override
    public void onColumnHeaderClicked(RecyclerView.ViewHolder columnHeaderView, int column) {
        tableView.getColumnHeaderLayoutManager().scrollToPosition(column);
        // The cell list is scrolled to position 0, not to the column, so a column header tap also
        // brings the table back to its first row.
        tableView.getCellLayoutManager().scrollToPosition(0);
    }

    @Override
    public void onColumnHeaderLongPressed(RecyclerView.ViewHolder columnHeaderView, int column) {
        onColumnHeaderClicked(columnHeaderView, column);
    }

    @Override
    public void onRowHeaderClicked(RecyclerView.ViewHolder rowHeaderView, int row) {
        tableView.getRowHeaderLayoutManager().scrollToPosition(row);
        // The row header and the cell rows scroll to the same index so that a floor's name stays
        // beside its cells.
        tableView.getCellLayoutManager().scrollToPosition(row);
    }

    @Override
    public void onRowHeaderLongPressed(RecyclerView.ViewHolder rowHeaderView, int row) {
        onRowHeaderClicked(rowHeaderView, row);
    }

    /**
     * Scrolls all three managers so that the tapped cell, its row header and its column header
     * come into view together. The cell manager takes the row index because its items are rows.
     */
    private void scrollTo(int column, int row) {
        tableView.getColumnHeaderLayoutManager().scrollToPosition(column);
        tableView.getRowHeaderLayoutManager().scrollToPosition(row);
        tableView.getCellLayoutManager().scrollToPosition(row);
    }
}
