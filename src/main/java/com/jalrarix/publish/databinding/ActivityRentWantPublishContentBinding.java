/*
 * Gives typed access to the views of the rent-want publish content layout: two text inputs, a head
 * view, two HouseSizerView selectors, a radio group, a recycler view and five text views. The
 * inflate overloads build a new view tree from that layout. The bind overloads wrap a tree that
 * already exists. Every path ends in DataBindingUtil, which creates the concrete subclass and
 * fills the final fields through the protected constructor. The overloads without a
 * DataBindingComponent pass DataBindingUtil.getDefaultComponent(), so an app-wide default
 * component applies unless the caller supplies another one.
 */
package com.jalrarix.publish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.publish.R;

/**
 * Base binding for R.layout.activity_rent_want_publish_content.
 */
public abstract class ActivityRentWantPublishContentBinding extends ViewDataBinding {
    /**
     * Each view field is final and set once in the constructor. A binding therefore always refers
     * to the views of the tree it was built for, and re-inflating the layout needs a new binding.
     */
    @NonNull
    public final android.widget.EditText etName;

    @NonNull
    public final android.widget.EditText etRemark;

    @NonNull
    public final com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView;

    @NonNull
    public final com.jalrarix.library.ui.rentwant.HouseSizerView hsvAreaSelect;

    @NonNull
    public final com.jalrarix.library.ui.rentwant.HouseSizerView hsvMetroSelect;

    @NonNull
    public final android.widget.RadioGroup rgSexGroup;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvHouseType;

    @NonNull
    public final android.widget.TextView tvArea;

    @NonNull
    public final android.widget.TextView tvMetro;

    @NonNull
    public final android.widget.TextView tvPhone;

    @NonNull
    public final android.widget.TextView tvPublish;

    @NonNull
    public final android.widget.TextView tvRemarkLength;


    /**
     * Stores the views the subclass has already located, in argument order. _localFieldCount tells
     * the ViewDataBinding base how many observable fields it must track.
     */
    protected ActivityRentWantPublishContentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.EditText etName, android.widget.EditText etRemark, com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView, com.jalrarix.library.ui.rentwant.HouseSizerView hsvAreaSelect, com.jalrarix.library.ui.rentwant.HouseSizerView hsvMetroSelect, android.widget.RadioGroup rgSexGroup, androidx.recyclerview.widget.RecyclerView rvHouseType, android.widget.TextView tvArea, android.widget.TextView tvMetro, android.widget.TextView tvPhone, android.widget.TextView tvPublish, android.widget.TextView tvRemarkLength) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etName = etName;
        this.etRemark = etRemark;
        this.headView = headView;
        this.hsvAreaSelect = hsvAreaSelect;
        this.hsvMetroSelect = hsvMetroSelect;
        this.rgSexGroup = rgSexGroup;
        this.rvHouseType = rvHouseType;
        this.tvArea = tvArea;
        this.tvMetro = tvMetro;
        this.tvPhone = tvPhone;
        this.tvPublish = tvPublish;
        this.tvRemarkLength = tvRemarkLength;
    }

    /**
     * If attachToRoot is true and root is non-null, the new tree is added to root. If attachToRoot
     * is false, root only supplies layout parameters for the top element.
     */
    @NonNull
    public static ActivityRentWantPublishContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRentWantPublishContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityRentWantPublishContentBinding>inflate(inflater, R.layout.activity_rent_want_publish_content, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent, so the top element's layout_ attributes are not resolved until the
     * caller adds the view to a parent.
     */
    @NonNull
    public static ActivityRentWantPublishContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRentWantPublishContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityRentWantPublishContentBinding>inflate(inflater, R.layout.activity_rent_want_publish_content, null, false, bindingComponent);
    }

    public static ActivityRentWantPublishContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes the view was inflated from this layout. Binding a view from another layout
     * fails instead of returning this type.
     */
    public static ActivityRentWantPublishContentBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (ActivityRentWantPublishContentBinding) bind(bindingComponent, view, R.layout.activity_rent_want_publish_content);
    }
}
