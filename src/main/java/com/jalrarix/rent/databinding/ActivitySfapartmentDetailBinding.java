/*
 * Defines the view-holding base for the apartment detail layout: twenty-four final public fields
 * keep direct references to its views, and static inflate and bind methods produce an instance
 * from a LayoutInflater or from an already inflated view. The fields are set once by the protected
 * constructor, which a subclass calls with the views it has located. Each overload without a
 * DataBindingComponent fetches the default one and forwards to the overload that takes it, so only
 * two inflate paths reach DataBindingUtil and one bind path reaches ViewDataBinding.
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
 * Base binding for R.layout.activity_sfapartment_detail.
 */
public abstract class ActivitySfapartmentDetailBinding extends ViewDataBinding {
    @NonNull
    public final com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView;

    /**
     * headView and houseRemarkView use app-specific view classes; the casts that fill them fail
     * with ClassCastException if the layout declares a different view type at those ids.
     */
    @NonNull
    public final com.jalrarix.rent.view.ExpandableTextViewRentOfficeHouse houseRemarkView;

    @NonNull
    public final com.jalrarix.library.networkimage.HouseDraweeView ivLogo;

    @NonNull
    public final android.widget.ImageView ivNoPic;

    @NonNull
    public final android.widget.LinearLayout llGroupCheckIn;

    @NonNull
    public final android.widget.LinearLayout llGroupEquipment;

    @NonNull
    public final android.widget.LinearLayout llGroupLocation;

    @NonNull
    public final android.widget.LinearLayout llGroupMoreHouse;

    @NonNull
    public final android.widget.LinearLayout llGroupRentList;

    @NonNull
    public final android.widget.ImageView mapImage;

    @NonNull
    public final android.widget.RelativeLayout rlGroupPic;

    /**
     * Nothing in this class attaches an adapter to the three RecyclerView fields; whoever uses the
     * binding supplies one before rows can show.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvCheckInList;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvEquipment;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvRentList;

    @NonNull
    public final android.widget.TextView tvApartmentDes;

    @NonNull
    public final android.widget.TextView tvApartmentName;

    @NonNull
    public final android.widget.TextView tvContactApartment;

    @NonNull
    public final android.widget.TextView tvContent;

    @NonNull
    public final android.widget.TextView tvFullHouse;

    @NonNull
    public final android.widget.TextView tvMoreHouse;

    @NonNull
    public final android.widget.TextView tvPicIndex;

    @NonNull
    public final android.widget.TextView tvRentList;

    @NonNull
    public final android.widget.TextView tvTitle;

    @NonNull
    public final androidx.viewpager.widget.ViewPager vpPic;


    /**
     * Parameters follow alphabetical field order, and subclasses must pass views in exactly this
     * order because many neighbours share a type, e.g. swapping tvApartmentDes and tvApartmentName
     * would compile and silently mix up the two text views.
     */
    protected ActivitySfapartmentDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView, com.jalrarix.rent.view.ExpandableTextViewRentOfficeHouse houseRemarkView, com.jalrarix.library.networkimage.HouseDraweeView ivLogo, android.widget.ImageView ivNoPic, android.widget.LinearLayout llGroupCheckIn, android.widget.LinearLayout llGroupEquipment, android.widget.LinearLayout llGroupLocation, android.widget.LinearLayout llGroupMoreHouse, android.widget.LinearLayout llGroupRentList, android.widget.ImageView mapImage, android.widget.RelativeLayout rlGroupPic, androidx.recyclerview.widget.RecyclerView rvCheckInList, androidx.recyclerview.widget.RecyclerView rvEquipment, androidx.recyclerview.widget.RecyclerView rvRentList, android.widget.TextView tvApartmentDes, android.widget.TextView tvApartmentName, android.widget.TextView tvContactApartment, android.widget.TextView tvContent, android.widget.TextView tvFullHouse, android.widget.TextView tvMoreHouse, android.widget.TextView tvPicIndex, android.widget.TextView tvRentList, android.widget.TextView tvTitle, androidx.viewpager.widget.ViewPager vpPic) {
        // _localFieldCount tells ViewDataBinding how many observable fields to track; the subclass
        // shown passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.headView = headView;
        this.houseRemarkView = houseRemarkView;
        this.ivLogo = ivLogo;
        this.ivNoPic = ivNoPic;
        this.llGroupCheckIn = llGroupCheckIn;
        this.llGroupEquipment = llGroupEquipment;
        this.llGroupLocation = llGroupLocation;
        this.llGroupMoreHouse = llGroupMoreHouse;
        this.llGroupRentList = llGroupRentList;
        this.mapImage = mapImage;
        this.rlGroupPic = rlGroupPic;
        this.rvCheckInList = rvCheckInList;
        this.rvEquipment = rvEquipment;
        this.rvRentList = rvRentList;
        this.tvApartmentDes = tvApartmentDes;
        this.tvApartmentName = tvApartmentName;
        this.tvContactApartment = tvContactApartment;
        this.tvContent = tvContent;
        this.tvFullHouse = tvFullHouse;
        this.tvMoreHouse = tvMoreHouse;
        this.tvPicIndex = tvPicIndex;
        this.tvRentList = tvRentList;
        this.tvTitle = tvTitle;
        this.vpPic = vpPic;
    }

    @NonNull
    public static ActivitySfapartmentDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component held by DataBindingUtil, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySfapartmentDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates activity_sfapartment_detail; with attachToRoot true the new views are added to
        // root, otherwise root only supplies layout parameters.
        return DataBindingUtil.<ActivitySfapartmentDetailBinding>inflate(inflater, R.layout.activity_sfapartment_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySfapartmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // For inflating with no parent at all, e.g. as an activity's content view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySfapartmentDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Null parent and false attachToRoot give a root view with no parent layout parameters
        // until it is attached somewhere.
        return DataBindingUtil.<ActivitySfapartmentDetailBinding>inflate(inflater, R.layout.activity_sfapartment_detail, null, false, bindingComponent);
    }

    public static ActivitySfapartmentDetailBinding bind(@NonNull View view) {
        // For a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySfapartmentDetailBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the view came from activity_sfapartment_detail; ViewDataBinding.bind is
        // handed that layout id to produce the matching binding.
        return (ActivitySfapartmentDetailBinding) bind(bindingComponent, view, R.layout.activity_sfapartment_detail);
    }
}
