/*
 * Spaces a grid of itemNum columns: each item gets itemSpace below it, and each item except the
 * first in its row gets itemSpace on its left.
 */
package com.jalrarix.library.ui.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewGridDividerDecotation extends RecyclerView.ItemDecoration {
    private int itemSpace;
    private int itemNum;

    public RecycleViewGridDividerDecotation(int itemSpace, int itemNum) {
        this.itemSpace = itemSpace;
        this.itemNum = itemNum;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = itemSpace;
        int pos = parent.getChildLayoutPosition(view);
        // The column comes from the layout position modulo itemNum. With itemNum 3, positions 0, 3
        // and 6 get no left space and the rest get itemSpace. An itemNum of 0 would throw
        // ArithmeticException.
        if(pos % itemNum == 0){
            outRect.left = 0;
        }else{
            outRect.left = itemSpace;
        }
    }
}
