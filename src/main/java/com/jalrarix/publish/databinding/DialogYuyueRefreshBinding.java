/*
 * Exposes typed, final references to the count and interval inputs and the start-time label of
 * dialog_yuyue_refresh, plus static factories that create the binding. Every inflate overload ends
 * in DataBindingUtil.inflate with this layout id, and every bind overload ends in
 * ViewDataBinding.bind. Overloads that take no DataBindingComponent fill in
 * DataBindingUtil.getDefaultComponent(). The concrete subclass resolves the views and passes them
 * to the constructor.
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
 * Base binding for R.layout.dialog_yuyue_refresh.
 */
public abstract class DialogYuyueRefreshBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText etCount;

    @NonNull
    public final android.widget.EditText etInterval;

    @NonNull
    public final android.widget.TextView tvStartTime;


    /**
     * Stores the views that the subclass resolved; _localFieldCount is forwarded unchanged, and
     * the subclass passes 0 because it observes no fields.
     */
    protected DialogYuyueRefreshBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.EditText etCount, android.widget.EditText etInterval, android.widget.TextView tvStartTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etCount = etCount;
        this.etInterval = etInterval;
        this.tvStartTime = tvStartTime;
    }

    @NonNull
    public static DialogYuyueRefreshBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogYuyueRefreshBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogYuyueRefreshBinding>inflate(inflater, R.layout.dialog_yuyue_refresh, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogYuyueRefreshBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogYuyueRefreshBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the root view comes back detached and the
        // caller must add it to a hierarchy; as with LayoutInflater, no parent's layout params are
        // applied.
        return DataBindingUtil.<DialogYuyueRefreshBinding>inflate(inflater, R.layout.dialog_yuyue_refresh, null, false, bindingComponent);
    }

    public static DialogYuyueRefreshBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogYuyueRefreshBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (DialogYuyueRefreshBinding) bind(bindingComponent, view, R.layout.dialog_yuyue_refresh);
    }
}
