/*
 * Binds the search-list result screen to its view tree. Static tables of included layouts and
 * ID-to-slot positions let mapBindings fill a 31-slot array, and the constructor casts each slot
 * and hands it to the parent class. After that, the class tracks only the two included bindings.
 * It records their all-field changes as bits in mDirtyFlags, guarded by synchronizing on this
 * object. invalidateAll marks a full refresh, and executeBindings clears the bits and forwards
 * each pass to both children.
 */
package com.jalrarix.secondhouse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.secondhouse.BR;
import com.jalrarix.secondhouse.R;

public class NewSecondSearchListResultBindingImpl extends NewSecondSearchListResultBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 30 cover the root, every ID-mapped view and both included bindings;
        // mapBindings is called with the same count of 31.
        sIncludes = new ViewDataBinding.IncludedLayouts(31);
        // The root in slot 0 hosts include_second_sell_list, and its binding is stored in slot 4,
        // which the constructor casts to IncludeSecondSellListBinding.
        sIncludes.setIncludes(0, 
            new String[] {"include_second_sell_list"},
            new int[] {4},
            new int[] {R.layout.include_second_sell_list});
        // The LinearLayout in slot 1 hosts include_second_list_new, and its binding fills slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"include_second_list_new"},
            new int[] {3},
            new int[] {R.layout.include_second_list_new});
        // Views that have an ID but no binding tag are found by ID and placed at these slots; for
        // example, R.id.m_map lands in slot 11, which the constructor casts to ImageView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.error_retry, 2);
        sViewsWithIds.put(R.id.head_layout, 5);
        sViewsWithIds.put(R.id.imageview_back, 6);
        sViewsWithIds.put(R.id.search_layout, 7);
        sViewsWithIds.put(R.id.search_text, 8);
        sViewsWithIds.put(R.id.fragment_search_editText_del, 9);
        sViewsWithIds.put(R.id.lin_map, 10);
        sViewsWithIds.put(R.id.m_map, 11);
        sViewsWithIds.put(R.id.textview_right, 12);
        sViewsWithIds.put(R.id.lin_msg, 13);
        sViewsWithIds.put(R.id.rl_msg, 14);
        sViewsWithIds.put(R.id.iv_msg, 15);
        sViewsWithIds.put(R.id.m_unread_count, 16);
        sViewsWithIds.put(R.id.tv_msg, 17);
        sViewsWithIds.put(R.id.m_red_packet, 18);
        sViewsWithIds.put(R.id.iv_red_packet_close, 19);
        sViewsWithIds.put(R.id.iv_zx_master, 20);
        sViewsWithIds.put(R.id.floating, 21);
        sViewsWithIds.put(R.id.btn_to_top, 22);
        sViewsWithIds.put(R.id.rl_tuijian, 23);
        sViewsWithIds.put(R.id.iv_close_tuijian, 24);
        sViewsWithIds.put(R.id.iv_tuijian, 25);
        sViewsWithIds.put(R.id.layout_filter_container, 26);
        sViewsWithIds.put(R.id.filter_container_wrapper, 27);
        sViewsWithIds.put(R.id.filter_container, 28);
        sViewsWithIds.put(R.id.fragment_search_history_container, 29);
        sViewsWithIds.put(R.id.iv_loading_bg, 30);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public NewSecondSearchListResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once with both tables and returns the array that the private
        // constructor consumes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private NewSecondSearchListResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, one per included binding, matching cases 0
        // and 1 in onFieldChange. Each slot is cast to a fixed widget type, so if a view's class
        // changes in the layout, this throws ClassCastException.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[22]
            , (android.view.View) bindings[2]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[27]
            , (com.jalrarix.library.ui.views.FloatingPopView) bindings[21]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.FrameLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[1]
            , (com.jalrarix.secondhouse.databinding.IncludeSecondListNewBinding) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (com.jalrarix.secondhouse.databinding.IncludeSecondSellListBinding) bindings[4]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[17]
            );
        // mapBindings found slots 1 and 0 through binding tags, so those tags are cleared here,
        // and setRootTag then ties root to this binding.
        this.listLayout.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; without it the included layouts would not be bound until
        // a change arrived.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, because bit 0x4 means a full refresh and makes any
                // partial bits redundant.
                mDirtyFlags = 0x4L;
        }
        // Invalidating the children as well lets the full refresh reach the included layouts
        // before requestRebind schedules executeBindings.
        mListLayout.invalidateAll();
        mMarqueeLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks its own bits under the writers' lock, then asks each child; the first true
            // result wins.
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
        // Accepts any variableId and stores nothing, reporting every call as handled.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passed on so that both included bindings follow the same lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        mListLayout.setLifecycleOwner(lifecycleOwner);
        mMarqueeLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is the sell-list include and id 1 is the list include, matching bits 0x1 and 0x2;
        // any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeMMarqueeLayout((com.jalrarix.secondhouse.databinding.IncludeSecondSellListBinding) object, fieldId);
            case 1 :
                return onChangeMListLayout((com.jalrarix.secondhouse.databinding.IncludeSecondListNewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMMarqueeLayout(com.jalrarix.secondhouse.databinding.IncludeSecondSellListBinding MMarqueeLayout, int fieldId) {
        // Only BR._all dirties this binding, and narrower field ids return false. Because this is
        // an OR, 0x4 becomes 0x5.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMListLayout(com.jalrarix.secondhouse.databinding.IncludeSecondListNewBinding MListLayout, int fieldId) {
        // Same rule for the list include with bit 0x2; for example, 0x1 becomes 0x3.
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
        // The flags are read and zeroed in one locked step, so a change that arrives mid-pass sets
        // fresh bits for the next pass. Both children then run regardless of the snapshot.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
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
