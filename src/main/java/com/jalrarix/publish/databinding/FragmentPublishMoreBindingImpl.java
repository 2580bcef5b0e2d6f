/*
 * Concrete binding for fragment_publish_more. It maps the inflated tree into a 22-slot array and
 * passes each slot, cast to its view type, to FragmentPublishMoreBinding's constructor. Slot 0
 * holds the root LinearLayout, and slots 1 to 21 come from the id table built in the static block.
 * Pending work is tracked in one dirty-flag word: invalidateAll sets it and requests a rebind, and
 * executeBindings clears it without touching any view.
 */
package com.jalrarix.publish.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.publish.R;

public class FragmentPublishMoreBindingImpl extends FragmentPublishMoreBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included sub-layouts are declared, so null goes to mapBindings.
        sIncludes = null;
        // Each id maps to a distinct slot from 1 to 21; every slot must stay below the array size
        // of 22 given to mapBindings, since slot 0 belongs to the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.m_back, 1);
        sViewsWithIds.put(R.id.m_reset, 2);
        sViewsWithIds.put(R.id.m_service, 3);
        sViewsWithIds.put(R.id.m_help, 4);
        sViewsWithIds.put(R.id.m_room, 5);
        sViewsWithIds.put(R.id.m_floor, 6);
        sViewsWithIds.put(R.id.m_imgs, 7);
        sViewsWithIds.put(R.id.m_survey, 8);
        sViewsWithIds.put(R.id.m_desc, 9);
        sViewsWithIds.put(R.id.m_feature, 10);
        sViewsWithIds.put(R.id.m_identifi_layout, 11);
        sViewsWithIds.put(R.id.m_identifi, 12);
        sViewsWithIds.put(R.id.m_publish_activity, 13);
        sViewsWithIds.put(R.id.m_ownership, 14);
        sViewsWithIds.put(R.id.m_form_title, 15);
        sViewsWithIds.put(R.id.cl_wxbind, 16);
        sViewsWithIds.put(R.id.iv_icon, 17);
        sViewsWithIds.put(R.id.m_check_box_layout, 18);
        sViewsWithIds.put(R.id.m_check_box, 19);
        sViewsWithIds.put(R.id.m_agreement, 20);
        sViewsWithIds.put(R.id.m_submit, 21);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public FragmentPublishMoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills a 22-element array, 21 id slots plus the root at
        // 0; adding or removing an id in the table requires changing this count with it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentPublishMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order. For example, the first
        // argument is bindings[16] because cl_wxbind sits at slot 16 and clWxbind is the first
        // parameter. If a layout element's type differs from its cast, a ClassCastException is
        // thrown here.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.CheckBox) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (com.jalrarix.library.ui.views.form.PublishFormTextItem) bindings[9]
            , (com.jalrarix.library.ui.views.form.PublishFormTextItem) bindings[10]
            , (com.jalrarix.library.ui.views.form.PublishFormTextItem) bindings[6]
            , (com.jalrarix.library.ui.views.form.PublishFormTextItem) bindings[15]
            , (android.widget.ImageView) bindings[4]
            , (com.jalrarix.library.ui.views.form.PublishFormTextItem) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.jalrarix.library.ui.views.form.PublishFormTextItem) bindings[7]
            , (com.jalrarix.library.ui.views.form.PublishFormTextItem) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (com.jalrarix.library.ui.views.form.PublishFormTextItem) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[21]
            , (android.widget.CheckBox) bindings[8]
            );
        // The root comes from slot 0 and is cast to LinearLayout, so the layout's top element must
        // be one.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the root carried during mapping, leaving the view's tag empty.
        this.rootLayout.setTag(null);
        // Records this binding on the root so a later bind on the same view finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with bit 0 instead of OR-ing it in; the lock keeps this
                // write ordered with the read-and-clear in executeBindings.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for a later frame rather than running it
        // immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means work is pending. The field initializer's all-ones value is replaced by
            // 1 in the constructor, and the value reads 0 only once executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores both arguments and returns true for every id; this binding keeps no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and zeroes the flags in one locked step; nothing else follows, so clearing the
        // flag is this method's only effect.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so this returns false
        // and no field change triggers a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
