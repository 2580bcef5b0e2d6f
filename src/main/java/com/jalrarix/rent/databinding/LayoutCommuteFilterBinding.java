/*
 * Gives typed access to the four CommuteFilterItem views identified in layout_commute_filter and
 * offers static factories that inflate that layout or bind an existing tree. Overloads without a
 * DataBindingComponent pick up DataBindingUtil's default and forward to the overload that takes
 * one, which passes the fixed layout id to the library. A subclass locates the views and hands
 * them to the protected constructor, which stores them in final fields.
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
 * Base binding for R.layout.layout_commute_filter.
 */
public abstract class LayoutCommuteFilterBinding extends ViewDataBinding {
    /**
     * Each filter field is assigned only in the constructor, so all four are available as soon as
     * the binding exists.
     */
    @NonNull
    public final com.jalrarix.rent.ui.commute.CommuteFilterItem filterMore;

    @NonNull
    public final com.jalrarix.rent.ui.commute.CommuteFilterItem filterOrder;

    @NonNull
    public final com.jalrarix.rent.ui.commute.CommuteFilterItem filterPrice;

    @NonNull
    public final com.jalrarix.rent.ui.commute.CommuteFilterItem filterType;


    /**
     * The argument order must match the casts of slots 1 to 4 in the subclass's super call.
     */
    protected LayoutCommuteFilterBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.rent.ui.commute.CommuteFilterItem filterMore, com.jalrarix.rent.ui.commute.CommuteFilterItem filterOrder, com.jalrarix.rent.ui.commute.CommuteFilterItem filterPrice, com.jalrarix.rent.ui.commute.CommuteFilterItem filterType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.filterMore = filterMore;
        this.filterOrder = filterOrder;
        this.filterPrice = filterPrice;
        this.filterType = filterType;
    }

    @NonNull
    public static LayoutCommuteFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. root and attachToRoot keep their LayoutInflater meaning.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCommuteFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // All inflate paths end with this layout id. A non-null root provides layout params even
        // when attachToRoot is false.
        return DataBindingUtil.<LayoutCommuteFilterBinding>inflate(inflater, R.layout.layout_commute_filter, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutCommuteFilterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCommuteFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // With no root and no attaching, the caller must place getRoot() into a container itself.
        return DataBindingUtil.<LayoutCommuteFilterBinding>inflate(inflater, R.layout.layout_commute_filter, null, false, bindingComponent);
    }

    public static LayoutCommuteFilterBinding bind(@NonNull View view) {
        // Wraps a view tree already inflated from layout_commute_filter.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCommuteFilterBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on view coming from layout_commute_filter, since the library looks up
        // the binding class by that id.
        return (LayoutCommuteFilterBinding) bind(bindingComponent, view, R.layout.layout_commute_filter);
    }
}
