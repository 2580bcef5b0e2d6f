/*
 * Holds the typed handle for layout_office_list_building: final references to a RelativeLayout, a
 * RecyclerView and two TextViews, set once by the subclass constructor. Static factories inflate
 * the layout or bind an existing view. Factories without a DataBindingComponent pass
 * DataBindingUtil.getDefaultComponent() on. The last call, DataBindingUtil.inflate or
 * ViewDataBinding.bind with this layout id, creates the concrete binding.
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
 * Base binding for R.layout.layout_office_list_building.
 */
public abstract class LayoutOfficeListBuildingBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout group;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvList;

    @NonNull
    public final android.widget.TextView tvHomeListMore;

    @NonNull
    public final android.widget.TextView tvHomeListTitle;


    /**
     * Order is group, rvList, tvHomeListMore, tvHomeListTitle. The two trailing TextViews share a
     * type, so swapping them compiles and casts but binds each field to the other's view.
     * LayoutOfficeListBuildingBindingImpl fills them from slots 1 to 4.
     */
    protected LayoutOfficeListBuildingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.RelativeLayout group, androidx.recyclerview.widget.RecyclerView rvList, android.widget.TextView tvHomeListMore, android.widget.TextView tvHomeListTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.group = group;
        this.rvList = rvList;
        this.tvHomeListMore = tvHomeListMore;
        this.tvHomeListTitle = tvHomeListTitle;
    }

    @NonNull
    public static LayoutOfficeListBuildingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutOfficeListBuildingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot true adds the view to root; false uses root just for layout params.
        return DataBindingUtil.<LayoutOfficeListBuildingBinding>inflate(inflater, R.layout.layout_office_list_building, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutOfficeListBuildingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutOfficeListBuildingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflating with no parent leaves the root's layout_ attributes unapplied until the view
        // is attached.
        return DataBindingUtil.<LayoutOfficeListBuildingBinding>inflate(inflater, R.layout.layout_office_list_building, null, false, bindingComponent);
    }

    public static LayoutOfficeListBuildingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutOfficeListBuildingBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast matches only when view is the root of an inflated layout_office_list_building.
        return (LayoutOfficeListBuildingBinding) bind(bindingComponent, view, R.layout.layout_office_list_building);
    }
}
