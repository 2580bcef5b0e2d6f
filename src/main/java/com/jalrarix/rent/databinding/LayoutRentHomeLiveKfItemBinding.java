/*
 * Declares the typed view references for the live item layout and the static entry points that
 * create them. Each inflate overload either supplies DataBindingUtil's default component or takes
 * one, then delegates with this layout id. DataBindingUtil builds the concrete implementation,
 * which passes the five views into the protected constructor. bind attaches a binding to a view
 * already inflated from this layout.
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
 * Base binding for R.layout.layout_rent_home_live_kf_item.
 */
public abstract class LayoutRentHomeLiveKfItemBinding extends ViewDataBinding {
    @NonNull
    public final com.jalrarix.library.networkimage.HouseDraweeView ivLiveKfHouseImage;

    @NonNull
    public final android.widget.TextView tvLiveKfDesc;

    @NonNull
    public final android.widget.TextView tvLiveKfInfo;

    @NonNull
    public final android.widget.TextView tvLiveKfStatus;

    @NonNull
    public final android.widget.TextView tvLiveKfTitle;


    /**
     * Takes the views in the order the implementation pulls them from its mapped array, slots 1 to
     * 5. The fields are final, so they stay fixed for the binding's life.
     */
    protected LayoutRentHomeLiveKfItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.library.networkimage.HouseDraweeView ivLiveKfHouseImage, android.widget.TextView tvLiveKfDesc, android.widget.TextView tvLiveKfInfo, android.widget.TextView tvLiveKfStatus, android.widget.TextView tvLiveKfTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLiveKfHouseImage = ivLiveKfHouseImage;
        this.tvLiveKfDesc = tvLiveKfDesc;
        this.tvLiveKfInfo = tvLiveKfInfo;
        this.tvLiveKfStatus = tvLiveKfStatus;
        this.tvLiveKfTitle = tvLiveKfTitle;
    }

    @NonNull
    public static LayoutRentHomeLiveKfItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever component DataBindingUtil currently holds as its default.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutRentHomeLiveKfItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutRentHomeLiveKfItemBinding>inflate(inflater, R.layout.layout_rent_home_live_kf_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutRentHomeLiveKfItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the root's XML layout parameters are
        // not applied by the inflater.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutRentHomeLiveKfItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutRentHomeLiveKfItemBinding>inflate(inflater, R.layout.layout_rent_home_live_kf_item, null, false, bindingComponent);
    }

    /**
     * Expects a view that is the root of this layout, and uses the default component as inflate
     * does.
     */
    public static LayoutRentHomeLiveKfItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutRentHomeLiveKfItemBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (LayoutRentHomeLiveKfItemBinding) bind(bindingComponent, view, R.layout.layout_rent_home_live_kf_item);
    }
}
