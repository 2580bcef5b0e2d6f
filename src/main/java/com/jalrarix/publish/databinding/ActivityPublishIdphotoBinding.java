/*
 * Declares the typed binding for the ID-photo publish layout: a header, three RecyclerView grids
 * each paired with a SpannableTextView, and a submit TextView. Each inflate overload ends in
 * DataBindingUtil.inflate with R.layout.activity_publish_idphoto, and those without a component
 * pass DataBindingUtil.getDefaultComponent(). bind attaches to a view inflated earlier from that
 * layout. A concrete subclass supplies all eight views through the protected constructor, in its
 * parameter order.
 */
package com.jalrarix.publish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.views.SpannableTextView;
import com.jalrarix.publish.R;

public abstract class ActivityPublishIdphotoBinding extends ViewDataBinding {
    @NonNull
    public final HeadNavigateViewNew headView;

    @NonNull
    public final RecyclerView mGrid1;

    @NonNull
    public final RecyclerView mGrid2;

    @NonNull
    public final RecyclerView mGrid3;

    @NonNull
    public final TextView mSubmit;

    @NonNull
    public final SpannableTextView stv1;

    @NonNull
    public final SpannableTextView stv2;

    @NonNull
    public final SpannableTextView stv3;

    /**
     * Parameter order is the contract with the subclass: header, the three grids, submit, then the
     * three labels; two neighbouring same-typed arguments can be swapped without a compile error.
     */
    protected ActivityPublishIdphotoBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, HeadNavigateViewNew headView, RecyclerView mGrid1,
            RecyclerView mGrid2, RecyclerView mGrid3, TextView mSubmit, SpannableTextView stv1,
            SpannableTextView stv2, SpannableTextView stv3) {
        // Passes the local field count so the base can size its observer list.
        super(_bindingComponent, _root, _localFieldCount);
        this.headView = headView;
        this.mGrid1 = mGrid1;
        this.mGrid2 = mGrid2;
        this.mGrid3 = mGrid3;
        this.mSubmit = mSubmit;
        this.stv1 = stv1;
        this.stv2 = stv2;
        this.stv3 = stv3;
    }

    @NonNull
    public static ActivityPublishIdphotoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPublishIdphotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Keeps the caller's parent and attach flag and adds only the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPublishIdphotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Casts from ViewDataBinding; a layout mapped to another binding class throws
        // ClassCastException here.
        return (ActivityPublishIdphotoBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_publish_idphoto, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPublishIdphotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false returns a root the caller must attach.
        return (ActivityPublishIdphotoBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_publish_idphoto, null, false, bindingComponent);
    }

    public static ActivityPublishIdphotoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPublishIdphotoBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Delegates to the inherited static bind with this layout id.
        return (ActivityPublishIdphotoBinding)bind(bindingComponent, view, R.layout.activity_publish_idphoto);
    }
}
