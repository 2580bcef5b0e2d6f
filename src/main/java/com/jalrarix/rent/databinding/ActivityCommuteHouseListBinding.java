/*
 * Holds typed references to the commute list layout: app bar, toolbar, list container and mask
 * view. It also holds four included layouts, each with its own binding: filter, list header, pin
 * and location-unavailable. The constructor stores the fields and registers each included binding
 * as contained by this one. The inflate and bind factories work as for other layouts: they inflate
 * or wrap R.layout.activity_commute_house_list through DataBindingUtil, and the default component
 * is used when none is given. ActivityCommuteHouseListBindingImpl builds the instance and supplies
 * each view and included binding.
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
 * Base binding for R.layout.activity_commute_house_list.
 */
public abstract class ActivityCommuteHouseListBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;

    /**
     * Included bindings are exposed as bindings rather than views, so callers reach the included
     * layout's views through them, for example commutePin's own fields.
     */
    @NonNull
    public final com.jalrarix.rent.databinding.LayoutCommuteFilterBinding commuteFilterPin;

    @NonNull
    public final com.jalrarix.rent.databinding.LayoutCommuteListHeaderBinding commuteHeader;

    @NonNull
    public final com.jalrarix.rent.databinding.LayoutCommutePinBinding commutePin;

    @NonNull
    public final android.widget.LinearLayout listContainer;

    @NonNull
    public final com.jalrarix.rent.databinding.LayoutCommuteLocUnavailableBinding locUnavailable;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final android.view.View viewMask;


    /**
     * Parameters come in field order, which differs from the view-slot order; the subclass does
     * the mapping.
     */
    protected ActivityCommuteHouseListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.google.android.material.appbar.AppBarLayout appBarLayout, com.jalrarix.rent.databinding.LayoutCommuteFilterBinding commuteFilterPin, com.jalrarix.rent.databinding.LayoutCommuteListHeaderBinding commuteHeader, com.jalrarix.rent.databinding.LayoutCommutePinBinding commutePin, android.widget.LinearLayout listContainer, com.jalrarix.rent.databinding.LayoutCommuteLocUnavailableBinding locUnavailable, androidx.appcompat.widget.Toolbar toolbar, android.view.View viewMask) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.commuteFilterPin = commuteFilterPin;
        // Links the included binding to this one, so that a rebind requested by the included
        // layout is scheduled through this binding.
        setContainedBinding(this.commuteFilterPin);
        this.commuteHeader = commuteHeader;
        setContainedBinding(this.commuteHeader);
        this.commutePin = commutePin;
        setContainedBinding(this.commutePin);
        this.listContainer = listContainer;
        // viewMask and listContainer are plain views and need no registration; only the four
        // included bindings do.
        this.locUnavailable = locUnavailable;
        setContainedBinding(this.locUnavailable);
        this.toolbar = toolbar;
        this.viewMask = viewMask;
    }

    @NonNull
    public static ActivityCommuteHouseListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters, and the caller adds the
        // view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCommuteHouseListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityCommuteHouseListBinding>inflate(inflater, R.layout.activity_commute_house_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCommuteHouseListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCommuteHouseListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach.
        return DataBindingUtil.<ActivityCommuteHouseListBinding>inflate(inflater, R.layout.activity_commute_house_list, null, false, bindingComponent);
    }

    /**
     * Use this for a view already inflated from this layout, for example by setContentView.
     */
    public static ActivityCommuteHouseListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCommuteHouseListBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCommuteHouseListBinding) bind(bindingComponent, view, R.layout.activity_commute_house_list);
    }
}
