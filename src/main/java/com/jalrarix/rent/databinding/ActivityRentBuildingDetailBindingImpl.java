/*
 * Binds the rent building detail layout by locating its views and six included layout bindings,
 * then keeping a dirty-flag word that decides when a rebind is due. The static tables tell
 * mapBindings which array slot each included layout and each id-bearing view lands in, and the
 * private constructor casts those slots into the fields of ActivityRentBuildingDetailBinding.
 * Invalidation, pending checks, lifecycle owner and binding execution are each forwarded to all
 * six included bindings, so the children follow the parent. mDirtyFlags is read and written only
 * inside synchronized(this) blocks. setVariable stores nothing and onFieldChange reports no
 * change, so a binding pass only runs the children's pending bindings.
 */
package com.jalrarix.rent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.rent.R;

public class ActivityRentBuildingDetailBindingImpl extends ActivityRentBuildingDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The table has 13 slots, matching the array size passed to mapBindings in the public
        // constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The include inside the view at slot 0 puts the collapsing toolbar binding in slot 2,
        // which the constructor casts to LayoutCollapseToolBarBuildingDetailBinding.
        sIncludes.setIncludes(0,
            new String[] {"layout_collapse_tool_bar_building_detail"},
            new int[] {2},
            new int[] {R.layout.layout_collapse_tool_bar_building_detail});
        // The five includes inside the view at slot 1 land in slots 3 to 7 in listed order; the
        // three arrays must stay aligned index by index, e.g. the third entry puts
        // layout_office_building_nearly in slot 5.
        sIncludes.setIncludes(1,
            new String[] {"layout_building_detail_part_des", "layout_building_introduction", "layout_office_building_nearly", "layout_building_office", "layout_building_other"},
            new int[] {3, 4, 5, 6, 7},
            new int[] {R.layout.layout_building_detail_part_des, R.layout.layout_building_introduction, R.layout.layout_office_building_nearly, R.layout.layout_building_office, R.layout.layout_building_other});
        // Views found by id go to slots 8 to 12, so all 13 slots are spoken for: 0 and 1 for the
        // two LinearLayouts, 2 to 7 for includes, 8 to 12 for these ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.house_title, 8);
        sViewsWithIds.put(R.id.tv_price, 9);
        sViewsWithIds.put(R.id.alfl_tags, 10);
        sViewsWithIds.put(R.id.tv_title_location, 11);
        sViewsWithIds.put(R.id.iv_location, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityRentBuildingDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns a 13-element array filled using
        // sIncludes and sViewsWithIds; the private constructor unpacks it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityRentBuildingDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields are declared, one per included binding; the casts follow the base
        // constructor's parameter order rather than slot order, which is why slot 10 comes first.
        super(bindingComponent, root, 6
            , (com.jalrarix.library.ui.views.AutoLineFeedLayout) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (com.jalrarix.rent.databinding.LayoutBuildingDetailPartDesBinding) bindings[3]
            , (com.jalrarix.rent.databinding.LayoutBuildingIntroductionBinding) bindings[4]
            , (com.jalrarix.rent.databinding.LayoutOfficeBuildingNearlyBinding) bindings[5]
            , (com.jalrarix.rent.databinding.LayoutBuildingOfficeBinding) bindings[6]
            , (com.jalrarix.rent.databinding.LayoutBuildingOtherBinding) bindings[7]
            , (com.jalrarix.rent.databinding.LayoutCollapseToolBarBuildingDetailBinding) bindings[2]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The container tags are cleared once the slots are filled; only the root then carries a
        // tag, set by setRootTag to point at this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Ending construction with invalidateAll marks the binding dirty and schedules the first
        // pass without any caller asking.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 sets only bit 6; any nonzero value makes hasPendingBindings report true
                // until executeBindings clears it.
                mDirtyFlags = 0x40L;
        }
        // Children are invalidated after the lock is released, so their work never runs while this
        // object's monitor is held.
        includeBuildingDetailPartDes.invalidateAll();
        includeBuildingIntroduction.invalidateAll();
        includeBuildingNearly.invalidateAll();
        includeBuildingOffice.invalidateAll();
        includeBuildingOther.invalidateAll();
        includeHead.invalidateAll();
        // requestRebind schedules a later pass that calls executeBindings instead of binding
        // immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Children are asked in a fixed order and the first with work ends the search; false comes
        // back only when this binding and all six children are clean.
        if (includeBuildingDetailPartDes.hasPendingBindings()) {
            return true;
        }
        if (includeBuildingIntroduction.hasPendingBindings()) {
            return true;
        }
        if (includeBuildingNearly.hasPendingBindings()) {
            return true;
        }
        if (includeBuildingOffice.hasPendingBindings()) {
            return true;
        }
        if (includeBuildingOther.hasPendingBindings()) {
            return true;
        }
        if (includeHead.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is accepted and nothing is stored, so a caller setting a variable gets
        // true but no view changes.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The base class records the owner first, then the same owner goes to each of the six
        // includes, which bind on their own.
        super.setLifecycleOwner(lifecycleOwner);
        includeBuildingDetailPartDes.setLifecycleOwner(lifecycleOwner);
        includeBuildingIntroduction.setLifecycleOwner(lifecycleOwner);
        includeBuildingNearly.setLifecycleOwner(lifecycleOwner);
        includeBuildingOffice.setLifecycleOwner(lifecycleOwner);
        includeBuildingOther.setLifecycleOwner(lifecycleOwner);
        includeHead.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and reset in one locked step, so an invalidation arriving after
            // this block is kept for the next pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each child's pending bindings run in the same order the children were invalidated.
        executeBindingsOn(includeBuildingDetailPartDes);
        executeBindingsOn(includeBuildingIntroduction);
        executeBindingsOn(includeBuildingNearly);
        executeBindingsOn(includeBuildingOffice);
        executeBindingsOn(includeBuildingOther);
        executeBindingsOn(includeHead);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
