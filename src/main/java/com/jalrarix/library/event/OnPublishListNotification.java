/*
 * Event carrying an int action code, with EVENT_CAMERA and EVENT_VIDEO as its defined values; the
 * no-arg constructor leaves it 0, which is neither.
 */
package com.jalrarix.library.event;

public class OnPublishListNotification {
    //拍照
    public static final int EVENT_CAMERA = 1;
    //录视频
    public static final int EVENT_VIDEO = 2;
    public int event;

    public OnPublishListNotification() {
    }

    public OnPublishListNotification(int event) {
        this.event = event;
    }
}
