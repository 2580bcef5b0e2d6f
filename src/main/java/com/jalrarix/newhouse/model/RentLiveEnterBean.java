/*
 * Serializable holder for one int named has, read through getHas.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class RentLiveEnterBean implements Serializable {
    private int has;

    public int getHas() {
        return has;
    }
}
