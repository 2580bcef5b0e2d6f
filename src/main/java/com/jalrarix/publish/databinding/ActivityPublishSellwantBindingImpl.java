/*
 * Builds the concrete binding for activity_publish_sellwant by letting mapBindings gather the root
 * and ten id'd views into an eleven-slot array. The views are then cast slot by slot into the
 * parent's fields. Nothing is bound to data, so the flag methods only track whether a rebind is
 * pending and executeBindings merely clears it.
 */
package com.jalrarix.publish.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.publish.R;

public class ActivityPublishSellwantBindingImpl extends ActivityPublishSellwantBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ten ids take slots 1 to 10, and slot 0 is the root, giving the size of 11 passed to
        // mapBindings below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.m_ad_layout, 1);
        sViewsWithIds.put(R.id.m_area_grid, 2);
        sViewsWithIds.put(R.id.m_banner, 3);
        sViewsWithIds.put(R.id.m_huxing_grid, 4);
        sViewsWithIds.put(R.id.m_navagator, 5);
        sViewsWithIds.put(R.id.m_price_interval, 6);
        sViewsWithIds.put(R.id.m_price_max, 7);
        sViewsWithIds.put(R.id.m_price_min, 8);
        sViewsWithIds.put(R.id.m_remark, 9);
        sViewsWithIds.put(R.id.m_submit, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPublishSellwantBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityPublishSellwantBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class used in the layout. For example, slot 3 must hold a
        // com.van.banner.Banner, or construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.van.banner.Banner) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.jalrarix.publish.view.SellWantSeekBar) bindings[7]
            , (com.jalrarix.publish.view.SellWantSeekBar) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after the fields and root tag are in place, so the scheduled rebind sees a
        // fully built binding.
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
