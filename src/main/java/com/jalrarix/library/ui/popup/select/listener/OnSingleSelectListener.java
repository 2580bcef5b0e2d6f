/*
 * Callback type whose one method receives a single selected item of type T.
 */
package com.jalrarix.library.ui.popup.select.listener;

public interface OnSingleSelectListener<T> {
    void onSingleSelect(T t);
}
