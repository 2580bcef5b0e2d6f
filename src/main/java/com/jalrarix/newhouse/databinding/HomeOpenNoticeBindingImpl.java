/*
 * Builds the concrete home_open_notice binding by mapping the inflated tree into eleven slots and
 * passing ten of them, cast to their view types, to the parent constructor. The root, in slot 0,
 * is kept in a private field instead. No variables or observed fields exist, so after construction
 * the binding only tracks a dirty flag. invalidateAll sets the flag and requests a rebind,
 * executeBindings resets it, and hasPendingBindings reads it, all under the instance lock. Adding
 * a view means updating the id map, the slot count and the constructor argument list together.
 */
package com.jalrarix.newhouse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for home_open_notice.xml with no local fields.
 */
public class HomeOpenNoticeBindingImpl extends HomeOpenNoticeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Assigns slots 1 to 10 in map order, from tv_open_sub_title at 1 to tv_name3 at 10; slot
        // 0 belongs to the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.tv_open_sub_title, 1);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.draw1, 2);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.tv_name1, 3);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.img_more1, 4);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.draw2, 5);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.tv_name2, 6);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.img_more2, 7);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.ll_open_notice3, 8);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.draw3, 9);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.tv_name3, 10);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public HomeOpenNoticeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 11 is the root plus ten mapped ids, which is just enough for the highest slot,
        // 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private HomeOpenNoticeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order: draw1, draw2 and draw3 come from slots 2,
        // 5 and 9, imgMore1 and imgMore2 from 4 and 7, tvName1 to tvName3 from 3, 6 and 10, and
        // tvOpenSubTitle from 1.
        super(bindingComponent, root, 0
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[2]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[5]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            );
        // The root is expected to be a LinearLayout; a different root type in the layout would
        // fail this cast.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root tag is cleared so that setRootTag can record this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flag with 1 and schedules the first, empty pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value would do; bit 0 is the only one this class sets.
                mDirtyFlags = 0x1L;
        }
        // The rebind is requested only after the flag write and outside the lock.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock as the writers, so a pass run on another thread is seen
            // here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // With no variables declared, every id returns true and the value is not kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the binding has no observed fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass applies no values; it only resets the flags so the binding no longer reports
        // pending work.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
