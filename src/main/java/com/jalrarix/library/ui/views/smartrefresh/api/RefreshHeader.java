package com.jalrarix.library.ui.views.smartrefresh.api;

/**
 * The app's name for the refresh kernel's header interface.
 */
public interface RefreshHeader extends com.scwang.smart.refresh.layout.api.RefreshHeader {
}
