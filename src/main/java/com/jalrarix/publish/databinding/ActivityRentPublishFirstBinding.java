/*
 * Provides static inflate and bind factories for R.layout.activity_rent_publish_first, typed as
 * ActivityRentPublishFirstBinding. The class exposes no view fields, so callers reach the layout's
 * views only through getRoot(). Each overload passes this layout id to DataBindingUtil.inflate or
 * ViewDataBinding.bind, and the overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.jalrarix.publish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.publish.R;

/**
 * Base binding for R.layout.activity_rent_publish_first.
 */
public abstract class ActivityRentPublishFirstBinding extends ViewDataBinding {

    /**
     * Only forwards the component, root and field count to ViewDataBinding, since there are no
     * view references to store.
     */
    protected ActivityRentPublishFirstBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Inflates with the default component into an optional parent, attaching only if attachToRoot
     * is true.
     */
    @NonNull
    public static ActivityRentPublishFirstBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout id selects activity_rent_publish_first; parent and attach flag are forwarded
     * unchanged.
     */
    @NonNull
    public static ActivityRentPublishFirstBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityRentPublishFirstBinding>inflate(inflater, R.layout.activity_rent_publish_first, root, attachToRoot, bindingComponent);
    }

    /**
     * Parentless, detached inflation with the default component.
     */
    @NonNull
    public static ActivityRentPublishFirstBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The caller must add the returned root to a hierarchy, because attachToRoot is false.
     */
    @NonNull
    public static ActivityRentPublishFirstBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityRentPublishFirstBinding>inflate(inflater, R.layout.activity_rent_publish_first, null, false, bindingComponent);
    }

    /**
     * Binds an already inflated root of this layout with the default component.
     */
    public static ActivityRentPublishFirstBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRentPublishFirstBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Casts the binding found or built for this layout id.
        return (ActivityRentPublishFirstBinding) bind(bindingComponent, view, R.layout.activity_rent_publish_first);
    }
}
