/*
 * Declares the typed view handles for the activity_my_live_list layout, namely a header view, a
 * RecyclerView and a no-data TextView, along with the static entry points that inflate the layout
 * or wrap an existing view. Every inflate overload ends in DataBindingUtil.inflate with this
 * layout id, and the overloads without a component fill in the default one first. The concrete
 * subclass resolves the views and supplies them through the protected constructor.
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
 * Base binding for R.layout.activity_my_live_list.
 */
public abstract class ActivityMyLiveListBinding extends ViewDataBinding {
    @NonNull
    public final com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvList;

    @NonNull
    public final android.widget.TextView tvNodata;


    protected ActivityMyLiveListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView, androidx.recyclerview.widget.RecyclerView rvList, android.widget.TextView tvNodata) {
        // _localFieldCount sizes the base class's table of observed fields, and the subclass shown
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.headView = headView;
        this.rvList = rvList;
        this.tvNodata = tvNodata;
    }

    @NonNull
    public static ActivityMyLiveListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMyLiveListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityMyLiveListBinding>inflate(inflater, R.layout.activity_my_live_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMyLiveListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMyLiveListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view to a hierarchy itself.
        return DataBindingUtil.<ActivityMyLiveListBinding>inflate(inflater, R.layout.activity_my_live_list, null, false, bindingComponent);
    }

    public static ActivityMyLiveListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMyLiveListBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of an activity_my_live_list inflation, and the base result is
        // cast to this type.
        return (ActivityMyLiveListBinding) bind(bindingComponent, view, R.layout.activity_my_live_list);
    }
}
