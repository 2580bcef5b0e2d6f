/*
 * Holds one marker: its position in the view's image coordinate space, the drawable drawn for it,
 * a checked flag and a payload of type T. PhotoDraweeMarkerView reads the position and drawable on
 * every draw and swaps the drawable when the selection changes. Builder requires a drawable, while
 * the public no-argument constructor leaves it null until setDrawable is called.
 */
package com.jalrarix.newhouse.networkimage.markerphotoview;

import android.graphics.drawable.Drawable;

public class PhotoMarkerInfo<T> {
    private long positionX;
    private long positionY;
    private Drawable drawable;
    /**
     * A value of 1 marks the selected marker in PhotoDraweeMarkerView; it starts at 0, and Builder
     * never sets it.
     */
    private int checked;
    private T markerInfo;

    public PhotoMarkerInfo() {
    }

    private PhotoMarkerInfo(long positionX, long positionY, Drawable drawable, T markerInfo) {
        this.positionX = positionX;
        this.positionY = positionY;
        this.drawable = drawable;
        this.markerInfo = markerInfo;
    }

    public long getPositionX() {
        return positionX;
    }

    public void setPositionX(long positionX) {
        this.positionX = positionX;
    }

    public long getPositionY() {
        return positionY;
    }

    public void setPositionY(long positionY) {
        this.positionY = positionY;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public T getMarkerInfo() {
        return markerInfo;
    }

    public void setMarkerInfo(T markerInfo) {
        this.markerInfo = markerInfo;
    }

    /**
     * Unset positions default to 0, and an unset payload defaults to null.
     */
    public static class Builder<T> {

        private long positionX;
        private long positionY;
        private Drawable drawable;
        private T markerInfo;

        public Builder<T> positionX(long positionX) {
            this.positionX = positionX;
            return this;
        }

        public Builder<T> positionY(long positionY) {
            this.positionY = positionY;
            return this;
        }

        public Builder<T> drawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        public Builder<T> markerInfo(T markerInfo) {
            this.markerInfo = markerInfo;
            return this;
        }

        public PhotoMarkerInfo<T> build() {
            // Rejects a missing drawable, since onDraw reads its intrinsic size and draws it
            // without checking.
            if (drawable == null) {
                throw new RuntimeException("drawable must not be null");
            }
            return new PhotoMarkerInfo<T>(positionX, positionY, drawable, markerInfo);
        }
    }
}
