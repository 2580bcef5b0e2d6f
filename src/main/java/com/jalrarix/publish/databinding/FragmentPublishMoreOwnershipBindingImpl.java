/*
 * Concrete binding for fragment_publish_more_ownership. An eight-slot array holds the root
 * LinearLayout at 0 and seven id-mapped views at 1 to 7. Each slot is cast and forwarded to
 * FragmentPublishMoreOwnershipBinding's constructor. A lock-guarded dirty-flag word is set by
 * invalidateAll and cleared by executeBindings, which writes no view state.
 */
package com.jalrarix.publish.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.publish.R;

public class FragmentPublishMoreOwnershipBindingImpl extends FragmentPublishMoreOwnershipBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, hence null.
        sIncludes = null;
        // Slots run 1 to 7 in the same order as the ids appear in the layout's table here; the
        // array size of 8 below leaves slot 0 for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head_view, 1);
        sViewsWithIds.put(R.id.m_type, 2);
        sViewsWithIds.put(R.id.m_tip, 3);
        sViewsWithIds.put(R.id.m_number, 4);
        sViewsWithIds.put(R.id.m_name, 5);
        sViewsWithIds.put(R.id.m_idcard, 6);
        sViewsWithIds.put(R.id.m_submit, 7);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public FragmentPublishMoreOwnershipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests 8 slots, seven ids plus the root; this count must track the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentPublishMoreOwnershipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: head_view is slot 1 and goes first, but
        // m_idcard, slot 6, is passed second to match the superclass's alphabetical parameters.
        super(bindingComponent, root, 0
            , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[1]
            , (com.jalrarix.library.ui.views.form.PublishFormEditItem) bindings[6]
            , (com.jalrarix.library.ui.views.form.PublishFormEditItem) bindings[5]
            , (com.jalrarix.library.ui.views.form.PublishFormEditItem) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (com.jalrarix.library.ui.views.form.PublishFormTextItem) bindings[2]
            );
        // The root must be a LinearLayout or this cast throws.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Lets DataBindingUtil find this binding again from the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; assignment replaces whatever was set before.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // True from construction until executeBindings first clears the flags.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Keeps nothing; every id is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and clear happen together under the lock; no view update follows.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields there is nothing to observe, so this reports no change.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
