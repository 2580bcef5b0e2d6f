/*
 * Builds the home fragment binding from an inflated tree that has three included layouts and
 * twenty-seven ID-tagged views under a root LinearLayout. mapBindings fills a 31-slot array: slot
 * 0 is the root, slots 1 to 3 are the child bindings of the included layouts, and slots 4 to 30
 * are the views in the ID table. The private constructor casts each slot into the parent
 * constructor. The three child bindings are kept in step with this one, because invalidation,
 * pending checks, lifecycle owner and binding execution are all forwarded to them.
 */
package com.jalrarix.rent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.rent.R;

public class FragmentRentHomeBindingImpl extends FragmentRentHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 31 is the total slot count later given to mapBindings. setIncludes says the three
        // layouts included directly under slot 0 take slots 1, 2 and 3 in the order banner, live
        // module, video entrance. The parallel arrays of tag names and layout IDs follow that same
        // order.
        sIncludes = new ViewDataBinding.IncludedLayouts(31);
        sIncludes.setIncludes(0,
            new String[] {"layout_rent_banner", "layout_rent_live_kf_module", "layout_rent_video_live_kf_entrance"},
            new int[] {1, 2, 3},
            new int[] {R.layout.layout_rent_banner, R.layout.layout_rent_live_kf_module, R.layout.layout_rent_video_live_kf_entrance});
        // ID slots start at 4 because slots 1 to 3 hold the included layouts. For example,
        // btn_left maps to 4 and vp_container maps to 30, the last index of the 31-slot array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_left, 4);
        sViewsWithIds.put(R.id.data_group, 5);
        sViewsWithIds.put(R.id.head_view, 6);
        sViewsWithIds.put(R.id.indicator, 7);
        sViewsWithIds.put(R.id.iv_im_zuboshi, 8);
        sViewsWithIds.put(R.id.iv_nodata, 9);
        sViewsWithIds.put(R.id.iv_search_icon, 10);
        sViewsWithIds.put(R.id.iv_search_icon_float, 11);
        sViewsWithIds.put(R.id.iv_search_icon_title, 12);
        sViewsWithIds.put(R.id.ll_commute_find, 13);
        sViewsWithIds.put(R.id.ll_map_find, 14);
        sViewsWithIds.put(R.id.ll_msg, 15);
        sViewsWithIds.put(R.id.ll_search_group, 16);
        sViewsWithIds.put(R.id.ll_search_group_float, 17);
        sViewsWithIds.put(R.id.ll_search_group_title, 18);
        sViewsWithIds.put(R.id.m_appbar, 19);
        sViewsWithIds.put(R.id.m_unread_count, 20);
        sViewsWithIds.put(R.id.no_data_group, 21);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 22);
        sViewsWithIds.put(R.id.tablayout, 23);
        sViewsWithIds.put(R.id.tv_center, 24);
        sViewsWithIds.put(R.id.tv_nodata, 25);
        sViewsWithIds.put(R.id.tv_search, 26);
        sViewsWithIds.put(R.id.tv_search_float, 27);
        sViewsWithIds.put(R.id.tv_search_title, 28);
        sViewsWithIds.put(R.id.vp_category, 29);
        sViewsWithIds.put(R.id.vp_container, 30);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentRentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private FragmentRentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count here is 3, while the bindings in this package without includes
        // pass 0. The casts at slots 1, 2 and 3 must match the included layout types declared in
        // the static block, or construction fails with a ClassCastException.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[5]
            , (com.jalrarix.rent.databinding.LayoutRentBannerBinding) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.jalrarix.library.ui.views.IndicatorView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[18]
            , (com.google.android.material.appbar.AppBarLayout) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[21]
            , (com.jalrarix.rent.databinding.LayoutRentLiveKfModuleBinding) bindings[2]
            , (com.jalrarix.rent.databinding.LayoutRentVideoLiveKfEntranceBinding) bindings[3]
            , (com.jalrarix.rent.view.RentHomeSwipeRefreshLayout) bindings[22]
            , (com.jalrarix.rent.view.tablayout.TabLayout) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (com.jalrarix.library.ui.views.HomeWrapContentViewPager) bindings[29]
            , (com.jalrarix.library.ui.newhome.fragment.NoScrollViewPager) bindings[30]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 3 (0x8) and leaves bits 0 to 2 clear. The bindings in this package
                // whose local field count is 0 use 0x1 instead.
                mDirtyFlags = 0x8L;
        }
        // The children are invalidated before requestRebind, so the scheduled pass finds all four
        // bindings dirty.
        groupRentBanner.invalidateAll();
        rentLiveKfModule.invalidateAll();
        rentVideoLiveKfEntrance.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clear flag on this binding is not enough. The method also returns true while any
        // included binding still has work, checking banner, live module and video entrance in that
        // order and stopping at the first that does.
        if (groupRentBanner.hasPendingBindings()) {
            return true;
        }
        if (rentLiveKfModule.hasPendingBindings()) {
            return true;
        }
        if (rentVideoLiveKfEntrance.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // super is called first, and then the same owner is given to each included binding so all
        // four share one lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        groupRentBanner.setLifecycleOwner(lifecycleOwner);
        rentLiveKfModule.setLifecycleOwner(lifecycleOwner);
        rentVideoLiveKfEntrance.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flag is read and cleared under the lock in one step. An invalidateAll that arrives
        // after this point sets it again and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each included binding then runs its own pending bindings, so one rebind of this binding
        // also refreshes all three children.
        executeBindingsOn(groupRentBanner);
        executeBindingsOn(rentLiveKfModule);
        executeBindingsOn(rentVideoLiveKfEntrance);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
