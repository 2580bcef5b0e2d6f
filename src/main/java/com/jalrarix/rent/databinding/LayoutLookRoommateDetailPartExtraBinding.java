/*
 * Exposes four identified views of layout_look_roommate_detail_part_extra as final fields: an
 * AutoLineFeedLayout, an ImageView, a RecyclerView and a TextView. It also provides static entry
 * points that either inflate the layout or attach to a view already inflated from it. Inflate
 * overloads end in DataBindingUtil.inflate with this layout id, and bind overloads end in
 * ViewDataBinding's protected bind. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The concrete subclass finds the views and supplies them
 * to the protected constructor, which stores them as given.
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
 * Base binding for R.layout.layout_look_roommate_detail_part_extra.
 */
public abstract class LayoutLookRoommateDetailPartExtraBinding extends ViewDataBinding {
    @NonNull
    public final com.jalrarix.library.ui.views.AutoLineFeedLayout alflTags;

    @NonNull
    public final android.widget.ImageView ivLocation;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvExtra;

    @NonNull
    public final android.widget.TextView tvExpectContent;


    /**
     * The parameters arrive in the subclass's slot order, 1 to 4. Each has a distinct type here,
     * so a wrong order would fail to compile rather than mix up fields.
     */
    protected LayoutLookRoommateDetailPartExtraBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.library.ui.views.AutoLineFeedLayout alflTags, android.widget.ImageView ivLocation, androidx.recyclerview.widget.RecyclerView rvExtra, android.widget.TextView tvExpectContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alflTags = alflTags;
        this.ivLocation = ivLocation;
        this.rvExtra = rvExtra;
        this.tvExpectContent = tvExpectContent;
    }

    @NonNull
    public static LayoutLookRoommateDetailPartExtraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A non-null root supplies layout parameters, and attachToRoot decides whether the inflated
     * view is also added to root.
     */
    @NonNull
    public static LayoutLookRoommateDetailPartExtraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutLookRoommateDetailPartExtraBinding>inflate(inflater, R.layout.layout_look_roommate_detail_part_extra, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutLookRoommateDetailPartExtraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and does not attach, so the caller is responsible for adding the
     * returned root view to a container.
     */
    @NonNull
    public static LayoutLookRoommateDetailPartExtraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutLookRoommateDetailPartExtraBinding>inflate(inflater, R.layout.layout_look_roommate_detail_part_extra, null, false, bindingComponent);
    }

    public static LayoutLookRoommateDetailPartExtraBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Attaches to an existing view of this layout without inflating it again.
     */
    public static LayoutLookRoommateDetailPartExtraBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (LayoutLookRoommateDetailPartExtraBinding) bind(bindingComponent, view, R.layout.layout_look_roommate_detail_part_extra);
    }
}
