/*
 * Exposes the appeal layout's HeadNavigateViewNew, commit TextView, description EditText and image
 * RecyclerView as public final fields. It also supplies the static entry points that produce a
 * binding for R.layout.activity_rent_verify_appeal. The inflate forms create a fresh tree, and the
 * bind forms wrap a tree that exists already. Every form without a component fills in
 * DataBindingUtil.getDefaultComponent() and calls the sibling that takes one. A subclass such as
 * ActivityRentVerifyAppealBindingImpl creates instances through the protected constructor,
 * supplying views it found in the tree.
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
 * Base binding for R.layout.activity_rent_verify_appeal.
 */
public abstract class ActivityRentVerifyAppealBinding extends ViewDataBinding {
    @NonNull
    public final com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView;

    @NonNull
    public final android.widget.TextView mCommit;

    @NonNull
    public final android.widget.EditText mDesc;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mImgs;


    /**
     * The views are stored exactly as received, in the order headView, mCommit, mDesc, mImgs,
     * which a subclass must match. _localFieldCount goes to ViewDataBinding unchanged.
     */
    protected ActivityRentVerifyAppealBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView, android.widget.TextView mCommit, android.widget.EditText mDesc, androidx.recyclerview.widget.RecyclerView mImgs) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headView = headView;
        this.mCommit = mCommit;
        this.mDesc = mDesc;
        this.mImgs = mImgs;
    }

    @NonNull
    public static ActivityRentVerifyAppealBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so the binding is the same as the four-argument
        // call with that component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRentVerifyAppealBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot keeps LayoutInflater's meaning. With true, the tree is added to root. With
        // false, root only provides layout parameters and may be null.
        return DataBindingUtil.<ActivityRentVerifyAppealBinding>inflate(inflater, R.layout.activity_rent_verify_appeal, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRentVerifyAppealBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRentVerifyAppealBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // No parent is used and nothing is attached, so the caller must put getRoot() into a
        // hierarchy.
        return DataBindingUtil.<ActivityRentVerifyAppealBinding>inflate(inflater, R.layout.activity_rent_verify_appeal, null, false, bindingComponent);
    }

    public static ActivityRentVerifyAppealBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRentVerifyAppealBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Wraps an existing view inflated from this layout, casting the result of
        // ViewDataBinding.bind to this type.
        return (ActivityRentVerifyAppealBinding) bind(bindingComponent, view, R.layout.activity_rent_verify_appeal);
    }
}
