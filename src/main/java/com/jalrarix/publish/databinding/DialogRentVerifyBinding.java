/*
 * Gives typed access to the dialog_rent_verify layout, which exposes two views, mHouseVerify and
 * mMoneyVerify, both typed only as View. The inflate overloads create the tree from the layout,
 * and bind wraps one created earlier. The concrete subclass finds the views, and the constructor
 * stores them in final fields. Callers that need anything beyond View behaviour, such as text or
 * click state, must cast the fields themselves.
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
 * Base binding for R.layout.dialog_rent_verify.
 */
public abstract class DialogRentVerifyBinding extends ViewDataBinding {
    /**
     * View found through the m_house_verify id; its declared type is plain View.
     */
    @NonNull
    public final android.view.View mHouseVerify;

    @NonNull
    public final android.view.View mMoneyVerify;


    /**
     * Only subclasses call this; the house view comes before the money view, and since both are
     * plain View a swap would go unnoticed by the compiler.
     */
    protected DialogRentVerifyBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.view.View mHouseVerify, android.view.View mMoneyVerify) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mHouseVerify = mHouseVerify;
        this.mMoneyVerify = mMoneyVerify;
    }

    @NonNull
    public static DialogRentVerifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The other inflate overloads end here or in the parentless variant; root supplies layout
     * params and, with attachToRoot true, the parent.
     */
    @NonNull
    public static DialogRentVerifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogRentVerifyBinding>inflate(inflater, R.layout.dialog_rent_verify, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogRentVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, leaving the caller to place the root view.
     */
    @NonNull
    public static DialogRentVerifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogRentVerifyBinding>inflate(inflater, R.layout.dialog_rent_verify, null, false, bindingComponent);
    }

    public static DialogRentVerifyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of a dialog_rent_verify tree; the generic result is cast to this
     * type.
     */
    public static DialogRentVerifyBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (DialogRentVerifyBinding) bind(bindingComponent, view, R.layout.dialog_rent_verify);
    }
}
