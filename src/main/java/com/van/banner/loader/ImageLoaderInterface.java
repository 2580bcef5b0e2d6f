package com.van.banner.loader;

import android.content.Context;
import android.view.View;

import com.van.banner.Banner;

import java.io.Serializable;

/**
 * Creates the view of one banner page and shows an image (a URL or a model object) in it. The
 * image type lets a loader choose the view, e.g. rounded corners or a panorama.
 */
public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    void displayImage(Context context, Object path, T imageView, Banner.BannerImageType bannerImageType);

    T createImageView(Context context, Banner.BannerImageType bannerImageType);
}
