/*
 * Pairs one group item with its list of children for an expandable list. The constructor keeps the
 * empty list when children is null, but setChildren stores whatever it is given, null included.
 */
package com.jalrarix.core.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of an expandable list: the group item and its children.
 */
public class Group<T, E> {
    private T group;
    private List<E> children = new ArrayList<>();

    public Group() {
    }

    public Group(T group, List<E> children) {
        this.group = group;
        if (children != null) {
            this.children = children;
        }
    }

    public T getGroup() {
        return group;
    }

    public void setGroup(T group) {
        this.group = group;
    }

    public List<E> getChildren() {
        return children;
    }

    public void setChildren(List<E> children) {
        this.children = children;
    }
}
