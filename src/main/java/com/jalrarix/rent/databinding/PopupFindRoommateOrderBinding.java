/*
 * Gives typed access to the options LinearLayout of popup_find_roommate_order and the static ways
 * to get a binding for it. The inflate overloads all end in DataBindingUtil.inflate with that
 * layout id. Missing components are filled with DataBindingUtil.getDefaultComponent(), and a
 * missing parent means a detached inflate. bind wraps an already inflated view, and the subclass
 * passes the view in through the protected constructor.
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
 * Base binding for R.layout.popup_find_roommate_order.
 */
public abstract class PopupFindRoommateOrderBinding extends ViewDataBinding {
    /**
     * Assigned once from the subclass's slot 1 and never null after construction.
     */
    @NonNull
    public final android.widget.LinearLayout llOptions;


    /**
     * _localFieldCount tells ViewDataBinding how many observable fields to track; the subclass
     * passes 0.
     */
    protected PopupFindRoommateOrderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout llOptions) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llOptions = llOptions;
    }

    @NonNull
    public static PopupFindRoommateOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Routes through the four-argument overload with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopupFindRoommateOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true the result is added to root; otherwise root only provides
        // layout params.
        return DataBindingUtil.<PopupFindRoommateOrderBinding>inflate(inflater, R.layout.popup_find_roommate_order, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PopupFindRoommateOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopupFindRoommateOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Without a parent the view is returned detached, with no parent-derived layout params.
        return DataBindingUtil.<PopupFindRoommateOrderBinding>inflate(inflater, R.layout.popup_find_roommate_order, null, false, bindingComponent);
    }

    public static PopupFindRoommateOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PopupFindRoommateOrderBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only for a view inflated from popup_find_roommate_order, because the
        // lookup uses that layout id.
        return (PopupFindRoommateOrderBinding) bind(bindingComponent, view, R.layout.popup_find_roommate_order);
    }
}
