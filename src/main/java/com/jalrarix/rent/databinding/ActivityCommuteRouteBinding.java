/*
 * Holds typed references to five views of R.layout.activity_commute_route: a CommuteTypeView, an
 * IndicatorView, an ImageView, a MapView and a NoScrollViewPager. It also offers static entry
 * points that either inflate that layout or attach to a view that is already inflated. Every
 * inflate and bind overload ends in DataBindingUtil.inflate or the superclass bind helper with the
 * same layout id. The overloads that take no component fill in DataBindingUtil's default
 * component. A subclass finds the views and passes them in through the protected constructor.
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
 * Base binding for R.layout.activity_commute_route.
 */
public abstract class ActivityCommuteRouteBinding extends ViewDataBinding {
    @NonNull
    public final com.jalrarix.rent.ui.commute.CommuteTypeView commuteTypeView;

    @NonNull
    public final com.jalrarix.library.ui.views.IndicatorView indicator;

    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final com.baidu.mapapi.map.MapView mapView;

    @NonNull
    public final com.jalrarix.library.ui.newhome.fragment.NoScrollViewPager viewPager;


    /**
     * Keeps the views exactly as the subclass found them and passes the local field count straight
     * to the superclass.
     */
    protected ActivityCommuteRouteBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.rent.ui.commute.CommuteTypeView commuteTypeView, com.jalrarix.library.ui.views.IndicatorView indicator, android.widget.ImageView ivBack, com.baidu.mapapi.map.MapView mapView, com.jalrarix.library.ui.newhome.fragment.NoScrollViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commuteTypeView = commuteTypeView;
        this.indicator = indicator;
        this.ivBack = ivBack;
        this.mapView = mapView;
        this.viewPager = viewPager;
    }

    @NonNull
    public static ActivityCommuteRouteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A non-null root supplies the layout parameters for the inflated root element, and
     * attachToRoot decides whether the new tree is also added to that root.
     */
    @NonNull
    public static ActivityCommuteRouteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityCommuteRouteBinding>inflate(inflater, R.layout.activity_commute_route, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCommuteRouteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, so the root element's layout attributes have
     * no parent to apply to until the caller adds the view somewhere.
     */
    @NonNull
    public static ActivityCommuteRouteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityCommuteRouteBinding>inflate(inflater, R.layout.activity_commute_route, null, false, bindingComponent);
    }

    public static ActivityCommuteRouteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Looks the binding up by this layout's resource id, so the view is expected to be the root of
     * an inflated activity_commute_route tree.
     */
    public static ActivityCommuteRouteBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCommuteRouteBinding) bind(bindingComponent, view, R.layout.activity_commute_route);
    }
}
