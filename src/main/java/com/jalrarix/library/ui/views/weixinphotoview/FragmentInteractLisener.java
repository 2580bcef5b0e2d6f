package com.jalrarix.library.ui.views.weixinphotoview;

/**
 * A photo page tells its screen how the loading of its full-size picture went.
 */
public interface FragmentInteractLisener {
    void dispathOriginalImage(OriginalImageLoadedState state);
}
