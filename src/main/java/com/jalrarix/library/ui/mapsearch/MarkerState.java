package com.jalrarix.library.ui.mapsearch;

/**
 * Icon states used by the marker factory.
 */
public enum MarkerState {
    // 默认状态
    NORMAL,
    // 点击后
    READ,
    // 选中状态
    PRESSED
}
