/*
 * Holds the nine views of the office list layout as final public fields and offers static inflate
 * and bind entry points that end in DataBindingUtil.inflate or ViewDataBinding.bind for
 * activity_union_office_list. The overloads without a DataBindingComponent fetch the default one
 * and forward, so every path funnels into one of three calls. The protected constructor is the
 * only place the fields are set, and a subclass must pass the views in the declared order.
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
 * Base binding for R.layout.activity_union_office_list.
 */
public abstract class ActivityUnionOfficeListBinding extends ViewDataBinding {
    /**
     * blackAlphaView and sx are typed as plain View, so using them gives only View methods unless
     * the caller casts.
     */
    @NonNull
    public final android.view.View blackAlphaView;

    @NonNull
    public final android.widget.Button btnLeft;

    @NonNull
    public final android.widget.ImageView btnMsg;

    @NonNull
    public final android.widget.RelativeLayout filterContainer;

    @NonNull
    public final android.widget.RelativeLayout filterContainerWrapper;

    @NonNull
    public final android.widget.LinearLayout layoutFilterContainer;

    /**
     * A public view field despite its m prefix; the subclass fills it from the view with id
     * m_unread_count.
     */
    @NonNull
    public final android.widget.TextView mUnreadCount;

    @NonNull
    public final android.view.View sx;

    @NonNull
    public final android.widget.TextView tvSearch;


    /**
     * Several arguments share a type (two RelativeLayouts, two plain Views, two TextViews), so
     * swapping them compiles; the order must match the subclass's casts.
     */
    protected ActivityUnionOfficeListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.view.View blackAlphaView, android.widget.Button btnLeft, android.widget.ImageView btnMsg, android.widget.RelativeLayout filterContainer, android.widget.RelativeLayout filterContainerWrapper, android.widget.LinearLayout layoutFilterContainer, android.widget.TextView mUnreadCount, android.view.View sx, android.widget.TextView tvSearch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blackAlphaView = blackAlphaView;
        this.btnLeft = btnLeft;
        this.btnMsg = btnMsg;
        this.filterContainer = filterContainer;
        this.filterContainerWrapper = filterContainerWrapper;
        this.layoutFilterContainer = layoutFilterContainer;
        this.mUnreadCount = mUnreadCount;
        this.sx = sx;
        this.tvSearch = tvSearch;
    }

    @NonNull
    public static ActivityUnionOfficeListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUnionOfficeListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the views are added to root; otherwise root only supplies layout
        // parameters.
        return DataBindingUtil.<ActivityUnionOfficeListBinding>inflate(inflater, R.layout.activity_union_office_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityUnionOfficeListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUnionOfficeListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // No parent and no attachment, for use as a standalone view such as an activity's content.
        return DataBindingUtil.<ActivityUnionOfficeListBinding>inflate(inflater, R.layout.activity_union_office_list, null, false, bindingComponent);
    }

    public static ActivityUnionOfficeListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUnionOfficeListBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from activity_union_office_list.
        return (ActivityUnionOfficeListBinding) bind(bindingComponent, view, R.layout.activity_union_office_list);
    }
}
