/*
 * Holds a list of ModuleConfigNew entries plus a ParaMap, whose allPortal list uses the nested
 * ModuleConfigNew.ModuleContent type. The getters return the stored lists.
 */
package com.jalrarix.newhouse.model;

import java.util.List;
import java.io.Serializable;

public class ModuleConfigInfoNew implements Serializable {
    private List<ModuleConfigNew> list;
    private ParaMap paraMap;

    public List<ModuleConfigNew> getList() {
        return list;
    }

    public ParaMap getParaMap() {
        return paraMap;
    }

    public static class ParaMap implements Serializable {
        private List<ModuleConfigNew.ModuleContent> allPortal;

        public List<ModuleConfigNew.ModuleContent> getAllPortal() {
            return allPortal;
        }
    }
}
