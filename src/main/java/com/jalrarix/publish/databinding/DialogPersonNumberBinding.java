/*
 * Gives typed access to the dialog_person_number layout, which holds a number wheel picker and a
 * confirm text view. The static inflate overloads build a new view tree through DataBindingUtil,
 * and bind wraps a tree already inflated from this layout. Both return an instance of this
 * abstract type, whose concrete subclass pulls the views out of the tree. Callers only read the
 * two public fields after either call, because each is final and set once in the constructor.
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
 * Base binding for R.layout.dialog_person_number.
 */
public abstract class DialogPersonNumberBinding extends ViewDataBinding {
    /**
     * Wheel picker found through the picker_number id; it is set before any caller can reach the
     * binding.
     */
    @NonNull
    public final com.aigestudio.wheelpicker.WheelPicker pickerNumber;

    @NonNull
    public final android.widget.TextView tvConfirm;


    /**
     * Only a subclass calls this, passing views already found in the inflated tree, with the
     * picker first and the confirm view second.
     */
    protected DialogPersonNumberBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.aigestudio.wheelpicker.WheelPicker pickerNumber, android.widget.TextView tvConfirm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pickerNumber = pickerNumber;
        this.tvConfirm = tvConfirm;
    }

    @NonNull
    public static DialogPersonNumberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The other inflate overloads end here or in the parentless variant; root supplies layout
     * params and, with attachToRoot true, also becomes the parent.
     */
    @NonNull
    public static DialogPersonNumberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogPersonNumberBinding>inflate(inflater, R.layout.dialog_person_number, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogPersonNumberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the root view to a
     * dialog or container itself.
     */
    @NonNull
    public static DialogPersonNumberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogPersonNumberBinding>inflate(inflater, R.layout.dialog_person_number, null, false, bindingComponent);
    }

    public static DialogPersonNumberBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of a tree inflated from dialog_person_number; the generic result
     * is cast to this type.
     */
    public static DialogPersonNumberBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (DialogPersonNumberBinding) bind(bindingComponent, view, R.layout.dialog_person_number);
    }
}
