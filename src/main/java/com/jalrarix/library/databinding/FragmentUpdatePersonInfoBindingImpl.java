/*
 * Concrete binding for fragment_update_person_info. The static table gives each view with an id a
 * slot, mapBindings fills nine slots from the root tree with slot 0 holding the root
 * ConstraintLayout, and the private constructor passes slots 1 to 8 to the parent fields.
 * mDirtyFlags marks a pending rebind: invalidateAll sets it and requests a rebind, while
 * executeBindings only clears it and writes nothing to any view.
 */
package com.jalrarix.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrarix.library.R;

public class FragmentUpdatePersonInfoBindingImpl extends FragmentUpdatePersonInfoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers follow this table, not the parent's parameter order, so head is slot 4 even
        // though it is the first view argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.head_view, 1);
        sViewsWithIds.put(R.id.ll_head, 2);
        sViewsWithIds.put(R.id.m_title, 3);
        sViewsWithIds.put(R.id.head, 4);
        sViewsWithIds.put(R.id.pe_name, 5);
        sViewsWithIds.put(R.id.pe_phone, 6);
        sViewsWithIds.put(R.id.pe_person, 7);
        sViewsWithIds.put(R.id.tv_apply, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Starts with every bit set, so hasPendingBindings reports true before the constructor runs
     * invalidateAll, which narrows the flags to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentUpdatePersonInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0 plus the eight ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentUpdatePersonInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, as this binding observes nothing; onFieldChange likewise always
        // returns false.
        super(bindingComponent, root, 0
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[4]
            , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.jalrarix.library.ui.views.form.PublishFormEditItem) bindings[5]
            , (com.jalrarix.library.ui.views.form.PublishFormEditItem) bindings[7]
            , (com.jalrarix.library.ui.views.form.PublishFormEditItem) bindings[6]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports any variableId as set without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

}
