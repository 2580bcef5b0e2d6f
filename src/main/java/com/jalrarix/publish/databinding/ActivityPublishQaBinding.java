/*
 * Gives typed access to the back icon, list and service icon as final fields, and provides static
 * inflate and bind helpers. The helpers without a component use DataBindingUtil's default
 * component. The forms without a parent inflate detached, with no root. Every path goes through
 * DataBindingUtil with this layout id, so the object returned is the concrete subclass. bind wraps
 * a view that was already inflated from this layout.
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
 * Base binding for R.layout.activity_publish_qa.
 */
public abstract class ActivityPublishQaBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView mBack;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mList;

    @NonNull
    public final android.widget.ImageView mService;


    /**
     * Subclasses hand in the views they looked up by id, and the fields are fixed afterwards.
     */
    protected ActivityPublishQaBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView mBack, androidx.recyclerview.widget.RecyclerView mList, android.widget.ImageView mService) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mBack = mBack;
        this.mList = mList;
        this.mService = mService;
    }

    @NonNull
    public static ActivityPublishQaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component, which is null unless one was installed on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPublishQaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityPublishQaBinding>inflate(inflater, R.layout.activity_publish_qa, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPublishQaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPublishQaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Uses a null parent and does not attach, so the caller adds the root view itself.
        return DataBindingUtil.<ActivityPublishQaBinding>inflate(inflater, R.layout.activity_publish_qa, null, false, bindingComponent);
    }

    public static ActivityPublishQaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPublishQaBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only for a view inflated from this layout id.
        return (ActivityPublishQaBinding) bind(bindingComponent, view, R.layout.activity_publish_qa);
    }
}
