/*
 * Read-only name and block_id pair; the class never assigns them, so unset values are null.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

public class HxBlock implements Serializable {
    private String name;
    private String block_id;

    public String getName() {
        return name;
    }

    public String getBlock_id() {
        return block_id;
    }
}
