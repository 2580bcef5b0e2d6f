/*
 * Constructs the credentials-verify binding: mapBindings fills nine slots, with the root
 * LinearLayout in slot 0 and the eight id-mapped views in slots 1 to 8. The private constructor
 * casts slots 1 to 8 in order into ActivityRentCredentialsVerifyBinding. With no variables and no
 * observed fields, the update cycle only sets mDirtyFlags through invalidateAll, which also
 * requests a rebind. executeBindings clears the flag and hasPendingBindings reports it.
 */
package com.jalrarix.publish.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.publish.R;

public class ActivityRentCredentialsVerifyBindingImpl extends ActivityRentCredentialsVerifyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a fixed slot. For example, R.id.m_type goes to slot 8, which the
        // constructor casts to PublishFormTextItem.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head_view, 1);
        sViewsWithIds.put(R.id.m_cardno, 2);
        sViewsWithIds.put(R.id.m_imgs, 3);
        sViewsWithIds.put(R.id.m_name, 4);
        sViewsWithIds.put(R.id.m_no, 5);
        sViewsWithIds.put(R.id.m_submit, 6);
        sViewsWithIds.put(R.id.m_tip, 7);
        sViewsWithIds.put(R.id.m_type, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityRentCredentialsVerifyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: root plus eight ids. Adding a view id means raising this count and adding a
        // matching cast.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityRentCredentialsVerifyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[1]
            , (com.jalrarix.library.ui.views.form.PublishFormEditItem) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.jalrarix.library.ui.views.form.PublishFormEditItem) bindings[4]
            , (com.jalrarix.library.ui.views.form.PublishFormEditItem) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.jalrarix.library.ui.views.form.PublishFormTextItem) bindings[8]
            );
        // Slot 0 is the root view, cast to LinearLayout and kept privately.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the tag left on the root from inflation, now that mapBindings has used it.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be retrieved from that view.
        setRootTag(root);
        // Sets the flag to 1 and requests the first rebind; until that pass runs,
        // hasPendingBindings returns true.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is stored, yet true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The local copy is taken and the field is zeroed inside one lock, so flag reads and
        // writes from invalidateAll cannot interleave with it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
