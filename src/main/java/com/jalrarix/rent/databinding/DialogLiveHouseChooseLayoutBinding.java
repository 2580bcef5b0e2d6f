/*
 * Gives typed access to the three views of the live house choose dialog layout and the static
 * inflate and bind entry points for dialog_live_house_choose_layout. Overloads without a
 * DataBindingComponent fetch the default one and forward to those that take it, and the protected
 * constructor is the only place the final fields are set.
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
 * Base binding for R.layout.dialog_live_house_choose_layout.
 */
public abstract class DialogLiveHouseChooseLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnLiveHouseChooseApply;

    @NonNull
    public final android.widget.ImageView ivLiveHouseChooseClose;

    /**
     * No adapter is attached here; the caller supplies one before any choices show.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvLiveHouseChoose;


    /**
     * Arguments come in alphabetical field order, which the subclass's casts must follow.
     */
    protected DialogLiveHouseChooseLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnLiveHouseChooseApply, android.widget.ImageView ivLiveHouseChooseClose, androidx.recyclerview.widget.RecyclerView rvLiveHouseChoose) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLiveHouseChooseApply = btnLiveHouseChooseApply;
        this.ivLiveHouseChooseClose = ivLiveHouseChooseClose;
        this.rvLiveHouseChoose = rvLiveHouseChoose;
    }

    @NonNull
    public static DialogLiveHouseChooseLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLiveHouseChooseLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the views are added to root; otherwise root only supplies layout
        // parameters.
        return DataBindingUtil.<DialogLiveHouseChooseLayoutBinding>inflate(inflater, R.layout.dialog_live_house_choose_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogLiveHouseChooseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLiveHouseChooseLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // No parent and no attachment, e.g. for content handed to a dialog.
        return DataBindingUtil.<DialogLiveHouseChooseLayoutBinding>inflate(inflater, R.layout.dialog_live_house_choose_layout, null, false, bindingComponent);
    }

    public static DialogLiveHouseChooseLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogLiveHouseChooseLayoutBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from dialog_live_house_choose_layout.
        return (DialogLiveHouseChooseLayoutBinding) bind(bindingComponent, view, R.layout.dialog_live_house_choose_layout);
    }
}
