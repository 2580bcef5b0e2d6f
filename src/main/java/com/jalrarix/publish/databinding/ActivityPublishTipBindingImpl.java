/*
 * Assembles the activity_publish_tip binding. mapBindings collects the root and ten id'd views
 * into eleven slots, which the private constructor casts into the parent's fields. No values are
 * bound, so the dirty-flag methods only report and clear a pending rebind.
 */
package com.jalrarix.publish.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.publish.R;

public class ActivityPublishTipBindingImpl extends ActivityPublishTipBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 10 follow this order, with the root at slot 0, which explains the 11 passed
        // to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.m_back, 1);
        sViewsWithIds.put(R.id.m_help, 2);
        sViewsWithIds.put(R.id.m_jisuanqi_img, 3);
        sViewsWithIds.put(R.id.m_jisuanqi_layout, 4);
        sViewsWithIds.put(R.id.m_pinggu_img, 5);
        sViewsWithIds.put(R.id.m_pinggu_layout, 6);
        sViewsWithIds.put(R.id.m_publish, 7);
        sViewsWithIds.put(R.id.m_service, 8);
        sViewsWithIds.put(R.id.m_xuequ_img, 9);
        sViewsWithIds.put(R.id.m_xuequ_layout, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPublishTipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityPublishTipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, slot 7 is cast only to View, while slots 3, 5 and 9 must be
        // HouseDraweeView, or a ClassCastException stops construction.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and schedules a rebind, so the binding counts as pending until
        // executeBindings clears it.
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
        // Reads the flag under the same lock that invalidateAll and executeBindings use, so it
        // sees either the dirty value or zero, never a half-made update.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
