/*
 * A table cell holding an id and any data object, which the table library sorts by getId and
 * getContent and filters by getFilterableKeyword. It also carries a background color id and a
 * House reference through plain accessors.
 */
package com.jalrarix.library.ui.views.tableview.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evrencoskun.tableview.filter.IFilterableModel;
import com.evrencoskun.tableview.sort.ISortableModel;
import com.jalrarix.newhouse.model.House;

/**
 * 特制
 */
public class Cell implements ISortableModel, IFilterableModel {
    @NonNull
    private String mId;
    @Nullable
    private Object mData;
    @NonNull
    private String mFilterKeyword;

    private int rowCellBgColorId;

    private House house;

    public Cell(@NonNull String id, @Nullable Object data) {
        this.mId = id;
        this.mData = data;

        // The keyword is computed once here. Null data gives the text "null", and later setData
        // calls leave the keyword unchanged.
        mFilterKeyword = String.valueOf(data);
    }

    @Override
    @NonNull
    public String getId() {
        return mId;
    }

    @Override
    @Nullable
    public Object getContent() {
        return mData;
    }

    @Nullable
    public Object getData() {
        return mData;
    }

    public void setData(@Nullable Object mData) {
        this.mData = mData;
    }

    public int getRowCellBgColorId() {
        return rowCellBgColorId;
    }

    public void setRowCellBgColorId(int rowCellBgColorId) {
        this.rowCellBgColorId = rowCellBgColorId;
    }

    public House getHouse() {
        return house;
    }

    public void setHouse(House house) {
        this.house = house;
    }

    @NonNull
    @Override
    public String getFilterableKeyword() {
        return mFilterKeyword;
    }
}
