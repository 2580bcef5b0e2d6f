/*
 * Gives typed access to the base-info layout's RecyclerView and its TextView. Static inflate
 * methods build the tree from R.layout.layout_office_base_info, and static bind methods wrap an
 * existing tree. Overloads without a DataBindingComponent add
 * DataBindingUtil.getDefaultComponent() and delegate to the overload that takes one. That overload
 * calls DataBindingUtil.inflate or ViewDataBinding.bind and casts the result to this type. The
 * concrete subclass passes the located views into the protected constructor.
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
 * Base binding for R.layout.layout_office_base_info.
 */
public abstract class LayoutOfficeBaseInfoBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvBaseInfo;

    @NonNull
    public final android.widget.TextView tvBaseInfoIm;


    /**
     * Sets both view fields from arguments the subclass has already cast. _localFieldCount is
     * forwarded to the superclass as given.
     */
    protected LayoutOfficeBaseInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvBaseInfo, android.widget.TextView tvBaseInfoIm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvBaseInfo = rvBaseInfo;
        this.tvBaseInfoIm = tvBaseInfoIm;
    }

    @NonNull
    public static LayoutOfficeBaseInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutOfficeBaseInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Attachment to root happens only when root is non-null and attachToRoot is true.
        return DataBindingUtil.<LayoutOfficeBaseInfoBinding>inflate(inflater, R.layout.layout_office_base_info, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutOfficeBaseInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutOfficeBaseInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Null parent and false, so the returned root view is unattached.
        return DataBindingUtil.<LayoutOfficeBaseInfoBinding>inflate(inflater, R.layout.layout_office_base_info, null, false, bindingComponent);
    }

    public static LayoutOfficeBaseInfoBinding bind(@NonNull View view) {
        // Substitutes the default component before binding.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutOfficeBaseInfoBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only for a view inflated from layout_office_base_info.
        return (LayoutOfficeBaseInfoBinding) bind(bindingComponent, view, R.layout.layout_office_base_info);
    }
}
