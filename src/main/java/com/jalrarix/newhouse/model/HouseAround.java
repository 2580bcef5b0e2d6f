/*
 * Pairs styled text (a Spanned, which keeps its markup spans) with an int type that callers set
 * and read back through the accessors.
 */
package com.jalrarix.newhouse.model;

import android.text.Spanned;
import java.io.Serializable;

public class HouseAround implements Serializable {
    private Spanned info;
    private int type;

    public Spanned getInfo() {
        return info;
    }

    public void setInfo(Spanned info) {
        this.info = info;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
