/*
 * Gives typed access to the two image views and two text views of the
 * item_rent_home_video_live_kf_menu layout, plus static factories for it. The inflate overloads
 * create the views from the layout, and the bind overloads attach to a view already inflated. Each
 * overload lacking a DataBindingComponent supplies the default and delegates, ending in
 * DataBindingUtil.inflate or the inherited bind.
 */
package com.jalrarix.rent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.rent.R;

public abstract class ItemRentHomeVideoLiveKfMenuBinding extends ViewDataBinding {
    @NonNull
    public final HouseDraweeView imgLiving;

    @NonNull
    public final HouseDraweeView ivMyLive;

    @NonNull
    public final TextView tvLiveContent;

    @NonNull
    public final TextView tvLiveTitle;

    /**
     * Filled in by the concrete subclass from the views it located; the final fields keep these
     * references for the binding's whole life.
     */
    protected ItemRentHomeVideoLiveKfMenuBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, HouseDraweeView imgLiving, HouseDraweeView ivMyLive, TextView tvLiveContent, TextView tvLiveTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgLiving = imgLiving;
        this.ivMyLive = ivMyLive;
        this.tvLiveContent = tvLiveContent;
        this.tvLiveTitle = tvLiveTitle;
    }

    @NonNull
    public static ItemRentHomeVideoLiveKfMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRentHomeVideoLiveKfMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot true adds the view to root; false uses root only for layout parameters, and
        // root may be null.
        return DataBindingUtil.<ItemRentHomeVideoLiveKfMenuBinding>inflate(inflater, R.layout.item_rent_home_video_live_kf_menu, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemRentHomeVideoLiveKfMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRentHomeVideoLiveKfMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // With no parent, the view is left detached and gets no parent layout parameters.
        return DataBindingUtil.<ItemRentHomeVideoLiveKfMenuBinding>inflate(inflater, R.layout.item_rent_home_video_live_kf_menu, null, false, bindingComponent);
    }

    public static ItemRentHomeVideoLiveKfMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemRentHomeVideoLiveKfMenuBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The view passed in is expected to have been inflated from
        // item_rent_home_video_live_kf_menu.
        return (ItemRentHomeVideoLiveKfMenuBinding) bind(bindingComponent, view, R.layout.item_rent_home_video_live_kf_menu);
    }
}
