/*
 * Declares a callback with two argument-free hooks, onCancle and onChange.
 */
package com.jalrarix.library.interfaces;

public interface OnCityChangeReturnListener {
    void onCancle();
    void onChange();
}
