/*
 * Builds the concrete binding for the home fragment layout: mapBindings fills 22 slots from the
 * root view, and the constructor casts slots 1 to 21 into the superclass fields in its parameter
 * order. The RelativeLayout root at slot 0 stays private. The only watched local field is the
 * included navigator binding, whose whole-object change sets bit 0x1. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to that navigator.
 */
package com.jalrarix.newhouse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 22 slots: root at 0, the include at 1, the views with ids at 2 to 21.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(22);
        // The home_navagator include sits directly under the root (slot 0) and fills slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"home_navagator"},
            new int[] {1},
            new int[] {com.jalrarix.newhouse.R.layout.home_navagator});
        // Slots 2 to 21, in layout order; the constructor reads them back by number, for example
        // slot 18 (cl_tologin) as the first view argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.refresh_layout, 2);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.header, 3);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.second_floor, 4);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.second_floor_content, 5);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.iv_second_floor, 6);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.classics, 7);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.nest_scroll_view, 8);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.rl_count, 9);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.root_layout, 10);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.no_data_layout, 11);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.iv_nodata, 12);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.tv_nodata, 13);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.float_market_ad, 14);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.float_cmd_red_packet, 15);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.m_to_top, 16);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.view_shadow, 17);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.cl_tologin, 18);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.iv_close, 19);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.iv_my, 20);
        sViewsWithIds.put(com.jalrarix.newhouse.R.id.iv_tologin, 21);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the highest slot (21, iv_tologin) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the local field count, for homeNavagator alone, which matches case 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (com.jalrarix.library.ui.views.smartrefresh.header.ClassicsHeader) bindings[7]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[15]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[14]
            , (com.jalrarix.library.ui.views.smartrefresh.header.TwoLevelHeader) bindings[3]
            , (com.jalrarix.newhouse.databinding.HomeNavagatorBinding) bindings[1]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[16]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (com.jalrarix.library.ui.views.smartrefresh.SmartRefreshLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[17]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapBindings read to place the root in slot 0.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so a later lookup from that view returns it.
        setRootTag(root);
        // Marks everything dirty and asks for the first bind once all fields are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, the null row in the mapping below, meaning a full rebind; the
                // assignment replaces any pending 0x1.
                mDirtyFlags = 0x2L;
        }
        // The navigator is invalidated too, so it rebinds its own views in the same pass.
        homeNavagator.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true if this binding has dirty bits, or else if the navigator still has
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (homeNavagator.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the navigator so its lifecycle-aware data follows this
        // binding's lifecycle.
        homeNavagator.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the navigator; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeHomeNavagator((com.jalrarix.newhouse.databinding.HomeNavagatorBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHomeNavagator(com.jalrarix.newhouse.databinding.HomeNavagatorBinding HomeNavagator, int fieldId) {
        // Only a whole-object change (fieldId 0) marks bit 0x1 and asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change arriving during this pass sets
        // bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the navigator's pending bindings; this layout writes nothing to its own views.
        executeBindingsOn(homeNavagator);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): homeNavagator
        flag 1 (0x2L): null
    flag mapping end*/
}
