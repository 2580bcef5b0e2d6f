/*
 * Describes one filter tab for CommonFilter.setData: its label, its options, the popup row layout,
 * and the two callbacks the popup forwards to.
 */
package com.jalrarix.library.ui.util.filter;

import java.util.List;

public class FilterBean<T> {
    public String name;
    public List<OptionBean<T>> options;
    public CommonFilter.OnFilterListener<T> onFilterListener;
    public int itemLayout;
    public CommonFilter.OnOptionCheckedChangeListener<T> onOptionCheckedChangeListener;

    public FilterBean(String name, int itemLayout) {
        this.name = name;
        this.itemLayout = itemLayout;
    }
}
