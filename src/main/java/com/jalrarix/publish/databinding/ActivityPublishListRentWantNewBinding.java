/*
 * Gives typed access to the empty-state layout, list and refresh views as final fields, and offers
 * static inflate and bind entry points. The overloads without a component pass DataBindingUtil's
 * default component. The two-argument inflate forms use no parent and attach nowhere. All of them
 * go through DataBindingUtil with this layout id, which creates the concrete subclass, and bind
 * wraps a view already inflated from this layout.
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
 * Base binding for R.layout.activity_publish_list_rent_want_new.
 */
public abstract class ActivityPublishListRentWantNewBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout mEmptyLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mList;

    @NonNull
    public final jellyrefresh.JellyRefreshLayout mRef;


    /**
     * Subclasses pass in the views they found by id, and the fields cannot be reassigned
     * afterwards.
     */
    protected ActivityPublishListRentWantNewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout mEmptyLayout, androidx.recyclerview.widget.RecyclerView mList, jellyrefresh.JellyRefreshLayout mRef) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mEmptyLayout = mEmptyLayout;
        this.mList = mList;
        this.mRef = mRef;
    }

    @NonNull
    public static ActivityPublishListRentWantNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards the default component set on DataBindingUtil, which is null unless one was
        // installed.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPublishListRentWantNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityPublishListRentWantNewBinding>inflate(inflater, R.layout.activity_publish_list_rent_want_new, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPublishListRentWantNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPublishListRentWantNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // With a null parent, the root's layout params are not fitted to any container.
        return DataBindingUtil.<ActivityPublishListRentWantNewBinding>inflate(inflater, R.layout.activity_publish_list_rent_want_new, null, false, bindingComponent);
    }

    public static ActivityPublishListRentWantNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPublishListRentWantNewBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the view came from this layout id.
        return (ActivityPublishListRentWantNewBinding) bind(bindingComponent, view, R.layout.activity_publish_list_rent_want_new);
    }
}
