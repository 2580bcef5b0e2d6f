/*
 * Declares the typed views of the roommate condition popup layout: three LinearLayout groups and
 * two TextViews, tvConfirm and tvReset, plus static factories. The inflate overloads take an
 * optional parent and binding component, with DataBindingUtil supplying the default component.
 * They pass the layout id so DataBindingUtil can build the implementation, which supplies all five
 * views to the protected constructor. The bind overloads attach to an existing view of the layout.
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
 * Base binding for R.layout.popup_find_roommate_condition.
 */
public abstract class PopupFindRoommateConditionBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout llPublishSex;

    @NonNull
    public final android.widget.LinearLayout llRoommateSex;

    @NonNull
    public final android.widget.LinearLayout llSpecial;

    @NonNull
    public final android.widget.TextView tvConfirm;

    @NonNull
    public final android.widget.TextView tvReset;


    /**
     * Assigns the five views in constructor order. Each field is final and public, so callers read
     * them directly instead of looking views up by id.
     */
    protected PopupFindRoommateConditionBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout llPublishSex, android.widget.LinearLayout llRoommateSex, android.widget.LinearLayout llSpecial, android.widget.TextView tvConfirm, android.widget.TextView tvReset) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llPublishSex = llPublishSex;
        this.llRoommateSex = llRoommateSex;
        this.llSpecial = llSpecial;
        this.tvConfirm = tvConfirm;
        this.tvReset = tvReset;
    }

    @NonNull
    public static PopupFindRoommateConditionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopupFindRoommateConditionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // root decides which parent supplies layout parameters and whether to attach right away.
        // With attachToRoot true, the view is added to root before this returns.
        return DataBindingUtil.<PopupFindRoommateConditionBinding>inflate(inflater, R.layout.popup_find_roommate_condition, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PopupFindRoommateConditionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopupFindRoommateConditionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the inflater does not apply the popup root's layout
        // parameters from XML.
        return DataBindingUtil.<PopupFindRoommateConditionBinding>inflate(inflater, R.layout.popup_find_roommate_condition, null, false, bindingComponent);
    }

    public static PopupFindRoommateConditionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PopupFindRoommateConditionBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (PopupFindRoommateConditionBinding) bind(bindingComponent, view, R.layout.popup_find_roommate_condition);
    }
}
