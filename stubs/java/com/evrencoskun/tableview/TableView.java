// Stand-in for TableView (com.evrencoskun.library:tableview, which no registry serves): a table
// with a row of column headers on top and a column of row headers on the left, which stay in place
// while the cells scroll under them (the headers follow the cells' scroll). Each column is as wide as
// its widest view and each row as high as its highest. Built from the adapter's view holders each
// time its items are set; clicks go to the table listener.
package com.evrencoskun.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.evrencoskun.tableview.layoutmanager.CellLayoutManager;
import com.evrencoskun.tableview.layoutmanager.ColumnHeaderLayoutManager;
import com.evrencoskun.tableview.layoutmanager.RowHeaderLayoutManager;
import com.evrencoskun.tableview.listener.ITableViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the whole table out at once in nested scroll views, creating and binding a view holder for
 * every header and cell on each rebuild, where the library reuses holders in recycler views. The
 * cell scrolls drive the header scrolls, and each column takes the width of its widest view and
 * each row the height of its highest.
 */
public class TableView extends FrameLayout {
    private final FrameLayout cornerContainer;
    private final HorizontalScrollView columnHeaderScroll;
    private final LinearLayout columnHeaderRow;
    private final ScrollView rowHeaderScroll;
    private final LinearLayout rowHeaderColumn;
    private final ScrollView cellVerticalScroll;
    private final HorizontalScrollView cellHorizontalScroll;
    private final LinearLayout cellRows;
    private final ColumnHeaderLayoutManager columnHeaderLayoutManager;
    private final RowHeaderLayoutManager rowHeaderLayoutManager;
    private final CellLayoutManager cellLayoutManager;
    private AbstractTableAdapter<?, ?, ?> adapter;
    private ITableViewListener tableViewListener;
    private boolean ignoreSelectionColors;

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(context);
        cornerContainer = new FrameLayout(context);
        columnHeaderScroll = new HorizontalScrollView(context);
        columnHeaderScroll.setHorizontalScrollBarEnabled(false);
        columnHeaderRow = new LinearLayout(context);
        columnHeaderScroll.addView(columnHeaderRow);
        top.addView(cornerContainer, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        top.addView(columnHeaderScroll, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        root.addView(top, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout body = new LinearLayout(context);
        rowHeaderScroll = new ScrollView(context);
        rowHeaderScroll.setVerticalScrollBarEnabled(false);
        rowHeaderColumn = new LinearLayout(context);
        rowHeaderColumn.setOrientation(LinearLayout.VERTICAL);
        rowHeaderScroll.addView(rowHeaderColumn);
        cellVerticalScroll = new ScrollView(context);
        cellHorizontalScroll = new HorizontalScrollView(context);
        cellRows = new LinearLayout(context);
        cellRows.setOrientation(LinearLayout.VERTICAL);
        cellHorizontalScroll.addView(cellRows);
        cellVerticalScroll.addView(cellHorizontalScroll);
        body.addView(rowHeaderScroll, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        body.addView(cellVerticalScroll, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        root.addView(body, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        // The headers follow the cells.
        cellHorizontalScroll.setOnScrollChangeListener((v, x, y, oldX, oldY) -> columnHeaderScroll.scrollTo(x, 0));
        cellVerticalScroll.setOnScrollChangeListener((v, x, y, oldX, oldY) -> rowHeaderScroll.scrollTo(0, y));
        // Header touches are swallowed, so only the cell area can be dragged and the headers just
        // follow it, unlike the library, where dragging the column header scrolls the cells too.
        columnHeaderScroll.setOnTouchListener((v, e) -> true);
        rowHeaderScroll.setOnTouchListener((v, e) -> true);

        columnHeaderLayoutManager = new ColumnHeaderLayoutManager(cellHorizontalScroll, columnHeaderRow, true);
        rowHeaderLayoutManager = new RowHeaderLayoutManager(cellVerticalScroll, rowHeaderColumn, false);
        cellLayoutManager = new CellLayoutManager(cellVerticalScroll, cellRows, false);
    }

    public void setAdapter(AbstractTableAdapter<?, ?, ?> adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setTableView(this);
        }
        rebuild();
    }

    public AbstractTableAdapter<?, ?, ?> getAdapter() {
        return adapter;
    }

    public void setTableViewListener(ITableViewListener listener) {
        this.tableViewListener = listener;
    }

    public ITableViewListener getTableViewListener() {
        return tableViewListener;
    }

    /**
     * The flag is only stored; this table draws no selection colors at all, while the library
     * highlights selected cells and headers unless told to ignore them.
     */
    public void setIgnoreSelectionColors(boolean ignore) {
        this.ignoreSelectionColors = ignore;
    }

    public boolean isIgnoreSelectionColors() {
        return ignoreSelectionColors;
    }

    public ColumnHeaderLayoutManager getColumnHeaderLayoutManager() {
        return columnHeaderLayoutManager;
    }

    public RowHeaderLayoutManager getRowHeaderLayoutManager() {
        return rowHeaderLayoutManager;
    }

    public CellLayoutManager getCellLayoutManager() {
        return cellLayoutManager;
    }

    /** Makes the views of all headers and cells again from the adapter. */
    public void rebuild() {
        cornerContainer.removeAllViews();
        columnHeaderRow.removeAllViews();
        rowHeaderColumn.removeAllViews();
        cellRows.removeAllViews();
        if (adapter == null) {
            return;
        }
        View corner = adapter.onCreateCornerView();
        if (corner != null) {
            cornerContainer.addView(corner);
        }
        int columns = adapter.getColumnHeaderItems().size();
        int rows = adapter.getRowHeaderItems().size();
        List<View> columnHeaderViews = new ArrayList<>();
        for (int c = 0; c < columns; c++) {
            AbstractViewHolder holder = adapter.onCreateColumnHeaderViewHolder(columnHeaderRow,
                    adapter.getColumnHeaderItemViewType(c));
            adapter.onBindColumnHeaderViewHolder(holder, adapter.getColumnHeaderItem(c), c);
            final int column = c;
            holder.itemView.setOnClickListener(v -> {
                if (tableViewListener != null) {
                    tableViewListener.onColumnHeaderClicked(holder, column);
                }
            });
            holder.itemView.setOnLongClickListener(v -> {
                if (tableViewListener != null) {
                    tableViewListener.onColumnHeaderLongPressed(holder, column);
                }
                return tableViewListener != null;
            });
            columnHeaderViews.add(holder.itemView);
        }
        List<View> rowHeaderViews = new ArrayList<>();
        List<List<View>> cellViews = new ArrayList<>();
        for (int r = 0; r < rows; r++) {
            AbstractViewHolder rowHolder = adapter.onCreateRowHeaderViewHolder(rowHeaderColumn,
                    adapter.getRowHeaderItemViewType(r));
            adapter.onBindRowHeaderViewHolder(rowHolder, adapter.getRowHeaderItem(r), r);
            final int row = r;
            // Row headers get only a click listener, so a long press on a row header is not
            // reported here, unlike in the library.
            rowHolder.itemView.setOnClickListener(v -> {
                if (tableViewListener != null) {
                    tableViewListener.onRowHeaderClicked(rowHolder, row);
                }
            });
            rowHeaderViews.add(rowHolder.itemView);
            List<View> rowCells = new ArrayList<>();
            for (int c = 0; c < columns; c++) {
                AbstractViewHolder cellHolder = adapter.onCreateCellViewHolder(cellRows, adapter.getCellItemViewType(c));
                adapter.onBindCellViewHolder(cellHolder, adapter.getCellItem(c, r), c, r);
                final int column = c;
                cellHolder.itemView.setOnClickListener(v -> {
                    if (tableViewListener != null) {
                        tableViewListener.onCellClicked(cellHolder, column, row);
                    }
                });
                cellHolder.itemView.setOnLongClickListener(v -> {
                    if (tableViewListener != null) {
                        tableViewListener.onCellLongPressed(cellHolder, column, row);
                    }
                    return tableViewListener != null;
                });
                rowCells.add(cellHolder.itemView);
            }
            cellViews.add(rowCells);
        }
        layOut(columnHeaderViews, rowHeaderViews, cellViews);
    }

    private static int measuredWidth(View view) {
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    private static int measuredHeight(View view) {
        return view.getMeasuredHeight();
    }

    /** Sizes every column to its widest view and every row to its highest, and adds the views. */
    private void layOut(List<View> columnHeaderViews, List<View> rowHeaderViews, List<List<View>> cellViews) {
        int columns = columnHeaderViews.size();
        int[] widths = new int[columns];
        int headerHeight = 0;
        for (int c = 0; c < columns; c++) {
            widths[c] = measuredWidth(columnHeaderViews.get(c));
            headerHeight = Math.max(headerHeight, measuredHeight(columnHeaderViews.get(c)));
        }
        int[] heights = new int[rowHeaderViews.size()];
        int rowHeaderWidth = 0;
        for (int r = 0; r < rowHeaderViews.size(); r++) {
            rowHeaderWidth = Math.max(rowHeaderWidth, measuredWidth(rowHeaderViews.get(r)));
            heights[r] = measuredHeight(rowHeaderViews.get(r));
            List<View> row = cellViews.get(r);
            for (int c = 0; c < row.size(); c++) {
                widths[c] = Math.max(widths[c], measuredWidth(row.get(c)));
                heights[r] = Math.max(heights[r], measuredHeight(row.get(c)));
            }
        }
        if (cornerContainer.getChildCount() > 0) {
            rowHeaderWidth = Math.max(rowHeaderWidth, measuredWidth(cornerContainer.getChildAt(0)));
        }
        cornerContainer.getLayoutParams().width = rowHeaderWidth;
        for (int c = 0; c < columns; c++) {
            columnHeaderRow.addView(columnHeaderViews.get(c), new LinearLayout.LayoutParams(widths[c], headerHeight));
        }
        for (int r = 0; r < rowHeaderViews.size(); r++) {
            rowHeaderColumn.addView(detach(rowHeaderViews.get(r)), new LinearLayout.LayoutParams(rowHeaderWidth, heights[r]));
            LinearLayout rowLayout = new LinearLayout(getContext());
            List<View> row = cellViews.get(r);
            for (int c = 0; c < row.size(); c++) {
                rowLayout.addView(detach(row.get(c)), new LinearLayout.LayoutParams(widths[c], heights[r]));
            }
            cellRows.addView(rowLayout);
        }
        requestLayout();
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }
}
