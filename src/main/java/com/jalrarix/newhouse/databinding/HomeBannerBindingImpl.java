/*
 * Completes the banner binding. A static table assigns the nine views with ids slots 1 to 9, and
 * mapBindings walks the inflated tree into a ten-element array. The constructor passes each slot
 * to the matching parent field, then tags the root and schedules a rebind. The layout has no
 * variables or observed fields, so executeBindings only clears the dirty flag.
 */
package com.jalrarix.newhouse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for home_banner.xml with no local fields.
 */
public class HomeBannerBindingImpl extends HomeBannerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The number in each put sets the slot; the constructor must use the same numbers when it
        // reads the array.
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.ad_banner, 1);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.iv_banner_bg, 2);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.indicator, 3);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.ad_xiaoxu, 4);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.ad_tag_new, 5);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.ad_img_holder, 6);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.rl_zoom, 7);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.hd_zoom, 8);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.tv_zoom, 9);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public HomeBannerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 10 covers slot 0 for the RelativeLayout root plus slots 1 to 9; a slot at or
        // above 10 would not fit in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private HomeBannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: hd_zoom was put at slot 8, so bindings[8] becomes the fifth view argument,
        // hdZoom, because the parent's parameters run in field-name order.
        super(bindingComponent, root, 0
            , (com.van.banner.Banner) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[8]
            , (com.jalrarix.library.ui.views.IndicatorView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[9]
            );
        // The root here is a RelativeLayout, so this cast differs from the LinearLayout roots of
        // the other layouts.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings, since the
            // constructor left the flag at 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing to 0 makes hasPendingBindings false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
