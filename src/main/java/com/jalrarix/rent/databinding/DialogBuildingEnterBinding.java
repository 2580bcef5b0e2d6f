/*
 * Gives typed access to the five views of the building entry dialog layout and the static inflate
 * and bind entry points for dialog_building_enter. The overloads without a DataBindingComponent
 * use the default one and forward, and the protected constructor is the only place the final
 * fields are set.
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
 * Base binding for R.layout.dialog_building_enter.
 */
public abstract class DialogBuildingEnterBinding extends ViewDataBinding {
    /**
     * etCode and etPhone are both EditText, as are tvCommit and tvGetCode both TextView, so each
     * pair is told apart only by argument position in the constructor.
     */
    @NonNull
    public final android.widget.EditText etCode;

    @NonNull
    public final android.widget.EditText etPhone;

    @NonNull
    public final android.widget.ImageView ivClose;

    @NonNull
    public final android.widget.TextView tvCommit;

    @NonNull
    public final android.widget.TextView tvGetCode;


    /**
     * Subclasses must pass views in this alphabetical order to match the fields.
     */
    protected DialogBuildingEnterBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.EditText etCode, android.widget.EditText etPhone, android.widget.ImageView ivClose, android.widget.TextView tvCommit, android.widget.TextView tvGetCode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etCode = etCode;
        this.etPhone = etPhone;
        this.ivClose = ivClose;
        this.tvCommit = tvCommit;
        this.tvGetCode = tvGetCode;
    }

    @NonNull
    public static DialogBuildingEnterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogBuildingEnterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the views join root; otherwise root only supplies layout
        // parameters.
        return DataBindingUtil.<DialogBuildingEnterBinding>inflate(inflater, R.layout.dialog_building_enter, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogBuildingEnterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogBuildingEnterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // No parent, e.g. for content handed to a dialog.
        return DataBindingUtil.<DialogBuildingEnterBinding>inflate(inflater, R.layout.dialog_building_enter, null, false, bindingComponent);
    }

    public static DialogBuildingEnterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogBuildingEnterBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from dialog_building_enter.
        return (DialogBuildingEnterBinding) bind(bindingComponent, view, R.layout.dialog_building_enter);
    }
}
