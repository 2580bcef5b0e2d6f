/*
 * Fills in the layout_consultant_detail_card_header binding. The public constructor asks the
 * library to map the root view into a thirteen-slot array: slot 0 for the root LinearLayout and
 * slots 1 to 12 for the ids listed in the static block. The private constructor casts each slot
 * into the matching parent field. A single long of dirty flags, used only under
 * synchronized(this), tracks a pending rebind: invalidateAll sets it and requests one,
 * hasPendingBindings reads it, and executeBindings clears it.
 */
package com.jalrarix.newly.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.newly.BR;
import com.jalrarix.newly.R;

public class LayoutConsultantDetailCardHeaderBindingImpl extends LayoutConsultantDetailCardHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow the alphabetical order of the field names, from consultant_identity at 1 to
        // tv_thumb_txt at 12, and each must match the index cast in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.consultant_identity, 1);
        sViewsWithIds.put(R.id.layout_consultant_card_header_bottom, 2);
        sViewsWithIds.put(R.id.m_img, 3);
        sViewsWithIds.put(R.id.tv_active_num, 4);
        sViewsWithIds.put(R.id.tv_active_txt, 5);
        sViewsWithIds.put(R.id.tv_consultant_level, 6);
        sViewsWithIds.put(R.id.tv_consultant_name, 7);
        sViewsWithIds.put(R.id.tv_consultant_sign, 8);
        sViewsWithIds.put(R.id.tv_response_rate_num, 9);
        sViewsWithIds.put(R.id.tv_response_rate_txt, 10);
        sViewsWithIds.put(R.id.tv_thumb_num, 11);
        sViewsWithIds.put(R.id.tv_thumb_txt, 12);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutConsultantDetailCardHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen is the array size: the root plus the twelve ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private LayoutConsultantDetailCardHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared here and then set to this binding by setRootTag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This layout keeps a single flag bit, 0x1, since the binding holds no variables
                // or observed fields.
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
        // Any id and value are accepted, nothing is stored, and the result is always true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no local fields the switch has no cases, so every change notice is reported as not
        // handled.
        switch (localFieldId) {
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
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
