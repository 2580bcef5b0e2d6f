/*
 * Collects MemoryTrimmable objects and, being a MemoryTrimmable itself, forwards each trim call to
 * them in registration order.
 */
package com.jalrarix.library.networkimage;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;

import java.util.ArrayList;
import java.util.List;

public class MyMemoryTrimmableRegistry implements MemoryTrimmableRegistry, MemoryTrimmable {
    /**
     * Static, so all instances share one list; duplicates are kept, and remove drops one
     * occurrence.
     */
    private static List<MemoryTrimmable> trimmableList = new ArrayList<>();

    @Override
    public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
        trimmableList.add(trimmable);
    }

    @Override
    public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
        trimmableList.remove(trimmable);
    }

    @Override
    public void trim(MemoryTrimType trimType) {
        for (MemoryTrimmable trimmable : trimmableList) {
            trimmable.trim(trimType);
        }

    }

}
