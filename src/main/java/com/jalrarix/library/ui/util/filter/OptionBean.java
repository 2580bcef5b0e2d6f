/*
 * One popup entry; a tap in the popup leaves only the tapped entry selected.
 */
package com.jalrarix.library.ui.util.filter;

public class OptionBean<T> {
    public boolean isSelected;
    public T t;

    public OptionBean(T t) {
        this.t = t;
    }

    public OptionBean(T t, boolean isSelected) {
        this.t = t;
        this.isSelected = isSelected;
    }
}
