/*
 * Concrete binding for the new-house layout. Static tables assign each view a slot in the array
 * that mapBindings fills from the root, and the constructor casts each slot and hands it to the
 * abstract parent. Rebinding is tracked in mDirtyFlags under the instance lock: invalidateAll and
 * BR._all changes reported by the included ad binding set bits, and executeBindings clears them
 * and forwards the pass to the included binding. The layout declares no variables, so setVariable
 * returns true for every id and stores nothing.
 */
package com.jalrarix.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.BR;
import com.jalrarix.library.R;

public class ActivityNewHouseRefactorBindingImpl extends ActivityNewHouseRefactorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Capacity 8 matches the slot count given to mapBindings; the entry for slot 0 (the root)
        // says its included item_ad_image_view layout goes into slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"item_ad_image_view"},
            new int[] {3},
            new int[] {R.layout.item_ad_image_view});
        // Slots 0 and 1 are not listed; those views are found through their binding tags, which
        // the constructor clears afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.head_view, 2);
        sViewsWithIds.put(R.id.tabs, 4);
        sViewsWithIds.put(R.id.content_lay, 5);
        sViewsWithIds.put(R.id.btn_to_top, 6);
        sViewsWithIds.put(R.id.floating, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityNewHouseRefactorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is one more than the highest slot written (7, the floating view), so every index below
        // fits in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityNewHouseRefactorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares a single observable local field, id 0, which is the included binding
        // handled in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (com.jalrarix.library.ui.newhome.fragment.NoScrollViewPager) bindings[5]
            , (com.jalrarix.library.ui.newhome.view.QuickAskFloatingPopView) bindings[7]
            , (android.view.View) bindings[2]
            , (com.jalrarix.library.databinding.ItemAdImageViewBinding) bindings[3]
            , (com.jalrarix.library.ui.views.PagerSlidingTabStrip) bindings[4]
            );
        // Clearing the tags that mapBindings used to locate slots 0 and 1 leaves setRootTag as the
        // only tag that marks this binding.
        this.bottomLay.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass so the included layout is bound before the first frame.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2, the catch-all bit from the flag mapping, instead of OR-ing
                // replaces any narrower bits, because a full rebind covers them.
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated too; otherwise only the parent would rebind while
        // the child kept stale values.
        imageAdLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock because the child keeps its own flags; either one having work
        // makes the result true.
        if (imageAdLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so observers in the included layout follow the same lifecycle as this
        // binding.
        imageAdLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; any other id returns false, meaning no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeImageAdLayout((com.jalrarix.library.databinding.ItemAdImageViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeImageAdLayout(com.jalrarix.library.databinding.ItemAdImageViewBinding ImageAdLayout, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1; a single-property change in the child
        // is left to the child's own rebinding and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the flags and zeroing them under the lock means a change that arrives during
            // this pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work inside this pass, so the child and parent
        // settle together.
        executeBindingsOn(imageAdLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): imageAdLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
