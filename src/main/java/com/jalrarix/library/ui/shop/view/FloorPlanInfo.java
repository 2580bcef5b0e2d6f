/*
 * Stores the grid size and cell list that FloorPlanView.Plan asks for. Columns, rows and cells are
 * filled through setters after construction. The four drawable getters return their fields as
 * stored and ignore the Context argument, and the constructor also ignores its context.
 */
package com.jalrarix.library.ui.shop.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * 楼层图实体类，格式定义
 */
public class FloorPlanInfo implements FloorPlanView.Plan {

    /**
     * Column and row counts default to 0 until set.
     */
    private int columns;

    private int rows;

    private Drawable selectedDrawable;
    private Drawable drawable;
    private Drawable currentDrawable;
    private Drawable disableDrawable;

    /**
     * Returned as the same list reference, so later changes made by the caller are visible here;
     * null until setAllCell is called.
     */
    private List<FloorPlanView.Cell> allCell;

    public FloorPlanInfo(Context context) {
    }

    @Override
    public int getColumns() {
        return columns;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    @Override
    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    @Override
    public Drawable getSelectedDrawable(Context context) {
        return selectedDrawable;
    }

    @Override
    public Drawable getDrawable(Context context) {
        return drawable;
    }

    @Override
    public Drawable getCurrentDrawable(Context context) {
        return currentDrawable;
    }

    @Override
    public Drawable getDisableDrawable(Context context) {
        return disableDrawable;
    }

    @Override
    public List<FloorPlanView.Cell> getAllCell() {
        return allCell;
    }

    public void setAllCell(List<FloorPlanView.Cell> allCell) {
        this.allCell = allCell;
    }
}
