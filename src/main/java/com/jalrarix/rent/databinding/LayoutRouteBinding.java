/*
 * Provides typed creation for the route layout, which exposes no child views, only the root
 * reachable through getRoot. The inflate overloads either fill in DataBindingUtil's default
 * component or take one, then delegate with this layout id. The bind overloads attach to an
 * existing root of the layout and cast the result to this type.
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
 * Base binding for R.layout.layout_route.
 */
public abstract class LayoutRouteBinding extends ViewDataBinding {

    /**
     * Passes the local field count straight through. The layout has no id-bearing children, so
     * there are no view fields to set.
     */
    protected LayoutRouteBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static LayoutRouteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutRouteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutRouteBinding>inflate(inflater, R.layout.layout_route, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutRouteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutRouteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached and without a parent, leaving the caller to add the root to a
        // container.
        return DataBindingUtil.<LayoutRouteBinding>inflate(inflater, R.layout.layout_route, null, false, bindingComponent);
    }

    public static LayoutRouteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutRouteBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (LayoutRouteBinding) bind(bindingComponent, view, R.layout.layout_route);
    }
}
