/*
 * Generic callback that receives a clicked row's position together with its item.
 */
package com.jalrarix.azn_tf.view.recyclerview.listener;

public interface RecycleViewCallBack<T> {
    void onItemClick(int position, T t);
}
