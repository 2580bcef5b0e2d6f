/*
 * Holds a message's sender, city, display text and a string map of extras. The sender and city are
 * fixed at construction and have no setters, while the text and extras can change later. deepClone
 * gives an independent copy of the whole object.
 */
package com.lanberen.nimlibrary.bean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

public class ExtraMessageItem implements Serializable {
    private String from;
    private String messageCity;
    private String showtext;
    private HashMap<String, String> extras;

    public ExtraMessageItem(String from, String city) {
        this.from = from;
        this.messageCity = city;
    }

    public String getFrom() {
        return from;
    }

    public String getShowtext() {
        return showtext;
    }

    public String getMessageCity() {
        return messageCity;
    }

    public void setShowtext(String showtext) {
        this.showtext = showtext;
    }

    /**
     * Returns the stored map itself, so a caller's changes to it show up in this item.
     */
    public HashMap<String, String> getExtras() {
        return extras;
    }

    public void setExtras(HashMap<String, String> extras) {
        this.extras = extras;
    }

    /**
     * Writes this object to an in-memory byte stream and reads it back, so the result is a new
     * instance with its own extras map and strings rather than shared ones. The return type is
     * Object, so callers must cast it to ExtraMessageItem.
     */
    public Object deepClone() throws IOException,
            ClassNotFoundException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(this);

        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        ObjectInputStream ois = new ObjectInputStream(bais);
        return ois.readObject();
    }
}
