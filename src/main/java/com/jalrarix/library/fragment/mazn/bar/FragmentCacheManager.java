package com.jalrarix.library.fragment.mazn.bar;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Map;

/**
 * Switches the child fragments shown in one container of a host fragment: each is registered
 * under a key (a tab view or an index), created when first shown and then kept, hidden while
 * another is shown.
 */
public class FragmentCacheManager {
    private Fragment host;
    private int containerId;
    private final Map<Object, Entry> entries = new HashMap<>();
    private Fragment current;

    private static class Entry {
        final Class<? extends Fragment> cls;
        final String tag;
        final Bundle args;
        Fragment fragment;

        Entry(Class<? extends Fragment> cls, String tag, Bundle args) {
            this.cls = cls;
            this.tag = tag;
            this.args = args;
        }
    }

    public static FragmentCacheManager instance() {
        return new FragmentCacheManager();
    }

    public void setUp(Fragment host, int containerId) {
        this.host = host;
        this.containerId = containerId;
    }

    public void addFragmentToCache(Object key, Class<? extends Fragment> cls) {
        addFragmentToCache(key, cls, cls.getName() + "_" + entries.size(), null);
    }

    public void addFragmentToCache(Object key, Class<? extends Fragment> cls, String tag, Bundle args) {
        entries.put(key, new Entry(cls, tag, args));
    }

    /**
     * The fragment of key once it has been shown; null before.
     */
    public Fragment getCacheFragment(Object key) {
        Entry entry = entries.get(key);
        return entry == null ? null : entry.fragment;
    }

    /**
     * Shows the fragment of key in the container, hiding the one shown before.
     */
    public Fragment setCurrentFragment(Object key) {
        Entry entry = entries.get(key);
        if (entry == null || host == null || !host.isAdded()) {
            return null;
        }
        FragmentManager manager = host.getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (current != null && current != entry.fragment) {
            transaction.hide(current);
        }
        if (entry.fragment == null) {
            entry.fragment = manager.findFragmentByTag(entry.tag);
        }
        if (entry.fragment == null) {
            try {
                entry.fragment = entry.cls.newInstance();
            } catch (IllegalAccessException | InstantiationException e) {
                throw new IllegalStateException("cannot create " + entry.cls.getName(), e);
            }
            entry.fragment.setArguments(entry.args);
            transaction.add(containerId, entry.fragment, entry.tag);
        } else {
            transaction.show(entry.fragment);
        }
        transaction.commitNowAllowingStateLoss();
        current = entry.fragment;
        return current;
    }

    /**
     * Hides the fragment shown, leaving the container empty.
     */
    public void removeShowFragment() {
        if (current != null && host != null && host.isAdded()) {
            host.getChildFragmentManager().beginTransaction().hide(current).commitNowAllowingStateLoss();
        }
        current = null;
    }
}
