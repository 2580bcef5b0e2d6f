/*
 * Exposes the RecyclerView and title TextView of the layout_office_part_service layout as final
 * fields, with static factories that inflate the layout or attach to one already inflated. Every
 * inflate path ends in DataBindingUtil.inflate and every bind path in ViewDataBinding's protected
 * bind. Both use R.layout.layout_office_part_service, and DataBindingUtil.getDefaultComponent()
 * when no component is passed. A subclass finds both views and passes them to the protected
 * constructor.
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
 * Base binding for R.layout.layout_office_part_service.
 */
public abstract class LayoutOfficePartServiceBinding extends ViewDataBinding {
    /**
     * Both view fields are final and set once in the constructor.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvService;

    @NonNull
    public final android.widget.TextView tvServiceTitle;


    /**
     * The subclass passes rvService and then tvServiceTitle, matching its casts of slots 1 and 2.
     */
    protected LayoutOfficePartServiceBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvService, android.widget.TextView tvServiceTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvService = rvService;
        this.tvServiceTitle = tvServiceTitle;
    }

    /**
     * root gives the layout parameters; attachToRoot true also adds the view to it.
     */
    @NonNull
    public static LayoutOfficePartServiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutOfficePartServiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutOfficePartServiceBinding>inflate(inflater, R.layout.layout_office_part_service, root, attachToRoot, bindingComponent);
    }

    /**
     * Uses a null parent and false, so the view comes back detached.
     */
    @NonNull
    public static LayoutOfficePartServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutOfficePartServiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutOfficePartServiceBinding>inflate(inflater, R.layout.layout_office_part_service, null, false, bindingComponent);
    }

    /**
     * Takes a view that already holds this layout; the cast narrows the ViewDataBinding result.
     */
    public static LayoutOfficePartServiceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutOfficePartServiceBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (LayoutOfficePartServiceBinding) bind(bindingComponent, view, R.layout.layout_office_part_service);
    }
}
