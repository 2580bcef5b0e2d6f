package com.jalrarix.library.ui.views.smartrefresh.api;

/**
 * The app's name for the refresh kernel's layout interface.
 */
public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
