/*
 * Declares the two text view fields of the empty-list layout and static factories that create its
 * binding. Factories without a component argument use DataBindingUtil's default component, and
 * those without a parent inflate detached with attachToRoot false. All of them route to
 * DataBindingUtil.inflate or ViewDataBinding.bind with this layout's ID before casting. The
 * concrete subclass locates tvNodata and tvNodataMore and hands them to the constructor.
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
 * Base binding for R.layout.empty_rent_my_list_list.
 */
public abstract class EmptyRentMyListListBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvNodata;

    @NonNull
    public final android.widget.TextView tvNodataMore;


    /**
     * Both parameters are TextView, so the compiler cannot catch a swap. The subclass passes
     * bindings[1] as tvNodata and bindings[2] as tvNodataMore.
     */
    protected EmptyRentMyListListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvNodata, android.widget.TextView tvNodataMore) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvNodata = tvNodata;
        this.tvNodataMore = tvNodataMore;
    }

    @NonNull
    public static EmptyRentMyListListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, which is null unless one was installed through
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EmptyRentMyListListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<EmptyRentMyListListBinding>inflate(inflater, R.layout.empty_rent_my_list_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static EmptyRentMyListListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EmptyRentMyListListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<EmptyRentMyListListBinding>inflate(inflater, R.layout.empty_rent_my_list_list, null, false, bindingComponent);
    }

    public static EmptyRentMyListListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static EmptyRentMyListListBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Creates the binding for an already inflated view instead of inflating a new one.
        return (EmptyRentMyListListBinding) bind(bindingComponent, view, R.layout.empty_rent_my_list_list);
    }
}
