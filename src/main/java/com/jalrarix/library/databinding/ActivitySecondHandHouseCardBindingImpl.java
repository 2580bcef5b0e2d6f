/*
 * Concrete binding for the second-hand house card layout. A single tree walk collects the root and
 * the 37 views that have ids into a 38-slot array. The constructor then passes those views to the
 * parent's fields and sets one dirty bit. With no observable fields and no expressions, rebinding
 * only clears that bit.
 */
package com.jalrarix.library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;

public class ActivitySecondHandHouseCardBindingImpl extends ActivitySecondHandHouseCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 1 to 37 hold the views with ids and slot 0 holds the root, so the array size
        // passed to mapBindings is 37 + 1 = 38. Adding a view needs a new slot here and a larger
        // size below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head_view, 1);
        sViewsWithIds.put(R.id.scroll_view, 2);
        sViewsWithIds.put(R.id.banner_first_ad, 3);
        sViewsWithIds.put(R.id.rl_need, 4);
        sViewsWithIds.put(R.id.tv_edit, 5);
        sViewsWithIds.put(R.id.tv_delete, 6);
        sViewsWithIds.put(R.id.tv_budget_title, 7);
        sViewsWithIds.put(R.id.tv_budget, 8);
        sViewsWithIds.put(R.id.tv_room_title, 9);
        sViewsWithIds.put(R.id.tv_room, 10);
        sViewsWithIds.put(R.id.tv_location_title, 11);
        sViewsWithIds.put(R.id.tv_location, 12);
        sViewsWithIds.put(R.id.rl_expandable, 13);
        sViewsWithIds.put(R.id.tv_purpose_title, 14);
        sViewsWithIds.put(R.id.tv_purpose, 15);
        sViewsWithIds.put(R.id.tv_area_title, 16);
        sViewsWithIds.put(R.id.tv_area, 17);
        sViewsWithIds.put(R.id.tv_more_title, 18);
        sViewsWithIds.put(R.id.tv_more, 19);
        sViewsWithIds.put(R.id.tv_other_title, 20);
        sViewsWithIds.put(R.id.tv_other, 21);
        sViewsWithIds.put(R.id.tv_update_time, 22);
        sViewsWithIds.put(R.id.divider, 23);
        sViewsWithIds.put(R.id.rl_expand, 24);
        sViewsWithIds.put(R.id.tv_expand, 25);
        sViewsWithIds.put(R.id.iv_expand, 26);
        sViewsWithIds.put(R.id.ll_second_ad, 27);
        sViewsWithIds.put(R.id.tv_second_ad_title, 28);
        sViewsWithIds.put(R.id.ll_col_ad, 29);
        sViewsWithIds.put(R.id.ll_third_ad, 30);
        sViewsWithIds.put(R.id.tv_third_ad_title, 31);
        sViewsWithIds.put(R.id.banner_third_ad, 32);
        sViewsWithIds.put(R.id.ll_house_list, 33);
        sViewsWithIds.put(R.id.tv_list_title, 34);
        sViewsWithIds.put(R.id.recycler_view, 35);
        sViewsWithIds.put(R.id.ll_generate, 36);
        sViewsWithIds.put(R.id.tv_generate, 37);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivitySecondHandHouseCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and places each view whose id is listed at its
        // slot, so a lookup costs one pass rather than one search per view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private ActivitySecondHandHouseCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's alphabetical parameter order, not slot order. For example,
        // bannerFirstAd is slot 3, bannerThirdAd is slot 32, and tvArea is slot 17 while
        // tvAreaTitle is slot 16. A cast to the wrong type for a slot fails with
        // ClassCastException at construction.
        super(bindingComponent, root, 0
            , (com.van.banner.Banner) bindings[3]
            , (com.van.banner.Banner) bindings[32]
            , (android.view.View) bindings[23]
            , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[1]
            , (android.widget.ImageView) bindings[26]
            , (LinearLayout) bindings[29]
            , (LinearLayout) bindings[36]
            , (LinearLayout) bindings[33]
            , (LinearLayout) bindings[27]
            , (LinearLayout) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[35]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[22]
            );
        // Here the root is a LinearLayout; in the scan-code login binding the root is a
        // ConstraintLayout.
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view, so the
        // view can later be mapped back to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Ensures executeBindings runs once after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there are no variables or observables to track
                // separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true between invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (0 is passed as the field count), so no change is
        // ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the flags under the lock used by invalidateAll, so the two never
        // interleave.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
