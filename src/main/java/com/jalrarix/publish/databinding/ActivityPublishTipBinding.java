/*
 * Declares the ten named views of the activity_publish_tip layout as public final fields,
 * alongside the static factories for obtaining its binding. Inflate and bind overloads without a
 * DataBindingComponent plug in DataBindingUtil.getDefaultComponent() and forward to the versions
 * that pass R.layout.activity_publish_tip to the library. The library creates the concrete
 * subclass, and that subclass hands the found views to the protected constructor.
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
 * Base binding for R.layout.activity_publish_tip.
 */
public abstract class ActivityPublishTipBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView mBack;

    @NonNull
    public final android.widget.ImageView mHelp;

    /**
     * Three HouseDraweeView fields each share a name prefix with a LinearLayout field, and each
     * pair sits in adjacent constructor positions.
     */
    @NonNull
    public final com.jalrarix.library.networkimage.HouseDraweeView mJisuanqiImg;

    @NonNull
    public final android.widget.LinearLayout mJisuanqiLayout;

    @NonNull
    public final com.jalrarix.library.networkimage.HouseDraweeView mPingguImg;

    @NonNull
    public final android.widget.LinearLayout mPingguLayout;

    /**
     * mPublish is held as a plain View, so its concrete widget type is not exposed to callers.
     */
    @NonNull
    public final android.view.View mPublish;

    @NonNull
    public final android.widget.ImageView mService;

    @NonNull
    public final com.jalrarix.library.networkimage.HouseDraweeView mXuequImg;

    @NonNull
    public final android.widget.LinearLayout mXuequLayout;


    /**
     * Three parameters each of ImageView, HouseDraweeView and LinearLayout share a type, so only
     * position keeps them apart. The order is alphabetical and matches the subclass's slot casts.
     */
    protected ActivityPublishTipBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView mBack, android.widget.ImageView mHelp, com.jalrarix.library.networkimage.HouseDraweeView mJisuanqiImg, android.widget.LinearLayout mJisuanqiLayout, com.jalrarix.library.networkimage.HouseDraweeView mPingguImg, android.widget.LinearLayout mPingguLayout, android.view.View mPublish, android.widget.ImageView mService, com.jalrarix.library.networkimage.HouseDraweeView mXuequImg, android.widget.LinearLayout mXuequLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mBack = mBack;
        this.mHelp = mHelp;
        this.mJisuanqiImg = mJisuanqiImg;
        this.mJisuanqiLayout = mJisuanqiLayout;
        this.mPingguImg = mPingguImg;
        this.mPingguLayout = mPingguLayout;
        this.mPublish = mPublish;
        this.mService = mService;
        this.mXuequImg = mXuequImg;
        this.mXuequLayout = mXuequLayout;
    }

    @NonNull
    public static ActivityPublishTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPublishTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true the layout is added to root, but the binding returned still
        // covers the inflated layout itself.
        return DataBindingUtil.<ActivityPublishTipBinding>inflate(inflater, R.layout.activity_publish_tip, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPublishTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPublishTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, so the caller must attach the root.
        return DataBindingUtil.<ActivityPublishTipBinding>inflate(inflater, R.layout.activity_publish_tip, null, false, bindingComponent);
    }

    public static ActivityPublishTipBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPublishTipBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Resolves this layout's binding for an inflated view by layout id and narrows the result
        // with a cast.
        return (ActivityPublishTipBinding) bind(bindingComponent, view, R.layout.activity_publish_tip);
    }
}
