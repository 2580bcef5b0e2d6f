/*
 * Serializable album holding a name, count, thumbnail, type code, photo list, several media flags
 * and a UI flag for whether "show more" was tapped. equals and hashCode use the same seven fields,
 * so albums that are equal always share a hash code. a_is_vr, a_is_aerial and hasClickShowMore are
 * left out of equals, hashCode and toString.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;
import java.util.List;

/**
 * 相册
 */
public class Album implements Serializable {
    /**
     * A fixed id keeps serialized albums readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 268125439397813532L;
    private String a_name;
    private int a_count;
    private String a_thumb;
    private String a_type;//主力户型为户型的类型 1:客厅 2:房间 3:厨房、餐厅 4:卫生间    配套设施类型 101 小区入口 102 售楼处大厅 103 景观设施 104小区内环境
    private List<Photo> a_photos;
    private String a_is_videos;//是否包含视频
    private String a_is_qjkf;//是否包含全记看房
    private String a_is_vr;//是否包含vr
    /**
     * Public with no accessor, so callers read and write it directly.
     */
    public String a_is_aerial;//是否激活航拍
    /**
     * UI state only; it starts false and never affects equality.
     */
    private boolean hasClickShowMore = false; //是否点击查看更多

    public boolean isHasClickShowMore() {
        return hasClickShowMore;
    }

    public void setHasClickShowMore(boolean hasClickShowMore) {
        this.hasClickShowMore = hasClickShowMore;
    }

    public String getA_name() {
        return a_name;
    }

    public void setA_name(String a_name) {
        this.a_name = a_name;
    }

    public int getA_count() {
        return a_count;
    }

    public void setA_count(int a_count) {
        this.a_count = a_count;
    }

    public String getA_thumb() {
        return a_thumb;
    }

    public void setA_thumb(String a_thumb) {
        this.a_thumb = a_thumb;
    }

    public List<Photo> getA_photos() {
        return a_photos;
    }

    public void setA_photos(List<Photo> a_photos) {
        this.a_photos = a_photos;
    }

    public String getA_is_videos() {
        return a_is_videos;
    }

    public void setA_is_videos(String a_is_videos) {
        this.a_is_videos = a_is_videos;
    }

    public String getA_is_qjkf() {
        return a_is_qjkf;
    }

    public void setA_is_qjkf(String a_is_qjkf) {
        this.a_is_qjkf = a_is_qjkf;
    }

    public String getA_is_vr() {
        return a_is_vr;
    }

    public void setA_is_vr(String a_is_vr) {
        this.a_is_vr = a_is_vr;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Album [");
        // Null fields are skipped, but a_count is always printed; name "A", count 3 and all else
        // null gives "Album [a_name=A, a_count=3, ]".
        if (a_name != null) builder.append("a_name=").append(a_name).append(", ");
        builder.append("a_count=").append(a_count).append(", ");
        if (a_thumb != null) builder.append("a_thumb=").append(a_thumb).append(", ");
        if (a_photos != null) builder.append("a_photos=").append(a_photos).append(", ");
        if (a_is_videos != null) builder.append("a_is_videos=").append(a_is_videos).append(", ");
        if (a_is_qjkf != null) builder.append("a_is_qjkf=").append(a_is_qjkf);
        builder.append("]");
        return builder.toString();
    }

    public String getA_type() {
        return a_type;
    }

    public void setA_type(String a_type) {
        this.a_type = a_type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means a subclass instance is never equal to a plain Album.
        if (o == null || getClass() != o.getClass()) return false;

        Album album = (Album) o;

        if (a_count != album.a_count) return false;
        // Null-safe compare: both null counts as equal, and exactly one null as different.
        if (a_name != null ? !a_name.equals(album.a_name) : album.a_name != null) return false;
        if (a_thumb != null ? !a_thumb.equals(album.a_thumb) : album.a_thumb != null)
            return false;
        if (a_type != null ? !a_type.equals(album.a_type) : album.a_type != null) return false;
        // Lists compare element by element, in order, using each element's equals.
        if (a_photos != null ? !a_photos.equals(album.a_photos) : album.a_photos != null)
            return false;
        if (a_is_videos != null ? !a_is_videos.equals(album.a_is_videos) : album.a_is_videos != null)
            return false;
        return a_is_qjkf != null ? a_is_qjkf.equals(album.a_is_qjkf) : album.a_is_qjkf == null;

    }

    @Override
    public int hashCode() {
        // Each field is folded in with a multiplier of 31, and nulls count as 0; count 2 with
        // every other field null gives 2·31^5 = 57258302.
        int result = a_name != null ? a_name.hashCode() : 0;
        result = 31 * result + a_count;
        result = 31 * result + (a_thumb != null ? a_thumb.hashCode() : 0);
        result = 31 * result + (a_type != null ? a_type.hashCode() : 0);
        result = 31 * result + (a_photos != null ? a_photos.hashCode() : 0);
        result = 31 * result + (a_is_videos != null ? a_is_videos.hashCode() : 0);
        result = 31 * result + (a_is_qjkf != null ? a_is_qjkf.hashCode() : 0);
        return result;
    }
}
