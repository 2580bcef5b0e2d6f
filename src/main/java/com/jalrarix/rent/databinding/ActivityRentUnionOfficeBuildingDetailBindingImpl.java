/*
 * Concrete binding for the office-building detail page, where six included layouts sit inside one
 * LinearLayout. mapBindings fills a 16-slot array from the include table and the id table, and the
 * constructor casts those slots to the superclass fields while keeping slots 0 and 1 for itself.
 * Each include binding is observed as a local field numbered 0 to 5, so a whole-include change
 * sets one dirty bit, and bit 0x40 marks a full invalidation. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each forward to all six includes, because this layout
 * binds no values of its own.
 */
package com.jalrarix.rent.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.views.AutoLineFeedLayout;
import com.jalrarix.rent.BR;
import com.jalrarix.rent.R;

public class ActivityRentUnionOfficeBuildingDetailBindingImpl extends ActivityRentUnionOfficeBuildingDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 16 slots in total. Slot 1, the LinearLayout in the scroll, includes the toolbar at slot 2
        // (the page's head, scrolled with it) and five layouts at slots 3 to 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(1, 
            new String[] {"layout_collapse_tool_bar_building_detail", "layout_building_office", "layout_union_detail_part_des", "layout_union_detail_part_introduce", "layout_union_extra", "layout_union_other"},
            new int[] {2, 3, 4, 5, 6, 7},
            new int[] {R.layout.layout_collapse_tool_bar_building_detail, R.layout.layout_building_office, R.layout.layout_union_detail_part_des, R.layout.layout_union_detail_part_introduce, R.layout.layout_union_extra, R.layout.layout_union_other});
        // The ids map views outside the includes to slots 8 to 15, which follow the include slots,
        // so the two tables never share a slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 8);
        sViewsWithIds.put(R.id.iv_strict_selection, 9);
        sViewsWithIds.put(R.id.house_title, 10);
        sViewsWithIds.put(R.id.iv_location_icon, 11);
        sViewsWithIds.put(R.id.tv_title_location, 12);
        sViewsWithIds.put(R.id.alfl_tags, 13);
        sViewsWithIds.put(R.id.tv_price, 14);
        sViewsWithIds.put(R.id.iv_location, 15);
    }
    /**
     * -1 has every bit set, so the binding counts as pending until the first reset. After that,
     * bits 0x1 to 0x20 track the six includes and 0x40 tracks a full invalidation.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;

    public ActivityRentUnionOfficeBuildingDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityRentUnionOfficeBuildingDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the count of observed local fields, one per include. The casts follow the
        // superclass parameter order, not slot order: includeHead comes from slot 2 but is the
        // fourth view argument, after alflTags, houseTitle and includeBuildingOffice.
        super(bindingComponent, root, 6
            , (AutoLineFeedLayout) bindings[13]
            , (TextView) bindings[10]
            , (LayoutBuildingOfficeBinding) bindings[3]
            , (LayoutCollapseToolBarBuildingDetailBinding) bindings[2]
            , (LayoutUnionDetailPartDesBinding) bindings[4]
            , (LayoutUnionDetailPartIntroduceBinding) bindings[5]
            , (LayoutUnionExtraBinding) bindings[6]
            , (LayoutUnionOtherBinding) bindings[7]
            , (ImageView) bindings[15]
            , (ImageView) bindings[11]
            , (HouseDraweeView) bindings[9]
            , (NestedScrollView) bindings[8]
            , (TextView) bindings[14]
            , (TextView) bindings[12]
            );
        // The root's own tag is cleared before setRootTag attaches this binding to it.
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 1 is the container of the six includes and is kept only so its tag can be cleared.
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Must run after every field is set, because invalidateAll calls into each include field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any include bits with the single 0x40 bit. The includes are invalidated
                // directly below, so their own bits are not needed here.
                mDirtyFlags = 0x40L;
        }
        // Each include keeps its own dirty state, so each one has to be invalidated separately for
        // a full rebind to reach its views.
        includeHead.invalidateAll();
        includeBuildingOffice.invalidateAll();
        includeUnionDetailPartDes.invalidateAll();
        includeUnionDetailPartIntroduce.invalidateAll();
        includeUnionExtra.invalidateAll();
        includeUnionOther.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own flags first and then each include in turn. The first pending
        // one returns true, and false means none of the seven bindings has work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeHead.hasPendingBindings()) {
            return true;
        }
        if (includeBuildingOffice.hasPendingBindings()) {
            return true;
        }
        if (includeUnionDetailPartDes.hasPendingBindings()) {
            return true;
        }
        if (includeUnionDetailPartIntroduce.hasPendingBindings()) {
            return true;
        }
        if (includeUnionExtra.hasPendingBindings()) {
            return true;
        }
        if (includeUnionOther.hasPendingBindings()) {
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
        // Each include receives the same owner here, so it observes with the same lifecycle as
        // this binding.
        super.setLifecycleOwner(lifecycleOwner);
        includeHead.setLifecycleOwner(lifecycleOwner);
        includeBuildingOffice.setLifecycleOwner(lifecycleOwner);
        includeUnionDetailPartDes.setLifecycleOwner(lifecycleOwner);
        includeUnionDetailPartIntroduce.setLifecycleOwner(lifecycleOwner);
        includeUnionExtra.setLifecycleOwner(lifecycleOwner);
        includeUnionOther.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the number an include was registered under for observation: 0 office, 1
        // head, 2 des, 3 introduce, 4 extra, 5 other. This differs from its mapBindings slot; for
        // example, head is slot 2 but field 1. Any other id falls through and reports false.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeBuildingOffice((LayoutBuildingOfficeBinding) object, fieldId);
            case 1 :
                return onChangeIncludeHead((LayoutCollapseToolBarBuildingDetailBinding) object, fieldId);
            case 2 :
                return onChangeIncludeUnionDetailPartDes((LayoutUnionDetailPartDesBinding) object, fieldId);
            case 3 :
                return onChangeIncludeUnionDetailPartIntroduce((LayoutUnionDetailPartIntroduceBinding) object, fieldId);
            case 4 :
                return onChangeIncludeUnionExtra((LayoutUnionExtraBinding) object, fieldId);
            case 5 :
                return onChangeIncludeUnionOther((LayoutUnionOtherBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeBuildingOffice(LayoutBuildingOfficeBinding IncludeBuildingOffice, int fieldId) {
        // Only BR._all, a change of the whole include, counts here; any specific property id
        // returns false and leaves the flags as they are. For example, a _all change on the office
        // include ORs in 0x1, which makes mDirtyFlags nonzero, so hasPendingBindings returns true.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
            return false;
    }
    private boolean onChangeIncludeHead(LayoutCollapseToolBarBuildingDetailBinding IncludeHead, int fieldId) {
        // Same rule as above, with bit 0x2 for the head include.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
            return false;
    }
    private boolean onChangeIncludeUnionDetailPartDes(LayoutUnionDetailPartDesBinding IncludeUnionDetailPartDes, int fieldId) {
        // Same rule, with bit 0x4.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
            return false;
    }
    private boolean onChangeIncludeUnionDetailPartIntroduce(LayoutUnionDetailPartIntroduceBinding IncludeUnionDetailPartIntroduce, int fieldId) {
        // Same rule, with bit 0x8.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
            return false;
    }
    private boolean onChangeIncludeUnionExtra(LayoutUnionExtraBinding IncludeUnionExtra, int fieldId) {
        // Same rule, with bit 0x10.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
            return false;
    }
    private boolean onChangeIncludeUnionOther(LayoutUnionOtherBinding IncludeUnionOther, int fieldId) {
        // Same rule, with bit 0x20, the highest include bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
            return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock, so changes that arrive during this pass
        // set bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each include is brought up to date inside this pass: the head first, then the five
        // content includes in slot order.
        executeBindingsOn(includeHead);
        executeBindingsOn(includeBuildingOffice);
        executeBindingsOn(includeUnionDetailPartDes);
        executeBindingsOn(includeUnionDetailPartIntroduce);
        executeBindingsOn(includeUnionExtra);
        executeBindingsOn(includeUnionOther);
    }
    /* flag mapping
        flag 0 (0x1L): includeBuildingOffice
        flag 1 (0x2L): includeHead
        flag 2 (0x4L): includeUnionDetailPartDes
        flag 3 (0x8L): includeUnionDetailPartIntroduce
        flag 4 (0x10L): includeUnionExtra
        flag 5 (0x20L): includeUnionOther
        flag 6 (0x40L): null
    flag mapping end*/
}
