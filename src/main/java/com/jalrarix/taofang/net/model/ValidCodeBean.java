package com.jalrarix.taofang.net.model;

import java.io.Serializable;

/**
 * Whether a publish form of the district must carry the property's verification code
 * (need_fill 1).
 */
public class ValidCodeBean implements Serializable {
    private int need_fill;

    public boolean needFill() {
        return need_fill == 1;
    }
}
