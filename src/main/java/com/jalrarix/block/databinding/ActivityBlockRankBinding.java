/*
 * Typed binding for the block rank screen layout. It exposes the header navigation bar, the area,
 * name and description texts, the front image, the list, and the no-data view as final fields. The
 * no-data view is typed only as View, so callers can change its visibility but nothing more
 * specific. The inflate overloads choose the parent and the DataBindingComponent, falling back to
 * DataBindingUtil's default. The bind forms wrap an already inflated view from the same layout.
 */
package com.jalrarix.block.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.block.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;

public abstract class ActivityBlockRankBinding extends ViewDataBinding {
    @NonNull
    public final HeadNavigateViewNew headView;
    @NonNull
    public final TextView mArea;
    @NonNull
    public final TextView mDesc;
    @NonNull
    public final ImageView mFront;
    @NonNull
    public final RecyclerView mList;
    @NonNull
    public final TextView mName;
    @NonNull
    public final View nodataLayout;

    /**
     * The constructor takes the views in the same order as the field list, and the concrete
     * subclass must pass them from the matching slots.
     */
    protected ActivityBlockRankBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , HeadNavigateViewNew headView, TextView mArea, TextView mDesc, ImageView mFront, RecyclerView mList
            , TextView mName, View nodataLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headView = headView;
        this.mArea = mArea;
        this.mDesc = mDesc;
        this.mFront = mFront;
        this.mList = mList;
        this.mName = mName;
        this.nodataLayout = nodataLayout;
    }

    @NonNull
    public static ActivityBlockRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
            , boolean attachToRoot) {
        // This uses the default component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBlockRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
            , boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityBlockRankBinding>inflate(inflater, R.layout.activity_block_rank, root
                , attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityBlockRankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBlockRankBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable DataBindingComponent bindingComponent) {
        // With a null root and attachToRoot false, the returned tree is detached until the caller
        // adds it to a hierarchy.
        return DataBindingUtil.<ActivityBlockRankBinding>inflate(inflater, R.layout.activity_block_rank, null, false
                , bindingComponent);
    }

    public static ActivityBlockRankBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBlockRankBinding bind(@NonNull View view
            , @Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of activity_block_rank, because the binding is looked up by
        // that layout id and then cast.
        return (ActivityBlockRankBinding) bind(bindingComponent, view, R.layout.activity_block_rank);
    }
}
