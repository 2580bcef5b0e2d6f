package com.jalrarix.core.action;

/**
 * A screen with tabs that the change-tab broadcast can switch.
 */
public interface TabChanger {
    void changeTab(int tabIndex);
}
