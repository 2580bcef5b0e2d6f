/*
 * Extends the banner library's ImageView loader interface with two methods that show a memory-card
 * image path in a GalleryImageView at a requested width and height. FrescoImageLoader below
 * implements both sets of methods.
 */
package com.jalrarix.library.ui.views.gallerypick.inter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.jalrarix.library.ui.views.gallerypick.widget.GalleryImageView;
import com.van.banner.loader.ImageLoaderInterface;

public interface ImageLoader extends ImageLoaderInterface<ImageView> {

    /**
     * 显示图片
     *
     * @param imageFile 内存卡路径
     */
    void displayImage(Activity activity, Context context, String imageFile, GalleryImageView galleryImageView, int width, int height);



    /**
     * 显示图片
     *
     * @param imagePath 内存卡路径
     */
    public void displayImageOne(Activity activity, Context context, String imagePath, GalleryImageView galleryImage, int width, int height);
}
