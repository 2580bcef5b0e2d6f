/*
 * Builds the concrete binding for activity_buy_refresh and keeps the included help layout in step
 * with it. The constructor maps 13 view slots, feeds them to the base and marks everything dirty.
 * After that, invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * forward to the nested binding, so it is invalidated, checked, given an owner and bound together
 * with this one. Changes reported by the include arrive through onFieldChange as local field 0 and
 * set a dirty bit here.
 */
package com.jalrarix.publish.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.publish.BR;
import com.jalrarix.publish.R;

public class ActivityBuyRefreshBindingImpl extends ActivityBuyRefreshBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include sits inside the LinearLayout at slot 1, and its own binding takes slot 2 of
        // the 13-slot array. The remaining ids take slots 3 to 12, so head_view is at 3 and m_buy
        // is at 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, 
            new String[] {"layout_help_activity"},
            new int[] {2},
            new int[] {R.layout.layout_help_activity});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.head_view, 3);
        sViewsWithIds.put(R.id.m_title, 4);
        sViewsWithIds.put(R.id.m_rule, 5);
        sViewsWithIds.put(R.id.m_list, 6);
        sViewsWithIds.put(R.id.m_refresh_tip, 7);
        sViewsWithIds.put(R.id.m_check_box_layout, 8);
        sViewsWithIds.put(R.id.m_check, 9);
        sViewsWithIds.put(R.id.m_agreement, 10);
        sViewsWithIds.put(R.id.tv_rent_hint, 11);
        sViewsWithIds.put(R.id.m_buy, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityBuyRefreshBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityBuyRefreshBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is passed, index 0, which is the included binding; this lets its change
        // notices reach onFieldChange.
        super(bindingComponent, root, 1
            , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[3]
            , (com.jalrarix.publish.databinding.LayoutHelpActivityBinding) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Button) bindings[12]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind, distinct from bit 0x1, which only records that the
                // include changed.
                mDirtyFlags = 0x2L;
        }
        // The child keeps its own dirty flags, so it has to be invalidated separately here.
        includeHelpActivity.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending for this binding too, so a caller waiting
        // for settled views also waits for the included ones.
        if (includeHelpActivity.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down so the include uses the same lifecycle as this binding.
        includeHelpActivity.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeHelpActivity((com.jalrarix.publish.databinding.LayoutHelpActivityBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeHelpActivity(com.jalrarix.publish.databinding.LayoutHelpActivityBinding IncludeHelpActivity, int fieldId) {
        // Only BR._all, a change of the whole included binding, sets bit 0x1 and is reported as
        // handled; any narrower field id returns false.
        if (fieldId == BR._all) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings within this pass, after this binding's own flags
        // have been cleared.
        executeBindingsOn(includeHelpActivity);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeHelpActivity
        flag 1 (0x2L): null
    flag mapping end*/
}
