/*
 * Declares the binding type for the specification layout. It exposes nine TextViews in title, unit
 * and value groups for area, building and district prices. The constructor only stores the views
 * handed in by the concrete subclass, which finds them by id. The static inflate overloads fill in
 * the default DataBindingComponent and pass the layout id to DataBindingUtil, and bind wraps a
 * view already inflated from this layout.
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
 * Base binding for R.layout.layout_building_detail_part_specification.
 */
public abstract class LayoutBuildingDetailPartSpecificationBinding extends ViewDataBinding {
    /**
     * Each view field is final and set once by the constructor, so the view it refers to never
     * changes afterwards.
     */
    @NonNull
    public final android.widget.TextView tvPriceAreaTitle;

    @NonNull
    public final android.widget.TextView tvPriceAreaUnit;

    @NonNull
    public final android.widget.TextView tvPriceAreaValue;

    @NonNull
    public final android.widget.TextView tvPriceBuildingTitle;

    @NonNull
    public final android.widget.TextView tvPriceBuildingUnit;

    @NonNull
    public final android.widget.TextView tvPriceBuildingValue;

    @NonNull
    public final android.widget.TextView tvPriceDistrictTitle;

    @NonNull
    public final android.widget.TextView tvPriceDistrictUnit;

    @NonNull
    public final android.widget.TextView tvPriceDistrictValue;


    /**
     * The view arguments arrive in the same order as the fields are declared, so a subclass must
     * pass them in that order. _localFieldCount is passed on to the base class, which uses it to
     * size its tracking of observable fields.
     */
    protected LayoutBuildingDetailPartSpecificationBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvPriceAreaTitle, android.widget.TextView tvPriceAreaUnit, android.widget.TextView tvPriceAreaValue, android.widget.TextView tvPriceBuildingTitle, android.widget.TextView tvPriceBuildingUnit, android.widget.TextView tvPriceBuildingValue, android.widget.TextView tvPriceDistrictTitle, android.widget.TextView tvPriceDistrictUnit, android.widget.TextView tvPriceDistrictValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvPriceAreaTitle = tvPriceAreaTitle;
        this.tvPriceAreaUnit = tvPriceAreaUnit;
        this.tvPriceAreaValue = tvPriceAreaValue;
        this.tvPriceBuildingTitle = tvPriceBuildingTitle;
        this.tvPriceBuildingUnit = tvPriceBuildingUnit;
        this.tvPriceBuildingValue = tvPriceBuildingValue;
        this.tvPriceDistrictTitle = tvPriceDistrictTitle;
        this.tvPriceDistrictUnit = tvPriceDistrictUnit;
        this.tvPriceDistrictValue = tvPriceDistrictValue;
    }

    @NonNull
    public static LayoutBuildingDetailPartSpecificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the component last set as the default in
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBuildingDetailPartSpecificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true the inflated view is added to root. In both cases the binding
        // for the inflated layout is returned.
        return DataBindingUtil.<LayoutBuildingDetailPartSpecificationBinding>inflate(inflater, R.layout.layout_building_detail_part_specification, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutBuildingDetailPartSpecificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component and no parent container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBuildingDetailPartSpecificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the returned root view is detached and the
        // caller must add it to a hierarchy. The root's XML layout parameters are not resolved
        // against any container.
        return DataBindingUtil.<LayoutBuildingDetailPartSpecificationBinding>inflate(inflater, R.layout.layout_building_detail_part_specification, null, false, bindingComponent);
    }

    public static LayoutBuildingDetailPartSpecificationBinding bind(@NonNull View view) {
        // Wraps an existing view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutBuildingDetailPartSpecificationBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The layout id lets DataBindingUtil choose the implementation for this layout. The cast
        // assumes the view was inflated from layout_building_detail_part_specification.
        return (LayoutBuildingDetailPartSpecificationBinding) bind(bindingComponent, view, R.layout.layout_building_detail_part_specification);
    }
}
