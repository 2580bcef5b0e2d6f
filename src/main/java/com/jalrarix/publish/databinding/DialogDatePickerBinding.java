/*
 * Gives typed access to the date picker dialog's day, month and year wheel pickers and its confirm
 * text view. The inflate overloads create the dialog's views from the layout, and the bind
 * overloads wrap views that already exist. All overloads delegate to DataBindingUtil, which builds
 * the concrete subclass. The overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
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
 * Base binding for R.layout.dialog_date_picker.
 */
public abstract class DialogDatePickerBinding extends ViewDataBinding {
    /**
     * One WheelPicker each for day, month and year. This class sets none of their data or
     * selection.
     */
    @NonNull
    public final com.aigestudio.wheelpicker.WheelPicker pickerDay;

    @NonNull
    public final com.aigestudio.wheelpicker.WheelPicker pickerMonth;

    @NonNull
    public final com.aigestudio.wheelpicker.WheelPicker pickerYear;

    @NonNull
    public final android.widget.TextView tvConfirm;


    /**
     * Assigns the views in argument order. Swapping the three WheelPicker arguments would still
     * compile but would mix up day, month and year.
     */
    protected DialogDatePickerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.aigestudio.wheelpicker.WheelPicker pickerDay, com.aigestudio.wheelpicker.WheelPicker pickerMonth, com.aigestudio.wheelpicker.WheelPicker pickerYear, android.widget.TextView tvConfirm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pickerDay = pickerDay;
        this.pickerMonth = pickerMonth;
        this.pickerYear = pickerYear;
        this.tvConfirm = tvConfirm;
    }

    /**
     * With attachToRoot true and a non-null root, the new tree is added to root. Otherwise root
     * only supplies layout parameters.
     */
    @NonNull
    public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogDatePickerBinding>inflate(inflater, R.layout.dialog_date_picker, root, attachToRoot, bindingComponent);
    }

    /**
     * Uses a null parent, so the top element's layout_ attributes wait until the view is placed in
     * a parent.
     */
    @NonNull
    public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogDatePickerBinding>inflate(inflater, R.layout.dialog_date_picker, null, false, bindingComponent);
    }

    public static DialogDatePickerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must come from the date picker dialog layout to be bound as this type.
     */
    public static DialogDatePickerBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (DialogDatePickerBinding) bind(bindingComponent, view, R.layout.dialog_date_picker);
    }
}
