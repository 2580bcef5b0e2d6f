/*
 * Holds typed references to five views of R.layout.activity_look_roommate_verify: a
 * HeadNavigateViewNew, a RecyclerView, a RadioGroup and two TextViews. It also offers static
 * helpers that inflate that layout or bind to a root that already exists. Each overload without a
 * component falls back to DataBindingUtil's default component, so all of them end in
 * DataBindingUtil.inflate or the superclass bind with this layout id. The protected constructor
 * takes the views a subclass has already found.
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
 * Base binding for R.layout.activity_look_roommate_verify.
 */
public abstract class ActivityLookRoommateVerifyBinding extends ViewDataBinding {
    @NonNull
    public final com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mImgs;

    @NonNull
    public final android.widget.RadioGroup rgIdentity;

    @NonNull
    public final android.widget.TextView tvHint;

    @NonNull
    public final android.widget.TextView tvSubmit;


    /**
     * Stores each view as given and forwards the local field count to the superclass unchanged.
     */
    protected ActivityLookRoommateVerifyBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView, androidx.recyclerview.widget.RecyclerView mImgs, android.widget.RadioGroup rgIdentity, android.widget.TextView tvHint, android.widget.TextView tvSubmit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headView = headView;
        this.mImgs = mImgs;
        this.rgIdentity = rgIdentity;
        this.tvHint = tvHint;
        this.tvSubmit = tvSubmit;
    }

    @NonNull
    public static ActivityLookRoommateVerifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A non-null root gives the inflated root element its layout parameters, and attachToRoot
     * decides whether the tree is also added to that root.
     */
    @NonNull
    public static ActivityLookRoommateVerifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityLookRoommateVerifyBinding>inflate(inflater, R.layout.activity_look_roommate_verify, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLookRoommateVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and without attaching, so the caller must add the returned root
     * before its layout attributes take effect.
     */
    @NonNull
    public static ActivityLookRoommateVerifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityLookRoommateVerifyBinding>inflate(inflater, R.layout.activity_look_roommate_verify, null, false, bindingComponent);
    }

    public static ActivityLookRoommateVerifyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The superclass bind looks the binding up by this layout id, so the view should be the root
     * of an inflated activity_look_roommate_verify tree.
     */
    public static ActivityLookRoommateVerifyBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (ActivityLookRoommateVerifyBinding) bind(bindingComponent, view, R.layout.activity_look_roommate_verify);
    }
}
