/*
 * Concrete binding for fragment_publish. It finds each view in an already inflated tree by id,
 * hands the views to the parent constructor and tracks a single dirty flag. The static table maps
 * each view id to a slot in the array that mapBindings fills, with slot 0 holding the root
 * LinearLayout; the private constructor reads those slots back by number. No variables or observed
 * fields exist here, so invalidateAll, hasPendingBindings and executeBindings only set, test and
 * clear mDirtyFlags under this object's lock, and none of them updates a view.
 */
package com.jalrarix.publish.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.publish.R;

public class FragmentPublishBindingImpl extends FragmentPublishBinding  {

    /**
     * Null, so mapBindings treats no child view as an included layout with a binding of its own.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps an id to its slot. For example, R.id.m_address goes to slot 10, and the
        // constructor casts bindings[10] to PublishLouDongItem for mAddress. Slot numbers must
        // stay unique and below 24.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.m_back, 1);
        sViewsWithIds.put(R.id.m_reset, 2);
        sViewsWithIds.put(R.id.m_service, 3);
        sViewsWithIds.put(R.id.m_help, 4);
        sViewsWithIds.put(R.id.m_banner, 5);
        sViewsWithIds.put(R.id.ad_tag_new, 6);
        sViewsWithIds.put(R.id.m_type, 7);
        sViewsWithIds.put(R.id.m_block, 8);
        sViewsWithIds.put(R.id.m_average_price, 9);
        sViewsWithIds.put(R.id.m_address, 10);
        sViewsWithIds.put(R.id.m_price, 11);
        sViewsWithIds.put(R.id.m_area, 12);
        sViewsWithIds.put(R.id.m_quanshu, 13);
        sViewsWithIds.put(R.id.m_contacts, 14);
        sViewsWithIds.put(R.id.m_mobile, 15);
        sViewsWithIds.put(R.id.m_modify_mobile, 16);
        sViewsWithIds.put(R.id.m_send_code_layout, 17);
        sViewsWithIds.put(R.id.m_code, 18);
        sViewsWithIds.put(R.id.m_send_code, 19);
        sViewsWithIds.put(R.id.m_400_layout, 20);
        sViewsWithIds.put(R.id.m_400, 21);
        sViewsWithIds.put(R.id.m_400_tip, 22);
        sViewsWithIds.put(R.id.m_next, 23);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentPublishBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the array length: one slot for the root plus the 23 id entries in sViewsWithIds.
        // Adding a view id means raising this number as well.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentPublishBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields, then casts each slot to its declared type. If the layout holds
        // a view of a different class, the cast throws ClassCastException. Several slots share a
        // type, so a wrong slot number still compiles but binds the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.CheckBox) bindings[21]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.ImageView) bindings[22]
            , (com.jalrarix.publish.newpublish.form.PublishLouDongItem) bindings[10]
            , (com.jalrarix.library.ui.views.form.PublishFormEditItem) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (com.van.banner.Banner) bindings[5]
            , (com.jalrarix.library.ui.views.form.PublishFormTextItem) bindings[8]
            , (com.jalrarix.library.ui.views.form.PublishFormEditItem) bindings[18]
            , (com.jalrarix.library.ui.views.form.PublishFormEditItem) bindings[14]
            , (android.widget.ImageView) bindings[4]
            , (com.jalrarix.library.ui.views.form.PublishFormEditItem) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[23]
            , (com.jalrarix.library.ui.views.form.PublishFormEditItem) bindings[11]
            , (com.jalrarix.library.ui.views.form.PublishFormTextItem) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.ImageView) bindings[3]
            , (com.jalrarix.library.ui.views.form.PublishFormTextItem) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the marker tag that mapping used on the root. setRootTag then stores this
        // binding on the root, so DataBindingUtil.getBinding(root) can return it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending, so hasPendingBindings reports true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit used; this replaces the all-ones starting value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, the all-ones starting value included.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never reports a change, which matches the 0 observed fields passed to the parent.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock makes hasPendingBindings false from
            // here on; no views are updated afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
