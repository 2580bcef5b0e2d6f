/*
 * Declares typed fields for the rent allowance dialog's phone input, close image, confirm text and
 * receive-number text, and static factories that produce its binding. Inflate overloads without a
 * component use DataBindingUtil's default one, and those without a parent inflate detached. All of
 * them end in DataBindingUtil.inflate with this layout. bind casts the binding created for an
 * existing view. The subclass supplies the four views through the protected constructor.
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
 * Base binding for R.layout.dialog_rent_allowance.
 */
public abstract class DialogRentAllowanceBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText etPhone;

    @NonNull
    public final android.widget.ImageView ivClose;

    @NonNull
    public final android.widget.TextView tvConfirm;

    @NonNull
    public final android.widget.TextView tvReceiveNum;


    /**
     * Assigns the four views in parameter order. The subclass passes bindings slots 1 to 4 in
     * exactly this order, so adding a view means changing both signatures together.
     */
    protected DialogRentAllowanceBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.EditText etPhone, android.widget.ImageView ivClose, android.widget.TextView tvConfirm, android.widget.TextView tvReceiveNum) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etPhone = etPhone;
        this.ivClose = ivClose;
        this.tvConfirm = tvConfirm;
        this.tvReceiveNum = tvReceiveNum;
    }

    @NonNull
    public static DialogRentAllowanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogRentAllowanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The type argument only fixes the return type. DataBindingUtil picks the concrete binding
        // class from the layout ID.
        return DataBindingUtil.<DialogRentAllowanceBinding>inflate(inflater, R.layout.dialog_rent_allowance, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogRentAllowanceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogRentAllowanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogRentAllowanceBinding>inflate(inflater, R.layout.dialog_rent_allowance, null, false, bindingComponent);
    }

    public static DialogRentAllowanceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * view must come from this layout, since the binding is looked up by
     * R.layout.dialog_rent_allowance and then cast to this type.
     */
    public static DialogRentAllowanceBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (DialogRentAllowanceBinding) bind(bindingComponent, view, R.layout.dialog_rent_allowance);
    }
}
