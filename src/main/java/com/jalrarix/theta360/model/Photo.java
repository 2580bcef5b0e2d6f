package com.jalrarix.theta360.model;

import android.graphics.Bitmap;

/**
 * A 360-degree picture in equirectangular form (the whole sphere unrolled, twice as wide as high).
 */
public class Photo {

    private Bitmap photo;

    public Photo(Bitmap photo) {
        this.photo = photo;
    }

    public Bitmap getPhoto() {
        return photo;
    }

    /** Replaces the picture; the old one is recycled. */
    public void updatePhoto(Bitmap photo) {
        if (this.photo != null && this.photo != photo && !this.photo.isRecycled()) {
            this.photo.recycle();
        }
        this.photo = photo;
    }
}
