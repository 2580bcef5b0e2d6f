/*
 * Declares typed handles for the rank list item layout: three text views, a HouseDraweeView image
 * and a nested RecyclerView. The static inflate overloads all reach DataBindingUtil with
 * R.layout.fragment_rank_item, filling in the default binding component when none is given. bind
 * attaches the same type to a view that was already inflated from that layout.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;

public abstract class FragmentRankItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView mArea;
    @NonNull
    public final TextView mDesc;
    @NonNull
    public final HouseDraweeView mFront;
    @NonNull
    public final RecyclerView mList;
    @NonNull
    public final TextView mName;

    /**
     * Stores the views exactly as passed. Which view fills which parameter is decided by the
     * caller's slot lookup.
     */
    protected FragmentRankItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        TextView mArea, TextView mDesc, HouseDraweeView mFront, RecyclerView mList,
        TextView mName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mArea = mArea;
        this.mDesc = mDesc;
        this.mFront = mFront;
        this.mList = mList;
        this.mName = mName;
    }
    @NonNull
    public static FragmentRankItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil.getDefaultComponent(), so callers that never set a
        // component get the app-wide default, which may be null.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRankItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent component) {
        return androidx.databinding.DataBindingUtil.<FragmentRankItemBinding>inflate(inflater, R.layout.fragment_rank_item, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentRankItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Applies the same default-component fallback, routed to the parentless overload below.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRankItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent component) {
        return androidx.databinding.DataBindingUtil.<FragmentRankItemBinding>inflate(inflater, R.layout.fragment_rank_item, null, false, component);
    }
    public static FragmentRankItemBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRankItemBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent component) {
        // The layout ID picks which binding to create for the view, and the returned
        // ViewDataBinding is cast down to this type.
        return (FragmentRankItemBinding)bind(component, view, R.layout.fragment_rank_item);
    }
}
