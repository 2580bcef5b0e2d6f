/*
 * Holds two views of fragment_rent_home_tab_recommend, a HouseDraweeView and a RecyclerView, set
 * once by the protected constructor. The static inflate overloads create the view tree through
 * DataBindingUtil with this layout ID, with or without a parent. The bind overloads wrap a tree
 * that already exists. Every overload without a DataBindingComponent fills in
 * DataBindingUtil.getDefaultComponent() and delegates.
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
 * Base binding for R.layout.fragment_rent_home_tab_recommend.
 */
public abstract class FragmentRentHomeTabRecommendBinding extends ViewDataBinding {
    @NonNull
    public final com.jalrarix.library.networkimage.HouseDraweeView ivPic;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvList;


    /**
     * ivPic comes first and rvList second. The concrete subclass passes slots 1 and 2 of its
     * mapped array in that order.
     */
    protected FragmentRentHomeTabRecommendBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.library.networkimage.HouseDraweeView ivPic, androidx.recyclerview.widget.RecyclerView rvList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivPic = ivPic;
        this.rvList = rvList;
    }

    @NonNull
    public static FragmentRentHomeTabRecommendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRentHomeTabRecommendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a non-null root and attachToRoot true, the new tree is added to root. Either way,
        // the returned binding refers to the root of the inflated layout.
        return DataBindingUtil.<FragmentRentHomeTabRecommendBinding>inflate(inflater, R.layout.fragment_rent_home_tab_recommend, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRentHomeTabRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRentHomeTabRecommendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentRentHomeTabRecommendBinding>inflate(inflater, R.layout.fragment_rent_home_tab_recommend, null, false, bindingComponent);
    }

    public static FragmentRentHomeTabRecommendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentRentHomeTabRecommendBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Casts whatever binding ViewDataBinding.bind returns for this layout ID.
        return (FragmentRentHomeTabRecommendBinding) bind(bindingComponent, view, R.layout.fragment_rent_home_tab_recommend);
    }
}
