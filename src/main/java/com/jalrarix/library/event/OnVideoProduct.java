/*
 * Event carrying a list of VideoItem, stored by reference as passed; the no-arg constructor leaves
 * it null.
 */
package com.jalrarix.library.event;

import com.jalrarix.library.ui.views.video.VideoItem;

import java.util.List;

public class OnVideoProduct {
    public List<VideoItem> items;
    public OnVideoProduct() {
    }

    public OnVideoProduct(List<VideoItem> items) {
        this.items = items;
    }
}
