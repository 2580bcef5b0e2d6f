/*
 * Declares the handles for the activity_rent_apartment_list layout: a header, several filter
 * containers, a list container and two plain views, each exposed as a public final field. The
 * subclass resolves these views and passes them in through the protected constructor, and nothing
 * here changes them afterwards. Inflation goes through the static overloads, which all reach
 * DataBindingUtil.inflate with this layout id and fill in the default DataBindingComponent when
 * the caller gives none. The bind overloads instead wrap views already inflated from the layout.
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
 * Base binding for R.layout.activity_rent_apartment_list.
 */
public abstract class ActivityRentApartmentListBinding extends ViewDataBinding {
    /**
     * blackAlphaView and sx are typed only as View, so callers get just the View methods on them.
     */
    @NonNull
    public final android.view.View blackAlphaView;

    @NonNull
    public final android.widget.RelativeLayout filterContainer;

    @NonNull
    public final android.widget.RelativeLayout filterContainerWrapper;

    @NonNull
    public final com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView;

    @NonNull
    public final android.widget.LinearLayout layoutFilterContainer;

    @NonNull
    public final android.widget.LinearLayout mListContainer;

    @NonNull
    public final android.view.View sx;


    protected ActivityRentApartmentListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.view.View blackAlphaView, android.widget.RelativeLayout filterContainer, android.widget.RelativeLayout filterContainerWrapper, com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView, android.widget.LinearLayout layoutFilterContainer, android.widget.LinearLayout mListContainer, android.view.View sx) {
        // Runs the base setup with the root before any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.blackAlphaView = blackAlphaView;
        this.filterContainer = filterContainer;
        this.filterContainerWrapper = filterContainerWrapper;
        this.headView = headView;
        this.layoutFilterContainer = layoutFilterContainer;
        this.mListContainer = mListContainer;
        this.sx = sx;
    }

    @NonNull
    public static ActivityRentApartmentListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, but with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRentApartmentListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityRentApartmentListBinding>inflate(inflater, R.layout.activity_rent_apartment_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRentApartmentListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRentApartmentListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Passes a null parent and false for attachToRoot, so the caller must place the returned
        // root.
        return DataBindingUtil.<ActivityRentApartmentListBinding>inflate(inflater, R.layout.activity_rent_apartment_list, null, false, bindingComponent);
    }

    public static ActivityRentApartmentListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRentApartmentListBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the view came from this layout, since the base bind resolves the
        // concrete class by layout id.
        return (ActivityRentApartmentListBinding) bind(bindingComponent, view, R.layout.activity_rent_apartment_list);
    }
}
