/*
 * Holds one picked image and treats its path as its identity. equals and hashCode look only at
 * path, so lists and sets treat two instances with the same path as one image, whatever their
 * data, thumbUrl or allowDelete.
 */
package com.jalrarix.library.ui.bbs.bucket;

import java.io.Serializable;

/**
 * 发帖时选中的一张图片：本地路径，上传后服务端返回的数据和缩略图地址。两张图片路径相同即视为同一张。
 */
public class SelectedImageInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String path;
    private String data;
    private String thumbUrl;
    /**
     * True by default. The picker refuses to deselect an entry whose flag is false.
     */
    private boolean allowDelete = true;

    public SelectedImageInfo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public boolean isAllowDelete() {
        return allowDelete;
    }

    public void setAllowDelete(boolean allowDelete) {
        this.allowDelete = allowDelete;
    }

    /**
     * Two null paths compare equal, and hashCode returns 0 for a null path to match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SelectedImageInfo)) {
            return false;
        }
        String other = ((SelectedImageInfo) o).path;
        return path == null ? other == null : path.equals(other);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
