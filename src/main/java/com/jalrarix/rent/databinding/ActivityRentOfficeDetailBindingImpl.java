/*
 * Connects the office-detail screen's inflated view tree to its ten nested layout bindings and
 * keeps them in step. At construction, the static tables let one pass over the tree fill a 24-slot
 * array. Its slots become the root, three containers, the included bindings and ten views found by
 * id. Ending with invalidateAll schedules the first bind. A change reported by an include sets one
 * bit in mDirtyFlags, which makes hasPendingBindings true. executeBindings then clears the bits
 * under the lock and runs each include's own pending bindings, since the layout holds no variables
 * or expressions of its own.
 */
package com.jalrarix.rent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.rent.BR;

public class ActivityRentOfficeDetailBindingImpl extends ActivityRentOfficeDetailBinding  {

    /**
     * Tells the tree walk which child layouts sit inside which container. Each setIncludes call
     * names the container's slot, the layout names, the slots the child bindings receive and their
     * layout resource ids.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 14 to 23, so views that carry an id but no binding tag still get a
     * slot in the array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to 24, the same count passed to mapBindings; every slot index used below must stay
        // under it.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        // The container in slot 3 holds one include, bound into slot 5.
        sIncludes.setIncludes(3, 
            new String[] {"layout_office_detail_part_specification"},
            new int[] {5},
            new int[] {com.jalrarix.rent.R.layout.layout_office_detail_part_specification});
        // The container in slot 2 holds eight includes in slots 6 to 13. The part-service layout
        // appears twice, so slots 8 and 9 hold two separate bindings of the same type.
        sIncludes.setIncludes(2, 
            new String[] {"layout_office_base_info", "layout_office_house_des", "layout_office_part_service", "layout_office_part_service", "layout_office_building", "layout_office_map", "layout_office_complaint", "layout_office_detail_nearly"},
            new int[] {6, 7, 8, 9, 10, 11, 12, 13},
            new int[] {com.jalrarix.rent.R.layout.layout_office_base_info, com.jalrarix.rent.R.layout.layout_office_house_des, com.jalrarix.rent.R.layout.layout_office_part_service, com.jalrarix.rent.R.layout.layout_office_part_service, com.jalrarix.rent.R.layout.layout_office_building, com.jalrarix.rent.R.layout.layout_office_map, com.jalrarix.rent.R.layout.layout_office_complaint, com.jalrarix.rent.R.layout.layout_office_detail_nearly});
        // The container in slot 1 holds the collapsing toolbar include, bound into slot 4.
        sIncludes.setIncludes(1, 
            new String[] {"layout_collapse_tool_bar_office_detail"},
            new int[] {4},
            new int[] {com.jalrarix.rent.R.layout.layout_collapse_tool_bar_office_detail});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.jalrarix.rent.R.id.scrollView, 14);
        sViewsWithIds.put(com.jalrarix.rent.R.id.iv_strict_selection, 15);
        sViewsWithIds.put(com.jalrarix.rent.R.id.house_title, 16);
        sViewsWithIds.put(com.jalrarix.rent.R.id.tv_title_location, 17);
        sViewsWithIds.put(com.jalrarix.rent.R.id.tv_block_name, 18);
        sViewsWithIds.put(com.jalrarix.rent.R.id.alfl_tags, 19);
        sViewsWithIds.put(com.jalrarix.rent.R.id.iv_location, 20);
        sViewsWithIds.put(com.jalrarix.rent.R.id.tv_update_time, 21);
        sViewsWithIds.put(com.jalrarix.rent.R.id.bottom_toolbar, 22);
        sViewsWithIds.put(com.jalrarix.rent.R.id.floating, 23);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Slots 1 to 3 are the containers that sIncludes names as hosts of the included layouts.
     */
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;

    /**
     * Walks root once through mapBindings, which fills a 24-element array indexed by slot, then
     * hands that array to the private constructor.
     */
    public ActivityRentOfficeDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * The count 10 matches the ten included bindings whose changes onFieldChange receives as ids 0
     * to 9. Each slot is cast to the type the layout must hold there; if the view at a slot has
     * another type, construction fails here with a ClassCastException.
     */
    private ActivityRentOfficeDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 10
            , (com.jalrarix.library.ui.views.AutoLineFeedLayout) bindings[19]
            , (com.jalrarix.rent.view.RentDetailBottomToolbarView) bindings[22]
            , (com.jalrarix.library.ui.newhome.view.QuickAskFloatingPopView) bindings[23]
            , (com.jalrarix.rent.databinding.LayoutOfficeDetailNearlyBinding) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (com.jalrarix.rent.databinding.LayoutOfficePartServiceBinding) bindings[8]
            , (com.jalrarix.rent.databinding.LayoutOfficePartServiceBinding) bindings[9]
            , (com.jalrarix.rent.databinding.LayoutCollapseToolBarOfficeDetailBinding) bindings[4]
            , (com.jalrarix.rent.databinding.LayoutOfficeBaseInfoBinding) bindings[6]
            , (com.jalrarix.rent.databinding.LayoutOfficeBuildingBinding) bindings[10]
            , (com.jalrarix.rent.databinding.LayoutOfficeComplaintBinding) bindings[12]
            , (com.jalrarix.rent.databinding.LayoutOfficeDetailPartSpecificationBinding) bindings[5]
            , (com.jalrarix.rent.databinding.LayoutOfficeHouseDesBinding) bindings[7]
            , (com.jalrarix.rent.databinding.LayoutOfficeMapBinding) bindings[11]
            , (android.widget.ImageView) bindings[20]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[15]
            , (com.jalrarix.library.ui.views.NestScrollViewHorzFling) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[21]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the marker tag the layout gave this view for the tree walk; the three containers
        // below are cleared the same way.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags and queues the first
        // executeBindings.
        invalidateAll();
    }

    /**
     * Sets only bit 0x400, overwriting any include bits already set, then marks every include
     * dirty the same way and schedules a rebind. Losing the include bits is harmless because
     * executeBindings runs all includes anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        includeHead.invalidateAll();
        includeOfficeDetailPartSpecification.invalidateAll();
        includeOfficeBaseInfo.invalidateAll();
        includeOfficeHouseDes.invalidateAll();
        includeBaseService.invalidateAll();
        includeCompanyService.invalidateAll();
        includeOfficeBuilding.invalidateAll();
        includeOfficeMap.invalidateAll();
        includeOfficeComplaint.invalidateAll();
        groupOfficeNearly.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if any bit of this binding is set. Otherwise it asks each include in
     * turn and stops at the first one with pending bindings, so it returns false only when all ten
     * are clean.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeHead.hasPendingBindings()) {
            return true;
        }
        if (includeOfficeDetailPartSpecification.hasPendingBindings()) {
            return true;
        }
        if (includeOfficeBaseInfo.hasPendingBindings()) {
            return true;
        }
        if (includeOfficeHouseDes.hasPendingBindings()) {
            return true;
        }
        if (includeBaseService.hasPendingBindings()) {
            return true;
        }
        if (includeCompanyService.hasPendingBindings()) {
            return true;
        }
        if (includeOfficeBuilding.hasPendingBindings()) {
            return true;
        }
        if (includeOfficeMap.hasPendingBindings()) {
            return true;
        }
        if (includeOfficeComplaint.hasPendingBindings()) {
            return true;
        }
        if (groupOfficeNearly.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The layout declares no variables: any id and value are accepted, nothing is stored, and the
     * call reports success.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Passes the owner to every include after this binding, so observable data bound in the nested
     * layouts follows the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeHead.setLifecycleOwner(lifecycleOwner);
        includeOfficeDetailPartSpecification.setLifecycleOwner(lifecycleOwner);
        includeOfficeBaseInfo.setLifecycleOwner(lifecycleOwner);
        includeOfficeHouseDes.setLifecycleOwner(lifecycleOwner);
        includeBaseService.setLifecycleOwner(lifecycleOwner);
        includeCompanyService.setLifecycleOwner(lifecycleOwner);
        includeOfficeBuilding.setLifecycleOwner(lifecycleOwner);
        includeOfficeMap.setLifecycleOwner(lifecycleOwner);
        includeOfficeComplaint.setLifecycleOwner(lifecycleOwner);
        groupOfficeNearly.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change from local field 0 to 9 to the handler for that include, in the order of the
     * flag map below. Any other id returns false and requests nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeOfficeHouseDes((com.jalrarix.rent.databinding.LayoutOfficeHouseDesBinding) object, fieldId);
            case 1 :
                return onChangeIncludeHead((com.jalrarix.rent.databinding.LayoutCollapseToolBarOfficeDetailBinding) object, fieldId);
            case 2 :
                return onChangeIncludeOfficeDetailPartSpecification((com.jalrarix.rent.databinding.LayoutOfficeDetailPartSpecificationBinding) object, fieldId);
            case 3 :
                return onChangeIncludeOfficeComplaint((com.jalrarix.rent.databinding.LayoutOfficeComplaintBinding) object, fieldId);
            case 4 :
                return onChangeIncludeOfficeBuilding((com.jalrarix.rent.databinding.LayoutOfficeBuildingBinding) object, fieldId);
            case 5 :
                return onChangeIncludeOfficeBaseInfo((com.jalrarix.rent.databinding.LayoutOfficeBaseInfoBinding) object, fieldId);
            case 6 :
                return onChangeIncludeCompanyService((com.jalrarix.rent.databinding.LayoutOfficePartServiceBinding) object, fieldId);
            case 7 :
                return onChangeIncludeBaseService((com.jalrarix.rent.databinding.LayoutOfficePartServiceBinding) object, fieldId);
            case 8 :
                return onChangeIncludeOfficeMap((com.jalrarix.rent.databinding.LayoutOfficeMapBinding) object, fieldId);
            case 9 :
                return onChangeGroupOfficeNearly((com.jalrarix.rent.databinding.LayoutOfficeDetailNearlyBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change of the whole include (BR._all) marks it dirty, here with bit 0x1, and returns
     * true so a rebind follows; other field ids return false. The nine handlers below follow the
     * same pattern, each with its own bit.
     */
    private boolean onChangeIncludeOfficeHouseDes(com.jalrarix.rent.databinding.LayoutOfficeHouseDesBinding IncludeOfficeHouseDes, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIncludeHead(com.jalrarix.rent.databinding.LayoutCollapseToolBarOfficeDetailBinding IncludeHead, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIncludeOfficeDetailPartSpecification(com.jalrarix.rent.databinding.LayoutOfficeDetailPartSpecificationBinding IncludeOfficeDetailPartSpecification, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIncludeOfficeComplaint(com.jalrarix.rent.databinding.LayoutOfficeComplaintBinding IncludeOfficeComplaint, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIncludeOfficeBuilding(com.jalrarix.rent.databinding.LayoutOfficeBuildingBinding IncludeOfficeBuilding, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIncludeOfficeBaseInfo(com.jalrarix.rent.databinding.LayoutOfficeBaseInfoBinding IncludeOfficeBaseInfo, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIncludeCompanyService(com.jalrarix.rent.databinding.LayoutOfficePartServiceBinding IncludeCompanyService, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIncludeBaseService(com.jalrarix.rent.databinding.LayoutOfficePartServiceBinding IncludeBaseService, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Example: a full change of the map include sets 0x100. With mDirtyFlags then at 0x100,
     * hasPendingBindings returns true until executeBindings clears it.
     */
    private boolean onChangeIncludeOfficeMap(com.jalrarix.rent.databinding.LayoutOfficeMapBinding IncludeOfficeMap, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeGroupOfficeNearly(com.jalrarix.rent.databinding.LayoutOfficeDetailNearlyBinding GroupOfficeNearly, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Takes and clears the flags inside the lock, so a change arriving while bindings run sets a
     * fresh bit for the next pass instead of being lost. Each include is then bound whatever the
     * flags held, since this layout has no expressions of its own.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeHead);
        executeBindingsOn(includeOfficeDetailPartSpecification);
        executeBindingsOn(includeOfficeBaseInfo);
        executeBindingsOn(includeOfficeHouseDes);
        executeBindingsOn(includeBaseService);
        executeBindingsOn(includeCompanyService);
        executeBindingsOn(includeOfficeBuilding);
        executeBindingsOn(includeOfficeMap);
        executeBindingsOn(includeOfficeComplaint);
        executeBindingsOn(groupOfficeNearly);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeOfficeHouseDes
        flag 1 (0x2L): includeHead
        flag 2 (0x4L): includeOfficeDetailPartSpecification
        flag 3 (0x8L): includeOfficeComplaint
        flag 4 (0x10L): includeOfficeBuilding
        flag 5 (0x20L): includeOfficeBaseInfo
        flag 6 (0x40L): includeCompanyService
        flag 7 (0x80L): includeBaseService
        flag 8 (0x100L): includeOfficeMap
        flag 9 (0x200L): groupOfficeNearly
        flag 10 (0x400L): null
    flag mapping end*/
}
