/*
 * Holds typed references to the two views with ids in the recommend layout, a RecyclerView and a
 * TextView. Static factories produce a binding either by inflating that layout or by wrapping a
 * view already inflated from it. Each factory without a DataBindingComponent argument forwards to
 * its sibling with DataBindingUtil.getDefaultComponent(). That sibling passes the layout id to
 * DataBindingUtil or ViewDataBinding.bind, which returns the concrete subclass, and the subclass
 * fills the two fields through the protected constructor.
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
 * Base binding for R.layout.layout_look_roommate_detail_part_recommend.
 */
public abstract class LayoutLookRoommateDetailPartRecommendBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvRecommend;

    @NonNull
    public final android.widget.TextView tvMore;


    /**
     * Stores views that the subclass has already located and cast. _localFieldCount goes to
     * ViewDataBinding unchanged, and the shown subclass passes 0.
     */
    protected LayoutLookRoommateDetailPartRecommendBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvRecommend, android.widget.TextView tvMore) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvRecommend = rvRecommend;
        this.tvMore = tvMore;
    }

    @NonNull
    public static LayoutLookRoommateDetailPartRecommendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutLookRoommateDetailPartRecommendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot only matters when root is non-null. With a null root the new view stays
        // detached and gets no layout params from a parent.
        return DataBindingUtil.<LayoutLookRoommateDetailPartRecommendBinding>inflate(inflater, R.layout.layout_look_roommate_detail_part_recommend, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutLookRoommateDetailPartRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutLookRoommateDetailPartRecommendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Passes a null parent and false, so the result is always detached and the caller must add
        // binding.getRoot() to a parent itself.
        return DataBindingUtil.<LayoutLookRoommateDetailPartRecommendBinding>inflate(inflater, R.layout.layout_look_roommate_detail_part_recommend, null, false, bindingComponent);
    }

    public static LayoutLookRoommateDetailPartRecommendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutLookRoommateDetailPartRecommendBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on view having been inflated from this layout id.
        return (LayoutLookRoommateDetailPartRecommendBinding) bind(bindingComponent, view, R.layout.layout_look_roommate_detail_part_recommend);
    }
}
