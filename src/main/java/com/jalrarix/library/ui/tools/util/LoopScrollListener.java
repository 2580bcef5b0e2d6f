/*
 * Single-method callback that receives an item's position when that item is selected.
 */
package com.jalrarix.library.ui.tools.util;

public interface LoopScrollListener {
    void onItemSelect(int pos);
}
