/*
 * Gives typed access to the options LinearLayout of popup_find_roommate_type and the static ways
 * to get a binding for it. Every inflate overload reaches DataBindingUtil.inflate with that layout
 * id, using DataBindingUtil.getDefaultComponent() when no component is given and a detached
 * inflate when no parent is given. bind wraps a view already inflated from the layout. The
 * concrete subclass supplies the view through the protected constructor.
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
 * Base binding for R.layout.popup_find_roommate_type.
 */
public abstract class PopupFindRoommateTypeBinding extends ViewDataBinding {
    /**
     * Assigned once from the subclass's slot 1 and non-null afterwards.
     */
    @NonNull
    public final android.widget.LinearLayout llOptions;


    /**
     * _localFieldCount is the count of observable fields for ViewDataBinding to track; the
     * subclass passes 0.
     */
    protected PopupFindRoommateTypeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout llOptions) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llOptions = llOptions;
    }

    @NonNull
    public static PopupFindRoommateTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component so that one overload does the inflating.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopupFindRoommateTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot true adds the view to root; false uses root only for layout params.
        return DataBindingUtil.<PopupFindRoommateTypeBinding>inflate(inflater, R.layout.popup_find_roommate_type, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PopupFindRoommateTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopupFindRoommateTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false returns an unattached view.
        return DataBindingUtil.<PopupFindRoommateTypeBinding>inflate(inflater, R.layout.popup_find_roommate_type, null, false, bindingComponent);
    }

    public static PopupFindRoommateTypeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PopupFindRoommateTypeBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast is valid only for a view inflated from popup_find_roommate_type, since the
        // lookup uses that layout id.
        return (PopupFindRoommateTypeBinding) bind(bindingComponent, view, R.layout.popup_find_roommate_type);
    }
}
