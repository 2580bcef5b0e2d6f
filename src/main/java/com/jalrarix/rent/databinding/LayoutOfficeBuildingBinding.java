/*
 * Exposes seven views of the office building layout: a RelativeLayout group, a HouseDraweeView
 * image, an ImageView label and four TextViews for name, price, price unit and title. Static
 * inflate methods create the tree from R.layout.layout_office_building, and static bind methods
 * attach to an existing tree. Both go through DataBindingUtil or ViewDataBinding. Overloads
 * without a component fill in DataBindingUtil.getDefaultComponent(). The concrete subclass locates
 * and casts the views and passes them in a fixed order to the protected constructor.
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
 * Base binding for R.layout.layout_office_building.
 */
public abstract class LayoutOfficeBuildingBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout group;

    @NonNull
    public final com.jalrarix.library.networkimage.HouseDraweeView ivBuildingImage;

    @NonNull
    public final android.widget.ImageView ivVideoLabel;

    @NonNull
    public final android.widget.TextView tvBuildingName;

    @NonNull
    public final android.widget.TextView tvBuildingPrice;

    @NonNull
    public final android.widget.TextView tvBuildingPriceUnit;

    @NonNull
    public final android.widget.TextView tvBuildingTitle;


    /**
     * Takes the views in the order group, image, label, name, price, unit, title. The subclass
     * passes them from slots 1 to 7 in that order, and swapping two TextView arguments would
     * compile unnoticed.
     */
    protected LayoutOfficeBuildingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.RelativeLayout group, com.jalrarix.library.networkimage.HouseDraweeView ivBuildingImage, android.widget.ImageView ivVideoLabel, android.widget.TextView tvBuildingName, android.widget.TextView tvBuildingPrice, android.widget.TextView tvBuildingPriceUnit, android.widget.TextView tvBuildingTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.group = group;
        this.ivBuildingImage = ivBuildingImage;
        this.ivVideoLabel = ivVideoLabel;
        this.tvBuildingName = tvBuildingName;
        this.tvBuildingPrice = tvBuildingPrice;
        this.tvBuildingPriceUnit = tvBuildingPriceUnit;
        this.tvBuildingTitle = tvBuildingTitle;
    }

    @NonNull
    public static LayoutOfficeBuildingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the default component while keeping the caller's parent and attach flag.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutOfficeBuildingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a non-null root and attachToRoot true, the view is added to root. Otherwise the
        // view stays detached.
        return DataBindingUtil.<LayoutOfficeBuildingBinding>inflate(inflater, R.layout.layout_office_building, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutOfficeBuildingBinding inflate(@NonNull LayoutInflater inflater) {
        // Adds the default component and inflates without a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutOfficeBuildingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // No parent and no attaching, so the caller places binding.getRoot() itself.
        return DataBindingUtil.<LayoutOfficeBuildingBinding>inflate(inflater, R.layout.layout_office_building, null, false, bindingComponent);
    }

    public static LayoutOfficeBuildingBinding bind(@NonNull View view) {
        // Adds the default component and wraps the existing view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutOfficeBuildingBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast is valid only when view is the root of a layout_office_building tree.
        return (LayoutOfficeBuildingBinding) bind(bindingComponent, view, R.layout.layout_office_building);
    }
}
