/*
 * Holds an int status and a list of label strings, both read as stored through getters.
 */
package com.jalrarix.newhouse.model;

import java.util.List;
import java.io.Serializable;

public class NewsColumnSub implements Serializable {
    private int status;
    private List<String> labes;

    public int getStatus() {
        return status;
    }

    public List<String> getLabes() {
        return labes;
    }
}
