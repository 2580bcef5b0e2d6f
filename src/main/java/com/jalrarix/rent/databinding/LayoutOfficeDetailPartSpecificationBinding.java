/*
 * Holds the typed handle for layout_office_detail_part_specification: seven public final view
 * references, one ImageView and six TextViews, set once by the subclass constructor. Static
 * factories inflate the layout or bind an existing view. Each factory without a
 * DataBindingComponent forwards DataBindingUtil.getDefaultComponent() to a fuller overload. The
 * final call to DataBindingUtil.inflate or ViewDataBinding.bind, keyed by this layout id, picks
 * the concrete binding.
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
 * Base binding for R.layout.layout_office_detail_part_specification.
 */
public abstract class LayoutOfficeDetailPartSpecificationBinding extends ViewDataBinding {
    /**
     * Non-null by annotation; the fields are final, so each keeps the view it was given for the
     * binding's whole life.
     */
    @NonNull
    public final android.widget.ImageView ivPriceIm;

    @NonNull
    public final android.widget.TextView tvBuidArea;

    @NonNull
    public final android.widget.TextView tvBuidAreaUnit;

    @NonNull
    public final android.widget.TextView tvPayment;

    @NonNull
    public final android.widget.TextView tvPriceDay;

    @NonNull
    public final android.widget.TextView tvPriceMonth;

    @NonNull
    public final android.widget.TextView tvPriceMonthUnit;


    /**
     * Parameters are positional: after ivPriceIm come six TextViews, so swapping two of them still
     * compiles and casts but points a field at the wrong view.
     * LayoutOfficeDetailPartSpecificationBindingImpl feeds them from slots 1 to 7 in this order
     * with a local field count of 0.
     */
    protected LayoutOfficeDetailPartSpecificationBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivPriceIm, android.widget.TextView tvBuidArea, android.widget.TextView tvBuidAreaUnit, android.widget.TextView tvPayment, android.widget.TextView tvPriceDay, android.widget.TextView tvPriceMonth, android.widget.TextView tvPriceMonthUnit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivPriceIm = ivPriceIm;
        this.tvBuidArea = tvBuidArea;
        this.tvBuidAreaUnit = tvBuidAreaUnit;
        this.tvPayment = tvPayment;
        this.tvPriceDay = tvPriceDay;
        this.tvPriceMonth = tvPriceMonth;
        this.tvPriceMonthUnit = tvPriceMonthUnit;
    }

    @NonNull
    public static LayoutOfficeDetailPartSpecificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutOfficeDetailPartSpecificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot true adds the new view to root; false only uses root for layout params.
        return DataBindingUtil.<LayoutOfficeDetailPartSpecificationBinding>inflate(inflater, R.layout.layout_office_detail_part_specification, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutOfficeDetailPartSpecificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutOfficeDetailPartSpecificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the root's layout_ attributes are not applied until the caller
        // adds the view to a container.
        return DataBindingUtil.<LayoutOfficeDetailPartSpecificationBinding>inflate(inflater, R.layout.layout_office_detail_part_specification, null, false, bindingComponent);
    }

    public static LayoutOfficeDetailPartSpecificationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutOfficeDetailPartSpecificationBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast holds when view is the root of an inflated
        // layout_office_detail_part_specification; another layout's binding would fail it.
        return (LayoutOfficeDetailPartSpecificationBinding) bind(bindingComponent, view, R.layout.layout_office_detail_part_specification);
    }
}
