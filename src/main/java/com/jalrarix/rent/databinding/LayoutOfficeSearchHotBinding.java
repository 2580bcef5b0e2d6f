/*
 * Exposes sixteen views of the layout_office_search_hot layout as typed final fields: a
 * RelativeLayout named group plus five numbered sets. Each set is a HouseDraweeView, a
 * RelativeLayout and a TextView sharing one number from 1 to 5. Static inflate overloads build the
 * layout through DataBindingUtil.inflate, and bind overloads attach to an existing root through
 * ViewDataBinding's protected bind. Both are keyed by R.layout.layout_office_search_hot and use
 * DataBindingUtil.getDefaultComponent() when no component is passed. A subclass looks the views up
 * and hands all sixteen to the protected constructor in one fixed order.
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
 * Base binding for R.layout.layout_office_search_hot.
 */
public abstract class LayoutOfficeSearchHotBinding extends ViewDataBinding {
    /**
     * Like every field here, this is set once in the constructor and never reassigned.
     */
    @NonNull
    public final android.widget.RelativeLayout group;

    /**
     * ivHot1Bg through ivHot5Bg are of type HouseDraweeView; the number in each name matches the
     * RelativeLayout and TextView fields with the same number.
     */
    @NonNull
    public final com.jalrarix.library.networkimage.HouseDraweeView ivHot1Bg;

    @NonNull
    public final com.jalrarix.library.networkimage.HouseDraweeView ivHot2Bg;

    @NonNull
    public final com.jalrarix.library.networkimage.HouseDraweeView ivHot3Bg;

    @NonNull
    public final com.jalrarix.library.networkimage.HouseDraweeView ivHot4Bg;

    @NonNull
    public final com.jalrarix.library.networkimage.HouseDraweeView ivHot5Bg;

    /**
     * rlGroupHot1 through rlGroupHot5 follow the same 1 to 5 numbering.
     */
    @NonNull
    public final android.widget.RelativeLayout rlGroupHot1;

    @NonNull
    public final android.widget.RelativeLayout rlGroupHot2;

    @NonNull
    public final android.widget.RelativeLayout rlGroupHot3;

    @NonNull
    public final android.widget.RelativeLayout rlGroupHot4;

    @NonNull
    public final android.widget.RelativeLayout rlGroupHot5;

    /**
     * tvHot1Title through tvHot5Title complete the five numbered sets.
     */
    @NonNull
    public final android.widget.TextView tvHot1Title;

    @NonNull
    public final android.widget.TextView tvHot2Title;

    @NonNull
    public final android.widget.TextView tvHot3Title;

    @NonNull
    public final android.widget.TextView tvHot4Title;

    @NonNull
    public final android.widget.TextView tvHot5Title;


    /**
     * After the three ViewDataBinding arguments, the views come grouped by type, not by number:
     * group, then the five images, the five RelativeLayouts and the five TextViews. Swapping two
     * views of the same type still compiles but wires the wrong view to a field.
     */
    protected LayoutOfficeSearchHotBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, android.widget.RelativeLayout group, com.jalrarix.library.networkimage.HouseDraweeView ivHot1Bg, com.jalrarix.library.networkimage.HouseDraweeView ivHot2Bg, com.jalrarix.library.networkimage.HouseDraweeView ivHot3Bg, com.jalrarix.library.networkimage.HouseDraweeView ivHot4Bg, com.jalrarix.library.networkimage.HouseDraweeView ivHot5Bg, android.widget.RelativeLayout rlGroupHot1, android.widget.RelativeLayout rlGroupHot2, android.widget.RelativeLayout rlGroupHot3, android.widget.RelativeLayout rlGroupHot4, android.widget.RelativeLayout rlGroupHot5, android.widget.TextView tvHot1Title, android.widget.TextView tvHot2Title, android.widget.TextView tvHot3Title, android.widget.TextView tvHot4Title, android.widget.TextView tvHot5Title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.group = group;
        this.ivHot1Bg = ivHot1Bg;
        this.ivHot2Bg = ivHot2Bg;
        this.ivHot3Bg = ivHot3Bg;
        this.ivHot4Bg = ivHot4Bg;
        this.ivHot5Bg = ivHot5Bg;
        this.rlGroupHot1 = rlGroupHot1;
        this.rlGroupHot2 = rlGroupHot2;
        this.rlGroupHot3 = rlGroupHot3;
        this.rlGroupHot4 = rlGroupHot4;
        this.rlGroupHot5 = rlGroupHot5;
        this.tvHot1Title = tvHot1Title;
        this.tvHot2Title = tvHot2Title;
        this.tvHot3Title = tvHot3Title;
        this.tvHot4Title = tvHot4Title;
        this.tvHot5Title = tvHot5Title;
    }

    /**
     * root gives the layout parameters, and with attachToRoot true the view is also added to it.
     */
    @NonNull
    public static LayoutOfficeSearchHotBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutOfficeSearchHotBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutOfficeSearchHotBinding>inflate(inflater, R.layout.layout_office_search_hot, root, attachToRoot, bindingComponent);
    }

    /**
     * Passes a null parent and false, so the root it returns is detached.
     */
    @NonNull
    public static LayoutOfficeSearchHotBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutOfficeSearchHotBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutOfficeSearchHotBinding>inflate(inflater, R.layout.layout_office_search_hot, null, false, bindingComponent);
    }

    /**
     * The view must already hold this layout; the cast narrows the library's ViewDataBinding
     * return.
     */
    public static LayoutOfficeSearchHotBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutOfficeSearchHotBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (LayoutOfficeSearchHotBinding) bind(bindingComponent, view, R.layout.layout_office_search_hot);
    }
}
