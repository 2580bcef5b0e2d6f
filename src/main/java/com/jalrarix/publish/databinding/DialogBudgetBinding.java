/*
 * Gives typed access to the budget dialog's range seek bar and two text views. The inflate
 * overloads create the dialog's view tree from the layout, and the bind overloads wrap a tree that
 * already exists. Each path ends in DataBindingUtil, which builds the concrete subclass. Overloads
 * without a DataBindingComponent argument fall back to DataBindingUtil.getDefaultComponent().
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
 * Base binding for R.layout.dialog_budget.
 */
public abstract class DialogBudgetBinding extends ViewDataBinding {
    /**
     * Typed as the library's RangeSeekBar, so its range methods are available without a cast. This
     * class does not set its range.
     */
    @NonNull
    public final com.jaygoo.widget.RangeSeekBar rsbBudget;

    @NonNull
    public final android.widget.TextView tvBudget;

    @NonNull
    public final android.widget.TextView tvConfirm;


    /**
     * Stores the views the subclass passes in, in argument order. _localFieldCount goes to the
     * ViewDataBinding base.
     */
    protected DialogBudgetBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jaygoo.widget.RangeSeekBar rsbBudget, android.widget.TextView tvBudget, android.widget.TextView tvConfirm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rsbBudget = rsbBudget;
        this.tvBudget = tvBudget;
        this.tvConfirm = tvConfirm;
    }

    /**
     * With a non-null root and attachToRoot true, the dialog tree is added to root. Otherwise root
     * only supplies layout parameters.
     */
    @NonNull
    public static DialogBudgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogBudgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogBudgetBinding>inflate(inflater, R.layout.dialog_budget, root, attachToRoot, bindingComponent);
    }

    /**
     * No parent is supplied, so the top element's layout_ attributes apply only once the view is
     * placed in one.
     */
    @NonNull
    public static DialogBudgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogBudgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogBudgetBinding>inflate(inflater, R.layout.dialog_budget, null, false, bindingComponent);
    }

    public static DialogBudgetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Only a view from the budget dialog layout can be bound as this type.
     */
    public static DialogBudgetBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (DialogBudgetBinding) bind(bindingComponent, view, R.layout.dialog_budget);
    }
}
