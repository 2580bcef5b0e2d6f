/*
 * Gives typed access to the header navigation view, the two RecyclerView grids and the submit
 * TextView of fragment_business_photo, plus static ways to obtain the binding. The inflate
 * overloads differ only in whether a parent, an attach flag and a DataBindingComponent are
 * supplied. A missing parent means null with attachToRoot false, and a missing component means
 * DataBindingUtil.getDefaultComponent(). The bind overloads attach the binding to a view already
 * inflated from this layout.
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
 * Base binding for R.layout.fragment_business_photo.
 */
public abstract class FragmentBusinessPhotoBinding extends ViewDataBinding {
    @NonNull
    public final com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mGrid;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mGridBack;

    @NonNull
    public final android.widget.TextView mSubmit;


    /**
     * Each argument is stored as given in a public final field, so the references stay fixed for
     * the life of the binding; _localFieldCount goes on to ViewDataBinding.
     */
    protected FragmentBusinessPhotoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView, androidx.recyclerview.widget.RecyclerView mGrid, androidx.recyclerview.widget.RecyclerView mGridBack, android.widget.TextView mSubmit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headView = headView;
        this.mGrid = mGrid;
        this.mGridBack = mGridBack;
        this.mSubmit = mSubmit;
    }

    @NonNull
    public static FragmentBusinessPhotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBusinessPhotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true the inflated tree is added to root; otherwise root only
        // supplies layout parameters, as with LayoutInflater.
        return DataBindingUtil.<FragmentBusinessPhotoBinding>inflate(inflater, R.layout.fragment_business_photo, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentBusinessPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBusinessPhotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentBusinessPhotoBinding>inflate(inflater, R.layout.fragment_business_photo, null, false, bindingComponent);
    }

    public static FragmentBusinessPhotoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentBusinessPhotoBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The layout id tells ViewDataBinding.bind which binding class to build for view, and the
        // result is cast to this type.
        return (FragmentBusinessPhotoBinding) bind(bindingComponent, view, R.layout.fragment_business_photo);
    }
}
