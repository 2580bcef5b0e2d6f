/*
 * Wraps the dialog_tishi_yuyue layout, which exposes no views with ids, so the binding gives
 * access only to its root. inflate creates a fresh tree from the layout, and bind adopts one that
 * already exists. Both return this abstract type, which declares no fields. Child views must be
 * found through the root view, because no typed field is generated for them.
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
 * Base binding for R.layout.dialog_tishi_yuyue.
 */
public abstract class DialogTishiYuyueBinding extends ViewDataBinding {

    /**
     * Takes no views, because there are none to hand over from this layout.
     */
    protected DialogTishiYuyueBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Delegates with the default binding component.
     */
    @NonNull
    public static DialogTishiYuyueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The other inflate overloads end here or in the parentless variant; root gives layout params,
     * and attachToRoot decides whether the view is added under it.
     */
    @NonNull
    public static DialogTishiYuyueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogTishiYuyueBinding>inflate(inflater, R.layout.dialog_tishi_yuyue, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogTishiYuyueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent and no attaching, so the root view is left for the caller to place.
     */
    @NonNull
    public static DialogTishiYuyueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogTishiYuyueBinding>inflate(inflater, R.layout.dialog_tishi_yuyue, null, false, bindingComponent);
    }

    public static DialogTishiYuyueBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of a dialog_tishi_yuyue tree; the generic result is cast to this
     * type.
     */
    public static DialogTishiYuyueBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (DialogTishiYuyueBinding) bind(bindingComponent, view, R.layout.dialog_tishi_yuyue);
    }
}
