/*
 * Holds typed references for fragment_publish_photos_rent, plus static factories. These are a
 * header navigation view, a nested IncludePublishVideoBinding for an included layout, two
 * RecyclerView grids and two TextViews. inflate overloads pass this layout id to
 * DataBindingUtil.inflate and bind overloads pass it to ViewDataBinding.bind, using
 * DataBindingUtil.getDefaultComponent() where no component is given. The constructor stores the
 * views and registers the nested binding with this one.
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
 * Base binding for R.layout.fragment_publish_photos_rent.
 */
public abstract class FragmentPublishPhotosRentBinding extends ViewDataBinding {
    @NonNull
    public final com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView;

    /**
     * This is a whole binding object rather than a view, and its own fields give access to the
     * views of the included layout.
     */
    @NonNull
    public final com.jalrarix.publish.databinding.IncludePublishVideoBinding includeVideo;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mGrid;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mGridBack;

    @NonNull
    public final android.widget.TextView mSubmit;

    @NonNull
    public final android.widget.TextView mTip;


    protected FragmentPublishPhotosRentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView, com.jalrarix.publish.databinding.IncludePublishVideoBinding includeVideo, androidx.recyclerview.widget.RecyclerView mGrid, androidx.recyclerview.widget.RecyclerView mGridBack, android.widget.TextView mSubmit, android.widget.TextView mTip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headView = headView;
        this.includeVideo = includeVideo;
        // Registers includeVideo as contained in this binding, so its rebind requests are routed
        // through this one; this.includeVideo is passed, so it must be set on the line before.
        setContainedBinding(this.includeVideo);
        this.mGrid = mGrid;
        this.mGridBack = mGridBack;
        this.mSubmit = mSubmit;
        this.mTip = mTip;
    }

    @NonNull
    public static FragmentPublishPhotosRentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPublishPhotosRentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot decides whether the inflated tree is added to root, which may be null.
        return DataBindingUtil.<FragmentPublishPhotosRentBinding>inflate(inflater, R.layout.fragment_publish_photos_rent, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentPublishPhotosRentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPublishPhotosRentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // With no parent and no attachment, the returned root stays detached until the caller adds
        // it somewhere.
        return DataBindingUtil.<FragmentPublishPhotosRentBinding>inflate(inflater, R.layout.fragment_publish_photos_rent, null, false, bindingComponent);
    }

    public static FragmentPublishPhotosRentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPublishPhotosRentBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The layout id tells the library which binding to build for view, and the result is then
        // cast to this type.
        return (FragmentPublishPhotosRentBinding) bind(bindingComponent, view, R.layout.fragment_publish_photos_rent);
    }
}
