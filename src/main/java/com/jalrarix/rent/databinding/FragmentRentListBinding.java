/*
 * Holds ten views of fragment_rent_list: two ConstraintLayouts, two RelativeLayouts, two
 * LinearLayouts, two plain Views, an ImageView and a TextView. A concrete subclass supplies them
 * through the protected constructor, and callers get an instance from the static inflate and bind
 * overloads. Overloads that take no DataBindingComponent use DataBindingUtil's default and
 * delegate to the full form. That form passes this layout's resource ID to DataBindingUtil or
 * ViewDataBinding.bind.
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
 * Base binding for R.layout.fragment_rent_list.
 */
public abstract class FragmentRentListBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View blackAlphaView;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout content;

    @NonNull
    public final android.widget.RelativeLayout filterContainer;

    @NonNull
    public final android.widget.RelativeLayout filterContainerWrapper;

    @NonNull
    public final android.widget.ImageView imSort;

    @NonNull
    public final android.widget.LinearLayout layoutFilterContainer;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout llSearchGroup;

    @NonNull
    public final android.widget.LinearLayout mListContainer;

    @NonNull
    public final android.view.View sx;

    @NonNull
    public final android.widget.TextView tvSearch;


    /**
     * Several parameters share a type: content and llSearchGroup, filterContainer and
     * filterContainerWrapper, layoutFilterContainer and mListContainer, and blackAlphaView and sx.
     * The compiler therefore cannot catch a subclass that passes two of them in swapped order.
     * Each argument is assigned to the field of the same name.
     */
    protected FragmentRentListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.view.View blackAlphaView, androidx.constraintlayout.widget.ConstraintLayout content, android.widget.RelativeLayout filterContainer, android.widget.RelativeLayout filterContainerWrapper, android.widget.ImageView imSort, android.widget.LinearLayout layoutFilterContainer, androidx.constraintlayout.widget.ConstraintLayout llSearchGroup, android.widget.LinearLayout mListContainer, android.view.View sx, android.widget.TextView tvSearch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blackAlphaView = blackAlphaView;
        this.content = content;
        this.filterContainer = filterContainer;
        this.filterContainerWrapper = filterContainerWrapper;
        this.imSort = imSort;
        this.layoutFilterContainer = layoutFilterContainer;
        this.llSearchGroup = llSearchGroup;
        this.mListContainer = mListContainer;
        this.sx = sx;
        this.tvSearch = tvSearch;
    }

    @NonNull
    public static FragmentRentListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRentListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The inflated tree is added to root only when attachToRoot is true, and root may be null.
        return DataBindingUtil.<FragmentRentListBinding>inflate(inflater, R.layout.fragment_rent_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRentListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRentListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Passes a null parent and attachToRoot false, so the caller must attach the returned root
        // view itself.
        return DataBindingUtil.<FragmentRentListBinding>inflate(inflater, R.layout.fragment_rent_list, null, false, bindingComponent);
    }

    public static FragmentRentListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentRentListBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (FragmentRentListBinding) bind(bindingComponent, view, R.layout.fragment_rent_list);
    }
}
