/*
 * Typed binding for the block house-type screen layout, exposing its grid, header navigation bar
 * and recycler view as final fields. The inflate overloads differ only in the parent to attach to
 * and the DataBindingComponent used. The short forms pass DataBindingUtil's default component. The
 * bind forms wrap a view already inflated from the same layout. A concrete subclass fills the
 * fields from its mapped view array.
 */
package com.jalrarix.block.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.block.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;

public abstract class ActivityBlockHouseTypeBinding extends ViewDataBinding {
    @NonNull
    public final GridView gridview;
    @NonNull
    public final HeadNavigateViewNew headView;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The view fields are assigned once here and never change. _localFieldCount tells the base
     * class how many observable fields to track.
     */
    protected ActivityBlockHouseTypeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , GridView gridview, HeadNavigateViewNew headView, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gridview = gridview;
        this.headView = headView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static ActivityBlockHouseTypeBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot) {
        // This passes the default component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBlockHouseTypeBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityBlockHouseTypeBinding>inflate(inflater, R.layout.activity_block_house_type,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityBlockHouseTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBlockHouseTypeBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable DataBindingComponent bindingComponent) {
        // With a null root and attachToRoot false, the returned tree is detached, and the caller
        // must add its root to a hierarchy.
        return DataBindingUtil.<ActivityBlockHouseTypeBinding>inflate(inflater, R.layout.activity_block_house_type,
                null, false, bindingComponent);
    }

    public static ActivityBlockHouseTypeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBlockHouseTypeBinding bind(@NonNull View view
            , @Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of activity_block_house_type, because the binding is looked up
        // by that layout id and then cast to this type.
        return (ActivityBlockHouseTypeBinding) bind(bindingComponent, view, R.layout.activity_block_house_type);
    }
}
