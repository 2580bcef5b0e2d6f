/*
 * Implements the conversation menu item binding. The constructor maps the root and four children
 * into a five-slot array, passes the children to the base class in its parameter order and keeps
 * the root in mboundView0. It then records the binding on the root and marks it dirty. setVariable
 * routes the entry variable id to setEntry. The flag methods share one lock, so a flag change is
 * not lost between reading the flags and resetting them.
 */
package com.jalrarix.library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.BR;
import com.jalrarix.library.R;
import com.jalrarix.newhouse.model.MenuEntry;

public class ItemConversationMenuBindingImpl extends ItemConversationMenuBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow these calls: lay_entry 1, iv_entry 2, tv_entry_name 3, divider_line 4.
        sViewsWithIds.put(R.id.lay_entry, 1);
        sViewsWithIds.put(R.id.iv_entry, 2);
        sViewsWithIds.put(R.id.tv_entry_name, 3);
        sViewsWithIds.put(R.id.divider_line, 4);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ItemConversationMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root at 0 plus the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemConversationMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow base parameter order, so divider_line's slot 4 is passed first as
        // dividerLine.
        super(bindingComponent, root, 0
            , (View) bindings[4]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain tag before setRootTag records this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x2 rather than 0x1; hasPendingBindings tests only for nonzero, so either
                // marks the binding as pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the entry variable id is accepted; a value of another type would fail the MenuEntry
        // cast below with ClassCastException.
        if (BR.entry == variableId) {
            setEntry((MenuEntry) variable);
        }
        else {
            // Any other id returns false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntry(@Nullable MenuEntry Entry) {
        // Only stores the reference that getEntry returns; it changes no dirty flag and requests
        // no rebind.
        this.mEntry = Entry;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A local field count of 0 leaves no field ids to handle, so false is returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Shares the lock used by invalidateAll, so a flag set while this runs is not lost between
        // the read and the reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
