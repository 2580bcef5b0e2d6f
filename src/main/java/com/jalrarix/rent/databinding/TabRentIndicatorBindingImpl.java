/*
 * Concrete binding for tab_rent_indicator that finds its views by id and binds no expressions. A
 * static table gives each id view a slot in the array that mapBindings fills. The private
 * constructor casts those slots into the typed fields of the base class. The dirty flags start
 * fully set and invalidateAll sets them to 1, but executeBindings only clears them because nothing
 * needs updating.
 */
package com.jalrarix.rent.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.rent.R;

public class TabRentIndicatorBindingImpl extends TabRentIndicatorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers start at 1 because slot 0 holds the root view (the group RelativeLayout).
        // That is why mapBindings is asked for 5 slots: the root plus four ids.
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.tips, 3);
        sViewsWithIds.put(R.id.chatlist_count, 4);
    }

    private long mDirtyFlags = -1L;

    public TabRentIndicatorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TabRentIndicatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the base constructor: count (slot 4), group (slot 0, the
        // root), icon (1), tips (3), title (2).
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (RelativeLayout) bindings[0]
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // Clears the layout tag that mapBindings used to recognise the root view.
        this.group.setTag(null);
        // Stores this binding on the root view so a later bind or getBinding on that view returns
        // this instance instead of creating another.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock so that a concurrent invalidateAll is
        // not lost. No view updates follow because the layout has no binding expressions.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
