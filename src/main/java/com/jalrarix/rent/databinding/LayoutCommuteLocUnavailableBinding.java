/*
 * Gives typed access to the two identified views of layout_commute_loc_unavailable, a LinearLayout
 * and a TextView, and offers the entry points that create a binding for that layout or attach one
 * to it. Each inflate overload ends in DataBindingUtil.inflate with this layout id, and each bind
 * overload ends in ViewDataBinding's protected bind. Overloads that take no component fill one in
 * from DataBindingUtil.getDefaultComponent(). The concrete subclass finds the views and passes
 * them to the protected constructor, which keeps them in final fields for the binding's lifetime.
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
 * Base binding for R.layout.layout_commute_loc_unavailable.
 */
public abstract class LayoutCommuteLocUnavailableBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout llLocUnavailable;

    @NonNull
    public final android.widget.TextView tvInputCompanyAddress;


    /**
     * The view arguments arrive already looked up by the subclass, in the order of its mapped
     * slots, and are stored as given without any null check.
     */
    protected LayoutCommuteLocUnavailableBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout llLocUnavailable, android.widget.TextView tvInputCompanyAddress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llLocUnavailable = llLocUnavailable;
        this.tvInputCompanyAddress = tvInputCompanyAddress;
    }

    @NonNull
    public static LayoutCommuteLocUnavailableBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A non-null root supplies layout parameters for the inflated view, and attachToRoot decides
     * whether that view is also added to root.
     */
    @NonNull
    public static LayoutCommuteLocUnavailableBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutCommuteLocUnavailableBinding>inflate(inflater, R.layout.layout_commute_loc_unavailable, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutCommuteLocUnavailableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCommuteLocUnavailableBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // With no parent and attachToRoot false, the returned root view is detached and has no
        // layout parameters from a container, so the caller must add it somewhere.
        return DataBindingUtil.<LayoutCommuteLocUnavailableBinding>inflate(inflater, R.layout.layout_commute_loc_unavailable, null, false, bindingComponent);
    }

    public static LayoutCommuteLocUnavailableBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view that was already inflated from this layout, without inflating it again; the
     * cast narrows the base result to this binding type.
     */
    public static LayoutCommuteLocUnavailableBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (LayoutCommuteLocUnavailableBinding) bind(bindingComponent, view, R.layout.layout_commute_loc_unavailable);
    }
}
