/*
 * Gives typed access to the four TextViews of the layout_office_news layout and offers static
 * factories that create the binding or attach it. The inflate overloads go through
 * DataBindingUtil.inflate and the bind overloads through ViewDataBinding's protected bind. Each is
 * keyed by R.layout.layout_office_news and falls back to DataBindingUtil.getDefaultComponent()
 * when no component is given. A subclass supplies the views to the protected constructor.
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
 * Base binding for R.layout.layout_office_news.
 */
public abstract class LayoutOfficeNewsBinding extends ViewDataBinding {
    /**
     * Each field is final and assigned once in the constructor, so it stays tied to one TextView.
     */
    @NonNull
    public final android.widget.TextView tvNewsAddCount;

    @NonNull
    public final android.widget.TextView tvNewsAvgPrice;

    @NonNull
    public final android.widget.TextView tvNewsAvgUnit;

    @NonNull
    public final android.widget.TextView tvNewsOfficeCount;


    /**
     * After the three ViewDataBinding arguments, the views must come in the order they are
     * assigned below, matching the subclass's slot casts.
     */
    protected LayoutOfficeNewsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvNewsAddCount, android.widget.TextView tvNewsAvgPrice, android.widget.TextView tvNewsAvgUnit, android.widget.TextView tvNewsOfficeCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvNewsAddCount = tvNewsAddCount;
        this.tvNewsAvgPrice = tvNewsAvgPrice;
        this.tvNewsAvgUnit = tvNewsAvgUnit;
        this.tvNewsOfficeCount = tvNewsOfficeCount;
    }

    /**
     * root supplies the layout parameters, and attachToRoot decides whether the view is also added
     * to it.
     */
    @NonNull
    public static LayoutOfficeNewsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutOfficeNewsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutOfficeNewsBinding>inflate(inflater, R.layout.layout_office_news, root, attachToRoot, bindingComponent);
    }

    /**
     * No parent is used, so the returned root view is detached.
     */
    @NonNull
    public static LayoutOfficeNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutOfficeNewsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutOfficeNewsBinding>inflate(inflater, R.layout.layout_office_news, null, false, bindingComponent);
    }

    /**
     * The view must already hold this layout; the result is cast from the library's
     * ViewDataBinding type.
     */
    public static LayoutOfficeNewsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutOfficeNewsBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (LayoutOfficeNewsBinding) bind(bindingComponent, view, R.layout.layout_office_news);
    }
}
