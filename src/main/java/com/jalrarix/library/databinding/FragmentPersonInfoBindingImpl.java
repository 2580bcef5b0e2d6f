/*
 * Builds the person-info binding by finding 18 slots: the root LinearLayout at slot 0 and 17
 * id-mapped views at slots 1 to 17. It then casts each slot and passes it to the abstract class's
 * constructor. The layout has no variables, includes or observed fields, so one dirty bit is the
 * only state. invalidateAll sets that bit and requests a rebind, and executeBindings clears it.
 */
package com.jalrarix.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrarix.library.R;

public class FragmentPersonInfoBindingImpl extends FragmentPersonInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Null because the layout includes no other binding layouts.
        sIncludes = null;
        // Each value is an index into the bindings array, and the private constructor reads the
        // same indices. For example, group_kaiguan maps to 15, so bindings[15] becomes the first
        // constructor argument, groupKaiguan.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.head_view, 1);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 2);
        sViewsWithIds.put(R.id.pull_to_refresh_content, 3);
        sViewsWithIds.put(R.id.pt_city, 4);
        sViewsWithIds.put(R.id.ll_head, 5);
        sViewsWithIds.put(R.id.m_title, 6);
        sViewsWithIds.put(R.id.head, 7);
        sViewsWithIds.put(R.id.pe_name, 8);
        sViewsWithIds.put(R.id.pe_phone, 9);
        sViewsWithIds.put(R.id.pe_person, 10);
        sViewsWithIds.put(R.id.pe_open, 11);
        sViewsWithIds.put(R.id.ll_kaiguan, 12);
        sViewsWithIds.put(R.id.switch_pic, 13);
        sViewsWithIds.put(R.id.line_kaiguan, 14);
        sViewsWithIds.put(R.id.group_kaiguan, 15);
        sViewsWithIds.put(R.id.tv_update, 16);
        sViewsWithIds.put(R.id.tv_sup, 17);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Stays -1 until the constructor's invalidateAll sets it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentPersonInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 18 counts the root slot 0 plus the 17 views in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentPersonInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and argument order differ. For example, peOpen is the ninth argument but
        // reads bindings[11], because pe_open is mapped to 11. Changing the id table without
        // updating these indices would cast the wrong view, which throws at runtime or, for
        // same-typed views, silently swaps them.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[15]
            , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[7]
            , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[1]
            , (android.view.View) bindings[14]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (com.jalrarix.library.ui.views.form.PublishFormTextItem) bindings[8]
            , (com.jalrarix.library.ui.views.form.PublishFormTextItem) bindings[11]
            , (com.jalrarix.library.ui.views.form.PublishFormTextItem) bindings[10]
            , (com.jalrarix.library.ui.views.form.PublishFormTextItem) bindings[9]
            , (com.jalrarix.library.ui.views.form.PublishFormTextItem) bindings[4]
            , (android.widget.ScrollView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (com.jalrarix.core.view.Switch) bindings[13]
            , (com.jalrarix.library.ui.views.SpannableTextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's binding tag once the root has been captured.
        this.mboundView0.setTag(null);
        // Links the root view to this binding so that a later bind on the same view finds this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit because there are no variables or fields to track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between an invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // the layout declares no variables
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No cases: the binding observes nothing, so every change notification returns false and
        // triggers no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock, so an invalidateAll that arrives during the
        // pass stays pending rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // dirty flag
        /* flag mapping
            flag 0 (0x1L): null
        flag mapping end*/
    }
}
