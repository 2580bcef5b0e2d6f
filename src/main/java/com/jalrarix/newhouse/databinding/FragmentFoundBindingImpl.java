/*
 * Wires the views of an inflated layout that holds six included sub-layouts and a no-data section
 * into the typed fields of FragmentFoundBinding. The constructor asks mapBindings to walk the root
 * and fill 12 slots, passes slots 2 to 11 to the superclass, and keeps slots 0 and 1 as private
 * containers. One long of dirty bits, read and written under synchronized(this), records which
 * included binding reported a change. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each forward to all six included bindings. No variables are bound, so a rebind
 * only makes the included bindings run their own bindings.
 */
package com.jalrarix.newhouse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentFoundBindingImpl extends FragmentFoundBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve slots in all: 0 and 1 for the containers, 2 to 7 for the includes, 8 to 11 for
        // the views with ids.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        // The includes sit inside the view at slot 1 and fill slots 2 to 7 in array order; each
        // tag name lines up by position with its slot and layout resource, so
        // "incluse_found_tools" goes to slot 5.
        sIncludes.setIncludes(1, 
            new String[] {"include_found_footprint", "include_found_news", "include_found_dynamic", "incluse_found_tools", "incluse_found_newhouse", "incluse_found_secondhouse"},
            new int[] {2, 3, 4, 5, 6, 7},
            new int[] {com.jalrarix.newhouse.R.layout.include_found_footprint, com.jalrarix.newhouse.R.layout.include_found_news, com.jalrarix.newhouse.R.layout.include_found_dynamic, com.jalrarix.newhouse.R.layout.incluse_found_tools, com.jalrarix.newhouse.R.layout.incluse_found_newhouse, com.jalrarix.newhouse.R.layout.incluse_found_secondhouse});
        // Views with these ids go to slots 8 to 11, which the constructor casts, for example slot
        // 11 (divider) to a plain View.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.nodata_layout, 8);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.iv_nodata, 9);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.tv_nodata, 10);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.divider, 11);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentFoundBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 12 must be the highest slot used (11) plus one, or mapBindings has no room for
        // the divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentFoundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of watched local fields, one per included binding; it matches cases 0 to
        // 5 in onFieldChange. The casts follow the superclass parameter order, not slot order, so
        // slot 11 comes first.
        super(bindingComponent, root, 6
            , (android.view.View) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (com.jalrarix.newhouse.databinding.IncludeFoundDynamicBinding) bindings[4]
            , (com.jalrarix.newhouse.databinding.IncludeFoundFootprintBinding) bindings[2]
            , (com.jalrarix.newhouse.databinding.IncluseFoundNewhouseBinding) bindings[6]
            , (com.jalrarix.newhouse.databinding.IncludeFoundNewsBinding) bindings[3]
            , (com.jalrarix.newhouse.databinding.IncluseFoundSecondhouseBinding) bindings[7]
            , (com.jalrarix.newhouse.databinding.IncluseFoundToolsBinding) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings read to place this view in its slot.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Records this binding on the root view so a later lookup from that view finds it.
        setRootTag(root);
        // Runs last, after the superclass has stored the included bindings that invalidateAll
        // calls into, and marks the whole layout for its first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is flag 6, the row marked null in the mapping below, standing for a full
                // rebind; the plain assignment drops any include bits set earlier.
                mDirtyFlags = 0x40L;
        }
        // Each included binding is invalidated too, so its own views are rebound along with this
        // one.
        mFootprintLayout.invalidateAll();
        mNewsLayout.invalidateAll();
        mDynamicLayout.invalidateAll();
        mToolsLayout.invalidateAll();
        mNewhouseLayout.invalidateAll();
        mSecondhouseLayout.invalidateAll();
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only the own flags are read under the lock; the includes are then asked one by one, and
        // the first one with pending work returns true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mFootprintLayout.hasPendingBindings()) {
            return true;
        }
        if (mNewsLayout.hasPendingBindings()) {
            return true;
        }
        if (mDynamicLayout.hasPendingBindings()) {
            return true;
        }
        if (mToolsLayout.hasPendingBindings()) {
            return true;
        }
        if (mNewhouseLayout.hasPendingBindings()) {
            return true;
        }
        if (mSecondhouseLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner goes to every include, so any lifecycle-aware data inside them follows
        // this binding's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mFootprintLayout.setLifecycleOwner(lifecycleOwner);
        mNewsLayout.setLifecycleOwner(lifecycleOwner);
        mDynamicLayout.setLifecycleOwner(lifecycleOwner);
        mToolsLayout.setLifecycleOwner(lifecycleOwner);
        mNewhouseLayout.setLifecycleOwner(lifecycleOwner);
        mSecondhouseLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field ids run dynamic, newhouse, footprint, news, tools, secondhouse, an order
        // unlike the constructor's; each case must match its bit in the flag mapping. Any other id
        // returns false and asks for no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeMDynamicLayout((com.jalrarix.newhouse.databinding.IncludeFoundDynamicBinding) object, fieldId);
            case 1 :
                return onChangeMNewhouseLayout((com.jalrarix.newhouse.databinding.IncluseFoundNewhouseBinding) object, fieldId);
            case 2 :
                return onChangeMFootprintLayout((com.jalrarix.newhouse.databinding.IncludeFoundFootprintBinding) object, fieldId);
            case 3 :
                return onChangeMNewsLayout((com.jalrarix.newhouse.databinding.IncludeFoundNewsBinding) object, fieldId);
            case 4 :
                return onChangeMToolsLayout((com.jalrarix.newhouse.databinding.IncluseFoundToolsBinding) object, fieldId);
            case 5 :
                return onChangeMSecondhouseLayout((com.jalrarix.newhouse.databinding.IncluseFoundSecondhouseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMDynamicLayout(com.jalrarix.newhouse.databinding.IncludeFoundDynamicBinding MDynamicLayout, int fieldId) {
        // Only fieldId 0 counts; it sets bit 0x1 and returns true so a rebind follows, and any
        // other fieldId returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMNewhouseLayout(com.jalrarix.newhouse.databinding.IncluseFoundNewhouseBinding MNewhouseLayout, int fieldId) {
        // A fieldId 0 change from the newhouse include sets 0x2; with 0x40 already set the flags
        // become 0x42.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMFootprintLayout(com.jalrarix.newhouse.databinding.IncludeFoundFootprintBinding MFootprintLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMNewsLayout(com.jalrarix.newhouse.databinding.IncludeFoundNewsBinding MNewsLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMToolsLayout(com.jalrarix.newhouse.databinding.IncluseFoundToolsBinding MToolsLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMSecondhouseLayout(com.jalrarix.newhouse.databinding.IncluseFoundSecondhouseBinding MSecondhouseLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change arriving during this pass sets
        // fresh bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each included binding runs its own bindings; the order is fixed and does not depend on
        // which bits were set.
        executeBindingsOn(mFootprintLayout);
        executeBindingsOn(mNewsLayout);
        executeBindingsOn(mDynamicLayout);
        executeBindingsOn(mToolsLayout);
        executeBindingsOn(mNewhouseLayout);
        executeBindingsOn(mSecondhouseLayout);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing anything, as this layout declares no variables.
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): MDynamicLayout
        flag 1 (0x2L): MNewhouseLayout
        flag 2 (0x4L): MFootprintLayout
        flag 3 (0x8L): MNewsLayout
        flag 4 (0x10L): MToolsLayout
        flag 5 (0x20L): MSecondhouseLayout
        flag 6 (0x40L): null
    flag mapping end*/
}
