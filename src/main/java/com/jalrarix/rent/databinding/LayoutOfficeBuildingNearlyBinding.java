/*
 * Holds typed references to three views of the nearby-buildings layout: a RelativeLayout group, a
 * RecyclerView list and a TextView for the more link. Static inflate methods build the tree from
 * R.layout.layout_office_building_nearly, and static bind methods wrap an existing tree. Every
 * overload without a DataBindingComponent passes DataBindingUtil.getDefaultComponent() to its
 * sibling. That sibling calls into DataBindingUtil or ViewDataBinding.bind and casts the result.
 * The fields are set once, through the protected constructor.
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
 * Base binding for R.layout.layout_office_building_nearly.
 */
public abstract class LayoutOfficeBuildingNearlyBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout group;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvList;

    @NonNull
    public final android.widget.TextView tvHomeListMore;


    /**
     * Assigns group, rvList and tvHomeListMore in argument order. _localFieldCount passes straight
     * to ViewDataBinding.
     */
    protected LayoutOfficeBuildingNearlyBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.RelativeLayout group, androidx.recyclerview.widget.RecyclerView rvList, android.widget.TextView tvHomeListMore) {
        super(_bindingComponent, _root, _localFieldCount);
        this.group = group;
        this.rvList = rvList;
        this.tvHomeListMore = tvHomeListMore;
    }

    @NonNull
    public static LayoutOfficeBuildingNearlyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutOfficeBuildingNearlyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot has effect only with a non-null root. A null root leaves the view detached.
        return DataBindingUtil.<LayoutOfficeBuildingNearlyBinding>inflate(inflater, R.layout.layout_office_building_nearly, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutOfficeBuildingNearlyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutOfficeBuildingNearlyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, so the caller must insert the root
        // view.
        return DataBindingUtil.<LayoutOfficeBuildingNearlyBinding>inflate(inflater, R.layout.layout_office_building_nearly, null, false, bindingComponent);
    }

    public static LayoutOfficeBuildingNearlyBinding bind(@NonNull View view) {
        // Supplies the default component and delegates.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutOfficeBuildingNearlyBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes view was inflated from layout_office_building_nearly.
        return (LayoutOfficeBuildingNearlyBinding) bind(bindingComponent, view, R.layout.layout_office_building_nearly);
    }
}
