/*
 * Declares the binding type for the office list section: a RelativeLayout group, an ImageView and
 * a RecyclerView. The constructor stores the views given by the subclass. The inflate and bind
 * overloads resolve layout_building_office through DataBindingUtil and fill in the default
 * component when none is given.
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
 * Base binding for R.layout.layout_building_office.
 */
public abstract class LayoutBuildingOfficeBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout group;

    @NonNull
    public final android.widget.ImageView ivSeeMore;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvList;


    /**
     * The views arrive in field order: group, ivSeeMore, then rvList. The subclass casts must
     * follow that order.
     */
    protected LayoutBuildingOfficeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.RelativeLayout group, android.widget.ImageView ivSeeMore, androidx.recyclerview.widget.RecyclerView rvList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.group = group;
        this.ivSeeMore = ivSeeMore;
        this.rvList = rvList;
    }

    @NonNull
    public static LayoutBuildingOfficeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBuildingOfficeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutBuildingOfficeBinding>inflate(inflater, R.layout.layout_building_office, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutBuildingOfficeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBuildingOfficeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, so the caller places the returned root.
        return DataBindingUtil.<LayoutBuildingOfficeBinding>inflate(inflater, R.layout.layout_building_office, null, false, bindingComponent);
    }

    public static LayoutBuildingOfficeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutBuildingOfficeBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from layout_building_office.
        return (LayoutBuildingOfficeBinding) bind(bindingComponent, view, R.layout.layout_building_office);
    }
}
