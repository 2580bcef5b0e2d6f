/*
 * Declares the typed view fields for fragment_publish_success and the static factories that
 * inflate that layout or attach to an existing view. Overloads without a DataBindingComponent fall
 * back to DataBindingUtil's default component. The two-argument inflate passes a null parent with
 * attachToRoot false, so the caller must add the returned root to a parent itself. The subclass
 * fills the fields once, through the protected constructor.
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
 * Base binding for R.layout.fragment_publish_success.
 */
public abstract class FragmentPublishSuccessBinding extends ViewDataBinding {
    @NonNull
    public final com.van.banner.Banner adBanner;

    @NonNull
    public final android.widget.LinearLayout llCaidan;

    @NonNull
    public final android.widget.TextView mTip;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mToList;

    /**
     * Typed only as a plain View, so widget-specific calls need a cast.
     */
    @NonNull
    public final android.view.View mVerify;


    protected FragmentPublishSuccessBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.van.banner.Banner adBanner, android.widget.LinearLayout llCaidan, android.widget.TextView mTip, androidx.recyclerview.widget.RecyclerView mToList, android.view.View mVerify) {
        // The local field count is passed straight through; the subclass shown passes 0, meaning
        // no observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.adBanner = adBanner;
        this.llCaidan = llCaidan;
        this.mTip = mTip;
        this.mToList = mToList;
        this.mVerify = mVerify;
    }

    @NonNull
    public static FragmentPublishSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPublishSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the concrete binding class for this layout id; the result is
        // returned as this base type.
        return DataBindingUtil.<FragmentPublishSuccessBinding>inflate(inflater, R.layout.fragment_publish_success, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentPublishSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPublishSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and no attaching, the returned root has no parent yet.
        return DataBindingUtil.<FragmentPublishSuccessBinding>inflate(inflater, R.layout.fragment_publish_success, null, false, bindingComponent);
    }

    public static FragmentPublishSuccessBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPublishSuccessBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from fragment_publish_success.
        return (FragmentPublishSuccessBinding) bind(bindingComponent, view, R.layout.fragment_publish_success);
    }
}
