/*
 * Connects the new_second_search_result view tree to its binding. Static tables of included
 * layouts and ID-to-slot positions let mapBindings fill a 25-slot array, which the constructor
 * casts and passes to NewSecondSearchResultBinding. After that, the class tracks only the two
 * included bindings, recording their all-field changes as bits in mDirtyFlags under a lock on this
 * object. invalidateAll marks a full refresh, and executeBindings clears the bits and forwards the
 * pass to both children. hasPendingBindings reports work left in this binding or in either child.
 */
package com.jalrarix.secondhouse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.secondhouse.BR;
import com.jalrarix.secondhouse.R;

public class NewSecondSearchResultBindingImpl extends NewSecondSearchResultBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 25 slots hold the root at 0, the list host at 1, the included bindings at 3 and 4,
        // and the ID-mapped views at 2 and at 5 to 24.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        // The view in slot 1 hosts include_second_list, and its binding is stored in slot 3 and
        // becomes mListLayout.
        sIncludes.setIncludes(1, 
            new String[] {"include_second_list"},
            new int[] {3},
            new int[] {R.layout.include_second_list});
        // The root in slot 0 hosts include_second_sell_list, which is stored in slot 4 and passed
        // as mMarqueeLayout; the order of these two calls has no effect.
        sIncludes.setIncludes(0, 
            new String[] {"include_second_sell_list"},
            new int[] {4},
            new int[] {R.layout.include_second_sell_list});
        // These views are found by ID alone; for example, R.id.rl_msg lands in slot 11 and is
        // passed as rlMsg.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.error_retry, 2);
        sViewsWithIds.put(R.id.head_layout, 5);
        sViewsWithIds.put(R.id.imageview_back, 6);
        sViewsWithIds.put(R.id.search_layout, 7);
        sViewsWithIds.put(R.id.search_text, 8);
        sViewsWithIds.put(R.id.fragment_search_editText_del, 9);
        sViewsWithIds.put(R.id.textview_right, 10);
        sViewsWithIds.put(R.id.rl_msg, 11);
        sViewsWithIds.put(R.id.iv_msg, 12);
        sViewsWithIds.put(R.id.m_unread_count, 13);
        sViewsWithIds.put(R.id.m_red_packet, 14);
        sViewsWithIds.put(R.id.floating, 15);
        sViewsWithIds.put(R.id.btn_to_top, 16);
        sViewsWithIds.put(R.id.rl_tuijian, 17);
        sViewsWithIds.put(R.id.iv_close_tuijian, 18);
        sViewsWithIds.put(R.id.iv_tuijian, 19);
        sViewsWithIds.put(R.id.layout_filter_container, 20);
        sViewsWithIds.put(R.id.filter_container_wrapper, 21);
        sViewsWithIds.put(R.id.filter_container, 22);
        sViewsWithIds.put(R.id.fragment_search_history_container, 23);
        sViewsWithIds.put(R.id.iv_loading_bg, 24);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public NewSecondSearchResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans root once using both tables and returns the array that the private
        // constructor consumes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private NewSecondSearchResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the parent constructor exactly; for example, slot 16
        // becomes btnToTop and slot 1 becomes listLayout. Each cast throws ClassCastException if a
        // view's class in the layout changes.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[16]
            , (android.view.View) bindings[2]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[21]
            , (com.jalrarix.library.ui.views.FloatingPopView) bindings[15]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[1]
            , (com.jalrarix.secondhouse.databinding.IncludeSecondListBinding) bindings[3]
            , (com.jalrarix.secondhouse.databinding.IncludeSecondSellListBinding) bindings[4]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
        // The list host and the root were located through binding tags, which are cleared here;
        // setRootTag then lets lookups on root resolve to this binding.
        this.listLayout.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests the initial full bind, so the included layouts are bound even before any change
        // arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-refresh bit; assigning it drops any partial bits, since
                // everything is about to rebind.
                mDirtyFlags = 0x4L;
        }
        mListLayout.invalidateAll();
        mMarqueeLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks its own bits under the lock, then each child; for example, flags of 0 with a
            // child still dirty still return true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mListLayout.hasPendingBindings()) {
            return true;
        }
        if (mMarqueeLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing, yet reports any variableId as handled.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passed on so that both included layouts follow the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        mListLayout.setLifecycleOwner(lifecycleOwner);
        mMarqueeLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids follow the flag mapping below, with 0 for the sell-list include and 1 for the list
        // include; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeMMarqueeLayout((com.jalrarix.secondhouse.databinding.IncludeSecondSellListBinding) object, fieldId);
            case 1 :
                return onChangeMListLayout((com.jalrarix.secondhouse.databinding.IncludeSecondListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMMarqueeLayout(com.jalrarix.secondhouse.databinding.IncludeSecondSellListBinding MMarqueeLayout, int fieldId) {
        // Only BR._all counts as a change here. Because this is an OR, existing bits survive, so
        // 0x4 becomes 0x5.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMListLayout(com.jalrarix.secondhouse.databinding.IncludeSecondListBinding MListLayout, int fieldId) {
        // Sets bit 0x2 for the list include; for example, 0x1 becomes 0x3.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroing the flags under the lock means a change arriving mid-pass sets new bits and is
        // bound on the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both children run on every pass, whatever bits were set, since each child keeps its own
        // pending state.
        executeBindingsOn(mListLayout);
        executeBindingsOn(mMarqueeLayout);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mMarqueeLayout
        flag 1 (0x2L): mListLayout
        flag 2 (0x4L): null
    flag mapping end*/
}
