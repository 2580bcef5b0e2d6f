/*
 * Produces the concrete home_navagator binding by walking the inflated tree into a nine-slot array
 * and passing the slots, cast to each declared view type, to the parent constructor. The root here
 * is a RelativeLayout rather than a LinearLayout. No variables or observed fields exist, so the
 * state consists of a single dirty flag: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports it, with each access taken under the
 * instance lock.
 */
package com.jalrarix.newhouse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for home_navagator.xml with no local fields.
 */
public class HomeNavagatorBindingImpl extends HomeNavagatorBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot per id starting at 1; slot 0 is the root, so the eight ids run from iv_bg at 1 to
        // m_map at 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.iv_bg, 1);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.ll_count, 2);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.tv_city, 3);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.m_tv_city_arrow, 4);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.tv_search, 5);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.mq_hint, 6);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.img_scan, 7);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.m_map, 8);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public HomeNavagatorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 is the root plus eight mapped ids; it has to cover the highest slot, 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private HomeNavagatorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in parent parameter order: imgScan from 7, ivBg from 1, llCount from 2,
        // mMap from 8, mTvCityArrow from 4, mqHint from 6, tvCity from 3, tvSearch from 5.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (com.jalrarix.library.ui.views.MarqueeView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        // The root is cast to RelativeLayout; changing the root element's type in the layout would
        // make this cast throw.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0 in place of the all-ones initial value and schedules a pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Runs after the synchronized block, so the lock is not held while the rebind is
        // requested.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero flag means invalidateAll ran after the last pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is accepted and the object is dropped, because the layout has none.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field exists, so no change can dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound to the views; the pass only sets the flags back to 0.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
