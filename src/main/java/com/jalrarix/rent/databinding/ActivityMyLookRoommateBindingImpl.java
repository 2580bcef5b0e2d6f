/*
 * Supplies the concrete binding for activity_my_look_roommate. A static table maps each view id to
 * a slot index. The public constructor has ViewDataBinding.mapBindings fill a 13-slot array from
 * the root view, and the private constructor casts each slot to its view type and passes it to the
 * abstract parent. The layout has no variables or observed fields, so the rebind cycle reduces to
 * one dirty flag that invalidateAll sets, executeBindings clears and hasPendingBindings tests,
 * each inside synchronized(this).
 */
package com.jalrarix.rent.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.ui.views.TabStrip;
import com.jalrarix.rent.R;

public class ActivityMyLookRoommateBindingImpl extends ActivityMyLookRoommateBinding  {

    /**
     * Null tells mapBindings there are no included layouts to resolve for this binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids take slots 1 to 12, because the root LinearLayout is read as bindings[0]. Slot
        // numbers must stay in step with the casts in the private constructor: R.id.tab_strip maps
        // to 9, and bindings[9] is cast to TabStrip.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head_view, 1);
        sViewsWithIds.put(R.id.tv_center, 2);
        sViewsWithIds.put(R.id.btn_left, 3);
        sViewsWithIds.put(R.id.btn_delete, 4);
        sViewsWithIds.put(R.id.rl_msg_group, 5);
        sViewsWithIds.put(R.id.btn_msg, 6);
        sViewsWithIds.put(R.id.m_unread_count, 7);
        sViewsWithIds.put(R.id.tv_cancel, 8);
        sViewsWithIds.put(R.id.tab_strip, 9);
        // Framework ids from android.R are mapped the same way as app ids, giving tabhost, tabs
        // and tabcontent slots 10 to 12.
        sViewsWithIds.put(android.R.id.tabhost, 10);
        sViewsWithIds.put(android.R.id.tabs, 11);
        sViewsWithIds.put(android.R.id.tabcontent, 12);
    }
    /**
     * The root LinearLayout has no field in the parent, so it is kept here.
     */
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityMyLookRoommateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array size, one more than the highest slot 12, so the root at 0 and every
        // mapped id get a place.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityMyLookRoommateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order, not slot order: btnDelete is slot 4 but comes
        // first. Passing 0 local fields means nothing is observed, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (Button) bindings[3]
            , (ImageView) bindings[6]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[7]
            , (RelativeLayout) bindings[5]
            , (TabStrip) bindings[9]
            , (FrameLayout) bindings[12]
            , (TabHost) bindings[10]
            , (TabWidget) bindings[11]
            , (TextView) bindings[8]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag, which mapBindings used; setRootTag then records this binding on
        // the root view so DataBindingUtil can find it again for that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first scheduled pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, since there are no variables; any nonzero value counts as
                // pending.
                mDirtyFlags = 0x1L;
        }
        // Asks ViewDataBinding to schedule a pass that ends in executeBindings.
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
        // No variable is stored; true is returned for any id and value, null included.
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
            // Copying and zeroing the flag under the lock means hasPendingBindings reports false
            // until the next invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * All bits set is nonzero and so reads as pending; the constructor's invalidateAll replaces it
     * with 1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
