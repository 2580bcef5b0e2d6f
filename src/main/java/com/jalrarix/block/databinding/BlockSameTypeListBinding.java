/*
 * Typed holder for the block_same_type_list layout that exposes its header, list and
 * pull-to-refresh container as final fields. The static inflate overloads create the layout and
 * this binding together, with or without a parent and attach flag. bind wraps a view that is
 * already inflated. Every overload without a DataBindingComponent argument passes
 * DataBindingUtil's default component.
 */
package com.jalrarix.block.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BlockSameTypeListBinding extends ViewDataBinding {

    @NonNull
    public final com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Receives views that are already resolved and only stores them. _localFieldCount is the
     * number of observed fields the concrete class uses.
     */
    protected BlockSameTypeListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headView = headView;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @NonNull
    public static BlockSameTypeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BlockSameTypeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Both parent-aware overloads end here, passing the block_same_type_list resource
        // explicitly. The cast narrows DataBindingUtil's generic return.
        return (BlockSameTypeListBinding)DataBindingUtil.<BlockSameTypeListBinding>inflate(inflater, com.jalrarix.block.R.layout.block_same_type_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static BlockSameTypeListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BlockSameTypeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the returned root is detached and the
        // caller has to add it to a view hierarchy.
        return (BlockSameTypeListBinding)DataBindingUtil.<BlockSameTypeListBinding>inflate(inflater, com.jalrarix.block.R.layout.block_same_type_list, null, false, bindingComponent);
    }
    public static BlockSameTypeListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static BlockSameTypeListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Passes this layout's id to ViewDataBinding's static bind. The view is expected to be the
        // root of a block_same_type_list inflation.
        return (BlockSameTypeListBinding)bind(bindingComponent, view, com.jalrarix.block.R.layout.block_same_type_list);
    }
}
