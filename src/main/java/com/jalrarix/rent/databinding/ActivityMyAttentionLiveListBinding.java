/*
 * Holds typed references to the views of R.layout.activity_my_attention_live_list: a
 * HeadNavigateViewNew, an included EmptyRentMyListListBinding, two LinearLayouts, a
 * JellyRefreshLayout, a RecyclerView and three TextViews. It also offers static helpers that
 * inflate that layout or bind to a root that already exists. The overloads without a component use
 * DataBindingUtil's default component, and every path ends in DataBindingUtil.inflate or the
 * superclass bind with this layout id. Of the fields, only includeNoData is a binding instead of a
 * view, and only it is linked to this binding as a contained binding.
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
 * Base binding for R.layout.activity_my_attention_live_list.
 */
public abstract class ActivityMyAttentionLiveListBinding extends ViewDataBinding {
    @NonNull
    public final com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView;

    /**
     * A nested binding rather than a view, so rebinding it goes through this binding instead of
     * being done directly.
     */
    @NonNull
    public final com.jalrarix.rent.databinding.EmptyRentMyListListBinding includeNoData;

    @NonNull
    public final android.widget.LinearLayout llGroupDelete;

    @NonNull
    public final android.widget.LinearLayout llNoData;

    @NonNull
    public final jellyrefresh.JellyRefreshLayout mRef;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvList;

    @NonNull
    public final android.widget.TextView tvAllSelect;

    @NonNull
    public final android.widget.TextView tvClearInvalid;

    @NonNull
    public final android.widget.TextView tvDelete;


    /**
     * Assigns the views as given and links includeNoData as a contained binding right after
     * storing it, so rebinds it requests are routed through this binding.
     */
    protected ActivityMyAttentionLiveListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView, com.jalrarix.rent.databinding.EmptyRentMyListListBinding includeNoData, android.widget.LinearLayout llGroupDelete, android.widget.LinearLayout llNoData, jellyrefresh.JellyRefreshLayout mRef, androidx.recyclerview.widget.RecyclerView rvList, android.widget.TextView tvAllSelect, android.widget.TextView tvClearInvalid, android.widget.TextView tvDelete) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headView = headView;
        this.includeNoData = includeNoData;
        setContainedBinding(this.includeNoData);
        this.llGroupDelete = llGroupDelete;
        this.llNoData = llNoData;
        this.mRef = mRef;
        this.rvList = rvList;
        this.tvAllSelect = tvAllSelect;
        this.tvClearInvalid = tvClearInvalid;
        this.tvDelete = tvDelete;
    }

    @NonNull
    public static ActivityMyAttentionLiveListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A non-null root supplies the layout parameters for the inflated root, and attachToRoot
     * decides whether the tree is also added to that root.
     */
    @NonNull
    public static ActivityMyAttentionLiveListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityMyAttentionLiveListBinding>inflate(inflater, R.layout.activity_my_attention_live_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMyAttentionLiveListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, so the root's layout attributes apply only
     * after the caller places the view.
     */
    @NonNull
    public static ActivityMyAttentionLiveListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityMyAttentionLiveListBinding>inflate(inflater, R.layout.activity_my_attention_live_list, null, false, bindingComponent);
    }

    public static ActivityMyAttentionLiveListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Resolves the binding through this layout's resource id, so the view should be the root of an
     * inflated activity_my_attention_live_list tree.
     */
    public static ActivityMyAttentionLiveListBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMyAttentionLiveListBinding) bind(bindingComponent, view, R.layout.activity_my_attention_live_list);
    }
}
