/*
 * Is a LinearLayout that stores one LouDongRoomList.RoomlistEntity next to its children and hands
 * it back on request. Its constructors only pass their arguments on to LinearLayout.
 */
package com.jalrarix.library.ui.views.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jalrarix.taofang.net.model.LouDongRoomList;

public class TableViewDataLinearLayout extends LinearLayout {
    /**
     * The entity is null until setRoomlistEntity is called. The layout only stores it and never
     * reads it to draw.
     */
    private LouDongRoomList.RoomlistEntity roomlistEntity;

    public LouDongRoomList.RoomlistEntity getRoomlistEntity() {
        return roomlistEntity;
    }

    public void setRoomlistEntity(LouDongRoomList.RoomlistEntity roomlistEntity) {
        this.roomlistEntity = roomlistEntity;
    }

    public TableViewDataLinearLayout(Context context) {
        super(context);
    }

    public TableViewDataLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TableViewDataLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TableViewDataLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
