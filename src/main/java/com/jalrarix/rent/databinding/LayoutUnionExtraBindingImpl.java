/*
 * Builds the concrete layout_union_extra binding. mapBindings fills fourteen slots from the root
 * using the include table and id map, and the constructor casts them into the parent's fields,
 * with the root group in slot 0. The layout has no variables, so work goes to the three nested
 * bindings, visited as base service, company service, then branch. onFieldChange turns a
 * whole-binding change from a child into one bit of mDirtyFlags, always under the instance lock.
 */
package com.jalrarix.rent.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.rent.BR;
import com.jalrarix.rent.R;

public class LayoutUnionExtraBindingImpl extends LayoutUnionExtraBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Fourteen slots: 0 is the root, 1 and 2 are the two service-part includes, 3 is the
        // branch include, and 4 to 13 are the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The same service-part layout is included twice, so only slot numbers decide which one
        // becomes base and which becomes company service.
        sIncludes.setIncludes(0, 
            new String[] {"layout_office_part_service", "layout_office_part_service", "item_branch"},
            new int[] {1, 2, 3},
            new int[] {R.layout.layout_office_part_service,
                R.layout.layout_office_part_service,
                R.layout.item_branch});
        // Each id is tied to one slot, read back by index in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_office_info_title, 4);
        sViewsWithIds.put(R.id.map_image, 5);
        sViewsWithIds.put(R.id.map_tv, 6);
        sViewsWithIds.put(R.id.tv_name, 7);
        sViewsWithIds.put(R.id.tv_location, 8);
        sViewsWithIds.put(R.id.tv_building_subway_title, 9);
        sViewsWithIds.put(R.id.v_line, 10);
        sViewsWithIds.put(R.id.tv_go_to_map, 11);
        sViewsWithIds.put(R.id.rv_subway, 12);
        sViewsWithIds.put(R.id.tv_no_subway, 13);
    }

    public LayoutUnionExtraBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 14 matches sIncludes' size, so every index up to 13 exists in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private LayoutUnionExtraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 local fields match ids 0 to 2 in onFieldChange. Slot 1 is base service and slot 2
        // is company service, while onFieldChange numbers them the other way (0 company, 1 base).
        super(bindingComponent, root, 3
            , (ConstraintLayout) bindings[0]
            , (com.jalrarix.rent.databinding.LayoutOfficePartServiceBinding) bindings[1]
            , (com.jalrarix.rent.databinding.ItemBranchBinding) bindings[3]
            , (com.jalrarix.rent.databinding.LayoutOfficePartServiceBinding) bindings[2]
            , (ImageView) bindings[5]
            , (TextView) bindings[6]
            , (RecyclerView) bindings[12]
            , (TextView) bindings[9]
            , (TextView) bindings[11]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[13]
            , (TextView) bindings[4]
            , (View) bindings[10]
            );
        // group is the root view, so its tag is cleared before setRootTag stores this binding on
        // root.
        this.group.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3, the whole-layout bit. For example, pending bits 0x3 become 0x8,
                // and the children are invalidated next for their own state.
                mDirtyFlags = 0x8L;
        }
        // Children are invalidated before requestRebind so the scheduled pass finds them dirty
        // too.
        includeBaseService.invalidateAll();
        includeCompanyService.invalidateAll();
        includeBranch.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // Own bits are checked first, then each child in order, and the first dirty one ends the
        // check with true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeBaseService.hasPendingBindings()) {
            return true;
        }
        if (includeCompanyService.hasPendingBindings()) {
            return true;
        }
        if (includeBranch.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variableId is accepted and its value dropped, as the layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Super stores the owner first, then each nested binding gets the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        includeBaseService.setLifecycleOwner(lifecycleOwner);
        includeCompanyService.setLifecycleOwner(lifecycleOwner);
        includeBranch.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids outside 0 to 2 return false, so they set no bit.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeCompanyService((com.jalrarix.rent.databinding.LayoutOfficePartServiceBinding) object, fieldId);
            case 1 :
                return onChangeIncludeBaseService((com.jalrarix.rent.databinding.LayoutOfficePartServiceBinding) object, fieldId);
            case 2 :
                return onChangeIncludeBranch((com.jalrarix.rent.databinding.ItemBranchBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeCompanyService(com.jalrarix.rent.databinding.LayoutOfficePartServiceBinding IncludeCompanyService, int fieldId) {
        // Only BR._all counts: it ORs in 0x1 for company service and returns true, while other
        // field ids leave the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeBaseService(com.jalrarix.rent.databinding.LayoutOfficePartServiceBinding IncludeBaseService, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeBranch(com.jalrarix.rent.databinding.ItemBranchBinding IncludeBranch, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copy-and-clear under the lock means a change reported during the pass sets a bit that
        // remains for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each nested binding is driven through executeBindingsOn in the same order as
        // invalidateAll.
        executeBindingsOn(includeBaseService);
        executeBindingsOn(includeCompanyService);
        executeBindingsOn(includeBranch);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeCompanyService
        flag 1 (0x2L): includeBaseService
        flag 2 (0x4L): includeBranch
        flag 3 (0x8L): null
    flag mapping end*/
}
