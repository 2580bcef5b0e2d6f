/*
 * Concrete binding for the rank layout. A static table assigns view ids to slots 2 through 8, and
 * the constructor fills the array in one pass over the view tree. The constructor passes each slot
 * to the matching parent field and keeps the two outer containers privately. It then marks the
 * binding dirty to schedule a first rebind. The layout has no variables, so executeBindings only
 * clears the flags.
 */
package com.jalrarix.block.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.block.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;

public class ActivityBlockRankBindingImpl extends ActivityBlockRankBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 0 and 1 are the root LinearLayout and the CoordinatorLayout, which have no entry
        // here. The highest slot is 8, so the array below has 9 entries.
        sViewsWithIds.put(R.id.nodata_layout, 2);
        sViewsWithIds.put(R.id.head_view, 3);
        sViewsWithIds.put(R.id.m_front, 4);
        sViewsWithIds.put(R.id.m_area, 5);
        sViewsWithIds.put(R.id.m_name, 6);
        sViewsWithIds.put(R.id.m_desc, 7);
        sViewsWithIds.put(R.id.m_list, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final CoordinatorLayout mboundView1;

    public ActivityBlockRankBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityBlockRankBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the parameter order, so area is slot 5, description is slot
        // 7, front image is slot 4, list is slot 8, name is slot 6, and the no-data view is slot
        // 2. Swapping them would cast a view to the wrong type.
        super(bindingComponent, root, 0
                , (HeadNavigateViewNew) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[7]
                , (ImageView) bindings[4]
                , (RecyclerView) bindings[8]
                , (TextView) bindings[6]
                , (View) bindings[2]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (CoordinatorLayout) bindings[1];
        // Both containers have their tags cleared before setRootTag stores this binding on the
        // root.
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single dirty bit is enough with no variables to track. requestRebind schedules
                // executeBindings.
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock invalidateAll uses, so the two never
            // interleave.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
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

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
