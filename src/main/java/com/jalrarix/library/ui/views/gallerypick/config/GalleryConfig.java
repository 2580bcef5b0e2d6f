/*
 * Holds the picker settings behind a Builder. Every getter reads the builder's current field, and
 * build() creates one config per builder and keeps returning it. GalleryPickActivity reads the
 * callbacks, path list, multi-select flag and folder from the config that GalleryPick holds.
 */
package com.jalrarix.library.ui.views.gallerypick.config;

import com.jalrarix.library.ui.views.gallerypick.inter.IHandlerCallBack;
import com.jalrarix.library.ui.views.gallerypick.inter.IPostBigHandlerCallBack;
import com.jalrarix.library.ui.views.gallerypick.inter.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's settings. A config reads its values from its Builder, so a caller can change one
 * through getBuilder()...build() and the same config object sees it.
 */
public class GalleryConfig {

    /**
     * The config's only state. Because getters read through it, a setter called on the builder
     * after build() changes what they return.
     */
    private final Builder builder;

    private GalleryConfig(Builder builder) {
        this.builder = builder;
    }

    public Builder getBuilder() {
        return builder;
    }

    public ImageLoader getImageLoader() {
        return builder.imageLoader;
    }

    public IHandlerCallBack getIHandlerCallBack() {
        return builder.iHandlerCallBack;
    }

    public IPostBigHandlerCallBack getIHandlerCallBack2() {
        return builder.iHandlerCallBack2;
    }

    public List<String> getPathList() {
        return builder.pathList;
    }

    public List<String> getSelectedList() {
        return builder.selectedList;
    }

    public boolean isMultiSelect() {
        return builder.multiSelect;
    }

    public int getMaxSize() {
        return builder.maxSize;
    }

    public boolean isCrop() {
        return builder.crop;
    }

    public boolean isShowCamera() {
        return builder.isShowCamera;
    }

    public boolean isOpenCamera() {
        return builder.isOpenCamera;
    }

    public String getFilePath() {
        return builder.filePath;
    }

    public static class Builder {
        private ImageLoader imageLoader;
        private IHandlerCallBack iHandlerCallBack;
        private IPostBigHandlerCallBack iHandlerCallBack2;
        /**
         * Starts empty, and the setter swaps null for a new list, so getPathList never returns
         * null. A list passed in is stored as is, so the picker's additions land in the caller's
         * own list.
         */
        private List<String> pathList = new ArrayList<>();
        /**
         * Same rule as pathList: never null, and a list passed in is stored as is.
         */
        private List<String> selectedList = new ArrayList<>();
        private boolean multiSelect;
        /**
         * Default cap is 9. The two-argument multiSelect sets it together with the flag.
         */
        private int maxSize = 9;
        private boolean crop;
        /**
         * Crop ratio and output bounds, set only by the five-argument crop. They default to 1:1
         * and 500 by 500.
         */
        private float aspectRatioX = 1;
        private float aspectRatioY = 1;
        private int maxWidth = 500;
        private int maxHeight = 500;
        private boolean isShowCamera;
        private boolean isOpenCamera;
        /**
         * Resolved by the activity under the app's files folder. Setting null makes it fall back
         * to "gallery".
         */
        private String filePath = "/Gallery/Pictures";
        /**
         * Cached result of build(), so one builder yields one config.
         */
        private GalleryConfig config;

        public Builder imageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        public Builder iHandlerCallBack(IHandlerCallBack iHandlerCallBack) {
            this.iHandlerCallBack = iHandlerCallBack;
            return this;
        }

        public Builder iHandlerCallBack2(IPostBigHandlerCallBack iHandlerCallBack2) {
            this.iHandlerCallBack2 = iHandlerCallBack2;
            return this;
        }

        /** The paths already chosen; the picker adds the new ones after them. */
        public Builder pathList(List<String> pathList) {
            this.pathList = pathList == null ? new ArrayList<>() : pathList;
            return this;
        }

        public Builder selectedList(List<String> selectedList) {
            this.selectedList = selectedList == null ? new ArrayList<>() : selectedList;
            return this;
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder multiSelect(boolean multiSelect, int maxSize) {
            this.multiSelect = multiSelect;
            this.maxSize = maxSize;
            return this;
        }

        public Builder maxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder crop(boolean crop) {
            this.crop = crop;
            return this;
        }

        public Builder crop(boolean crop, float aspectRatioX, float aspectRatioY, int maxWidth, int maxHeight) {
            this.crop = crop;
            this.aspectRatioX = aspectRatioX;
            this.aspectRatioY = aspectRatioY;
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder isShowCamera(boolean isShowCamera) {
            this.isShowCamera = isShowCamera;
            return this;
        }

        public Builder isOpenCamera(boolean isOpenCamera) {
            this.isOpenCamera = isOpenCamera;
            return this;
        }

        /** The folder, under the app's files, that picked pictures are copied to. */
        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        /**
         * Repeated calls return the same object. For example, maxSize(3).build() and then
         * getBuilder().maxSize(5).build() leave that one config reporting 5.
         */
        public GalleryConfig build() {
            if (config == null) {
                config = new GalleryConfig(this);
            }
            return config;
        }
    }
}
