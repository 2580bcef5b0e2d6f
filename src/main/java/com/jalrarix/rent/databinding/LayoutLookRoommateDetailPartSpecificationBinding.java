/*
 * Exposes the specification layout's container LinearLayout and its four TextViews (house
 * specification, payment, rent price and rent type) as public final fields. Instances come from
 * static inflate and bind methods rather than a public constructor. The inflate overloads go
 * through DataBindingUtil with R.layout.layout_look_roommate_detail_part_specification, and the
 * bind overloads go through ViewDataBinding.bind with the same id. Every overload that omits a
 * DataBindingComponent substitutes DataBindingUtil.getDefaultComponent(). The concrete subclass
 * supplies the five views, already cast, to the protected constructor.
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
 * Base binding for R.layout.layout_look_roommate_detail_part_specification.
 */
public abstract class LayoutLookRoommateDetailPartSpecificationBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout llSpecification;

    @NonNull
    public final android.widget.TextView tvHouseSpecification;

    @NonNull
    public final android.widget.TextView tvPayment;

    @NonNull
    public final android.widget.TextView tvRentPrice;

    @NonNull
    public final android.widget.TextView tvRentType;


    /**
     * Assigns the five views in the order the subclass passes them. A mismatch in that order would
     * put a view in the wrong field without any error, because four of the five share the TextView
     * type.
     */
    protected LayoutLookRoommateDetailPartSpecificationBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout llSpecification, android.widget.TextView tvHouseSpecification, android.widget.TextView tvPayment, android.widget.TextView tvRentPrice, android.widget.TextView tvRentType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llSpecification = llSpecification;
        this.tvHouseSpecification = tvHouseSpecification;
        this.tvPayment = tvPayment;
        this.tvRentPrice = tvRentPrice;
        this.tvRentType = tvRentType;
    }

    @NonNull
    public static LayoutLookRoommateDetailPartSpecificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Convenience overload that adds the default component and keeps the caller's parent and
        // attach choice.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutLookRoommateDetailPartSpecificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true and root is non-null, the inflated view is added to root. When
        // root is null the view stays detached.
        return DataBindingUtil.<LayoutLookRoommateDetailPartSpecificationBinding>inflate(inflater, R.layout.layout_look_roommate_detail_part_specification, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutLookRoommateDetailPartSpecificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload that adds the default component and inflates with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutLookRoommateDetailPartSpecificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Uses a null parent and false, so the returned root is detached and has no parent layout
        // params applied.
        return DataBindingUtil.<LayoutLookRoommateDetailPartSpecificationBinding>inflate(inflater, R.layout.layout_look_roommate_detail_part_specification, null, false, bindingComponent);
    }

    public static LayoutLookRoommateDetailPartSpecificationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutLookRoommateDetailPartSpecificationBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes view is the root of a layout inflated from this id.
        return (LayoutLookRoommateDetailPartSpecificationBinding) bind(bindingComponent, view, R.layout.layout_look_roommate_detail_part_specification);
    }
}
