/*
 * Binds the conversation layout: the EventImpl variable goes to the included text-input binding,
 * and the ConversationAdapter goes to the RecyclerView via BindingAdapters.setAdapter. Setters and
 * invalidation set bits in mDirtyFlags and request a rebind; the bits are 0x2 for the event, 0x4
 * for the adapter, 0x8 for everything, and 0x1 for a change inside the include. executeBindings
 * snapshots and clears the bits under the lock and applies only the values whose masks match, then
 * runs the include's pending bindings. invalidateAll, hasPendingBindings and setLifecycleOwner
 * each extend to the included binding, so the two are refreshed and observed together.
 */
package com.lanberen.nimuilibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanberen.nimuilibrary.BR;
import com.lanberen.nimuilibrary.R;

public class FragmentNimconversationBindingImpl extends FragmentNimconversationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The include sits inside slot 1 (layoutConversationControll) and is stored at slot 4 of
        // the eight-slot array.
        sIncludes.setIncludes(1, 
            new String[] {"nim_message_activity_text_layout"},
            new int[] {4},
            new int[] {com.lanberen.nimuilibrary.R.layout.nim_message_activity_text_layout});
        // These views are looked up by id at slots 5 to 7. Slots 0 to 3 are the root and the
        // tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_conversation_controll_top, 5);
        sViewsWithIds.put(R.id.layout_conversation_controll_top, 6);
        sViewsWithIds.put(R.id.tv_autoreply, 7);
    }
    // views
    @NonNull
    private final cn.dreamtobe.kpswitch.widget.KPSwitchRootRelativeLayout mboundView0;

    public FragmentNimconversationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentNimconversationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the included binding, which is field 0 in onFieldChange. Slots are
        // passed out of declaration order, e.g. slot 2 is the panel and slot 1 is the
        // LinearLayout.
        super(bindingComponent, root, 1
            , (cn.dreamtobe.kpswitch.widget.KPSwitchPanelRelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (com.lanberen.nimuilibrary.databinding.NimMessageActivityTextLayoutBinding) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.HorizontalScrollView) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        this.kpPanelRoot.setTag(null);
        this.layoutConversationControll.setTag(null);
        this.mboundView0 = (cn.dreamtobe.kpswitch.widget.KPSwitchRootRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvConversation.setTag(null);
        setRootTag(root);
        // Triggers the first pass, so both variables, still null unless set, reach their targets.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone passes both the 0xa and 0xc masks, so a full invalidate reapplies both
                // the event handler and the adapter.
                mDirtyFlags = 0x8L;
        }
        // The include is invalidated too, so its next pass rebinds everything it holds.
        layoutConversationTextLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, because this binding runs the
        // include's bindings in executeBindings.
        if (layoutConversationTextLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.eventImpl == variableId) {
            setEventImpl((com.lanberen.nimlibrary.binding.EventImpl) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((com.lanberen.nimlibrary.ui.adapter.ConversationAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEventImpl(@Nullable com.lanberen.nimlibrary.binding.EventImpl EventImpl) {
        this.mEventImpl = EventImpl;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.eventImpl);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable com.lanberen.nimlibrary.ui.adapter.ConversationAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down, so the included binding observes with the same lifecycle as this
        // one.
        layoutConversationTextLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutConversationTextLayout((com.lanberen.nimuilibrary.databinding.NimMessageActivityTextLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutConversationTextLayout(com.lanberen.nimuilibrary.databinding.NimMessageActivityTextLayoutBinding LayoutConversationTextLayout, int fieldId) {
        // Only whole-object change notifications mark this binding dirty; notifications for a
        // specific field id are ignored.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
                // Bit 0x1 is in neither mask in executeBindings, so it only records pending work.
                // The include itself is refreshed by executeBindingsOn.
                mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear happen together under the lock, so a setter racing this pass
            // keeps its bit for either this snapshot or the next pass.
            mDirtyFlags = 0;
        }
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        com.lanberen.nimlibrary.ui.adapter.ConversationAdapter adapter = mAdapter;

        // 0xa is the event bit (0x2) plus full refresh (0x8), and 0xc is the adapter bit (0x4)
        // plus 0x8. Example: setEventImpl alone gives 0x2 & 0xa = 0x2 but 0x2 & 0xc = 0, so the
        // adapter is left alone.
        if ((dirtyFlags & 0xaL) != 0) {
            this.layoutConversationTextLayout.setEventImpl(eventImpl);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            com.lanberen.nimlibrary.binding.BindingAdapters.setAdapter(this.rvConversation, adapter);
        }
        // Runs after the event handler is handed over, so the include's pass already sees the new
        // value.
        executeBindingsOn(layoutConversationTextLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutConversationTextLayout
        flag 1 (0x2L): eventImpl
        flag 2 (0x4L): adapter
        flag 3 (0x8L): null
    flag mapping end*/
}
