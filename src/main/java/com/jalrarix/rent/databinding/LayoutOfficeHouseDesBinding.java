/*
 * Holds the typed handle for layout_office_house_des: eleven public final view references, two of
 * them custom view classes, set once by the subclass constructor. Static factories inflate the
 * layout or bind an existing view. Overloads missing a DataBindingComponent forward
 * DataBindingUtil.getDefaultComponent(). The closing call to DataBindingUtil.inflate or
 * ViewDataBinding.bind, keyed by this layout id, creates the concrete binding.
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
 * Base binding for R.layout.layout_office_house_des.
 */
public abstract class LayoutOfficeHouseDesBinding extends ViewDataBinding {
    /**
     * Field types must match the view classes the layout declares under these ids, because the
     * subclass casts each slot to exactly the type declared here.
     */
    @NonNull
    public final android.widget.TextView groupUserInfo;

    @NonNull
    public final com.jalrarix.rent.view.ExpandableTextViewRentOfficeHouse houseRemarkView;

    @NonNull
    public final android.widget.ImageView ivCall;

    @NonNull
    public final android.widget.ImageView ivIm;

    @NonNull
    public final com.jalrarix.library.networkimage.HouseDraweeView ivPhoto;

    @NonNull
    public final android.widget.ImageView ivStatus;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvEquipment;

    @NonNull
    public final android.widget.LinearLayout starGroup;

    @NonNull
    public final android.widget.TextView tvBaseInfoTitle;

    @NonNull
    public final android.widget.TextView tvIdentity;

    @NonNull
    public final android.widget.TextView tvName;


    /**
     * Arguments are positional in this order; LayoutOfficeHouseDesBindingImpl passes slots 1 to 11
     * to match, with 0 observed fields. Four TextViews and three ImageViews share types, so a swap
     * among them would compile and cast yet bind the wrong view.
     */
    protected LayoutOfficeHouseDesBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.TextView groupUserInfo, com.jalrarix.rent.view.ExpandableTextViewRentOfficeHouse houseRemarkView, android.widget.ImageView ivCall, android.widget.ImageView ivIm, com.jalrarix.library.networkimage.HouseDraweeView ivPhoto, android.widget.ImageView ivStatus, androidx.recyclerview.widget.RecyclerView rvEquipment, android.widget.LinearLayout starGroup, android.widget.TextView tvBaseInfoTitle, android.widget.TextView tvIdentity, android.widget.TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.groupUserInfo = groupUserInfo;
        this.houseRemarkView = houseRemarkView;
        this.ivCall = ivCall;
        this.ivIm = ivIm;
        this.ivPhoto = ivPhoto;
        this.ivStatus = ivStatus;
        this.rvEquipment = rvEquipment;
        this.starGroup = starGroup;
        this.tvBaseInfoTitle = tvBaseInfoTitle;
        this.tvIdentity = tvIdentity;
        this.tvName = tvName;
    }

    @NonNull
    public static LayoutOfficeHouseDesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutOfficeHouseDesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot true adds the new view to root; false only takes root's layout params.
        return DataBindingUtil.<LayoutOfficeHouseDesBinding>inflate(inflater, R.layout.layout_office_house_des, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutOfficeHouseDesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutOfficeHouseDesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Without a parent, the root's layout_ attributes stay unapplied until the view is added
        // to a container.
        return DataBindingUtil.<LayoutOfficeHouseDesBinding>inflate(inflater, R.layout.layout_office_house_des, null, false, bindingComponent);
    }

    public static LayoutOfficeHouseDesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutOfficeHouseDesBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast is valid only for a view that is the root of an inflated
        // layout_office_house_des.
        return (LayoutOfficeHouseDesBinding) bind(bindingComponent, view, R.layout.layout_office_house_des);
    }
}
