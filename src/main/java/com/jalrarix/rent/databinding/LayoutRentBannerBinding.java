/*
 * Gives typed access to three views of the layout_rent_banner layout: a banner, an indicator and a
 * RelativeLayout container. Static inflate overloads go through DataBindingUtil.inflate and bind
 * overloads through ViewDataBinding's protected bind. Both are keyed by
 * R.layout.layout_rent_banner and use DataBindingUtil.getDefaultComponent() when no component is
 * passed. A subclass locates the views and hands them to the protected constructor.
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
 * Base binding for R.layout.layout_rent_banner.
 */
public abstract class LayoutRentBannerBinding extends ViewDataBinding {
    /**
     * The three view fields are final and set only in the constructor.
     */
    @NonNull
    public final com.van.banner.Banner adBanner;

    @NonNull
    public final android.widget.RelativeLayout group;

    @NonNull
    public final com.jalrarix.library.ui.views.IndicatorView indicator;


    /**
     * After the three ViewDataBinding arguments, the subclass must pass adBanner, group and
     * indicator in this order.
     */
    protected LayoutRentBannerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.van.banner.Banner adBanner, android.widget.RelativeLayout group, com.jalrarix.library.ui.views.IndicatorView indicator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adBanner = adBanner;
        this.group = group;
        this.indicator = indicator;
    }

    /**
     * root provides the layout parameters; attachToRoot true also adds the view to it.
     */
    @NonNull
    public static LayoutRentBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutRentBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutRentBannerBinding>inflate(inflater, R.layout.layout_rent_banner, root, attachToRoot, bindingComponent);
    }

    /**
     * Uses a null parent and false, so the view is returned detached.
     */
    @NonNull
    public static LayoutRentBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutRentBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutRentBannerBinding>inflate(inflater, R.layout.layout_rent_banner, null, false, bindingComponent);
    }

    /**
     * Expects a view that already holds this layout; the cast narrows the library's
     * ViewDataBinding result.
     */
    public static LayoutRentBannerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutRentBannerBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (LayoutRentBannerBinding) bind(bindingComponent, view, R.layout.layout_rent_banner);
    }
}
