/*
 * Offers only factories and a pass-through constructor, because the
 * activity_publish_rent_buy_refresh_list layout exposes no child views with ids, and callers reach
 * its content through the root view. The short inflate and bind overloads fill in
 * DataBindingUtil.getDefaultComponent() and funnel into the two that name
 * R.layout.activity_publish_rent_buy_refresh_list.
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
 * Base binding for R.layout.activity_publish_rent_buy_refresh_list.
 */
public abstract class ActivityPublishRentBuyRefreshListBinding extends ViewDataBinding {

    /**
     * Only subclasses construct it. The local field count tells the parent how many observable
     * fields to track.
     */
    protected ActivityPublishRentBuyRefreshListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ActivityPublishRentBuyRefreshListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // A null default component is accepted, since the delegate's component parameter is
        // nullable.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPublishRentBuyRefreshListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityPublishRentBuyRefreshListBinding>inflate(inflater, R.layout.activity_publish_rent_buy_refresh_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPublishRentBuyRefreshListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPublishRentBuyRefreshListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // With no parent, the root is inflated detached, leaving the caller to add it to a
        // hierarchy.
        return DataBindingUtil.<ActivityPublishRentBuyRefreshListBinding>inflate(inflater, R.layout.activity_publish_rent_buy_refresh_list, null, false, bindingComponent);
    }

    public static ActivityPublishRentBuyRefreshListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPublishRentBuyRefreshListBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Looks up the binding for a view already inflated from this layout. The layout id is what
        // ties the view to this binding type.
        return (ActivityPublishRentBuyRefreshListBinding) bind(bindingComponent, view, R.layout.activity_publish_rent_buy_refresh_list);
    }
}
