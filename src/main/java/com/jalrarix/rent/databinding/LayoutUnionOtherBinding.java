/*
 * Gives typed access to the union layout's single RecyclerView, rvList, and to the static
 * factories that produce the binding. inflate delegates to DataBindingUtil with this layout id,
 * substituting the default component when none is passed. bind attaches to a view already inflated
 * from the layout. Either way, the concrete implementation fills rvList through the protected
 * constructor.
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
 * Base binding for R.layout.layout_union_other.
 */
public abstract class LayoutUnionOtherBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvList;


    /**
     * rvList comes from slot 1 of the mapped array and is final after this assignment.
     */
    protected LayoutUnionOtherBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvList = rvList;
    }

    @NonNull
    public static LayoutUnionOtherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, using DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutUnionOtherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutUnionOtherBinding>inflate(inflater, R.layout.layout_union_other, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutUnionOtherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutUnionOtherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutUnionOtherBinding>inflate(inflater, R.layout.layout_union_other, null, false, bindingComponent);
    }

    public static LayoutUnionOtherBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutUnionOtherBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Looks up or creates the binding for a root view of this layout.
        return (LayoutUnionOtherBinding) bind(bindingComponent, view, R.layout.layout_union_other);
    }
}
