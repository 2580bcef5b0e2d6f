/*
 * Builds the concrete binding for include_new_house_detail_decorate and wires a nested child
 * binding for its include next to four plain views. mapBindings fills a six-slot array: slot 0 is
 * the root ConstraintLayout, slot 1 is the child binding built from the include, and slots 2 to 5
 * hold the ids in sViewsWithIds. The child is observed as local field 0. A whole-object change it
 * reports sets bit 0x1 of mDirtyFlags, while invalidateAll sets bit 0x2. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each pass through to the child, so
 * callers can treat parent and child as one unit.
 */
package com.jalrarix.library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.BR;
import com.jalrarix.library.R;

public class IncludeNewHouseDetailDecorateBindingImpl extends IncludeNewHouseDetailDecorateBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        // 6 is the bindings array length, the same count that is given to mapBindings.
        sIncludes =
                new IncludedLayouts(6);

        // Declares that the root view at index 0 holds one include of
        // layout_kf_num_free_inspection, whose binding goes in slot 1. The three arrays are
        // parallel, with one entry per include.
        sIncludes.setIncludes(0,

                new String[]{"layout_kf_num_free_inspection"},

                new int[]{1},

                new int[]{R.layout.layout_kf_num_free_inspection});
        // Ids start at slot 2 because slots 0 and 1 are taken by the root and the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.m_title, 2);
        sViewsWithIds.put(R.id.divider1, 3);
        sViewsWithIds.put(R.id.m_decorate_liat, 4);
        // Example: the view with id m_decorate_more goes to slot 5, and the private constructor
        // casts it to Button as mDecorateMore.
        sViewsWithIds.put(R.id.m_decorate_more, 5);
    }

    public IncludeNewHouseDetailDecorateBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private IncludeNewHouseDetailDecorateBindingImpl(DataBindingComponent bindingComponent,
                                                     View root,
                                                     Object[] bindings) {
        // The 1 is the local field count: one observed object, the child binding, watched under id
        // 0.
        super(bindingComponent,
                root,
                1,
                (View) bindings[3], //View divider1,
                (LayoutKfNumFreeInspectionBinding) bindings[1], //LayoutKfNumFreeInspectionBinding mDecorateKfNumFreeInspectionLayout,
                (RecyclerView) bindings[4], //RecyclerView mDecorateLiat,
                (Button) bindings[5], //Button mDecorateMore,
                (TextView) bindings[2] //TextView mTitle
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]; //ConstraintLayout mboundView0
        mboundView0.setTag(null);
        setRootTag(root);
        // This runs after the child is stored in the base class, so the forwarded invalidateAll
        // reaches it.
        invalidateAll();
    }


    /**
     * invalidateAll
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a 0x1 bit left by a child change is replaced by the 0x2
            // full-rebind bit.
            mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full rebind of the parent also rebinds the included
        // views.
        mDecorateKfNumFreeInspectionLayout.invalidateAll();
        requestRebind();
    }

    /**
     * hasPendingBindings
     *
     * @return boolean
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending for the parent, so waiting on this binding
        // also waits on the included layout.
        if (mDecorateKfNumFreeInspectionLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * setLifecycleOwner
     *
     * @param lifecycleOwner LifecycleOwner
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so any LiveData it observes follows the same lifecycle.
        mDecorateKfNumFreeInspectionLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * onFieldChange
     *
     * @param localFieldId int
     * @param object       Object
     * @param fieldId      int
     * @return boolean
     */

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the child binding; any other id is ignored and returns false.
        switch (localFieldId) {
            case 0:
                return onChangeMDecorateKfNumFreeInspectionLayout(
                        (LayoutKfNumFreeInspectionBinding) object,
                        fieldId);
        }
        return false;
    }

    private boolean onChangeMDecorateKfNumFreeInspectionLayout(LayoutKfNumFreeInspectionBinding mDecorateKfNumFreeInspectionLayout, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change of the child marks the parent dirty. Returning true tells
            // the base class that a rebind is needed.
            case BR._all:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }


    /**
     * executeBindings
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing in one locked step means a flag set later triggers a new pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the child's bindings inside this pass, so both layouts update together.
        executeBindingsOn(mDecorateKfNumFreeInspectionLayout);
    }

    /**
     * setVariable
     *
     * @param variableId int
     * @param variable   Object
     * @return boolean
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and value without storing either.
        return true;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

}
