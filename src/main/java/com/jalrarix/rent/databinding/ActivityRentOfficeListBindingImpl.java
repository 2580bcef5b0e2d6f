/*
 * Builds the concrete binding for the office list layout by walking the inflated tree once and
 * keeping the views it finds. A static table gives each view id a slot in an array that
 * mapBindings fills. The private constructor then reads those slots into the parent's fields. No
 * variables or observable fields exist here, so the rebind cycle only sets and clears a dirty flag
 * and touches no view.
 */
package com.jalrarix.rent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.rent.R;

public class ActivityRentOfficeListBindingImpl extends ActivityRentOfficeListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers run from 1 to 13; slot 0 holds the layout root, which mapBindings fills
        // without an entry in this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sx, 1);
        sViewsWithIds.put(R.id.head_view, 2);
        sViewsWithIds.put(R.id.btn_left, 3);
        sViewsWithIds.put(R.id.tv_search, 4);
        sViewsWithIds.put(R.id.btn_publish, 5);
        sViewsWithIds.put(R.id.btn_msg, 6);
        sViewsWithIds.put(R.id.m_unread_count, 7);
        sViewsWithIds.put(R.id.rv_category, 8);
        sViewsWithIds.put(R.id.m_list_container, 9);
        sViewsWithIds.put(R.id.black_alpha_view, 10);
        sViewsWithIds.put(R.id.layout_filter_container, 11);
        sViewsWithIds.put(R.id.filter_container_wrapper, 12);
        sViewsWithIds.put(R.id.filter_container, 13);
    }

    public ActivityRentOfficeListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 14 is the highest slot number, 13, plus one for the root slot, so
        // adding an id means raising this size as well.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityRentOfficeListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must equal the number given to the same id in the static table. For example,
        // black_alpha_view was put at 10, so bindings[10] becomes blackAlphaView, and the root in
        // slot 0 becomes content.
        super(bindingComponent, root, 0
            , (View) bindings[10]
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (View) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tag the layout left on the root view; setRootTag then stores this binding on
        // the root so it can be found from the view later.
        this.content.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind; with nothing bound, that pass only
        // resets the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used. Any nonzero value makes hasPendingBindings return true until
                // executeBindings runs.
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
            // The layout declares no variables, so the value is ignored and true is returned for
            // any id.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never reports a change, since the parent was given zero local fields to observe.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags under the same lock invalidateAll uses, so hasPendingBindings
        // returns false once this pass has run.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
