/*
 * Declares typed fields for the six views of the item_branch layout and the static ways to get a
 * binding for it. The inflate overloads build the view tree from the layout, and the bind
 * overloads wrap a view that already exists. Overloads without a DataBindingComponent pass the
 * default one and delegate, so every path ends in DataBindingUtil.inflate or the inherited bind.
 */
package com.jalrarix.rent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.rent.R;

public abstract class ItemBranchBinding extends ViewDataBinding {
    @NonNull
    public final HouseDraweeView ivHouseImage;

    @NonNull
    public final ImageView ivVideoLabel;

    @NonNull
    public final TextView tvGoDetail;

    @NonNull
    public final TextView tvHousePrice;

    @NonNull
    public final TextView tvHousePriceUnit;

    @NonNull
    public final TextView tvTitle;

    /**
     * Called by the concrete subclass after it has found each view; the fields are final, so they
     * are set once and never change.
     */
    protected ItemBranchBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, HouseDraweeView ivHouseImage, ImageView ivVideoLabel, TextView tvGoDetail, TextView tvHousePrice, TextView tvHousePriceUnit, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivHouseImage = ivHouseImage;
        this.ivVideoLabel = ivVideoLabel;
        this.tvGoDetail = tvGoDetail;
        this.tvHousePrice = tvHousePrice;
        this.tvHousePriceUnit = tvHousePriceUnit;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ItemBranchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemBranchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the new view is added to root; with false, root only supplies
        // layout parameters.
        return DataBindingUtil.<ItemBranchBinding>inflate(inflater, R.layout.item_branch, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemBranchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemBranchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Passing a null parent means the view is not attached and gets no parent layout
        // parameters.
        return DataBindingUtil.<ItemBranchBinding>inflate(inflater, R.layout.item_branch, null, false, bindingComponent);
    }

    public static ItemBranchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemBranchBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast is to this layout's binding type; the view is expected to come from
        // item_branch.
        return (ItemBranchBinding) bind(bindingComponent, view, R.layout.item_branch);
    }
}
