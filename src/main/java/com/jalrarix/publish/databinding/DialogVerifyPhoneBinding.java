/*
 * Gives typed access to the dialog_verify_phone layout: two edit texts for phone and code, a close
 * image, and three text views named cancel, confirm and get code. The inflate overloads build the
 * tree from the layout, and bind wraps a tree inflated earlier; both return this abstract type.
 * The subclass finds all six views, and the constructor stores them once in final fields, so
 * callers read the fields directly.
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
 * Base binding for R.layout.dialog_verify_phone.
 */
public abstract class DialogVerifyPhoneBinding extends ViewDataBinding {
    /**
     * Code input, found through its id in the layout.
     */
    @NonNull
    public final android.widget.EditText etCode;

    /**
     * Phone input; it shares a type with etCode, so the two can only be told apart by field name.
     */
    @NonNull
    public final android.widget.EditText etPhone;

    @NonNull
    public final android.widget.ImageView ivClose;

    @NonNull
    public final android.widget.TextView tvCancel;

    @NonNull
    public final android.widget.TextView tvConfirm;

    @NonNull
    public final android.widget.TextView tvGetCode;


    /**
     * Subclasses pass the six views in alphabetical field order: code, phone, close, cancel,
     * confirm, get code. The two edit texts share a type, and so do the three text views, so a
     * swap among them would compile and bind the wrong control.
     */
    protected DialogVerifyPhoneBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.EditText etCode, android.widget.EditText etPhone, android.widget.ImageView ivClose, android.widget.TextView tvCancel, android.widget.TextView tvConfirm, android.widget.TextView tvGetCode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etCode = etCode;
        this.etPhone = etPhone;
        this.ivClose = ivClose;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvGetCode = tvGetCode;
    }

    /**
     * Uses the default component, matching the four-argument form.
     */
    @NonNull
    public static DialogVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The other inflate overloads end here or in the parentless variant; root supplies layout
     * params and, with attachToRoot true, the parent.
     */
    @NonNull
    public static DialogVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogVerifyPhoneBinding>inflate(inflater, R.layout.dialog_verify_phone, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, so the caller must set the root view as the
     * dialog content.
     */
    @NonNull
    public static DialogVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogVerifyPhoneBinding>inflate(inflater, R.layout.dialog_verify_phone, null, false, bindingComponent);
    }

    public static DialogVerifyPhoneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of a dialog_verify_phone tree; the generic result is cast to this
     * type.
     */
    public static DialogVerifyPhoneBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (DialogVerifyPhoneBinding) bind(bindingComponent, view, R.layout.dialog_verify_phone);
    }
}
