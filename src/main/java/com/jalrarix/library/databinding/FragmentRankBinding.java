/*
 * Declares the view handles for the rank screen layout and the ways to obtain them. Each inflate
 * overload falls back to the default binding component and ends in DataBindingUtil inflating
 * R.layout.fragment_rank. bind wraps a view that was already inflated from that layout. The base
 * constructor only stores the three views it is given; subclasses locate them.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.views.PagerSlidingTabStrip;

public abstract class FragmentRankBinding extends ViewDataBinding {
    @NonNull
    public final HeadNavigateViewNew headView;
    @NonNull
    public final ViewPager mPager;
    @NonNull
    public final PagerSlidingTabStrip mTab;

    /**
     * _localFieldCount goes straight to ViewDataBinding, and the rank implementation passes 0.
     */
    protected FragmentRankBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        HeadNavigateViewNew headView, ViewPager mPager, PagerSlidingTabStrip mTab) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headView = headView;
        this.mPager = mPager;
        this.mTab = mTab;
    }
    @NonNull
    public static FragmentRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing a parent lets its layout params apply to the new root. attachToRoot decides
        // whether the new view is also added to that parent.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent component) {
        return androidx.databinding.DataBindingUtil.<FragmentRankBinding>inflate(inflater, R.layout.fragment_rank, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentRankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent component) {
        // Uses a null parent and no attaching, so the returned root has no parent layout params
        // until the caller adds it somewhere.
        return androidx.databinding.DataBindingUtil.<FragmentRankBinding>inflate(inflater, R.layout.fragment_rank, null, false, component);
    }
    public static FragmentRankBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRankBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent component) {
        // The layout ID tells the library which binding to build for the given view, and the
        // result is cast to this type.
        return (FragmentRankBinding)bind(component, view, R.layout.fragment_rank);
    }
}
