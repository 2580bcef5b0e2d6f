/*
 * Holds three included bindings of R.layout.activity_main_rent, includeTabHome, includeTabMy and
 * includeTabPublish, all of type TabRentIndicatorBinding. It also offers static helpers that
 * inflate that layout or attach to an existing root. The constructor links each included binding
 * to this one right after storing it, so the three take part in this binding's rebind cycle.
 * Inflate and bind overloads without a component fall back to DataBindingUtil's default component.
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
 * Base binding for R.layout.activity_main_rent.
 */
public abstract class ActivityMainRentBinding extends ViewDataBinding {
    @NonNull
    public final com.jalrarix.rent.databinding.TabRentIndicatorBinding includeTabHome;

    @NonNull
    public final com.jalrarix.rent.databinding.TabRentIndicatorBinding includeTabMy;

    @NonNull
    public final com.jalrarix.rent.databinding.TabRentIndicatorBinding includeTabPublish;


    /**
     * Each setContainedBinding call makes this binding the container of that included binding, so
     * a rebind the included binding requests is routed through this one.
     */
    protected ActivityMainRentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.rent.databinding.TabRentIndicatorBinding includeTabHome, com.jalrarix.rent.databinding.TabRentIndicatorBinding includeTabMy, com.jalrarix.rent.databinding.TabRentIndicatorBinding includeTabPublish) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeTabHome = includeTabHome;
        setContainedBinding(this.includeTabHome);
        this.includeTabMy = includeTabMy;
        setContainedBinding(this.includeTabMy);
        this.includeTabPublish = includeTabPublish;
        setContainedBinding(this.includeTabPublish);
    }

    @NonNull
    public static ActivityMainRentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A non-null root supplies the layout parameters for the inflated root, and attachToRoot
     * decides whether the tree is also added to that root.
     */
    @NonNull
    public static ActivityMainRentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityMainRentBinding>inflate(inflater, R.layout.activity_main_rent, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMainRentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With no parent and no attachment, the root's layout attributes take effect only once the
     * caller places the view.
     */
    @NonNull
    public static ActivityMainRentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityMainRentBinding>inflate(inflater, R.layout.activity_main_rent, null, false, bindingComponent);
    }

    public static ActivityMainRentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The superclass bind resolves the binding by this layout's id, so the view should be the root
     * of an inflated activity_main_rent tree.
     */
    public static ActivityMainRentBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMainRentBinding) bind(bindingComponent, view, R.layout.activity_main_rent);
    }
}
