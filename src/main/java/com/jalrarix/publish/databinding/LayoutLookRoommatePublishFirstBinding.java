/*
 * Declares the typed view fields and factories for layout_look_roommate_publish_first, a layout
 * that also includes layout_find_roommate_without_house through the withoutHouse binding. The
 * fields include an ad banner, two ConstraintLayout groups, an EditText, a header navigation view
 * and three LinearLayout sections. They also include four RentTopItemView items, a RecyclerView
 * and three TextViews. Inflate overloads default the component when none is passed, and the forms
 * without a parent return an unattached root. The bind methods cast the binding found for an
 * existing view back to this type.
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
 * Base binding for R.layout.layout_look_roommate_publish_first.
 */
public abstract class LayoutLookRoommatePublishFirstBinding extends ViewDataBinding {
    /**
     * Banner view from the com.van.banner library.
     */
    @NonNull
    public final com.van.banner.Banner adBanner;

    /**
     * Paired with clGroupNoPic; both are ConstraintLayouts.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clGroupHasPic;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clGroupNoPic;

    /**
     * The only editable field at this level; withoutHouse holds another EditText.
     */
    @NonNull
    public final android.widget.EditText etTitleContent;

    /**
     * A custom view from com.jalrarix.library.ui.news.view, also used by the photos-rent layout.
     */
    @NonNull
    public final com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView;

    /**
     * One of three LinearLayout sections here; llWithoutHouse is a separate field from the
     * withoutHouse include binding.
     */
    @NonNull
    public final android.widget.LinearLayout llHasHouse;

    @NonNull
    public final android.widget.LinearLayout llUploadHint;

    @NonNull
    public final android.widget.LinearLayout llWithoutHouse;

    /**
     * Four fields share the RentTopItemView type: rovHouseMatch and rovP1 to rovP3.
     */
    @NonNull
    public final com.jalrarix.library.ui.rent.RentTopItemView rovHouseMatch;

    @NonNull
    public final com.jalrarix.library.ui.rent.RentTopItemView rovP1;

    @NonNull
    public final com.jalrarix.library.ui.rent.RentTopItemView rovP2;

    @NonNull
    public final com.jalrarix.library.ui.rent.RentTopItemView rovP3;

    /**
     * The one list in this layout; its adapter is set elsewhere.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvHouseFeature;

    @NonNull
    public final android.widget.TextView tvConfirm;

    @NonNull
    public final android.widget.TextView tvEditPic;

    @NonNull
    public final android.widget.TextView tvIndicator;

    /**
     * Binding for the included layout. Its views are reached through it, for example
     * withoutHouse.tvBudget, rather than through fields of this class.
     */
    @NonNull
    public final com.jalrarix.publish.databinding.LayoutFindRoommateWithoutHouseBinding withoutHouse;


    /**
     * Seventeen view arguments plus the include binding, assigned in declaration order.
     */
    protected LayoutLookRoommatePublishFirstBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, com.van.banner.Banner adBanner, androidx.constraintlayout.widget.ConstraintLayout clGroupHasPic, androidx.constraintlayout.widget.ConstraintLayout clGroupNoPic, android.widget.EditText etTitleContent, com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView, android.widget.LinearLayout llHasHouse, android.widget.LinearLayout llUploadHint, android.widget.LinearLayout llWithoutHouse, com.jalrarix.library.ui.rent.RentTopItemView rovHouseMatch, com.jalrarix.library.ui.rent.RentTopItemView rovP1, com.jalrarix.library.ui.rent.RentTopItemView rovP2, com.jalrarix.library.ui.rent.RentTopItemView rovP3, androidx.recyclerview.widget.RecyclerView rvHouseFeature, android.widget.TextView tvConfirm, android.widget.TextView tvEditPic, android.widget.TextView tvIndicator, com.jalrarix.publish.databinding.LayoutFindRoommateWithoutHouseBinding withoutHouse) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adBanner = adBanner;
        this.clGroupHasPic = clGroupHasPic;
        this.clGroupNoPic = clGroupNoPic;
        this.etTitleContent = etTitleContent;
        this.headView = headView;
        this.llHasHouse = llHasHouse;
        this.llUploadHint = llUploadHint;
        this.llWithoutHouse = llWithoutHouse;
        this.rovHouseMatch = rovHouseMatch;
        this.rovP1 = rovP1;
        this.rovP2 = rovP2;
        this.rovP3 = rovP3;
        this.rvHouseFeature = rvHouseFeature;
        this.tvConfirm = tvConfirm;
        this.tvEditPic = tvEditPic;
        this.tvIndicator = tvIndicator;
        this.withoutHouse = withoutHouse;
        // Registers the include as a contained binding of this one, so a rebind the include
        // requests is routed through this binding.
        setContainedBinding(this.withoutHouse);
    }

    @NonNull
    public static LayoutLookRoommatePublishFirstBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutLookRoommatePublishFirstBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil selects the concrete binding class for this layout id, and that class
        // also sets up the included binding.
        return DataBindingUtil.<LayoutLookRoommatePublishFirstBinding>inflate(inflater, R.layout.layout_look_roommate_publish_first, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutLookRoommatePublishFirstBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutLookRoommatePublishFirstBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Returns a root with no parent; the caller must attach it.
        return DataBindingUtil.<LayoutLookRoommatePublishFirstBinding>inflate(inflater, R.layout.layout_look_roommate_publish_first, null, false, bindingComponent);
    }

    public static LayoutLookRoommatePublishFirstBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutLookRoommatePublishFirstBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from layout_look_roommate_publish_first.
        return (LayoutLookRoommatePublishFirstBinding) bind(bindingComponent, view, R.layout.layout_look_roommate_publish_first);
    }
}
