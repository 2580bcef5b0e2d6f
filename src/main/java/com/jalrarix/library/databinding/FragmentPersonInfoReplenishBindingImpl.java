/*
 * Binds the person-info form layout's views to typed fields. A static table gives each view with
 * an ID a slot in an array. The constructor fills that array from the inflated tree and hands the
 * views to the base class. A dirty-flag word records whether a rebind is pending, and with no
 * variables to apply, a rebind only clears it.
 */
package com.jalrarix.library.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrarix.library.R;

public class FragmentPersonInfoReplenishBindingImpl extends FragmentPersonInfoReplenishBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is held for the root, so IDs take slots 1 to 12. The array size of 13 passed to
        // mapBindings is one more than the highest slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.head_view, 1);
        sViewsWithIds.put(R.id.ns, 2);
        sViewsWithIds.put(R.id.pt_city, 3);
        sViewsWithIds.put(R.id.ll_head, 4);
        sViewsWithIds.put(R.id.m_title, 5);
        sViewsWithIds.put(R.id.head, 6);
        sViewsWithIds.put(R.id.m_img_right, 7);
        sViewsWithIds.put(R.id.pe_name, 8);
        sViewsWithIds.put(R.id.pe_phone, 9);
        sViewsWithIds.put(R.id.pe_person, 10);
        sViewsWithIds.put(R.id.tv_sup, 11);
        sViewsWithIds.put(R.id.m_next, 12);
    }
    /**
     * Starts as -1, with every bit set, so hasPendingBindings reports true from construction until
     * the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public FragmentPersonInfoReplenishBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings runs inside the this(...) call because Java needs the super call first, and
        // the base class already needs the views at that point.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentPersonInfoReplenishBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. For example,
        // R.id.head maps to slot 6, so bindings[6] is cast to HouseDraweeView and passed as the
        // second view. The 0 means no local observable fields are tracked.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[6]
            , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (com.jalrarix.library.ui.views.form.PublishFormEditItem) bindings[8]
            , (com.jalrarix.library.ui.views.form.PublishFormEditItem) bindings[10]
            , (com.jalrarix.library.ui.views.form.PublishFormEditItem) bindings[9]
            , (com.jalrarix.library.ui.views.form.PublishFormTextItem) bindings[3]
            , (android.widget.TextView) bindings[11]
            );
        this.content.setTag(null);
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
            mDirtyFlags = 0;
        }
    }
}
