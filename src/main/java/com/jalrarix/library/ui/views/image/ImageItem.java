/*
 * Holds one picture's id, local path, compressed path and network URL, along with a picked flag
 * and a marker for the add-picture placeholder. It can be passed through a Parcel or Java
 * serialization. Its equality and hash depend only on imagePath.
 */
package com.jalrarix.library.ui.views.image;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 图片实体类
 */
public final class ImageItem implements Parcelable ,Serializable{
	private static final long serialVersionUID = 1L;
    private String imageId;
    private String imagePath;
    private String imageZipPath;
    private String imageNetUrl;
    private boolean isSelected = false;
    private boolean isAdd;// 是不是添加图片的占位图。

    public ImageItem() {
        super();
    }

    public ImageItem(String imagePath, boolean isSelected) {
        super();
        this.imagePath = imagePath;
        this.isSelected = isSelected;
    }

    public ImageItem(boolean isAdd) {
        super();
        this.isAdd = isAdd;
    }
    /**
     * 从Parcel中读取对象
     * @param parcel
     */
    protected ImageItem(Parcel parcel) {
        // Fields are read in the same order writeToParcel writes them. isSelected is not in the
        // parcel, so an unparcelled item always starts unpicked.
        this.imageId = parcel.readString();
        this.imagePath = parcel.readString();
        this.imageZipPath = parcel.readString();
        this.isAdd = parcel.readByte() != 0;
        this.imageNetUrl = parcel.readString();
    }

    public String getImageId() {
        return imageId;
    }


    public void setImageId(String imageId) {
        this.imageId = imageId;
    }


    public String getImagePath() {
        return imagePath;
    }


    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public String getImageZipPath() {
        return imageZipPath;
    }

    public void setImageZipPath(String imageZipPath) {
        this.imageZipPath = imageZipPath;
    }

    public String getImageNetUrl() {
        return imageNetUrl;
    }

    public void setImageNetUrl(String imageNetUrl) {
        this.imageNetUrl = imageNetUrl;
    }



    @Override
    public String toString() {
        // Leaves out imageZipPath and isSelected.
        return "ImageItem [imageId=" + imageId + ", imagePath=" + imagePath
                + ", imageNetUrl=" + imageNetUrl + ", isAdd=" + isAdd + "]";
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only imagePath feeds the hash, matching equals; a null path gives 31.
        result = prime * result
                + ((imagePath == null) ? 0 : imagePath.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == null){
            return false;
        }
        if(!(obj instanceof ImageItem)){
            return false;
        }

        // Items with the same imagePath are equal even if their ids differ. An item with a null
        // imagePath equals only itself.
        if(this == obj || (imagePath != null && imagePath.equals(((ImageItem) obj).getImagePath()))){
           return true;
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(imageId);
        parcel.writeString(imagePath);
        parcel.writeString(imageZipPath);
        // The boolean is written as one byte, 1 or 0, and read back by comparing the byte with 0.
        parcel.writeByte((byte) (isAdd ? 1 : 0));
        parcel.writeString(imageNetUrl);
    }

    public static final Parcelable.Creator<ImageItem> CREATOR = new Parcelable.Creator<ImageItem>() {
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
