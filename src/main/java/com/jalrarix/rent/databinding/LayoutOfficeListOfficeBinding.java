/*
 * Exposes the views of the layout_office_list_office layout as typed final fields and provides
 * static factories that either inflate that layout or attach to a copy already in the view tree.
 * Each inflate overload ends in DataBindingUtil.inflate with this layout's id, and each bind
 * overload ends in ViewDataBinding's protected bind. Overloads without a component parameter pass
 * DataBindingUtil.getDefaultComponent(). A concrete subclass finds the views and passes them to
 * the protected constructor, which stores them.
 */
package com.jalrarix.rent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.rent.R;

/**
 * Base binding for R.layout.layout_office_list_office.
 */
public abstract class LayoutOfficeListOfficeBinding extends ViewDataBinding {
    /**
     * The four view fields are assigned once in the constructor and never changed, so each refers
     * to the same view for the whole life of the binding.
     */
    @NonNull
    public final android.widget.RelativeLayout group;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvList;

    @NonNull
    public final android.widget.TextView tvHomeListTitle;

    @NonNull
    public final android.widget.TextView tvMore;


    /**
     * Only subclasses call this, and they must look up the views first; _localFieldCount goes to
     * ViewDataBinding unchanged.
     */
    protected LayoutOfficeListOfficeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.RelativeLayout group, androidx.recyclerview.widget.RecyclerView rvList, android.widget.TextView tvHomeListTitle, android.widget.TextView tvMore) {
        super(_bindingComponent, _root, _localFieldCount);
        this.group = group;
        this.rvList = rvList;
        this.tvHomeListTitle = tvHomeListTitle;
        this.tvMore = tvMore;
    }

    /**
     * Uses root for the new view's layout parameters; when attachToRoot is true the view is also
     * added to root, as with LayoutInflater.inflate.
     */
    @NonNull
    public static LayoutOfficeListOfficeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutOfficeListOfficeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutOfficeListOfficeBinding>inflate(inflater, R.layout.layout_office_list_office, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with a null parent and attachToRoot false, so the returned view has no parent and
     * no parent-derived layout parameters.
     */
    @NonNull
    public static LayoutOfficeListOfficeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutOfficeListOfficeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutOfficeListOfficeBinding>inflate(inflater, R.layout.layout_office_list_office, null, false, bindingComponent);
    }

    /**
     * Takes a view that already holds this layout; the cast narrows the library's ViewDataBinding
     * result to this class.
     */
    public static LayoutOfficeListOfficeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutOfficeListOfficeBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (LayoutOfficeListOfficeBinding) bind(bindingComponent, view, R.layout.layout_office_list_office);
    }
}
