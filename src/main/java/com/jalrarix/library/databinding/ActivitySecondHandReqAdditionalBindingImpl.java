/*
 * Builds the concrete binding for the second-hand requirement screen. It finds the nine views that
 * have ids, plus the root LinearLayout, in one walk of the tree and passes them to the parent
 * constructor. It also tracks whether a rebind is still pending. The layout declares no variables
 * and no observed fields, so the only dirty bit is the one invalidateAll sets, and executeBindings
 * just takes and clears it. invalidateAll, hasPendingBindings and executeBindings share
 * mDirtyFlags and hold the object's monitor while touching it.
 */
package com.jalrarix.library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.newsecond.RequirementEditText;

public class ActivitySecondHandReqAdditionalBindingImpl extends ActivitySecondHandReqAdditionalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each view id is given a slot in the bindings array. Slot 0 is kept for the root, so the
        // ids fill slots 1 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head_view, 1);
        sViewsWithIds.put(R.id.scroll_view, 2);
        sViewsWithIds.put(R.id.fbl_floor, 3);
        sViewsWithIds.put(R.id.fbl_pref, 4);
        sViewsWithIds.put(R.id.fbl_house_age, 5);
        sViewsWithIds.put(R.id.et_additional, 6);
        sViewsWithIds.put(R.id.tv_count_indicator, 7);
        sViewsWithIds.put(R.id.tv_reset, 8);
        sViewsWithIds.put(R.id.tv_confirm, 9);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivitySecondHandReqAdditionalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the root slot plus the nine id slots; mapBindings returns the views in an array
        // indexed by the numbers put above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivitySecondHandReqAdditionalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing here is observed. Each cast reads the slot chosen
        // in sViewsWithIds; for example, etAdditional comes from slot 6 because R.id.et_additional
        // was put at 6. Changing one side without the other hands the wrong view over or throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (RequirementEditText) bindings[6]
            , (FlexboxLayout) bindings[3]
            , (FlexboxLayout) bindings[5]
            , (FlexboxLayout) bindings[4]
            , (HeadNavigateViewNew) bindings[1]
            , (NestedScrollView) bindings[2]
            , (TextView) bindings[9]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Ties the root view to this binding so a later bind on the same root can find it.
        setRootTag(root);
        // Marks the binding dirty and schedules a pass, so executeBindings runs once before the
        // first frame.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; it stands for the whole binding rather than any one
                // variable.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        // No fields are observed (the count passed up is 0), so no change notification reaches
        // this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock means an invalidateAll that runs at the same time
        // either lands before the clear and is consumed, or lands after it and schedules a new
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
