/*
 * Builds the concrete binding for the publish select layout. The inflated tree is mapped into a
 * four-slot array, and each slot is cast into the parent's fields. The root goes into slot 0, and
 * the three ids listed in the static table take slots 1 to 3. There are no variables, so a rebind
 * only clears a dirty flag.
 */
package com.jalrarix.rent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.rent.R;

public class ActivityRentPublishSelectBindingImpl extends ActivityRentPublishSelectBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_publish_look_roommate, 1);
        sViewsWithIds.put(R.id.ll_publish_rent_want, 2);
        sViewsWithIds.put(R.id.iv_close, 3);
    }

    public ActivityRentPublishSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 4 is the highest slot, 3, plus one for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityRentPublishSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, iv_close was put at 3, so bindings[3] becomes ivClose, and the root in slot
        // 0 becomes rootView.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clears the root's layout tag, then stores this binding on the root and schedules a first
        // rebind.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; it stays set until executeBindings clears it.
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
            // No variables are declared, so every id is accepted and the value is ignored.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: zero local fields were registered with the parent.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the shared lock, which leaves hasPendingBindings false
        // afterward.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
