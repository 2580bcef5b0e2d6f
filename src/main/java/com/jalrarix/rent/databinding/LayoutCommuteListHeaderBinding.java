/*
 * Gives typed access to six views identified in layout_commute_list_header: two ImageViews, a
 * LinearLayout and three TextViews. It also offers static factories that inflate the layout or
 * bind a tree inflated from it earlier. The overloads without a DataBindingComponent supply
 * DataBindingUtil's default and forward to the overload that takes one, and that overload hands
 * the fixed layout id to the library. The protected constructor only stores the views a subclass
 * has already found, in final fields that never change afterward.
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
 * Base binding for R.layout.layout_commute_list_header.
 */
public abstract class LayoutCommuteListHeaderBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final android.widget.ImageView ivIndicator;

    @NonNull
    public final android.widget.LinearLayout llModify;

    @NonNull
    public final android.widget.TextView tvAction;

    @NonNull
    public final android.widget.TextView tvCompanyLoc;

    @NonNull
    public final android.widget.TextView tvJourneyContent;


    /**
     * The parameter order must match the subclass's casts of slots 1 to 6. The local field count
     * tells ViewDataBinding how many observable fields exist.
     */
    protected LayoutCommuteListHeaderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBack, android.widget.ImageView ivIndicator, android.widget.LinearLayout llModify, android.widget.TextView tvAction, android.widget.TextView tvCompanyLoc, android.widget.TextView tvJourneyContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.ivIndicator = ivIndicator;
        this.llModify = llModify;
        this.tvAction = tvAction;
        this.tvCompanyLoc = tvCompanyLoc;
        this.tvJourneyContent = tvJourneyContent;
    }

    @NonNull
    public static LayoutCommuteListHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component, keeping LayoutInflater's meaning for root and
        // attachToRoot.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCommuteListHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Every inflate path uses this layout id. A non-null root lends layout params to the new
        // view even without attaching.
        return DataBindingUtil.<LayoutCommuteListHeaderBinding>inflate(inflater, R.layout.layout_commute_list_header, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutCommuteListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCommuteListHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // The returned root has no parent until the caller adds getRoot() to one.
        return DataBindingUtil.<LayoutCommuteListHeaderBinding>inflate(inflater, R.layout.layout_commute_list_header, null, false, bindingComponent);
    }

    public static LayoutCommuteListHeaderBinding bind(@NonNull View view) {
        // Wraps an existing tree instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCommuteListHeaderBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only for views inflated from layout_commute_list_header, since that id
        // selects the binding class.
        return (LayoutCommuteListHeaderBinding) bind(bindingComponent, view, R.layout.layout_commute_list_header);
    }
}
