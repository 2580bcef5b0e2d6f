/*
 * Fills the FragmentPublishSuccessSurveyBinding fields from the inflated view tree and keeps a
 * single dirty flag. The static id table assigns each of eight views a slot, and mapBindings walks
 * the tree once to fill a nine-slot array. The private constructor casts slots 1 to 8 into the
 * superclass fields and keeps slot 0 as the root. No includes, variables or observed fields exist,
 * so executeBindings only clears the flag.
 */
package com.jalrarix.publish.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.publish.R;

public class FragmentPublishSuccessSurveyBindingImpl extends FragmentPublishSuccessSurveyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because this layout includes no other bound layouts.
        sIncludes = null;
        // Slot numbers 1 to 8 must match the casts at the same indices in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_to_huimai, 1);
        sViewsWithIds.put(R.id.ll_caidan, 2);
        sViewsWithIds.put(R.id.m_buyhouse_layout, 3);
        sViewsWithIds.put(R.id.m_draw, 4);
        sViewsWithIds.put(R.id.m_draw_layout, 5);
        sViewsWithIds.put(R.id.m_to_list, 6);
        sViewsWithIds.put(R.id.m_verify_layout, 7);
        sViewsWithIds.put(R.id.m_wchat_layout, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentPublishSuccessSurveyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: root at 0, then the eight views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentPublishSuccessSurveyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields; nothing is observed, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag so setRootTag can attach this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Nonzero means pending; executeBindings sets it back to zero.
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
            // Every id is accepted and nothing is kept.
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
            // Swapping the flags under the lock keeps a concurrent invalidateAll from being
            // dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
