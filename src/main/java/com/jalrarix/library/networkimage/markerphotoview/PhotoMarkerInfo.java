/*
 * Holds one marker for PhotoDraweeMarkerView: its position in the view's coordinate space, the
 * drawable painted for it, a checked flag and a payload of type T. The Builder refuses to build
 * without a drawable. The public no-arg constructor leaves every field at its default, including a
 * null drawable, which onDraw would dereference.
 */
package com.jalrarix.library.networkimage.markerphotoview;

import android.graphics.drawable.Drawable;

public class PhotoMarkerInfo<T> {

    private   long positionX;//坐标x
    private long positionY; //坐标y
    private Drawable drawable;

    /**
     * 1 means checked and 0 means not. The marker view compares against 1 and only stores 1 or 0.
     */
    private int checked;

    /**
     * ShopMarkerView and ShopAroundMarkerView read their label from this payload, so it must be
     * non-null for them.
     */
    private T markerInfo;


    private PhotoMarkerInfo(long positionX, long positionY, Drawable drawable, T markerInfo) {
        this.positionX = positionX;
        this.positionY = positionY;
        this.drawable = drawable;
        this.markerInfo = markerInfo;
    }

    public PhotoMarkerInfo() {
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

    public void setChecked(boolean checked) {
        setChecked(checked ? 1 : 0);
    }

    public T getMarkerInfo() {
        return markerInfo;
    }

    public void setMarkerInfo(T markerInfo) {
        this.markerInfo = markerInfo;
    }

    /**
     * The builder's fields keep their values across build calls, so later markers reuse any field
     * left unset. Positions default to 0.
     */
    public static class Builder<T>{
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

        public PhotoMarkerInfo<T> build(){
            // Only the drawable is checked; markerInfo may stay null and the positions may stay 0.
            if(drawable == null){
                throw new RuntimeException("drawable must not be null");
            }
            return new PhotoMarkerInfo<>(positionX,positionY, drawable, markerInfo);
        }
    }
}
