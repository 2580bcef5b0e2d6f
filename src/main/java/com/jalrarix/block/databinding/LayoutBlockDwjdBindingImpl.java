/*
 * Builds the layout_block_dwjd binding, in which one view slot holds the binding of an included
 * layout. Views and the include are found through mapBindings with both an include table and an id
 * table. The binding observes one local field, the included binding: a change reported for it with
 * BR._all sets bit 0x1 of mDirtyFlags. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each pass the call on to the included binding as well, so the pair behaves as
 * one unit. mDirtyFlags is only accessed while synchronized on this.
 */
package com.jalrarix.block.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.block.BR;
import com.jalrarix.block.R;

public class LayoutBlockDwjdBindingImpl extends LayoutBlockDwjdBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized for the five binding slots; only the root, slot 0, declares an include.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Says that inside the view in slot 0 the include named include_house_master_nj fills slot
        // 1 and uses layout R.layout.include_house_master_nj.
        sIncludes.setIncludes(0, 
            new String[] {"include_house_master_nj"},
            new int[] {1},
            new int[] {R.layout.include_house_master_nj});
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 4 are for views found by id; slot 1 is taken by the include.
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_more, 3);
        sViewsWithIds.put(R.id.rv_dwjd, 4);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public LayoutBlockDwjdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutBlockDwjdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the included binding; the arguments map include slot 1,
        // RecyclerView slot 4, tvMore slot 3 and tvName slot 2.
        super(bindingComponent, root, 1
            , (IncludeHouseMasterNjBinding) bindings[1]
            , (RecyclerView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // Slot 0 is the root RelativeLayout; its tag is cleared after mapping.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2, which is separate from bit 0x1 that onChangeLayoutHouseMasterNj
                // ORs in.
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated too, so a full refresh covers both layouts.
        layoutHouseMasterNj.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work counts here even when this binding's own flags are zero.
        if (layoutHouseMasterNj.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Stores nothing and returns true for every variableId.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down so the included layout follows the same lifecycle.
        layoutHouseMasterNj.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the included binding.
            case 0 :
                return onChangeLayoutHouseMasterNj((IncludeHouseMasterNjBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutHouseMasterNj(IncludeHouseMasterNjBinding LayoutHouseMasterNj, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change marks this binding dirty; any other fieldId returns false
            // and sets no flag.
            case BR._all: {
                synchronized(this) {
                        // ORed so that a pending 0x2 from invalidateAll is kept; for example 0x2 |
                        // 0x1 gives 0x3.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This binding writes no view of its own; it only runs the included binding's pending work
        // after clearing its flags.
        executeBindingsOn(layoutHouseMasterNj);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutHouseMasterNj
    flag mapping end*/
}
