/*
 * Declares the typed view field for the roommate hint dialog and the static factories that create
 * or attach its binding. Each inflate overload fills in the default DataBindingComponent or a null
 * parent and ends in DataBindingUtil.inflate with this layout. The bind overloads cast the result
 * of ViewDataBinding.bind on an already inflated view. The concrete subclass supplies the view
 * through the constructor.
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
 * Base binding for R.layout.dialog_look_roommate_hint.
 */
public abstract class DialogLookRoommateHintBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvKnow;


    /**
     * Stores the view that the subclass located. _localFieldCount tells ViewDataBinding how many
     * observable fields the subclass tracks.
     */
    protected DialogLookRoommateHintBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvKnow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvKnow = tvKnow;
    }

    @NonNull
    public static DialogLookRoommateHintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true the inflated tree is added to root. With false, root only supplies
     * layout parameters, and a null root supplies none.
     */
    @NonNull
    public static DialogLookRoommateHintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogLookRoommateHintBinding>inflate(inflater, R.layout.dialog_look_roommate_hint, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogLookRoommateHintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLookRoommateHintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogLookRoommateHintBinding>inflate(inflater, R.layout.dialog_look_roommate_hint, null, false, bindingComponent);
    }

    public static DialogLookRoommateHintBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogLookRoommateHintBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (DialogLookRoommateHintBinding) bind(bindingComponent, view, R.layout.dialog_look_roommate_hint);
    }
}
