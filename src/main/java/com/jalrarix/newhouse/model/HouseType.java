/*
 * Reads an infotype string and reports whether it marks an office listing.
 */
package com.jalrarix.newhouse.model;

import java.io.Serializable;

public class HouseType implements Serializable {

    private String infotype;

    public boolean isOffice() {

        // Putting the constant first makes a null infotype return false instead of throwing; only
        // the exact string "3" counts.
        if ("3".equals(infotype)) {
            return true;
        }
        return false;
    }


}
