/*
 * Gives typed access to the three LinearLayouts of popup_find_roommate_location and the static
 * ways to get a binding for that layout. Every inflate overload ends in DataBindingUtil.inflate
 * with the layout id. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), and the ones without a parent inflate detached, with a
 * null root and attachToRoot false. bind wraps a view that was already inflated from the layout. A
 * concrete subclass hands the views in through the protected constructor.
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
 * Base binding for R.layout.popup_find_roommate_location.
 */
public abstract class PopupFindRoommateLocationBinding extends ViewDataBinding {
    /**
     * Set once in the constructor from the subclass's mapped views; the same holds for llSecond
     * and llThird.
     */
    @NonNull
    public final android.widget.LinearLayout llFirst;

    @NonNull
    public final android.widget.LinearLayout llSecond;

    @NonNull
    public final android.widget.LinearLayout llThird;


    /**
     * _localFieldCount is the number of observable fields the subclass watches, and it is passed
     * straight to ViewDataBinding.
     */
    protected PopupFindRoommateLocationBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout llFirst, android.widget.LinearLayout llSecond, android.widget.LinearLayout llThird) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llFirst = llFirst;
        this.llSecond = llSecond;
        this.llThird = llThird;
    }

    @NonNull
    public static PopupFindRoommateLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component, so both paths share
        // one inflate call.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopupFindRoommateLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true the inflated view is added to root; when it is false, root
        // only supplies layout params.
        return DataBindingUtil.<PopupFindRoommateLocationBinding>inflate(inflater, R.layout.popup_find_roommate_location, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PopupFindRoommateLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopupFindRoommateLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the view comes back unattached and without
        // parent-derived layout params.
        return DataBindingUtil.<PopupFindRoommateLocationBinding>inflate(inflater, R.layout.popup_find_roommate_location, null, false, bindingComponent);
    }

    public static PopupFindRoommateLocationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PopupFindRoommateLocationBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only if the view was inflated from popup_find_roommate_location, because
        // the binding is looked up by that layout id.
        return (PopupFindRoommateLocationBinding) bind(bindingComponent, view, R.layout.popup_find_roommate_location);
    }
}
