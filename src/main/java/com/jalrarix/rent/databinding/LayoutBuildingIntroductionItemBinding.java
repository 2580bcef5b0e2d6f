/*
 * Declares the binding type for one introduction item row, which exposes a content TextView and a
 * title TextView. The description section includes this row eleven times, and each copy gets its
 * own binding instance. The constructor stores the views passed in by the subclass. The inflate
 * overloads supply the default component and the layout id to DataBindingUtil, and bind wraps a
 * view already inflated from this layout.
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
 * Base binding for R.layout.layout_building_introduction_item.
 */
public abstract class LayoutBuildingIntroductionItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvContent;

    @NonNull
    public final android.widget.TextView tvTitle;


    /**
     * The parameters come content first, then title, matching the field order. The subclass casts
     * must follow this order.
     */
    protected LayoutBuildingIntroductionItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvContent, android.widget.TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static LayoutBuildingIntroductionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBuildingIntroductionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutBuildingIntroductionItemBinding>inflate(inflater, R.layout.layout_building_introduction_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutBuildingIntroductionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBuildingIntroductionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the returned row is detached until the caller
        // adds it to a hierarchy.
        return DataBindingUtil.<LayoutBuildingIntroductionItemBinding>inflate(inflater, R.layout.layout_building_introduction_item, null, false, bindingComponent);
    }

    public static LayoutBuildingIntroductionItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutBuildingIntroductionItemBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from layout_building_introduction_item.
        return (LayoutBuildingIntroductionItemBinding) bind(bindingComponent, view, R.layout.layout_building_introduction_item);
    }
}
