/*
 * Builds the text-area binding by collecting the layout's views into slots and handing them to the
 * parent constructor. No expressions or variables are bound, so the rebind cycle only moves a
 * dirty flag. The constructor calls invalidateAll, which sets the flag and requests a rebind;
 * executeBindings later clears it, and hasPendingBindings reports whether it is set.
 */
package com.jalrarix.publish.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.publish.R;

public class FragmentPublishTextareaBindingImpl extends FragmentPublishTextareaBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so the ids start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head_view, 1);
        sViewsWithIds.put(R.id.m_text, 2);
        sViewsWithIds.put(R.id.m_submit, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentPublishTextareaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentPublishTextareaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: slot 3 (m_submit) becomes
        // mSubmit and slot 2 (m_text) becomes mText.
        super(bindingComponent, root, 0
            , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag, then setRootTag stores this binding on the root view so it
        // can be looked up from that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag. This replaces the all-ones start value during
                // construction.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // For example, right after construction the flag is 1, so this returns true; after
            // executeBindings runs it is 0, and this returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Takes any id and value without storing them and returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The read and the reset happen under one lock, so an invalidateAll that runs
            // afterwards sets the flag again rather than being lost.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
