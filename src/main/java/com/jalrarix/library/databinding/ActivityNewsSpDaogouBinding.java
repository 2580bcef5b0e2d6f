/*
 * Abstract binding for the activity_news_sp_daogou layout. It exposes four views as public final
 * fields: a HeadNavigateViewNew header, a no-data view, a RecyclerView and the SwipeRefreshLayout
 * around it. Callers get an instance either from inflate, which hands the layout id to
 * DataBindingUtil, or from bind, which attaches to a view that is already inflated.
 * ActivityNewsSpDaogouBindingImpl supplies the view references through the protected constructor.
 * Overloads without a DataBindingComponent fall back to DataBindingUtil.getDefaultComponent().
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;

/**
 * DataBinding binder for the <code>activity_news_sp_daogou.xml</code> layout file.
 */
public abstract class ActivityNewsSpDaogouBinding extends ViewDataBinding {
    @NonNull
    public final HeadNavigateViewNew headView;
    @NonNull
    public final View nodataLayout;
    @NonNull
    public final RecyclerView recyclerviewContent;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Each view field is assigned exactly once here. localFieldCount goes to ViewDataBinding as
     * the number of observed local fields, and the Impl passes 0.
     */
    protected ActivityNewsSpDaogouBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, HeadNavigateViewNew headView, View nodataLayout, RecyclerView recyclerviewContent, SwipeRefreshLayout swipeRefreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.headView = headView;
        this.nodataLayout = nodataLayout;
        this.recyclerviewContent = recyclerviewContent;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @NonNull
    public static ActivityNewsSpDaogouBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component, so both paths
        // inflate the same layout id.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewsSpDaogouBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class from R.layout.activity_news_sp_daogou. The
        // generic return type makes the result this class without an explicit cast.
        return DataBindingUtil.inflate(inflater, R.layout.activity_news_sp_daogou, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityNewsSpDaogouBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewsSpDaogouBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The parent is null and attachToRoot is false, so the returned root has no parent. The
        // caller must place getRoot() into a hierarchy itself, for example with setContentView.
        return DataBindingUtil.<ActivityNewsSpDaogouBinding>inflate(inflater, R.layout.activity_news_sp_daogou, null, false, bindingComponent);
    }

    public static ActivityNewsSpDaogouBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityNewsSpDaogouBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // ViewDataBinding.bind returns a ViewDataBinding for the given layout id, so the cast
        // narrows it to this class. The view passed in must be the root of this layout.
        return (ActivityNewsSpDaogouBinding)bind(bindingComponent, view, R.layout.activity_news_sp_daogou);
    }
}
