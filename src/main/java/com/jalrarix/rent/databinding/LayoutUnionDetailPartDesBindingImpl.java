/*
 * Builds the concrete detail-description binding. At construction, mapBindings walks the root into
 * a six-slot array using the static include and id tables, and the slots are cast into the
 * parent's fields. The layout declares no variables, so most of the work is for its four nested
 * item bindings: invalidation, pending checks, lifecycle owner and the binding pass all fan out to
 * them. onFieldChange records which child reported a change as one bit of mDirtyFlags. Every read
 * and write of mDirtyFlags is done under synchronized(this).
 */
package com.jalrarix.rent.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.rent.BR;
import com.jalrarix.rent.R;

public class LayoutUnionDetailPartDesBindingImpl extends LayoutUnionDetailPartDesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Six slots: 0 is the root ConstraintLayout, 1 to 4 are the four included item layouts,
        // and 5 is the title TextView.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // All four includes sit directly under slot 0 and use the same item layout, so only their
        // slot numbers 1 to 4 tell them apart.
        sIncludes.setIncludes(0, 
            new String[] {"layout_building_introduction_item", "layout_building_introduction_item", "layout_building_introduction_item", "layout_building_introduction_item"},
            new int[] {1, 2, 3, 4},
            new int[] {R.layout.layout_building_introduction_item,
                R.layout.layout_building_introduction_item,
                R.layout.layout_building_introduction_item,
                R.layout.layout_building_introduction_item});
        sViewsWithIds = new SparseIntArray();
        // Only the title needs an id lookup, because the includes are located through sIncludes.
        sViewsWithIds.put(R.id.tv_home_list_title, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutUnionDetailPartDesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs before the private constructor because its array supplies every view
        // handed to super.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutUnionDetailPartDesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of local fields, matching ids 0 to 3 in onFieldChange. Slot order is
        // not field order: slot 3 is includeFitment, 4 includeFloor, 1 includeRegisterCompany, 2
        // includeTotalArea and 5 the title.
        super(bindingComponent, root, 4
            , (com.jalrarix.rent.databinding.LayoutBuildingIntroductionItemBinding) bindings[3]
            , (com.jalrarix.rent.databinding.LayoutBuildingIntroductionItemBinding) bindings[4]
            , (com.jalrarix.rent.databinding.LayoutBuildingIntroductionItemBinding) bindings[1]
            , (com.jalrarix.rent.databinding.LayoutBuildingIntroductionItemBinding) bindings[2]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root's tag is cleared and then setRootTag stores this binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts dirty so the first scheduled pass runs executeBindings and binds every child.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is flag 4, the whole-layout bit. Assignment replaces any child bits (for
                // example 0x5 becomes 0x10), and each child is then invalidated on its own.
                mDirtyFlags = 0x10L;
        }
        // Children are invalidated before requestRebind so they are already dirty when the
        // parent's pass calls executeBindingsOn on them.
        includeRegisterCompany.invalidateAll();
        includeTotalArea.invalidateAll();
        includeFitment.invalidateAll();
        includeFloor.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own bits are checked first under the lock, then each child in turn, stopping at the
            // first with pending work. False means neither this binding nor any of the four
            // children is dirty.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeRegisterCompany.hasPendingBindings()) {
            return true;
        }
        if (includeTotalArea.hasPendingBindings()) {
            return true;
        }
        if (includeFitment.hasPendingBindings()) {
            return true;
        }
        if (includeFloor.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variableId is answered true and the value is not stored, as this layout declares
        // no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is stored by super, then handed to each nested binding in the same order used
        // elsewhere.
        super.setLifecycleOwner(lifecycleOwner);
        includeRegisterCompany.setLifecycleOwner(lifecycleOwner);
        includeTotalArea.setLifecycleOwner(lifecycleOwner);
        includeFitment.setLifecycleOwner(lifecycleOwner);
        includeFloor.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids map to children in a fixed order (0 total area, 1 fitment, 2 register company,
        // 3 floor), which also fixes their bits 0x1 to 0x8. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeTotalArea((com.jalrarix.rent.databinding.LayoutBuildingIntroductionItemBinding) object, fieldId);
            case 1 :
                return onChangeIncludeFitment((com.jalrarix.rent.databinding.LayoutBuildingIntroductionItemBinding) object, fieldId);
            case 2 :
                return onChangeIncludeRegisterCompany((com.jalrarix.rent.databinding.LayoutBuildingIntroductionItemBinding) object, fieldId);
            case 3 :
                return onChangeIncludeFloor((com.jalrarix.rent.databinding.LayoutBuildingIntroductionItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeTotalArea(com.jalrarix.rent.databinding.LayoutBuildingIntroductionItemBinding IncludeTotalArea, int fieldId) {
        // Only a whole-binding change (BR._all) sets the bit and returns true. A single-field id
        // from the child returns false and leaves the flags as they are.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeFitment(com.jalrarix.rent.databinding.LayoutBuildingIntroductionItemBinding IncludeFitment, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeRegisterCompany(com.jalrarix.rent.databinding.LayoutBuildingIntroductionItemBinding IncludeRegisterCompany, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeFloor(com.jalrarix.rent.databinding.LayoutBuildingIntroductionItemBinding IncludeFloor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing under the lock means a change reported during the pass sets a fresh
        // bit for the next pass rather than being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each child gets its own pass through executeBindingsOn, in the same order as
        // invalidateAll and hasPendingBindings.
        executeBindingsOn(includeRegisterCompany);
        executeBindingsOn(includeTotalArea);
        executeBindingsOn(includeFitment);
        executeBindingsOn(includeFloor);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeTotalArea
        flag 1 (0x2L): includeFitment
        flag 2 (0x4L): includeRegisterCompany
        flag 3 (0x8L): includeFloor
        flag 4 (0x10L): null
    flag mapping end*/
}
