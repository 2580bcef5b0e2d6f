/*
 * Turns a map into a list of key/value pairs, one per key, in the map's key-set iteration order.
 */
package com.jalrarix.common.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

class KeyValue<K, V> {
    public K key;
    public V value;


    public static <K, V> List<KeyValue<K, V>> from(Map<? extends K, ? extends V> map) {
        Set<? extends K> keySet = map.keySet();
        List<KeyValue<K, V>> res = new ArrayList<KeyValue<K, V>>(keySet.size());
        for (K key : keySet) {
            KeyValue<K, V> kv = new KeyValue<>();
            kv.key = key;
            kv.value = map.get(key);
            res.add(kv);
        }

        return res;
    }

    @Override
    public String toString() {
        // A pair prints as its key alone; a null key makes this throw.
        return key.toString();
    }
}
