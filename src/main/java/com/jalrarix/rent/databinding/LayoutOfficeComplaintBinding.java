/*
 * Holds the typed handle for layout_office_complaint: one public TextView set by the subclass
 * constructor, plus static factories that inflate the layout or wrap an existing view. Overloads
 * without a DataBindingComponent fall back to DataBindingUtil.getDefaultComponent(). Every path
 * ends in DataBindingUtil.inflate or ViewDataBinding.bind with the same layout id, so the instance
 * returned is the concrete binding mapped to that layout.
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
 * Base binding for R.layout.layout_office_complaint.
 */
public abstract class LayoutOfficeComplaintBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvComplaint;


    /**
     * _localFieldCount sizes the superclass's table of observed fields;
     * LayoutOfficeComplaintBindingImpl passes 0, as it observes none.
     */
    protected LayoutOfficeComplaintBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvComplaint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvComplaint = tvComplaint;
    }

    @NonNull
    public static LayoutOfficeComplaintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutOfficeComplaintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the new view is added to root; with false, root only supplies
        // layout params and the caller adds the view.
        return DataBindingUtil.<LayoutOfficeComplaintBinding>inflate(inflater, R.layout.layout_office_complaint, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutOfficeComplaintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutOfficeComplaintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // No parent means the root element's layout_ attributes get no LayoutParams until the view
        // is added somewhere.
        return DataBindingUtil.<LayoutOfficeComplaintBinding>inflate(inflater, R.layout.layout_office_complaint, null, false, bindingComponent);
    }

    public static LayoutOfficeComplaintBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutOfficeComplaintBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes view came from layout_office_complaint; a binding of another type for
        // that view would make it throw ClassCastException.
        return (LayoutOfficeComplaintBinding) bind(bindingComponent, view, R.layout.layout_office_complaint);
    }
}
