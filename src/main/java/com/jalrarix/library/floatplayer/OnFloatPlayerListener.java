/*
 * Callbacks that the floating player views use to report clicks, closing, completion and load
 * results.
 */
package com.jalrarix.library.floatplayer;

/**
 * @Description:listener about  FloatPlayer
 */
public interface OnFloatPlayerListener {
    void onClick();

    void onClose();

    void onFinished();

    void onLoadError();

    void onLoadComplete();
}
