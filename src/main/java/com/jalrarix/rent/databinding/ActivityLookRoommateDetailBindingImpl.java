/*
 * Wires up the roommate detail layout. It collects eleven slots: a root LinearLayout, a second
 * LinearLayout at slot 10 that hosts six included sub-layouts, and three views found by id. All of
 * these go to the base class. The six includes are separate bindings, so invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each first handle this binding's own
 * dirty bit and then forward to the includes in the same fixed order. This class writes no views
 * itself; any view updates happen inside the included bindings.
 */
package com.jalrarix.rent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.rent.R;

public class ActivityLookRoommateDetailBindingImpl extends ActivityLookRoommateDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // setIncludes(10, …) places the six includes inside the view at slot 10 and gives them
        // slots 1 to 6, matching the order of the names and layout ids; for example,
        // layout_look_roommate_detail_head goes to slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(10,
            new String[] {"layout_look_roommate_detail_bottom", "layout_look_roommate_detail_part_extra", "layout_look_roommate_detail_head", "layout_look_roommate_detail_part_recommend", "layout_look_roommate_detail_part_specification", "layout_look_roommate_detail_part_title"},
            new int[] {1, 2, 3, 4, 5, 6},
            new int[] {R.layout.layout_look_roommate_detail_bottom, R.layout.layout_look_roommate_detail_part_extra, R.layout.layout_look_roommate_detail_head, R.layout.layout_look_roommate_detail_part_recommend, R.layout.layout_look_roommate_detail_part_specification, R.layout.layout_look_roommate_detail_part_title});
        sViewsWithIds = new SparseIntArray();
        // Ids are numbered after the include slots, so ll_recommend_group, photo_album and
        // tv_expectations land in slots 7, 8 and 9.
        sViewsWithIds.put(R.id.ll_recommend_group, 7);
        sViewsWithIds.put(R.id.photo_album, 8);
        sViewsWithIds.put(R.id.tv_expectations, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView10;

    public ActivityLookRoommateDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots cover the root (0), the six includes (1 to 6), the three views found by id
        // (7 to 9) and the LinearLayout that hosts the includes (10).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityLookRoommateDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes six local fields, one for each included binding cast from slots 1 to 6; the
        // Banner and the two views after it follow the id map.
        super(bindingComponent, root, 6
            , (com.jalrarix.rent.databinding.LayoutLookRoommateDetailBottomBinding) bindings[1]
            , (com.jalrarix.rent.databinding.LayoutLookRoommateDetailPartExtraBinding) bindings[2]
            , (com.jalrarix.rent.databinding.LayoutLookRoommateDetailHeadBinding) bindings[3]
            , (com.jalrarix.rent.databinding.LayoutLookRoommateDetailPartRecommendBinding) bindings[4]
            , (com.jalrarix.rent.databinding.LayoutLookRoommateDetailPartSpecificationBinding) bindings[5]
            , (com.jalrarix.rent.databinding.LayoutLookRoommateDetailPartTitleBinding) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (com.van.banner.Banner) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        // Both bound LinearLayouts have their lookup tags cleared before this binding is stored on
        // the root.
        this.mboundView10.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is 1 << 6, the first bit above the six local field ids declared in the
                // superclass call.
                mDirtyFlags = 0x40L;
        }
        // Each include is invalidated before requestRebind, so when the rebind runs it finds every
        // child dirty as well.
        includeBotttom.invalidateAll();
        includeExtra.invalidateAll();
        includeHead.invalidateAll();
        includeRecommend.invalidateAll();
        includeSpecification.invalidateAll();
        includeTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reads this binding's own flag under its lock, then asks the six includes one by one
        // outside the lock; the first include that reports pending work ends the checks with true.
        if (includeBotttom.hasPendingBindings()) {
            return true;
        }
        if (includeExtra.hasPendingBindings()) {
            return true;
        }
        if (includeHead.hasPendingBindings()) {
            return true;
        }
        if (includeRecommend.hasPendingBindings()) {
            return true;
        }
        if (includeSpecification.hasPendingBindings()) {
            return true;
        }
        if (includeTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id without storing it, since the binding holds no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to every include so that all six are tied to the same lifecycle as
        // this binding.
        includeBotttom.setLifecycleOwner(lifecycleOwner);
        includeExtra.setLifecycleOwner(lifecycleOwner);
        includeHead.setLifecycleOwner(lifecycleOwner);
        includeRecommend.setLifecycleOwner(lifecycleOwner);
        includeSpecification.setLifecycleOwner(lifecycleOwner);
        includeTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears this binding's own flags under the lock, then runs each include's pending
        // bindings in the order bottom, extra, head, recommend, specification, title.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeBotttom);
        executeBindingsOn(includeExtra);
        executeBindingsOn(includeHead);
        executeBindingsOn(includeRecommend);
        executeBindingsOn(includeSpecification);
        executeBindingsOn(includeTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
