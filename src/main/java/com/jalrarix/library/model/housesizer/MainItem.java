package com.jalrarix.library.model.housesizer;

import java.io.Serializable;
import java.util.List;

/**
 * A first-level choice of the house filter (a district, a metro line, a price group) with its
 * second-level choices. The list given at construction stays as the original; setSubList may
 * show another (e.g. a filtered) one.
 */
public class MainItem implements Serializable {
    private final String id;
    private final String name;
    private final List<SubItem> originSubList;
    private List<SubItem> subList;
    private boolean checked;

    public MainItem(String id, String name, List<SubItem> subList) {
        this.id = id;
        this.name = name;
        this.originSubList = subList;
        this.subList = subList;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SubItem> getSubList() {
        return subList;
    }

    public void setSubList(List<SubItem> subList) {
        this.subList = subList;
    }

    public List<SubItem> getOriginSubList() {
        return originSubList;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
