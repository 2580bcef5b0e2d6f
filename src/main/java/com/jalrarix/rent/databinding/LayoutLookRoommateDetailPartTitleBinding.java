/*
 * Exposes five views of the title layout as public final fields: a LinearLayout and TextViews for
 * complain, time, title and title-without-house. The static inflate overloads create the view tree
 * from R.layout.layout_look_roommate_detail_part_title and return the binding from
 * DataBindingUtil. The bind overloads wrap a tree that already exists. Overloads without a
 * component argument delegate with DataBindingUtil.getDefaultComponent(). The view fields are set
 * only through the protected constructor, which the concrete subclass calls with views it has
 * already cast.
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
 * Base binding for R.layout.layout_look_roommate_detail_part_title.
 */
public abstract class LayoutLookRoommateDetailPartTitleBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout llTitleWithoutHouse;

    @NonNull
    public final android.widget.TextView tvComplain;

    @NonNull
    public final android.widget.TextView tvTime;

    @NonNull
    public final android.widget.TextView tvTitle;

    @NonNull
    public final android.widget.TextView tvTitleWithoutHouse;


    /**
     * Receives views in the order llTitleWithoutHouse, tvComplain, tvTime, tvTitle,
     * tvTitleWithoutHouse. The subclass supplies them from slots 1 to 5 in that same order.
     */
    protected LayoutLookRoommateDetailPartTitleBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout llTitleWithoutHouse, android.widget.TextView tvComplain, android.widget.TextView tvTime, android.widget.TextView tvTitle, android.widget.TextView tvTitleWithoutHouse) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llTitleWithoutHouse = llTitleWithoutHouse;
        this.tvComplain = tvComplain;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.tvTitleWithoutHouse = tvTitleWithoutHouse;
    }

    @NonNull
    public static LayoutLookRoommateDetailPartTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and defers to the four-argument inflate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutLookRoommateDetailPartTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The parent only affects attachment and layout params. Passing null with true still
        // yields a detached view.
        return DataBindingUtil.<LayoutLookRoommateDetailPartTitleBinding>inflate(inflater, R.layout.layout_look_roommate_detail_part_title, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutLookRoommateDetailPartTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Fills in the default component and defers to the parentless inflate.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutLookRoommateDetailPartTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, leaving placement to the caller.
        return DataBindingUtil.<LayoutLookRoommateDetailPartTitleBinding>inflate(inflater, R.layout.layout_look_roommate_detail_part_title, null, false, bindingComponent);
    }

    public static LayoutLookRoommateDetailPartTitleBinding bind(@NonNull View view) {
        // Fills in the default component and defers to the two-argument bind.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutLookRoommateDetailPartTitleBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The view must come from this layout id for the cast to hold.
        return (LayoutLookRoommateDetailPartTitleBinding) bind(bindingComponent, view, R.layout.layout_look_roommate_detail_part_title);
    }
}
