/*
 * Gives typed access to the views of layout_collapse_tool_bar_office_detail and to a nested
 * LayoutExpandToolBarOfficeBinding for its included layout. It also offers static factories to
 * inflate the layout or bind an already inflated tree. Overloads that omit the
 * DataBindingComponent use DataBindingUtil's default and forward to the overload that takes one,
 * which hands over the fixed layout id. The protected constructor stores the views a subclass
 * found, three of them ImageViews, and registers the nested binding as contained by this one, so
 * the two share one rebind schedule.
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
 * Base binding for R.layout.layout_collapse_tool_bar_office_detail.
 */
public abstract class LayoutCollapseToolBarOfficeDetailBinding extends ViewDataBinding {
    @NonNull
    public final com.jalrarix.library.ui.views.CollapseAppBarLayout appbar;

    @NonNull
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar;

    /**
     * Holds the binding of the included layout rather than a View. Its getRoot() returns the
     * included root, and its fields reach the views inside it.
     */
    @NonNull
    public final com.jalrarix.rent.databinding.LayoutExpandToolBarOfficeBinding includeExpandToolBarOffice;

    @NonNull
    public final android.widget.ImageView ivBarCollect;

    @NonNull
    public final android.widget.ImageView ivBarMsg;

    @NonNull
    public final android.widget.ImageView ivBarShare;

    @NonNull
    public final android.widget.TextView mUnreadCount;

    @NonNull
    public final android.view.View toolLine;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;


    /**
     * The parameter order must line up with the casts in the subclass's super call.
     * _localFieldCount sizes ViewDataBinding's table of observed fields.
     */
    protected LayoutCollapseToolBarOfficeDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.library.ui.views.CollapseAppBarLayout appbar, com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbar, com.jalrarix.rent.databinding.LayoutExpandToolBarOfficeBinding includeExpandToolBarOffice, android.widget.ImageView ivBarCollect, android.widget.ImageView ivBarMsg, android.widget.ImageView ivBarShare, android.widget.TextView mUnreadCount, android.view.View toolLine, androidx.appcompat.widget.Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.collapsingToolbar = collapsingToolbar;
        this.includeExpandToolBarOffice = includeExpandToolBarOffice;
        // Runs after the field is assigned. It makes the child's rebind requests go through this
        // binding instead of being scheduled separately.
        setContainedBinding(this.includeExpandToolBarOffice);
        this.ivBarCollect = ivBarCollect;
        this.ivBarMsg = ivBarMsg;
        this.ivBarShare = ivBarShare;
        this.mUnreadCount = mUnreadCount;
        this.toolLine = toolLine;
        this.toolbar = toolbar;
    }

    @NonNull
    public static LayoutCollapseToolBarOfficeDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, and root and attachToRoot behave as in
        // LayoutInflater.inflate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCollapseToolBarOfficeDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout id is fixed here for every inflate path. A non-null root supplies layout
        // params even without attaching.
        return DataBindingUtil.<LayoutCollapseToolBarOfficeDetailBinding>inflate(inflater, R.layout.layout_collapse_tool_bar_office_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutCollapseToolBarOfficeDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCollapseToolBarOfficeDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Passes a null root and false, so the root view is returned detached and has no parent
        // layout params.
        return DataBindingUtil.<LayoutCollapseToolBarOfficeDetailBinding>inflate(inflater, R.layout.layout_collapse_tool_bar_office_detail, null, false, bindingComponent);
    }

    public static LayoutCollapseToolBarOfficeDetailBinding bind(@NonNull View view) {
        // Binds to an existing tree instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCollapseToolBarOfficeDetailBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes view was inflated from layout_collapse_tool_bar_office_detail, because
        // the library resolves the binding class from that id.
        return (LayoutCollapseToolBarOfficeDetailBinding) bind(bindingComponent, view, R.layout.layout_collapse_tool_bar_office_detail);
    }
}
