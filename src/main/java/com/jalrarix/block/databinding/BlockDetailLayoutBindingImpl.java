/*
 * Binds the block detail screen by filling a 70-slot array with the CoordinatorLayout root (slot
 * 0), a LinearLayout (slot 1), nine included sub-layout bindings (slots 3 to 11) and 59 views
 * found by id (slots 2 and 12 to 69), then handing them to the base class as typed fields. The
 * nine included bindings are the only observed local fields. When one of them reports a
 * whole-object change, its bit is ORed into mDirtyFlags and a rebind follows. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each pass the call on to the same nine
 * children, so they stay in step with this binding. After construction, every write to mDirtyFlags
 * happens inside synchronized(this).
 */
package com.jalrarix.block.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrarix.block.BR;

/**
 * Keeps mboundView1 as its own private field because the base constructor's argument list has no
 * parameter for the view in slot 1.
 */
public class BlockDetailLayoutBindingImpl extends BlockDetailLayoutBinding  {

    /**
     * Lists the layouts included under slot 1. The 70 passed to its constructor is the total slot
     * count and matches the 70 later given to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slot numbers, so mapBindings can place each view it finds by id. The
     * constructor indexes the array by these slot numbers, never by ids.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(70);
        // The three arrays are parallel: the i-th layout name, slot and layout resource belong
        // together. For example, layout_block_loudong is sixth, goes to slot 8 and is cast to
        // LayoutBlockLoudongBinding as layLoudong. Reordering one array without the others would
        // put the wrong binding in a slot.
        sIncludes.setIncludes(1, 
            new String[] {"second_house_detail_price", "include_second_sell_detail_addgroup", "layout_block_dwjd", "layout_block_huxing", "include_experts_layout", "layout_block_loudong", "layout_block_secondhouse_recom", "layout_block_renthouse_recom", "layout_ye_zhu_shuo_second"},
            new int[] {3, 4, 5, 6, 7, 8, 9, 10, 11},
            new int[] {com.jalrarix.block.R.layout.second_house_detail_price, com.jalrarix.block.R.layout.include_second_sell_detail_addgroup, com.jalrarix.block.R.layout.layout_block_dwjd, com.jalrarix.block.R.layout.layout_block_huxing, com.jalrarix.block.R.layout.include_experts_layout, com.jalrarix.block.R.layout.layout_block_loudong, com.jalrarix.block.R.layout.layout_block_secondhouse_recom, com.jalrarix.block.R.layout.layout_block_renthouse_recom, com.jalrarix.block.R.layout.layout_ye_zhu_shuo_second});
        // Slots 0, 1 and 3 to 11 are covered by the root and the include table, so they get no id
        // entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 2 falls between the include parent at slot 1 and the first include at slot 3, and
        // it reaches the base class as a plain View.
        sViewsWithIds.put(com.jalrarix.block.R.id.m_photo_layout, 2);
        sViewsWithIds.put(com.jalrarix.block.R.id.scrollView, 12);
        sViewsWithIds.put(com.jalrarix.block.R.id.wanna_assess, 13);
        sViewsWithIds.put(com.jalrarix.block.R.id.block_name, 14);
        sViewsWithIds.put(com.jalrarix.block.R.id.block_bankuai, 15);
        sViewsWithIds.put(com.jalrarix.block.R.id.block_address, 16);
        sViewsWithIds.put(com.jalrarix.block.R.id.m_detail_first, 17);
        sViewsWithIds.put(com.jalrarix.block.R.id.text_district, 18);
        sViewsWithIds.put(com.jalrarix.block.R.id.block_street, 19);
        sViewsWithIds.put(com.jalrarix.block.R.id.block_turn_time, 20);
        sViewsWithIds.put(com.jalrarix.block.R.id.tv_block_type, 21);
        sViewsWithIds.put(com.jalrarix.block.R.id.block_buildarea, 22);
        sViewsWithIds.put(com.jalrarix.block.R.id.block_b_area, 23);
        sViewsWithIds.put(com.jalrarix.block.R.id.tv_block_developers, 24);
        sViewsWithIds.put(com.jalrarix.block.R.id.tv_block_company, 25);
        sViewsWithIds.put(com.jalrarix.block.R.id.tv_block_fees, 26);
        sViewsWithIds.put(com.jalrarix.block.R.id.block_green, 27);
        sViewsWithIds.put(com.jalrarix.block.R.id.block_plot_ratio, 28);
        sViewsWithIds.put(com.jalrarix.block.R.id.block_b_parking, 29);
        sViewsWithIds.put(com.jalrarix.block.R.id.rl_around_school, 30);
        sViewsWithIds.put(com.jalrarix.block.R.id.house_around_school, 31);
        sViewsWithIds.put(com.jalrarix.block.R.id.llXuequ, 32);
        sViewsWithIds.put(com.jalrarix.block.R.id.bannerAd, 33);
        sViewsWithIds.put(com.jalrarix.block.R.id.price_trend_container, 34);
        sViewsWithIds.put(com.jalrarix.block.R.id.price_trend_layout, 35);
        sViewsWithIds.put(com.jalrarix.block.R.id.block_house_ratio, 36);
        sViewsWithIds.put(com.jalrarix.block.R.id.img_up, 37);
        sViewsWithIds.put(com.jalrarix.block.R.id.img_down, 38);
        sViewsWithIds.put(com.jalrarix.block.R.id.price_ly, 39);
        sViewsWithIds.put(com.jalrarix.block.R.id.h_price_trend_graph, 40);
        sViewsWithIds.put(com.jalrarix.block.R.id.block_name_chart, 41);
        sViewsWithIds.put(com.jalrarix.block.R.id.street_name_chart, 42);
        sViewsWithIds.put(com.jalrarix.block.R.id.project_introduct_view, 43);
        sViewsWithIds.put(com.jalrarix.block.R.id.ly_map_bus_metro_other, 44);
        sViewsWithIds.put(com.jalrarix.block.R.id.ly_block_map, 45);
        sViewsWithIds.put(com.jalrarix.block.R.id.title_block_address_layout, 46);
        sViewsWithIds.put(com.jalrarix.block.R.id.group_title, 47);
        sViewsWithIds.put(com.jalrarix.block.R.id.tv_block_address, 48);
        sViewsWithIds.put(com.jalrarix.block.R.id.block_address_layout, 49);
        sViewsWithIds.put(com.jalrarix.block.R.id.map_image, 50);
        sViewsWithIds.put(com.jalrarix.block.R.id.map_tv, 51);
        sViewsWithIds.put(com.jalrarix.block.R.id.tv_navigation, 52);
        sViewsWithIds.put(com.jalrarix.block.R.id.rl_second_bus, 53);
        sViewsWithIds.put(com.jalrarix.block.R.id.bus_img, 54);
        sViewsWithIds.put(com.jalrarix.block.R.id.second_bus_tv, 55);
        sViewsWithIds.put(com.jalrarix.block.R.id.rl_second_metro, 56);
        sViewsWithIds.put(com.jalrarix.block.R.id.metro_img, 57);
        sViewsWithIds.put(com.jalrarix.block.R.id.second_metro_tv, 58);
        sViewsWithIds.put(com.jalrarix.block.R.id.rl_second_other, 59);
        sViewsWithIds.put(com.jalrarix.block.R.id.img_other, 60);
        sViewsWithIds.put(com.jalrarix.block.R.id.b_other_view, 61);
        sViewsWithIds.put(com.jalrarix.block.R.id.ll_sell_find_house, 62);
        sViewsWithIds.put(com.jalrarix.block.R.id.tv_ttTitle, 63);
        sViewsWithIds.put(com.jalrarix.block.R.id.bottom_lay_placer, 64);
        sViewsWithIds.put(com.jalrarix.block.R.id.lay_dwjd_anchor, 65);
        sViewsWithIds.put(com.jalrarix.block.R.id.iv_dwjd_anchor, 66);
        sViewsWithIds.put(com.jalrarix.block.R.id.tv_dwjd_anchor, 67);
        sViewsWithIds.put(com.jalrarix.block.R.id.bottom_toolbar, 68);
        // Slot 69 is the last of the 70 slots (0 to 69). A new view with slot 70 would also need
        // both 70s in this file raised, or it would not fit in the array.
        sViewsWithIds.put(com.jalrarix.block.R.id.m_navagator, 69);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * Public entry point. mapBindings walks the root once and returns an array whose positions
     * follow the two tables above, and the private constructor then unpacks that array.
     */
    public BlockDetailLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 70, sIncludes, sViewsWithIds));
    }
    private BlockDetailLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observed local fields, one per included binding, matching cases 0
        // to 8 in onFieldChange. The remaining arguments cast array slots to typed views, so a
        // slot holding a view of a different class fails here with a ClassCastException.
        super(bindingComponent, root, 9
            , (com.jalrarix.library.ui.views.ExpandableTextViewSecondSellHouse) bindings[61]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[33]
            , (android.widget.TextView) bindings[16]
            , (android.widget.RelativeLayout) bindings[49]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.view.View) bindings[64]
            , (com.jalrarix.block.view.BlockDetailBottomToolbarView) bindings[68]
            , (android.widget.ImageView) bindings[54]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.TextView) bindings[47]
            , (com.github.mikephil.charting.charts.LineChart) bindings[40]
            , (android.widget.TextView) bindings[31]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[60]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[66]
            , (android.widget.LinearLayout) bindings[65]
            , (com.jalrarix.block.databinding.LayoutBlockHuxingBinding) bindings[6]
            , (com.jalrarix.block.databinding.LayoutBlockLoudongBinding) bindings[8]
            , (com.jalrarix.block.databinding.LayoutBlockRenthouseRecomBinding) bindings[10]
            , (com.jalrarix.block.databinding.LayoutBlockSecondhouseRecomBinding) bindings[9]
            , (com.jalrarix.block.databinding.LayoutBlockDwjdBinding) bindings[5]
            , (android.widget.LinearLayout) bindings[62]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[44]
            , (com.jalrarix.block.databinding.IncludeSecondSellDetailAddgroupBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[17]
            , (com.jalrarix.library.databinding.SecondHouseDetailPriceBinding) bindings[3]
            , (com.jalrarix.block.databinding.IncludeExpertsLayoutBinding) bindings[7]
            , (com.google.android.material.tabs.TabLayout) bindings[69]
            , (android.view.View) bindings[2]
            , (com.jalrarix.library.databinding.LayoutYeZhuShuoSecondBinding) bindings[11]
            , (android.widget.ImageView) bindings[50]
            , (android.widget.TextView) bindings[51]
            , (android.widget.ImageView) bindings[57]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[35]
            , (com.jalrarix.library.ui.views.ExpandableTextViewSecondSellHouse) bindings[43]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[53]
            , (android.widget.RelativeLayout) bindings[56]
            , (android.widget.RelativeLayout) bindings[59]
            , (com.jalrarix.block.view.GetScrollingScrollview) bindings[12]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[67]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[63]
            , (android.widget.LinearLayout) bindings[13]
            );
        // Resets the tags of clRoot (slot 0) and mboundView1 (slot 1) to null now that both have
        // been resolved from the array.
        this.clRoot.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Marks the root view as belonging to this binding.
        setRootTag(root);
        // Runs last so every field is assigned before the children are touched. The field
        // initializer has already set mDirtyFlags to all ones by this point, and invalidateAll
        // narrows it to 0x200.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 9 stands for this layout as a whole, and the
                // per-child bits 0 to 8 are dropped because each child is invalidated directly
                // below.
                mDirtyFlags = 0x200L;
        }
        // Each included binding is invalidated separately, so its own views are rebound in the
        // next pass as well as this layout's.
        mDetailLayout.invalidateAll();
        mAddGroupLayout.invalidateAll();
        layXqjd.invalidateAll();
        layHuxing.invalidateAll();
        mExpertsLayout.invalidateAll();
        layLoudong.invalidateAll();
        laySecondhouseRecom.invalidateAll();
        layRenthouseRecom.invalidateAll();
        mYezhushuoLayout.invalidateAll();
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own flags are checked under the lock. The children are queried
            // afterwards, outside it, in slot order 3 to 11.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns at the first child with pending work, so the later children are not queried once
        // one reports true.
        if (mDetailLayout.hasPendingBindings()) {
            return true;
        }
        if (mAddGroupLayout.hasPendingBindings()) {
            return true;
        }
        if (layXqjd.hasPendingBindings()) {
            return true;
        }
        if (layHuxing.hasPendingBindings()) {
            return true;
        }
        if (mExpertsLayout.hasPendingBindings()) {
            return true;
        }
        if (layLoudong.hasPendingBindings()) {
            return true;
        }
        if (laySecondhouseRecom.hasPendingBindings()) {
            return true;
        }
        if (layRenthouseRecom.hasPendingBindings()) {
            return true;
        }
        if (mYezhushuoLayout.hasPendingBindings()) {
            return true;
        }
        // Reached only when this binding's flags are zero and all nine children report nothing
        // pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for every variableId and value, including null.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner goes to this binding first, then to each of the nine children, so anything
        // bound inside an included layout follows the same lifecycle as this screen.
        super.setLifecycleOwner(lifecycleOwner);
        mDetailLayout.setLifecycleOwner(lifecycleOwner);
        mAddGroupLayout.setLifecycleOwner(lifecycleOwner);
        layXqjd.setLifecycleOwner(lifecycleOwner);
        layHuxing.setLifecycleOwner(lifecycleOwner);
        mExpertsLayout.setLifecycleOwner(lifecycleOwner);
        layLoudong.setLifecycleOwner(lifecycleOwner);
        laySecondhouseRecom.setLifecycleOwner(lifecycleOwner);
        layRenthouseRecom.setLifecycleOwner(lifecycleOwner);
        mYezhushuoLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index of the observed child, from 0 to 8, not its slot in the
        // bindings array. For example, layLoudong is field 5 but slot 8.
        switch (localFieldId) {
            case 0 :
                return onChangeMDetailLayout((com.jalrarix.library.databinding.SecondHouseDetailPriceBinding) object, fieldId);
            case 1 :
                return onChangeMYezhushuoLayout((com.jalrarix.library.databinding.LayoutYeZhuShuoSecondBinding) object, fieldId);
            case 2 :
                return onChangeLayXqjd((com.jalrarix.block.databinding.LayoutBlockDwjdBinding) object, fieldId);
            case 3 :
                return onChangeMExpertsLayout((com.jalrarix.block.databinding.IncludeExpertsLayoutBinding) object, fieldId);
            case 4 :
                return onChangeLayRenthouseRecom((com.jalrarix.block.databinding.LayoutBlockRenthouseRecomBinding) object, fieldId);
            case 5 :
                return onChangeLayLoudong((com.jalrarix.block.databinding.LayoutBlockLoudongBinding) object, fieldId);
            case 6 :
                return onChangeMAddGroupLayout((com.jalrarix.block.databinding.IncludeSecondSellDetailAddgroupBinding) object, fieldId);
            case 7 :
                return onChangeLayHuxing((com.jalrarix.block.databinding.LayoutBlockHuxingBinding) object, fieldId);
            case 8 :
                return onChangeLaySecondhouseRecom((com.jalrarix.block.databinding.LayoutBlockSecondhouseRecomBinding) object, fieldId);
        }
        // Any id outside 0 to 8 reports no change and sets no bit.
        return false;
    }
    private boolean onChangeMDetailLayout(com.jalrarix.library.databinding.SecondHouseDetailPriceBinding object, int fieldId) {
        // Only a whole-object change (BR._all) marks the bit. Any specific field id returns false
        // and leaves the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // ORed in, so bits set by other children since the last pass are kept.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMYezhushuoLayout(com.jalrarix.library.databinding.LayoutYeZhuShuoSecondBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayXqjd(com.jalrarix.block.databinding.LayoutBlockDwjdBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMExpertsLayout(com.jalrarix.block.databinding.IncludeExpertsLayoutBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayRenthouseRecom(com.jalrarix.block.databinding.LayoutBlockRenthouseRecomBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // For example, if layRenthouseRecom and then layLoudong both report BR._all,
                    // the flags become 0x10 | 0x20 = 0x30 and stay there until executeBindings
                    // clears them.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayLoudong(com.jalrarix.block.databinding.LayoutBlockLoudongBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMAddGroupLayout(com.jalrarix.block.databinding.IncludeSecondSellDetailAddgroupBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayHuxing(com.jalrarix.block.databinding.LayoutBlockHuxingBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLaySecondhouseRecom(com.jalrarix.block.databinding.LayoutBlockSecondhouseRecomBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 8 is the highest per-child bit. Bit 9 (0x200) is left to invalidateAll.
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags in one locked step, so a change reported while the pass runs
        // sets a fresh bit and leads to another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every child goes to executeBindingsOn on each pass, whatever bits were set, in slot
        // order 3 to 11 rather than flag order.
        executeBindingsOn(mDetailLayout);
        executeBindingsOn(mAddGroupLayout);
        executeBindingsOn(layXqjd);
        executeBindingsOn(layHuxing);
        executeBindingsOn(mExpertsLayout);
        executeBindingsOn(layLoudong);
        executeBindingsOn(laySecondhouseRecom);
        executeBindingsOn(layRenthouseRecom);
        executeBindingsOn(mYezhushuoLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mDetailLayout
        flag 1 (0x2L): mYezhushuoLayout
        flag 2 (0x4L): layXqjd
        flag 3 (0x8L): mExpertsLayout
        flag 4 (0x10L): layRenthouseRecom
        flag 5 (0x20L): layLoudong
        flag 6 (0x40L): mAddGroupLayout
        flag 7 (0x80L): layHuxing
        flag 8 (0x100L): laySecondhouseRecom
        flag 9 (0x200L): null
    flag mapping end*/
}
