/*
 * Wraps the dialog_time_select_yuyue layout, which exposes no views with ids, so the binding
 * offers only its root view. The inflate overloads build a new tree from the layout, and bind
 * adopts an existing one. Both return this abstract type, which has no fields of its own. Any
 * child view a caller needs must be found through the root, because no typed field exists for it.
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
 * Base binding for R.layout.dialog_time_select_yuyue.
 */
public abstract class DialogTimeSelectYuyueBinding extends ViewDataBinding {

    /**
     * Takes no view arguments, because the layout hands no id'd views to this type.
     */
    protected DialogTimeSelectYuyueBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Uses the default binding component, so the result matches the four-argument form.
     */
    @NonNull
    public static DialogTimeSelectYuyueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The other inflate overloads end here or in the parentless variant; root supplies layout
     * params and, with attachToRoot true, the parent.
     */
    @NonNull
    public static DialogTimeSelectYuyueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogTimeSelectYuyueBinding>inflate(inflater, R.layout.dialog_time_select_yuyue, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogTimeSelectYuyueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching; the caller places the root view.
     */
    @NonNull
    public static DialogTimeSelectYuyueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogTimeSelectYuyueBinding>inflate(inflater, R.layout.dialog_time_select_yuyue, null, false, bindingComponent);
    }

    public static DialogTimeSelectYuyueBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of a dialog_time_select_yuyue tree; the generic result is cast to
     * this type.
     */
    public static DialogTimeSelectYuyueBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (DialogTimeSelectYuyueBinding) bind(bindingComponent, view, R.layout.dialog_time_select_yuyue);
    }
}
