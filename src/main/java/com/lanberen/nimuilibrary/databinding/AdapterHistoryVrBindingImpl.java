/*
 * Binds the adapter_history_vr row: a LinearLayout root with included date and display-name
 * bindings and a title TextView. Setters record a dirty bit and request a rebind. executeBindings
 * clears the bits under the lock, passes the message to both included rows and the EventImpl to
 * the display-name row, and fills the title from the message through
 * BindingAdapters.loadVrCardTitle. It then flushes the included bindings. invalidateAll,
 * hasPendingBindings and setLifecycleOwner all span the two included bindings as well as this one.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanberen.nimuilibrary.BR;
import com.lanberen.nimuilibrary.R;

public class AdapterHistoryVrBindingImpl extends AdapterHistoryVrBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot layout for mapBindings: 0 is the root, 1 and 2 are the included date and
        // display-name layouts nested in slot 0, and 3 is the title TextView.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"view_msgitem_date", "view_msgitem_display_name"},
            new int[] {1, 2},
            new int[] {com.lanberen.nimuilibrary.R.layout.view_msgitem_date, com.lanberen.nimuilibrary.R.layout.view_msgitem_display_name});
        // Null means no id-only views; all four slots are filled through binding tags.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding mboundView1;
    @Nullable
    private final com.lanberen.nimuilibrary.databinding.ViewMsgitemDisplayNameBinding mboundView2;

    public AdapterHistoryVrBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The four-slot count must match the highest index read below (3) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AdapterHistoryVrBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so onFieldChange has nothing to react to.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding) bindings[1];
        // Making this binding the container routes the included binding's rebind requests through
        // it.
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (com.lanberen.nimuilibrary.databinding.ViewMsgitemDisplayNameBinding) bindings[2];
        setContainedBinding(this.mboundView2);
        this.tvVrTitle.setTag(null);
        // Stores this binding on the root view after the mapping tags have been cleared.
        setRootTag(root);
        // Queues the initial full bind so the title and included rows are filled without waiting
        // for a setter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit (0x4) is set, but it is inside the 0x7 mask, so every
                // view is rebound; the two included bindings are invalidated as well.
                mDirtyFlags = 0x4L;
        }
        this.mboundView1.invalidateAll();
        this.mboundView2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding makes the whole row pending.
        if (this.mboundView1.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids other than imMessage and eventImpl leave the binding untouched and return false.
        boolean variableSet = true;
        if (BR.imMessage == variableId) {
            setImMessage((com.netease.nimlib.sdk.msg.model.IMMessage) variable);
        }
        else if (BR.eventImpl == variableId) {
            setEventImpl((com.lanberen.nimlibrary.binding.EventImpl) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setImMessage(@Nullable com.netease.nimlib.sdk.msg.model.IMMessage ImMessage) {
        this.mImMessage = ImMessage;
        synchronized(this) {
            // Sets bit 0 (0x1) inside the lock that executeBindings also takes, so the mark cannot
            // be lost between its read and its clear.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.imMessage);
        // Notifies observers of the property, then asks for the rebind that applies it.
        super.requestRebind();
    }

    public void setEventImpl(@Nullable com.lanberen.nimlibrary.binding.EventImpl EventImpl) {
        this.mEventImpl = EventImpl;
        synchronized(this) {
            // Bit 1 (0x2) records the eventImpl change for the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.eventImpl);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included rows share this binding's lifecycle owner.
        this.mboundView1.setLifecycleOwner(lifecycleOwner);
        this.mboundView2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset in one step; a setter that runs later sets a new bit and triggers
            // a further pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        // Any of bits 0 to 2 triggers the full block. For example, flags 0x2 from eventImpl alone
        // still reload the title.
        if ((dirtyFlags & 0x7L) != 0) {
            this.mboundView1.setImMessage(imMessage);
            this.mboundView2.setImMessage(imMessage);
            this.mboundView2.setEventImpl(eventImpl);
            // The title helper receives imMessage even when it is null, as before setImMessage is
            // first called.
            com.lanberen.nimlibrary.binding.BindingAdapters.loadVrCardTitle(this.tvVrTitle, imMessage);
        }
        // Executes the included bindings right after their variables were assigned, in the same
        // pass as this binding.
        executeBindingsOn(this.mboundView1);
        executeBindingsOn(this.mboundView2);
    }

    /**
     * Holds all bits until the constructor's invalidateAll sets it to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): imMessage
        flag 1 (0x2L): eventImpl
        flag 2 (0x4L): null
    flag mapping end*/
}
