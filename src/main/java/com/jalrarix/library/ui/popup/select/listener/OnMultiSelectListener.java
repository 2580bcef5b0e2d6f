/*
 * Callback type whose one method receives a list of selected items of type T.
 */
package com.jalrarix.library.ui.popup.select.listener;

import java.util.List;

public interface OnMultiSelectListener<T> {
    void onSingleSelect(List<T> selects);
}
