/*
 * Holds the ten named views of the activity_publish_sellwant layout as public final fields and
 * provides the static ways to obtain a binding for it. Each inflate or bind overload that omits a
 * DataBindingComponent fills in DataBindingUtil.getDefaultComponent() and delegates to its fuller
 * sibling. That sibling hands R.layout.activity_publish_sellwant to the data binding library,
 * which builds the concrete subclass. The subclass then feeds the views found in the tree into the
 * protected constructor.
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
 * Base binding for R.layout.activity_publish_sellwant.
 */
public abstract class ActivityPublishSellwantBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout mAdLayout;

    /**
     * mAreaGrid and mHuxingGrid share the RecyclerView type, and three fields are TextViews. A
     * subclass that passed views in the wrong order would still compile but wire the wrong
     * widgets.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mAreaGrid;

    @NonNull
    public final com.van.banner.Banner mBanner;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mHuxingGrid;

    @NonNull
    public final com.jalrarix.library.ui.news.view.HeadNavigateViewNew mNavagator;

    @NonNull
    public final android.widget.TextView mPriceInterval;

    /**
     * mPriceMax and mPriceMin are both SellWantSeekBar, a view class from this module's own view
     * package, and are told apart only by position.
     */
    @NonNull
    public final com.jalrarix.publish.view.SellWantSeekBar mPriceMax;

    @NonNull
    public final com.jalrarix.publish.view.SellWantSeekBar mPriceMin;

    @NonNull
    public final android.widget.TextView mRemark;

    @NonNull
    public final android.widget.TextView mSubmit;


    /**
     * Parameters arrive in alphabetical field order, the same order in which the subclass casts
     * them from its slot array. Each one is stored after the parent constructor has recorded the
     * root.
     */
    protected ActivityPublishSellwantBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout mAdLayout, androidx.recyclerview.widget.RecyclerView mAreaGrid, com.van.banner.Banner mBanner, androidx.recyclerview.widget.RecyclerView mHuxingGrid, com.jalrarix.library.ui.news.view.HeadNavigateViewNew mNavagator, android.widget.TextView mPriceInterval, com.jalrarix.publish.view.SellWantSeekBar mPriceMax, com.jalrarix.publish.view.SellWantSeekBar mPriceMin, android.widget.TextView mRemark, android.widget.TextView mSubmit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mAdLayout = mAdLayout;
        this.mAreaGrid = mAreaGrid;
        this.mBanner = mBanner;
        this.mHuxingGrid = mHuxingGrid;
        this.mNavagator = mNavagator;
        this.mPriceInterval = mPriceInterval;
        this.mPriceMax = mPriceMax;
        this.mPriceMin = mPriceMin;
        this.mRemark = mRemark;
        this.mSubmit = mSubmit;
    }

    @NonNull
    public static ActivityPublishSellwantBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPublishSellwantBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true the tree is added to root, yet the returned binding still
        // covers the inflated layout rather than root.
        return DataBindingUtil.<ActivityPublishSellwantBinding>inflate(inflater, R.layout.activity_publish_sellwant, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPublishSellwantBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPublishSellwantBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityPublishSellwantBinding>inflate(inflater, R.layout.activity_publish_sellwant, null, false, bindingComponent);
    }

    public static ActivityPublishSellwantBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPublishSellwantBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Resolves the binding for an already-inflated view by this layout id, and the cast
        // assumes the result is this layout's binding.
        return (ActivityPublishSellwantBinding) bind(bindingComponent, view, R.layout.activity_publish_sellwant);
    }
}
