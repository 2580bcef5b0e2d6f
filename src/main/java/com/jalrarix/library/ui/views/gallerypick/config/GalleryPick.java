package com.jalrarix.library.ui.views.gallerypick.config;

import android.app.Activity;
import android.content.Intent;

import com.jalrarix.library.ui.views.gallerypick.activity.GalleryPickActivity;

/**
 * Holds the app's picker settings (also the shared image loader for banners) and opens the
 * picker.
 */
public class GalleryPick {

    private static final GalleryPick INSTANCE = new GalleryPick();
    private GalleryConfig galleryConfig;

    public static GalleryPick getInstance() {
        return INSTANCE;
    }

    public GalleryConfig getGalleryConfig() {
        return galleryConfig;
    }

    public GalleryPick setGalleryConfig(GalleryConfig galleryConfig) {
        this.galleryConfig = galleryConfig;
        return this;
    }

    /**
     * Opens the picker for up to min(eachTime, max - selectedCount) pictures. Type 1 answers the
     * config's IHandlerCallBack, type 2 its IPostBigHandlerCallBack.
     */
    public void open(Activity activity, int selectedCount, int eachTime, int max, int type) {
        if (activity == null || galleryConfig == null) {
            return;
        }
        int allowed = Math.min(eachTime, max - selectedCount);
        if (allowed <= 0) {
            return;
        }
        Intent intent = new Intent(activity, GalleryPickActivity.class);
        intent.putExtra(GalleryPickActivity.EXTRA_MAX, allowed);
        intent.putExtra(GalleryPickActivity.EXTRA_TYPE, type);
        activity.startActivity(intent);
    }
}
