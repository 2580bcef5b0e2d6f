package com.van.banner.listener;

/**
 * Callbacks of a {@link com.van.banner.Banner}: a tap on the page at a position, and the page that
 * the banner has scrolled to.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);

    default void OnBannerScroll(int position) {
    }
}
