/*
 * Serializable holder of an int result, a msg string and two string lists, data and data_small.
 * The getters return the stored lists themselves, so changes made by a caller affect this object.
 */
package com.jalrarix.newhouse.model;

import java.util.List;
import java.io.Serializable;

public class BBSUploadImageResult implements Serializable {
    private List<String> data;
    private List<String> data_small;
    private int result;
    private String msg;

    public List<String> getData() {
        return data;
    }

    public List<String> getData_small() {
        return data_small;
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
