package com.jalrarix.library.ui.views.weixinphotoview;

/**
 * Where the full-size picture of a photo page is: not asked for yet, failed, or shown.
 */
public enum OriginalImageLoadedState {
    ORIGINAL_LOADED_PRE, ORIGINAL_LOADED_FAIL, ORIGINAL_LOADED_SUCCESS
}
