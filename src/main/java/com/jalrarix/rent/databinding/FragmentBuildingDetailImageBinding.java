/*
 * Exposes the single AlbumVideoView of fragment_building_detail_image and offers static factories
 * for getting an instance. Each inflate and bind overload that takes no DataBindingComponent fills
 * in DataBindingUtil's default component and delegates to the fuller overload. That overload calls
 * DataBindingUtil or ViewDataBinding.bind with this layout's resource ID and casts the result. The
 * concrete subclass supplies the located view through the protected constructor.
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
 * Base binding for R.layout.fragment_building_detail_image.
 */
public abstract class FragmentBuildingDetailImageBinding extends ViewDataBinding {
    @NonNull
    public final com.jalrarix.library.ui.video.AlbumVideoView albumView;


    /**
     * Callers pass the view they already found in the inflated tree. The field is final, so the
     * binding keeps that one view for its whole life.
     */
    protected FragmentBuildingDetailImageBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.library.ui.video.AlbumVideoView albumView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.albumView = albumView;
    }

    @NonNull
    public static FragmentBuildingDetailImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBuildingDetailImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentBuildingDetailImageBinding>inflate(inflater, R.layout.fragment_building_detail_image, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentBuildingDetailImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBuildingDetailImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // With no parent, attachToRoot is false, so the returned binding's root is detached and
        // the caller must add it to a container.
        return DataBindingUtil.<FragmentBuildingDetailImageBinding>inflate(inflater, R.layout.fragment_building_detail_image, null, false, bindingComponent);
    }

    public static FragmentBuildingDetailImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentBuildingDetailImageBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (FragmentBuildingDetailImageBinding) bind(bindingComponent, view, R.layout.fragment_building_detail_image);
    }
}
