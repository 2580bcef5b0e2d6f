/*
 * Binds the inflated roommate-publish layout to typed view fields. A static table assigns each
 * view id a slot in a bindings array, mapBindings fills that array from the root view, and the
 * private constructor casts every slot into the base class fields. Slot 1 holds the included
 * "without house" layout binding. The layout has no variables, so binding only clears the dirty
 * flag and runs the included binding. Invalidation, pending-binding checks and the lifecycle owner
 * are all passed on to that included binding, so the two stay in step.
 */
package com.jalrarix.publish.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.publish.R;

public class LayoutLookRoommatePublishFirstBindingImpl extends LayoutLookRoommatePublishFirstBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 18 slots: the root at 0, the include at 1, and the id-mapped views at 2 to 17.
        // The count must match the size passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // Records that the root (index 0) contains the include, whose binding goes into slot 1.
        sIncludes.setIncludes(0,
            new String[] {"layout_find_roommate_without_house"},
            new int[] {1},
            new int[] {R.layout.layout_find_roommate_without_house});
        // Each view id maps to its array index. These indices must agree with the casts in the
        // private constructor, or a view would be cast to the wrong type.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_banner, 2);
        sViewsWithIds.put(R.id.cl_group_has_pic, 3);
        sViewsWithIds.put(R.id.cl_group_no_pic, 4);
        sViewsWithIds.put(R.id.et_title_content, 5);
        sViewsWithIds.put(R.id.head_view, 6);
        sViewsWithIds.put(R.id.ll_has_house, 7);
        sViewsWithIds.put(R.id.ll_upload_hint, 8);
        sViewsWithIds.put(R.id.ll_without_house, 9);
        sViewsWithIds.put(R.id.rov_house_match, 10);
        sViewsWithIds.put(R.id.rov_p1, 11);
        sViewsWithIds.put(R.id.rov_p2, 12);
        sViewsWithIds.put(R.id.rov_p3, 13);
        sViewsWithIds.put(R.id.rv_house_feature, 14);
        sViewsWithIds.put(R.id.tv_confirm, 15);
        sViewsWithIds.put(R.id.tv_edit_pic, 16);
        sViewsWithIds.put(R.id.tv_indicator, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutLookRoommatePublishFirstBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the 18-element array that the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private LayoutLookRoommatePublishFirstBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.van.banner.Banner) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (com.jalrarix.library.ui.rent.RentTopItemView) bindings[10]
            , (com.jalrarix.library.ui.rent.RentTopItemView) bindings[11]
            , (com.jalrarix.library.ui.rent.RentTopItemView) bindings[12]
            , (com.jalrarix.library.ui.rent.RentTopItemView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (com.jalrarix.publish.databinding.LayoutFindRoommateWithoutHouseBinding) bindings[1]
            );
        // Slot 0 is the root LinearLayout. Its tag is cleared once mapping has used it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass. This replaces the all-bits initial value of
        // mDirtyFlags with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, 0x2 is the only flag bit, and it means "rebind everything".
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated together with this one, so the next pass refreshes
        // both.
        withoutHouse.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here too.
        if (withoutHouse.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so any id is reported as set and the value is not stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        withoutHouse.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock. An invalidation that arrives after this
        // point therefore requests another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The included layout is the only thing rebound.
        executeBindingsOn(withoutHouse);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
