/*
 * Links the office home screen's view tree to four included list and news bindings. The public
 * constructor fills an 18-slot array in one tree walk. In that array, the container in slot 1
 * hosts the includes in slots 2 to 5, and twelve views found by id take slots 6 to 17. Changes
 * from an include set one bit in mDirtyFlags, invalidateAll sets bit 0x10, and executeBindings
 * clears the bits and runs each include's pending bindings. The layout has no variables of its
 * own.
 */
package com.jalrarix.rent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.rent.BR;

public class ActivityRentOfficeHomeBindingImpl extends ActivityRentOfficeHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eighteen slots, matching the count passed to mapBindings. The container at slot 1 holds
        // the news, hot-search, building-list and office-list includes, bound to slots 2 to 5 in
        // that order.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(1, 
            new String[] {"layout_office_news", "layout_office_search_hot", "layout_office_list_building", "layout_office_list_office"},
            new int[] {2, 3, 4, 5},
            new int[] {com.jalrarix.rent.R.layout.layout_office_news, com.jalrarix.rent.R.layout.layout_office_search_hot, com.jalrarix.rent.R.layout.layout_office_list_building, com.jalrarix.rent.R.layout.layout_office_list_office});
        // Views found by id only are placed at slots 6 to 17; the constructor casts each slot to
        // the type expected for its field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.jalrarix.rent.R.id.head_view, 6);
        sViewsWithIds.put(com.jalrarix.rent.R.id.tv_center, 7);
        sViewsWithIds.put(com.jalrarix.rent.R.id.btn_left, 8);
        sViewsWithIds.put(com.jalrarix.rent.R.id.btn_msg, 9);
        sViewsWithIds.put(com.jalrarix.rent.R.id.m_unread_count, 10);
        sViewsWithIds.put(com.jalrarix.rent.R.id.ll_search_group, 11);
        sViewsWithIds.put(com.jalrarix.rent.R.id.tv_search, 12);
        sViewsWithIds.put(com.jalrarix.rent.R.id.refresh_layout, 13);
        sViewsWithIds.put(com.jalrarix.rent.R.id.rv_item_bar, 14);
        sViewsWithIds.put(com.jalrarix.rent.R.id.no_data_Group, 15);
        sViewsWithIds.put(com.jalrarix.rent.R.id.iv_nodata, 16);
        sViewsWithIds.put(com.jalrarix.rent.R.id.tv_nodata, 17);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * One walk over root fills the slot array used by the private constructor.
     */
    public ActivityRentOfficeHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * 4 is the number of observed includes, which onFieldChange receives as ids 0 to 3.
     */
    private ActivityRentOfficeHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (com.jalrarix.rent.databinding.LayoutOfficeListBuildingBinding) bindings[4]
            , (com.jalrarix.rent.databinding.LayoutOfficeListOfficeBinding) bindings[5]
            , (com.jalrarix.rent.databinding.LayoutOfficeNewsBinding) bindings[2]
            , (com.jalrarix.rent.databinding.LayoutOfficeSearchHotBinding) bindings[3]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[15]
            , (jellyrefresh.JellyRefreshLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[12]
            );
        // Slot 1 is both the public llDataGroup field and the host of the includes; its binding
        // marker tag is cleared like the root's.
        this.llDataGroup.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on root, then queues the first bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags with bit 0x10 alone, marks all four includes dirty and schedules
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        groupOfficeNews.invalidateAll();
        groupOfficeSearchHot.invalidateAll();
        groupOfficeListBuilding.invalidateAll();
        groupOfficeListOffice.invalidateAll();
        requestRebind();
    }

    /**
     * True if any bit of this binding is set, otherwise true at the first include with pending
     * work; false only when all four report none.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (groupOfficeNews.hasPendingBindings()) {
            return true;
        }
        if (groupOfficeSearchHot.hasPendingBindings()) {
            return true;
        }
        if (groupOfficeListBuilding.hasPendingBindings()) {
            return true;
        }
        if (groupOfficeListOffice.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No variables exist on this layout, so any id is accepted, the value is dropped and true is
     * returned.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Gives each include the same owner after this binding receives it.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        groupOfficeNews.setLifecycleOwner(lifecycleOwner);
        groupOfficeSearchHot.setLifecycleOwner(lifecycleOwner);
        groupOfficeListBuilding.setLifecycleOwner(lifecycleOwner);
        groupOfficeListOffice.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Ids follow the flag map below: 0 is the building list, 1 the office list, 2 the news and 3
     * the hot search. Unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeGroupOfficeListBuilding((com.jalrarix.rent.databinding.LayoutOfficeListBuildingBinding) object, fieldId);
            case 1 :
                return onChangeGroupOfficeListOffice((com.jalrarix.rent.databinding.LayoutOfficeListOfficeBinding) object, fieldId);
            case 2 :
                return onChangeGroupOfficeNews((com.jalrarix.rent.databinding.LayoutOfficeNewsBinding) object, fieldId);
            case 3 :
                return onChangeGroupOfficeSearchHot((com.jalrarix.rent.databinding.LayoutOfficeSearchHotBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all marks the include dirty. Example: if the office list reports BR._all,
     * mDirtyFlags goes from 0 to 0x2 and hasPendingBindings becomes true; a later news change adds
     * 0x4, giving 0x6.
     */
    private boolean onChangeGroupOfficeListBuilding(com.jalrarix.rent.databinding.LayoutOfficeListBuildingBinding GroupOfficeListBuilding, int fieldId) {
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
    private boolean onChangeGroupOfficeListOffice(com.jalrarix.rent.databinding.LayoutOfficeListOfficeBinding GroupOfficeListOffice, int fieldId) {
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
    private boolean onChangeGroupOfficeNews(com.jalrarix.rent.databinding.LayoutOfficeNewsBinding GroupOfficeNews, int fieldId) {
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
    private boolean onChangeGroupOfficeSearchHot(com.jalrarix.rent.databinding.LayoutOfficeSearchHotBinding GroupOfficeSearchHot, int fieldId) {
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

    /**
     * Reads and zeroes the flags under the lock so later changes are kept for the next pass. The
     * includes are then bound in the order news, hot search, building list, office list, whatever
     * bits were set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(groupOfficeNews);
        executeBindingsOn(groupOfficeSearchHot);
        executeBindingsOn(groupOfficeListBuilding);
        executeBindingsOn(groupOfficeListOffice);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): groupOfficeListBuilding
        flag 1 (0x2L): groupOfficeListOffice
        flag 2 (0x4L): groupOfficeNews
        flag 3 (0x8L): groupOfficeSearchHot
        flag 4 (0x10L): null
    flag mapping end*/
}
