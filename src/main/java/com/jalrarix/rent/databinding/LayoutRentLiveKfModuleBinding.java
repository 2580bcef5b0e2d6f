/*
 * Declares the binding surface for the module layout, which holds the live item layout as a nested
 * binding plus a text view. The protected constructor registers the nested binding as contained.
 * The static inflate and bind overloads route through DataBindingUtil with this layout id, using
 * the default component unless one is supplied. Callers reach the item's views through
 * includeRentHomeLiveKfItem.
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
 * Base binding for R.layout.layout_rent_live_kf_module.
 */
public abstract class LayoutRentLiveKfModuleBinding extends ViewDataBinding {
    @NonNull
    public final com.jalrarix.rent.databinding.LayoutRentHomeLiveKfItemBinding includeRentHomeLiveKfItem;

    @NonNull
    public final android.widget.TextView tvLiveModuleHouseMore;


    protected LayoutRentLiveKfModuleBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.rent.databinding.LayoutRentHomeLiveKfItemBinding includeRentHomeLiveKfItem, android.widget.TextView tvLiveModuleHouseMore) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeRentHomeLiveKfItem = includeRentHomeLiveKfItem;
        // Registering the nested binding as contained links it to this outer binding. A rebind the
        // nested binding requests is then routed through the outer one instead of running on its
        // own.
        setContainedBinding(this.includeRentHomeLiveKfItem);
        this.tvLiveModuleHouseMore = tvLiveModuleHouseMore;
    }

    @NonNull
    public static LayoutRentLiveKfModuleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutRentLiveKfModuleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutRentLiveKfModuleBinding>inflate(inflater, R.layout.layout_rent_live_kf_module, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutRentLiveKfModuleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutRentLiveKfModuleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Creates the module and its nested item in one inflation, detached from any parent.
        return DataBindingUtil.<LayoutRentLiveKfModuleBinding>inflate(inflater, R.layout.layout_rent_live_kf_module, null, false, bindingComponent);
    }

    public static LayoutRentLiveKfModuleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Expects the root view of the module layout.
     */
    public static LayoutRentLiveKfModuleBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (LayoutRentLiveKfModuleBinding) bind(bindingComponent, view, R.layout.layout_rent_live_kf_module);
    }
}
