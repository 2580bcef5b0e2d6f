/*
 * Holds the chat-list fragment's views as typed fields and hands all rebinding work to the one
 * included header binding. The static tables describe 13 view slots: slot 2 is the header layout
 * included inside slot 1, and slots 3 to 12 are views found by their ids. The public constructor
 * runs mapBindings over the root view, and the private constructor casts each slot and passes the
 * results to the superclass. Pending work is kept in mDirtyFlags, where 0x1 means the header
 * reported a change and 0x2 means a full invalidation. executeBindings clears those flags and
 * forwards the work to the header.
 */
package com.jalrarix.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrarix.library.BR;
import com.jalrarix.library.R;

public class FragmentNimChatListBindingImpl extends FragmentNimChatListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The size 13 must equal the slot count passed to mapBindings in the public constructor,
        // or slot indices would run past the array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        // Registers the header layout included under slot 1 (the RelativeLayout) so that
        // mapBindings stores a HeaderMsgSystemNotifyBinding at slot 2 instead of a plain view.
        sIncludes.setIncludes(1, 
            new String[] {"header_msg_system_notify"},
            new int[] {2},
            new int[] {com.jalrarix.library.R.layout.header_msg_system_notify});
        // Each entry maps a view id to its index in the bindings array. Slots 0 and 1 have no
        // entry because the root and the include parent are reached through the layout's binding
        // tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.head_view, 3);
        sViewsWithIds.put(R.id.m_back, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.pb_chatlist_tip1, 6);
        sViewsWithIds.put(R.id.divider, 7);
        sViewsWithIds.put(R.id.layout_chatlist_tip, 8);
        sViewsWithIds.put(R.id.iv_chatlist_tip, 9);
        sViewsWithIds.put(R.id.pb_chatlist_tip, 10);
        sViewsWithIds.put(R.id.tv_chatlist_tip, 11);
        sViewsWithIds.put(R.id.layout_conversation_list, 12);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    /**
     * Starts at -1 so that every bit is set until the constructor's invalidateAll replaces the
     * value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentNimChatListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentNimChatListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: the included header is observed as local field 0, which
        // is why onFieldChange handles case 0. The arguments follow the superclass parameter
        // order, not the slot order; for example, divider comes first but is slot 7.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[7]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[12]
            , (com.jalrarix.library.databinding.HeaderMsgSystemNotifyBinding) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags removes the binding markers once the views are captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Links the root view to this binding so that a later bind on the same view returns this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: a full invalidation replaces a pending header-change
                // bit.
                mDirtyFlags = 0x2L;
        }
        // The include keeps its own dirty state, so it must be invalidated separately.
        layoutNotify.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if either this binding's flags or the header's own state shows it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutNotify.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for every id and discards the value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // the layout declares no variables
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the header the same owner so that it observes on the same lifecycle.
        layoutNotify.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 (the header) is the only field. Any other id returns false, which requests
        // no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutNotify((com.jalrarix.library.databinding.HeaderMsgSystemNotifyBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutNotify(com.jalrarix.library.databinding.HeaderMsgSystemNotifyBinding LayoutNotify, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1. Changes to a specific header field
        // return false and are left to the header itself.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This binding has no views of its own to update, so each pass only runs the header's
        // pending bindings, whatever the flags held.
        executeBindingsOn(layoutNotify);
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): layoutNotify
        flag 1 (0x2L): null
    flag mapping end*/
}
