/*
 * Concrete contact-title binding that keeps a LinearLayout and a TextView taken from mapBindings
 * and copies desp into the TextView. Pending work is tracked as bits in mDirtyFlags, guarded by
 * synchronized(this). setDesp and invalidateAll set bits and call requestRebind, and
 * executeBindings later takes the mask, clears it and writes the text only if a relevant bit was
 * set. setVariable lets generic code set desp by its BR id.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanberen.nimuilibrary.BR;

public class AdapterContacttitleBindingImpl extends AdapterContacttitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public AdapterContacttitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array with 2 slots; there are no includes or id-only views, so
        // index 0 holds the LinearLayout and index 1 the TextView, as cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private AdapterContacttitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero observable local fields, so onFieldChange has nothing to react to.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first rebind writes desp even if setDesp is never called;
        // in that case the text is set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with the invalidate-all bit 0x2; executeBindings tests
                // 0x3, so the text is rewritten even when desp has not changed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own mask counts, because it has no nested bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.desp == variableId) {
            // Throws ClassCastException if a non-String is passed for BR.desp.
            setDesp((String) variable);
        }
        else {
            // An unknown id is ignored, and false is returned so the caller can tell.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDesp(@Nullable String Desp) {
        this.mDesp = Desp;
        synchronized(this) {
            // OR keeps any pending invalidate-all bit, e.g. 0x2 | 0x1 = 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.desp);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and zeroed under the lock, so a setDesp that arrives during this
            // pass sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String desp = mDesp;

        // After setDesp alone, dirtyFlags is 0x1, and 0x1 & 0x3 != 0, so the text is updated.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, desp);
        }
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 0x2 at once.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): desp
        flag 1 (0x2L): null
    flag mapping end*/
}
