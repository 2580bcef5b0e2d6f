/*
 * Event naming a page by int code; the no-arg constructor leaves page 0, which matches no constant
 * here.
 */
package com.jalrarix.library.event;

public class OnPageDestory {
    //视频录制页面关闭
    public static final int VIDEO_RECORDING_ACTIVITY = 1;
    public int page;

    public OnPageDestory() {
        super();
    }

    public OnPageDestory(int page) {
        this.page = page;
    }
}
