/*
 * Holds typed references to five views of R.layout.activity_look_roommate_list: two Buttons, an
 * ImageView, a ViewPager and a TextView. It also offers static helpers that inflate that layout or
 * bind to a root view that already exists. The overloads without a component delegate using
 * DataBindingUtil's default component, so every path ends in DataBindingUtil.inflate or the
 * superclass bind with the same layout id. A subclass passes the found views in through the
 * protected constructor.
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
 * Base binding for R.layout.activity_look_roommate_list.
 */
public abstract class ActivityLookRoommateListBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnLeft;

    @NonNull
    public final android.widget.ImageView btnMsg;

    @NonNull
    public final android.widget.Button btnMyPublish;

    @NonNull
    public final androidx.viewpager.widget.ViewPager layoutViewpager;

    @NonNull
    public final android.widget.TextView mUnreadCount;


    /**
     * Keeps the views exactly as the subclass found them; the local field count passes straight to
     * the superclass.
     */
    protected ActivityLookRoommateListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnLeft, android.widget.ImageView btnMsg, android.widget.Button btnMyPublish, androidx.viewpager.widget.ViewPager layoutViewpager, android.widget.TextView mUnreadCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLeft = btnLeft;
        this.btnMsg = btnMsg;
        this.btnMyPublish = btnMyPublish;
        this.layoutViewpager = layoutViewpager;
        this.mUnreadCount = mUnreadCount;
    }

    @NonNull
    public static ActivityLookRoommateListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A non-null root supplies the layout parameters for the inflated root, and attachToRoot
     * decides whether the new tree is also added to that root.
     */
    @NonNull
    public static ActivityLookRoommateListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityLookRoommateListBinding>inflate(inflater, R.layout.activity_look_roommate_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLookRoommateListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With no parent, the root element's layout attributes stay unresolved until the caller adds
     * the view somewhere.
     */
    @NonNull
    public static ActivityLookRoommateListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityLookRoommateListBinding>inflate(inflater, R.layout.activity_look_roommate_list, null, false, bindingComponent);
    }

    public static ActivityLookRoommateListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Resolves the binding through this layout's resource id, so the view is expected to be the
     * root of an inflated activity_look_roommate_list tree.
     */
    public static ActivityLookRoommateListBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (ActivityLookRoommateListBinding) bind(bindingComponent, view, R.layout.activity_look_roommate_list);
    }
}
