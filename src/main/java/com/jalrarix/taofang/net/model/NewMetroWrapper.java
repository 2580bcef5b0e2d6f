/*
 * Wraps a list of Metro lines, which is null unless written from outside the class.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;

import java.util.List;

public class NewMetroWrapper implements Serializable {
    private List<Metro> metro;

    public List<Metro> getMetro() {
        return metro;
    }
}
