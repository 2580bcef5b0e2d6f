/*
 * Holds typed references to the header, the RecyclerView and two text views of
 * activity_appointment_refresh, which a concrete subclass fills once. Callers get an instance
 * either by inflating the layout through one of the inflate overloads or by wrapping an existing
 * root with bind. The overloads without a component delegate to the ones that take one, passing
 * the default from DataBindingUtil.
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
 * Base binding for R.layout.activity_appointment_refresh.
 */
public abstract class ActivityAppointmentRefreshBinding extends ViewDataBinding {
    @NonNull
    public final com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvList;

    @NonNull
    public final android.widget.TextView tvAdd;

    @NonNull
    public final android.widget.TextView tvSurplus;


    /**
     * _localFieldCount tells the base how many observable fields to track. The fields are final,
     * so these view references never change after construction.
     */
    protected ActivityAppointmentRefreshBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView, androidx.recyclerview.widget.RecyclerView rvList, android.widget.TextView tvAdd, android.widget.TextView tvSurplus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headView = headView;
        this.rvList = rvList;
        this.tvAdd = tvAdd;
        this.tvSurplus = tvSurplus;
    }

    @NonNull
    public static ActivityAppointmentRefreshBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAppointmentRefreshBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the new root is added to root; with false, root only supplies
        // layout params when it is non-null.
        return DataBindingUtil.<ActivityAppointmentRefreshBinding>inflate(inflater, R.layout.activity_appointment_refresh, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAppointmentRefreshBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAppointmentRefreshBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityAppointmentRefreshBinding>inflate(inflater, R.layout.activity_appointment_refresh, null, false, bindingComponent);
    }

    public static ActivityAppointmentRefreshBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAppointmentRefreshBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The layout id lets the library pick the concrete binding for this view, so the view must
        // be the root of an inflated activity_appointment_refresh.
        return (ActivityAppointmentRefreshBinding) bind(bindingComponent, view, R.layout.activity_appointment_refresh);
    }
}
