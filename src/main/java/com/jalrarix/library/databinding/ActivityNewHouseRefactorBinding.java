/*
 * Gives typed access to the views of the activity_new_house_refactor layout, plus static factories
 * that either inflate that layout or attach to a view that is already inflated. Each inflate
 * overload ends in DataBindingUtil.inflate with the same layout id, and each bind overload ends in
 * ViewDataBinding.bind with that id. The data binding library then builds the concrete subclass
 * mapped to the layout, and the cast narrows it back to this type. The protected constructor
 * receives every view already looked up by that subclass and stores it once in a final field.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.newhome.fragment.NoScrollViewPager;
import com.jalrarix.library.ui.newhome.view.QuickAskFloatingPopView;
import com.jalrarix.library.ui.views.PagerSlidingTabStrip;

public abstract class ActivityNewHouseRefactorBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout bottomLay;

    @NonNull
    public final ImageView btnToTop;

    @NonNull
    public final NoScrollViewPager contentLay;

    @NonNull
    public final QuickAskFloatingPopView floating;

    @NonNull
    public final View headView;

    /**
     * Unlike the other fields this is a whole binding for an included layout, not a single view,
     * so it has its own views and its own rebinding.
     */
    @NonNull
    public final ItemAdImageViewBinding imageAdLayout;

    @NonNull
    public final PagerSlidingTabStrip tabs;

    /**
     * _localFieldCount is the number of observable slots the base class must track; the concrete
     * subclass passes 1, reserved for the included ad binding.
     */
    protected ActivityNewHouseRefactorBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, LinearLayout bottomLay, ImageView btnToTop,
            NoScrollViewPager contentLay, QuickAskFloatingPopView floating, View headView,
            ItemAdImageViewBinding imageAdLayout, PagerSlidingTabStrip tabs) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLay = bottomLay;
        this.btnToTop = btnToTop;
        this.contentLay = contentLay;
        this.floating = floating;
        this.headView = headView;
        this.imageAdLayout = imageAdLayout;
        // Registering the child as contained links it to this binding so its rebind requests go
        // through the parent; it must follow the assignment because it reads this.imageAdLayout.
        setContainedBinding(this.imageAdLayout);
        this.tabs = tabs;
    }

    @NonNull
    public static ActivityNewHouseRefactorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to whatever default component was set on DataBindingUtil, which may be null
        // when no default was installed.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewHouseRefactorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false and a non-null root, the root only supplies layout parameters
        // and the caller must add the returned root view itself.
        return DataBindingUtil.<ActivityNewHouseRefactorBinding>inflate(inflater, R.layout.activity_new_house_refactor, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityNewHouseRefactorBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent, so the inflated root gets no layout
        // parameters from a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewHouseRefactorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Passing a null parent and false means the returned root is detached and has default
        // layout parameters.
        return DataBindingUtil.<ActivityNewHouseRefactorBinding>inflate(inflater, R.layout.activity_new_house_refactor, null, false, bindingComponent);
    }

    public static ActivityNewHouseRefactorBinding bind(@NonNull View view) {
        // Used when the view was inflated without data binding, for example by a plain inflater or
        // in a custom view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityNewHouseRefactorBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The base bind resolves the binding class from the layout id; the cast assumes the class
        // mapped to this layout extends this type.
        return (ActivityNewHouseRefactorBinding)bind(bindingComponent, view, R.layout.activity_new_house_refactor);
    }
}
