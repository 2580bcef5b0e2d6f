/*
 * Holds the six views of the layout_office_map layout as typed final fields: an ImageView, a
 * RecyclerView, three TextViews and a RelativeLayout named group. Static inflate overloads build
 * the layout through DataBindingUtil.inflate, and bind overloads wrap an existing root through
 * ViewDataBinding's protected bind; both are keyed by R.layout.layout_office_map. Overloads
 * without a component use DataBindingUtil.getDefaultComponent(). A subclass finds the views and
 * hands them in through the protected constructor.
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
 * Base binding for R.layout.layout_office_map.
 */
public abstract class LayoutOfficeMapBinding extends ViewDataBinding {
    /**
     * Fields are final and set only by the constructor, so callers may keep references to them for
     * as long as the binding lives.
     */
    @NonNull
    public final android.widget.RelativeLayout group;

    @NonNull
    public final android.widget.ImageView mapImage;

    @NonNull
    public final android.widget.TextView mapTv;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvSubway;

    @NonNull
    public final android.widget.TextView tvIm;

    @NonNull
    public final android.widget.TextView tvNoSubway;


    /**
     * After the three ViewDataBinding arguments, the views must come in this order to match the
     * subclass's casts: group, mapImage, mapTv, rvSubway, tvIm, tvNoSubway.
     */
    protected LayoutOfficeMapBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.RelativeLayout group, android.widget.ImageView mapImage, android.widget.TextView mapTv, androidx.recyclerview.widget.RecyclerView rvSubway, android.widget.TextView tvIm, android.widget.TextView tvNoSubway) {
        super(_bindingComponent, _root, _localFieldCount);
        this.group = group;
        this.mapImage = mapImage;
        this.mapTv = mapTv;
        this.rvSubway = rvSubway;
        this.tvIm = tvIm;
        this.tvNoSubway = tvNoSubway;
    }

    /**
     * With attachToRoot true the inflated view is added to root; in both cases root supplies its
     * layout parameters.
     */
    @NonNull
    public static LayoutOfficeMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutOfficeMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutOfficeMapBinding>inflate(inflater, R.layout.layout_office_map, root, attachToRoot, bindingComponent);
    }

    /**
     * Passes a null parent and false, so the view it returns is detached.
     */
    @NonNull
    public static LayoutOfficeMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutOfficeMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutOfficeMapBinding>inflate(inflater, R.layout.layout_office_map, null, false, bindingComponent);
    }

    /**
     * Expects a view that already holds this layout; the cast narrows the library's
     * ViewDataBinding result.
     */
    public static LayoutOfficeMapBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutOfficeMapBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (LayoutOfficeMapBinding) bind(bindingComponent, view, R.layout.layout_office_map);
    }
}
