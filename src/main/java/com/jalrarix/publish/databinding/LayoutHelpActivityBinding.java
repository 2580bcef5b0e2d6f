/*
 * Declares the typed view fields and factories for layout_help_activity. The fields are one
 * RelativeLayout, one ImageView and three TextViews. Inflate overloads use DataBindingUtil's
 * default component unless one is passed. The forms without a parent leave the root detached for
 * the caller to add. The bind methods cast the binding DataBindingUtil resolves for an existing
 * view to this type.
 */
package com.jalrarix.publish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.publish.R;

/**
 * Base binding for R.layout.layout_help_activity.
 */
public abstract class LayoutHelpActivityBinding extends ViewDataBinding {
    /**
     * A RelativeLayout nested inside the root LinearLayout that the subclass keeps privately.
     */
    @NonNull
    public final android.widget.RelativeLayout group;

    /**
     * The only image view in this layout.
     */
    @NonNull
    public final android.widget.ImageView ivChecked;

    @NonNull
    public final android.widget.TextView tvDiscountValue;

    @NonNull
    public final android.widget.TextView tvTitle;

    @NonNull
    public final android.widget.TextView tvValidDate;


    /**
     * Five view parameters, assigned in the order the subclass casts them.
     */
    protected LayoutHelpActivityBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.RelativeLayout group, android.widget.ImageView ivChecked, android.widget.TextView tvDiscountValue, android.widget.TextView tvTitle, android.widget.TextView tvValidDate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.group = group;
        this.ivChecked = ivChecked;
        this.tvDiscountValue = tvDiscountValue;
        this.tvTitle = tvTitle;
        this.tvValidDate = tvValidDate;
    }

    @NonNull
    public static LayoutHelpActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutHelpActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil selects the concrete binding class from the layout id.
        return DataBindingUtil.<LayoutHelpActivityBinding>inflate(inflater, R.layout.layout_help_activity, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutHelpActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutHelpActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // The null parent and false attach flag leave the root unattached.
        return DataBindingUtil.<LayoutHelpActivityBinding>inflate(inflater, R.layout.layout_help_activity, null, false, bindingComponent);
    }

    public static LayoutHelpActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutHelpActivityBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only for views inflated from layout_help_activity.
        return (LayoutHelpActivityBinding) bind(bindingComponent, view, R.layout.layout_help_activity);
    }
}
