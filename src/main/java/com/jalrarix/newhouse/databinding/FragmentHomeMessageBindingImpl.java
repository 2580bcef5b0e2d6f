/*
 * Concrete binding for the message fragment layout. mapBindings fills 10 slots from the root, and
 * the constructor casts slots 1 to 9 into the superclass fields and keeps the LinearLayout root at
 * slot 0 private. With no includes, no watched fields and no variables, its single dirty bit only
 * records that a first bind is pending, and executeBindings just clears it.
 */
package com.jalrarix.newhouse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentHomeMessageBindingImpl extends FragmentHomeMessageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because this layout has no included layouts.
        sIncludes = null;
        // Slots 1 to 9 in layout order; the constructor reads them back by number, for example
        // slot 6 (iv_chatlist_tip) first.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.m_tablayout, 1);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.m_notifacation_tip_layout, 2);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.tv_gotosetting, 3);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.iv_close, 4);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.m_im_status_layout, 5);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.iv_chatlist_tip, 6);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.pb_chatlist_tip, 7);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.tv_chatlist_tip, 8);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.m_viewpager, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentHomeMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the highest slot (9, m_viewpager) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentHomeMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 watched local fields, so onFieldChange has nothing to route and always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[9]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings read to place the root in slot 0.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the only dirty bit and requests the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the sole flag, the null row below, meaning a full rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // With no includes, pending work is only this binding's own bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the flag under the lock; no view is written afterwards, since nothing in this
        // layout is bound.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing.
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
