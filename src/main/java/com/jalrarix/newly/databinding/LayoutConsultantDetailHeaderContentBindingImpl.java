/*
 * Fills in the layout_consultant_detail_header_content binding, which wraps one included card
 * header binding. The constructor maps the root into four slots, with slot 2 filled by the
 * include's own binding, and registers that child. Both invalidation and pending checks then reach
 * down into the child. Two dirty bits share one long under synchronized(this): 0x1 is set when the
 * child reports a whole-object change, and 0x2 by invalidateAll. executeBindings clears both and
 * runs the child's pending bindings in the same pass.
 */
package com.jalrarix.newly.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.jalrarix.newly.BR;
import com.jalrarix.newly.R;

public class LayoutConsultantDetailHeaderContentBindingImpl extends LayoutConsultantDetailHeaderContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the root, index 0, holds an include: the card header layout whose binding is placed
        // in slot 2 of the four-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"layout_consultant_detail_card_header"},
            new int[] {2},
            new int[] {com.jalrarix.newly.R.layout.layout_consultant_detail_card_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.consultant_main_house_layout, 1);
        sViewsWithIds.put(R.id.rv_consultant_main_house, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutConsultantDetailHeaderContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutConsultantDetailHeaderContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 leaves room for field 0, the included binding watched for
        // changes.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[1]
            , (com.jalrarix.newly.databinding.LayoutConsultantDetailCardHeaderBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // Registers the child so its change notices arrive through onFieldChange as local field 0.
        setContainedBinding(this.layoutConsultantDetailCardHeader);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating this binding also invalidates the child, so both rebind on the next pass.
        layoutConsultantDetailCardHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, so a caller checking this binding sees
        // the whole tree.
        if (layoutConsultantDetailCardHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the same owner to the child so it follows the same lifecycle.
        layoutConsultantDetailCardHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only a whole-object change notice under the _all id marks bit 0x1; a specific
                // field id is ignored and returns false.
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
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
        // Runs the child's pending work within this pass, after this binding's flags are cleared.
        executeBindingsOn(layoutConsultantDetailCardHeader);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutConsultantDetailCardHeader
        flag 1 (0x2L): null
    flag mapping end*/
}
