package com.jalrarix.library.model.housesizer;

import java.io.Serializable;

/**
 * A second-level choice of the house filter; an empty id stands for "不限".
 */
public class SubItem implements Serializable {
    private final String id;
    private final String name;
    private boolean checked;

    public SubItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
