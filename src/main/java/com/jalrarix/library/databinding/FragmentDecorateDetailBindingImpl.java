/*
 * Concrete binding for the decorate-detail layout. A static table maps 21 view ids to slots 1–21,
 * and the public constructor has mapBindings walk the inflated tree into a 22-slot array. The
 * private constructor then casts those slots to their view types and hands them to the superclass
 * fields. Slot 0 is the ConstraintLayout root and is kept privately. No variables are bound, so
 * the dirty-flag cycle only tracks whether a rebind is pending: invalidateAll sets the flags and
 * executeBindings clears them, and no view is ever written to.
 */
package com.jalrarix.library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;

public class FragmentDecorateDetailBindingImpl extends FragmentDecorateDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry pairs a view id with its slot in the bindings array, and those slot numbers
        // must match the indexes the private constructor reads. For example, m_apply goes to slot
        // 4, and bindings[4] is passed as the second view argument, a TextView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom, 1);
        sViewsWithIds.put(R.id.m_call, 2);
        sViewsWithIds.put(R.id.m_share, 3);
        sViewsWithIds.put(R.id.m_apply, 4);
        sViewsWithIds.put(R.id.m_divider, 5);
        sViewsWithIds.put(R.id.m_container, 6);
        sViewsWithIds.put(R.id.m_front, 7);
        sViewsWithIds.put(R.id.m_title, 8);
        sViewsWithIds.put(R.id.m_style, 9);
        sViewsWithIds.put(R.id.m_company, 10);
        sViewsWithIds.put(R.id.m_decorate_type, 11);
        sViewsWithIds.put(R.id.m_way_name, 12);
        sViewsWithIds.put(R.id.m_house_name, 13);
        sViewsWithIds.put(R.id.m_area, 14);
        sViewsWithIds.put(R.id.m_infotype, 15);
        sViewsWithIds.put(R.id.m_room, 16);
        sViewsWithIds.put(R.id.m_img_list, 17);
        sViewsWithIds.put(R.id.m_same_layout, 18);
        sViewsWithIds.put(R.id.m_same_company, 19);
        sViewsWithIds.put(R.id.m_same_case, 20);
        sViewsWithIds.put(R.id.m_back, 21);
    }
    // all bits set until the first invalidateAll()
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public FragmentDecorateDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the root slot plus the 21 id slots, so this count must cover every slot number
        // used in the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentDecorateDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of locally observed fields, which fits onFieldChange reporting no
        // change for anything. The view arguments follow the superclass parameter order, not slot
        // order, so each index must be checked against the table when either side changes.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[5]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            );
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's layout tag is cleared, and setRootTag then attaches this binding to the root
        // view in its place.
        this.rootView.setTag(null);
        setRootTag(root);
        // Called last, so every field is assigned before the first rebind is requested.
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
            // True from construction until the first executeBindings, because both the initial -1
            // and the 0x1 from invalidateAll are nonzero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is reported as set, and nothing is stored.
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
            // The flags are read and reset under the same lock as invalidateAll, so a concurrent
            // invalidation is either captured here or left pending. With no bound expressions, the
            // captured value is not used further.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
