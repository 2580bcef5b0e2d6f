/*
 * Abstract binding for the activity_nimchatlist_usermsg_merge layout. It exposes a
 * HeadNavigateViewNew header, a TabLayout and a NoScrollViewPager as public final fields.
 * Instances come from inflate, which resolves the layout through DataBindingUtil, or from bind on
 * an already inflated root. ActivityNimchatlistUsermsgMergeBindingImpl fills the fields through
 * the protected constructor. Overloads without a DataBindingComponent use
 * DataBindingUtil.getDefaultComponent().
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

import com.google.android.material.tabs.TabLayout;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.newhome.fragment.NoScrollViewPager;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;

/**
 * DataBinding binder for the <code>activity_nimchatlist_usermsg_merge.xml</code> layout file.
 */
public abstract class ActivityNimchatlistUsermsgMergeBinding extends ViewDataBinding {
    @NonNull
    public final HeadNavigateViewNew headView;
    @NonNull
    public final TabLayout mTablayout;
    @NonNull
    public final NoScrollViewPager viewPager;

    /**
     * The three view fields are fixed once here. localFieldCount goes to ViewDataBinding, and the
     * Impl passes 0 since no fields are observed.
     */
    protected ActivityNimchatlistUsermsgMergeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, HeadNavigateViewNew headView, TabLayout mTablayout, NoScrollViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.headView = headView;
        this.mTablayout = mTablayout;
        this.viewPager = viewPager;
    }

    @NonNull
    public static ActivityNimchatlistUsermsgMergeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Shares one code path with the four-argument overload, which differs only in taking an
        // explicit component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNimchatlistUsermsgMergeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout id selects which binding class DataBindingUtil creates. The generic return
        // type ties that result to this class.
        return DataBindingUtil.inflate(inflater, R.layout.activity_nimchatlist_usermsg_merge, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityNimchatlistUsermsgMergeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNimchatlistUsermsgMergeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false leaves the returned root detached, so the caller
        // must add getRoot() to a window or container.
        return DataBindingUtil.<ActivityNimchatlistUsermsgMergeBinding>inflate(inflater, R.layout.activity_nimchatlist_usermsg_merge, null, false, bindingComponent);
    }

    public static ActivityNimchatlistUsermsgMergeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityNimchatlistUsermsgMergeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast narrows the ViewDataBinding that bind returns. The view must be the root
        // inflated from activity_nimchatlist_usermsg_merge.
        return (ActivityNimchatlistUsermsgMergeBinding)bind(bindingComponent, view, R.layout.activity_nimchatlist_usermsg_merge);
    }
}
