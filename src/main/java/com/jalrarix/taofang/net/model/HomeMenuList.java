/*
 * Serializable holder for a total string and an ordered map from keys to lists of
 * ModuleConfigNew.ModuleContent. The map is exposed as getHomeMenuMap and setHomeMenuMap.
 */
package com.jalrarix.taofang.net.model;

import com.jalrarix.newhouse.model.ModuleConfigNew;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class HomeMenuList implements Serializable {
    private String total;
    /**
     * LinkedHashMap keeps keys in insertion order, so iterating gives groups in the order they
     * were put. ModuleContent must also be Serializable, or Java serialization throws
     * NotSerializableException.
     */
    private LinkedHashMap<String, List<ModuleConfigNew.ModuleContent>> paraMap;


    public LinkedHashMap<String, List<ModuleConfigNew.ModuleContent>> getHomeMenuMap() {
        return paraMap;
    }

    public void setHomeMenuMap(LinkedHashMap<String, List<ModuleConfigNew.ModuleContent>> paraMap) {
        this.paraMap = paraMap;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
