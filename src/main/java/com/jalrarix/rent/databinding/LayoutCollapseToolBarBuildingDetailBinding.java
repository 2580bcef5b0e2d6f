/*
 * Gives typed access to the views of layout_collapse_tool_bar_building_detail and to a nested
 * LayoutExpandToolBarBuildingBinding for the layout it includes. It also offers static factories
 * that inflate the layout or bind an existing tree to it. Overloads without a DataBindingComponent
 * take DataBindingUtil's default and forward to the overload that takes one, which passes the
 * fixed layout id to the library. The protected constructor stores the views a subclass supplies
 * and then links the nested binding to this one, so the two are rebound together.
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
 * Base binding for R.layout.layout_collapse_tool_bar_building_detail.
 */
public abstract class LayoutCollapseToolBarBuildingDetailBinding extends ViewDataBinding {
    @NonNull
    public final com.jalrarix.library.ui.views.CollapseAppBarLayout appbar;

    @NonNull
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar;

    /**
     * This field holds a binding object rather than a View. The included layout's views are
     * reached through its fields, and its own root through its getRoot().
     */
    @NonNull
    public final com.jalrarix.rent.databinding.LayoutExpandToolBarBuildingBinding includeExpandToolBarOffice;

    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final android.view.View toolLine;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final android.widget.TextView tvTitle;


    /**
     * The argument order must match the subclass's super call. The nested binding must be assigned
     * before setContainedBinding reads the field.
     */
    protected LayoutCollapseToolBarBuildingDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.library.ui.views.CollapseAppBarLayout appbar, com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar, com.jalrarix.rent.databinding.LayoutExpandToolBarBuildingBinding includeExpandToolBarOffice, android.widget.ImageView ivBack, android.view.View toolLine, androidx.appcompat.widget.Toolbar toolbar, android.widget.TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.collapsingToolbar = collapsingToolbar;
        this.includeExpandToolBarOffice = includeExpandToolBarOffice;
        // Registers this binding as the container of the included one, so a rebind the child
        // requests is forwarded to this binding's schedule instead of running separately.
        setContainedBinding(this.includeExpandToolBarOffice);
        this.ivBack = ivBack;
        this.toolLine = toolLine;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static LayoutCollapseToolBarBuildingDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Takes the default component and keeps the LayoutInflater meaning of root and
        // attachToRoot.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCollapseToolBarBuildingDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // A non-null root supplies layout params to the inflated view even when attachToRoot is
        // false.
        return DataBindingUtil.<LayoutCollapseToolBarBuildingDetailBinding>inflate(inflater, R.layout.layout_collapse_tool_bar_building_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutCollapseToolBarBuildingDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent through the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCollapseToolBarBuildingDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // With a null root and no attaching, the caller is responsible for adding getRoot() to a
        // container.
        return DataBindingUtil.<LayoutCollapseToolBarBuildingDetailBinding>inflate(inflater, R.layout.layout_collapse_tool_bar_building_detail, null, false, bindingComponent);
    }

    public static LayoutCollapseToolBarBuildingDetailBinding bind(@NonNull View view) {
        // Wraps a tree already inflated from this layout rather than inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCollapseToolBarBuildingDetailBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast depends on view coming from layout_collapse_tool_bar_building_detail, since the
        // library selects the binding class by that id.
        return (LayoutCollapseToolBarBuildingDetailBinding) bind(bindingComponent, view, R.layout.layout_collapse_tool_bar_building_detail);
    }
}
