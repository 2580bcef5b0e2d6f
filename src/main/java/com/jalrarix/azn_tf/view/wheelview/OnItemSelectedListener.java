/*
 * Callback invoked with the index of the item selected in a wheel view.
 */
package com.jalrarix.azn_tf.view.wheelview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
