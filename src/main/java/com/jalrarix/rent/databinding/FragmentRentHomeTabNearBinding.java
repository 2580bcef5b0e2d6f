/*
 * Holds four views of fragment_rent_home_tab_near: a HouseDraweeView, the llNoLocation
 * LinearLayout, a RecyclerView and the tvOpenLocation TextView. A concrete subclass passes the
 * located views to the protected constructor. Callers get an instance through the static inflate
 * or bind overloads. These fill in DataBindingUtil's default component when none is given and pass
 * this layout's resource ID to the library.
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
 * Base binding for R.layout.fragment_rent_home_tab_near.
 */
public abstract class FragmentRentHomeTabNearBinding extends ViewDataBinding {
    @NonNull
    public final com.jalrarix.library.networkimage.HouseDraweeView ivPic;

    @NonNull
    public final android.widget.LinearLayout llNoLocation;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvList;

    @NonNull
    public final android.widget.TextView tvOpenLocation;


    /**
     * Each view is assigned once to a final field. A binding therefore keeps the views of the tree
     * it was built from, and a new tree needs a new binding.
     */
    protected FragmentRentHomeTabNearBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.library.networkimage.HouseDraweeView ivPic, android.widget.LinearLayout llNoLocation, androidx.recyclerview.widget.RecyclerView rvList, android.widget.TextView tvOpenLocation) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivPic = ivPic;
        this.llNoLocation = llNoLocation;
        this.rvList = rvList;
        this.tvOpenLocation = tvOpenLocation;
    }

    @NonNull
    public static FragmentRentHomeTabNearBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRentHomeTabNearBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentRentHomeTabNearBinding>inflate(inflater, R.layout.fragment_rent_home_tab_near, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRentHomeTabNearBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRentHomeTabNearBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false. The root view gets no container layout
        // parameters until the caller adds it somewhere.
        return DataBindingUtil.<FragmentRentHomeTabNearBinding>inflate(inflater, R.layout.fragment_rent_home_tab_near, null, false, bindingComponent);
    }

    public static FragmentRentHomeTabNearBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentRentHomeTabNearBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from fragment_rent_home_tab_near. The return
        // value is not annotated @NonNull.
        return (FragmentRentHomeTabNearBinding) bind(bindingComponent, view, R.layout.fragment_rent_home_tab_near);
    }
}
