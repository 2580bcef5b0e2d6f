/*
 * Declares the three typed view fields of the activity_publish_rent_buy_refresh layout and the
 * static factories that yield a binding for it. Each inflate or bind overload without a
 * DataBindingComponent fills in DataBindingUtil.getDefaultComponent() and delegates to its fuller
 * sibling. That sibling hands R.layout.activity_publish_rent_buy_refresh to the data binding
 * library, which builds the concrete subclass. The subclass passes the views it found into the
 * protected constructor, which stores them after the parent has recorded the root and the local
 * field count.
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
 * Base binding for R.layout.activity_publish_rent_buy_refresh.
 */
public abstract class ActivityPublishRentBuyRefreshBinding extends ViewDataBinding {
    /**
     * All three view fields are final and set only in the constructor, so they cannot be swapped
     * once a binding exists, and the non-null marking expects the subclass to supply real views.
     */
    @NonNull
    public final com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView;

    @NonNull
    public final com.google.android.material.tabs.TabLayout tablayout;

    @NonNull
    public final com.jalrarix.library.ui.newhome.fragment.NoScrollViewPager vpContainer;


    protected ActivityPublishRentBuyRefreshBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView, com.google.android.material.tabs.TabLayout tablayout, com.jalrarix.library.ui.newhome.fragment.NoScrollViewPager vpContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headView = headView;
        this.tablayout = tablayout;
        this.vpContainer = vpContainer;
    }

    @NonNull
    public static ActivityPublishRentBuyRefreshBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPublishRentBuyRefreshBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityPublishRentBuyRefreshBinding>inflate(inflater, R.layout.activity_publish_rent_buy_refresh, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPublishRentBuyRefreshBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPublishRentBuyRefreshBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false inflates the tree detached, so the caller must add
        // the returned root to a hierarchy itself.
        return DataBindingUtil.<ActivityPublishRentBuyRefreshBinding>inflate(inflater, R.layout.activity_publish_rent_buy_refresh, null, false, bindingComponent);
    }

    public static ActivityPublishRentBuyRefreshBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPublishRentBuyRefreshBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The layout id lets the library resolve this layout's concrete binding for the given
        // view, and the cast narrows the general ViewDataBinding result to this type.
        return (ActivityPublishRentBuyRefreshBinding) bind(bindingComponent, view, R.layout.activity_publish_rent_buy_refresh);
    }
}
