/*
 * Concrete binding for the home_recommend_house layout: the constructor scans the inflated tree
 * once, picks out the views whose IDs appear in the static table, and hands them to the parent's
 * final fields. No layout variables or observable fields are tracked, so the dirty flag only
 * records that a rebind was asked for. executeBindings applies nothing beyond clearing that flag.
 */
package com.jalrarix.newhouse.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.newhouse.R;

public class HomeRecommendHouseBindingImpl extends HomeRecommendHouseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each ID maps to its slot in the array that mapBindings returns. Slot 0 holds the root
        // LinearLayout, which is why the numbering starts at 1 and the array size is 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.m_scroll_view, 1);
        sViewsWithIds.put(R.id.m_group, 2);
        sViewsWithIds.put(R.id.m_list, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public HomeRecommendHouseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HomeRecommendHouseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not slot order: the group is slot 2,
        // the list slot 3 and the scroll view slot 1, matching the table above.
        super(bindingComponent, root, 0
            , (RadioGroup) bindings[2]
            , (RecyclerView) bindings[3]
            , (HorizontalScrollView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root so that a later bind call on the same view can find this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because nothing else is tracked; the field's all-ones start
                // value is replaced here during construction.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
            // Clearing the flags is the whole effect, so hasPendingBindings reports false until
            // the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
