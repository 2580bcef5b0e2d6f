/*
 * Maps Integer keys to String values in a LinkedHashMap, so iterating types follows the order in
 * which entries were added.
 */
package com.jalrarix.taofang.net.model;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class TypesData implements Serializable {
    private LinkedHashMap<Integer, String> types;

    public LinkedHashMap<Integer, String> getTypes() {
        return types;
    }
}
