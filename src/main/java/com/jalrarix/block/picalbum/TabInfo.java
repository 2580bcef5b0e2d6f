/*
 * Holds a half-open index range [start, end) into a flat picture list, with a display name and a
 * pixel count, and splits the range into one child TabInfo per subtype. Children follow each other
 * in subtype order and each gets its subtype's pic_count pictures. Child sizes are not checked
 * against end.
 */
package com.jalrarix.block.picalbum;

import com.jalrarix.taofang.net.model.PicSubType;

import java.util.ArrayList;
import java.util.List;

public class TabInfo {
    private int start;
    private int end;
    private int total;
    private String name;
    private List<PicSubType> picSubTypes;
    private List<TabInfo> subTabs;

    public TabInfo() {}

    /**
     * For example, start 3, end 8 and subtype counts 2 and 3 give children [3,5) and [5,8).
     * Children are built with null subtypes, so they have no children of their own.
     */
    public TabInfo(int start, int end, String name, List<PicSubType> picSubTypes) {
        this.start = start;
        this.end = end;
        this.total = end - start;
        this.name = name;
        this.picSubTypes = picSubTypes;
        if (this.picSubTypes != null && !this.picSubTypes.isEmpty()) {
            subTabs = new ArrayList<>(10);
            for (int i = 0; i<this.picSubTypes.size(); i++) {
                subTabs.add(new TabInfo(start, start + this.picSubTypes.get(i).getPic_count(), this.picSubTypes.get(i).getSub_name(), null));
                // Only the constructor parameter moves forward here; the start field keeps the
                // tab's own first index.
                start = start + this.picSubTypes.get(i).getPic_count();
            }
        }
    }
    /**
     * end is exclusive, so a range with equal start and end contains no position.
     */
    public boolean isInclude(int pos) {
        return pos>=start && pos<end;
    }

    public int getStart() {
        return start;
    }

    public int getTotal() {
        return total;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PicSubType> getPicSubTypes() {
        return picSubTypes;
    }

    public void setPicSubTypes(List<PicSubType> picSubTypes) {
        this.picSubTypes = picSubTypes;
    }

    public List<TabInfo> getSubTabs() {
        return subTabs;
    }

    public void setSubTabs(List<TabInfo> subTabs) {
        this.subTabs = subTabs;
    }
}
