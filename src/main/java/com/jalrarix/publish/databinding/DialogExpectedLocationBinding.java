/*
 * Gives typed access to the expected-location dialog's FindRoommateLocationView and confirm text
 * view. The inflate overloads create the dialog's tree from the layout, and the bind overloads
 * wrap an existing tree. Each path ends in DataBindingUtil, which builds the concrete subclass.
 * Overloads that take no DataBindingComponent fall back to DataBindingUtil.getDefaultComponent().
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
 * Base binding for R.layout.dialog_expected_location.
 */
public abstract class DialogExpectedLocationBinding extends ViewDataBinding {
    /**
     * Set once by the constructor. This class does not configure the location view.
     */
    @NonNull
    public final com.jalrarix.library.ui.views.FindRoommateLocationView locationView;

    @NonNull
    public final android.widget.TextView tvConfirm;


    /**
     * Stores the two views passed in by the subclass. _localFieldCount is forwarded to the
     * ViewDataBinding base.
     */
    protected DialogExpectedLocationBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.library.ui.views.FindRoommateLocationView locationView, android.widget.TextView tvConfirm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.locationView = locationView;
        this.tvConfirm = tvConfirm;
    }

    /**
     * With attachToRoot true and a non-null root, the dialog tree is added to root. With false,
     * root only supplies layout parameters.
     */
    @NonNull
    public static DialogExpectedLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogExpectedLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogExpectedLocationBinding>inflate(inflater, R.layout.dialog_expected_location, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates without a parent, so the top element's layout_ attributes are resolved only when
     * the view is added to one.
     */
    @NonNull
    public static DialogExpectedLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogExpectedLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogExpectedLocationBinding>inflate(inflater, R.layout.dialog_expected_location, null, false, bindingComponent);
    }

    public static DialogExpectedLocationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Only a view inflated from the expected-location layout can become this binding.
     */
    public static DialogExpectedLocationBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (DialogExpectedLocationBinding) bind(bindingComponent, view, R.layout.dialog_expected_location);
    }
}
