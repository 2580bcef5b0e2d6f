/*
 * Binds one sent-image chat row by mapping an eight-slot view array and passing the event handler
 * and message into the date, avatar and send-operation bindings. It also loads the photo and sets
 * the read-indicator visibility through BindingAdapters. The setters, and changes reported by the
 * two observed includes, set bits in mDirtyFlags and request a rebind; executeBindings clears the
 * flags under the lock and applies only the groups whose bits were set. Taps and long presses on
 * the photo, not the bubble, come back through the two _internalCallback methods to the current
 * EventImpl.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanberen.nimuilibrary.BR;

public class AdapterSendImageBindingImpl extends AdapterSendImageBinding implements com.lanberen.nimuilibrary.generated.callback.OnClickListener.Listener, com.lanberen.nimuilibrary.generated.callback.OnLongClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots: 0 root, 1 inner layout, 2 photo, 3 text view, 4 date include, 5 avatar include, 6
        // send-operation include, 7 bubble.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"view_msgitem_date"},
            new int[] {4},
            new int[] {com.lanberen.nimuilibrary.R.layout.view_msgitem_date});
        sIncludes.setIncludes(1, 
            new String[] {"view_msgitem_avatar", "view_msgitem_send_oper"},
            new int[] {5, 6},
            new int[] {com.lanberen.nimuilibrary.R.layout.view_msgitem_avatar,
                com.lanberen.nimuilibrary.R.layout.view_msgitem_send_oper});
        // The bubble is the only view found by its id instead of a tag, and it is placed in slot
        // 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.lanberen.nimuilibrary.R.id.bubble, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @Nullable
    private final com.lanberen.nimuilibrary.databinding.ViewMsgitemSendOperBinding mboundView11;
    @NonNull
    private final android.widget.TextView mboundView3;
    @Nullable
    private final android.view.View.OnClickListener mCallback28;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback29;

    public AdapterSendImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AdapterSendImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 observed local fields are the date binding (0) and the avatar binding (1),
        // matching onFieldChange.
        super(bindingComponent, root, 2
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding) bindings[5]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding) bindings[4]
            , (android.widget.RelativeLayout) bindings[7]
            );
        // Tags used during mapping are cleared once each view has its slot.
        this.auroraIvMsgitemPhoto.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.lanberen.nimuilibrary.databinding.ViewMsgitemSendOperBinding) bindings[6];
        setContainedBinding(this.mboundView11);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback28 = new com.lanberen.nimuilibrary.generated.callback.OnClickListener(this, 1);
        mCallback29 = new com.lanberen.nimuilibrary.generated.callback.OnLongClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 date binding changed, 0x2 avatar binding changed, 0x4 eventImpl set,
                // 0x8 imMessage set, 0x10 full refresh. 0x10 alone selects every block in
                // executeBindings.
                mDirtyFlags = 0x10L;
        }
        auroraTvMsgitemDate.invalidateAll();
        auroraIvMsgitemAvatar.invalidateAll();
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if this binding or any of its three included bindings has unapplied
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (auroraTvMsgitemDate.hasPendingBindings()) {
            return true;
        }
        if (auroraIvMsgitemAvatar.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare, so the caller knows the value was
        // not taken.
        boolean variableSet = true;
        if (BR.eventImpl == variableId) {
            setEventImpl((com.lanberen.nimlibrary.binding.EventImpl) variable);
        }
        else if (BR.imMessage == variableId) {
            setImMessage((com.netease.nimlib.sdk.msg.model.IMMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEventImpl(@Nullable com.lanberen.nimlibrary.binding.EventImpl eventImpl) {
        this.mEventImpl = eventImpl;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Observers are notified first; requestRebind then schedules executeBindings instead of
        // running it now.
        notifyPropertyChanged(BR.eventImpl);
        super.requestRebind();
    }
    public void setImMessage(@Nullable com.netease.nimlib.sdk.msg.model.IMMessage imMessage) {
        this.mImMessage = imMessage;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.imMessage);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        auroraTvMsgitemDate.setLifecycleOwner(lifecycleOwner);
        auroraIvMsgitemAvatar.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAuroraTvMsgitemDate((com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding) object, fieldId);
            case 1 :
                return onChangeAuroraIvMsgitemAvatar((com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAuroraTvMsgitemDate(com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding AuroraTvMsgitemDate, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1; any other field id returns false and
        // triggers nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAuroraIvMsgitemAvatar(com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding AuroraIvMsgitemAvatar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping the flags to zero under the lock keeps bits set by a concurrent setter for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;

        // For example, if only setImMessage ran, dirtyFlags is 0x8: this 0x14 block is skipped,
        // the 0x18 block runs, and the 0x10 block is skipped.
        if ((dirtyFlags & 0x14L) != 0) {
            this.auroraIvMsgitemAvatar.setEventImpl(eventImpl);
            this.mboundView11.setEventImpl(eventImpl);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.auroraIvMsgitemAvatar.setImMessage(imMessage);
            // The photo is reloaded from the message whenever the message changes or a full
            // refresh runs.
            com.lanberen.nimlibrary.binding.BindingAdapters.loadChatListImageUrl(this.auroraIvMsgitemPhoto, imMessage);
            this.auroraTvMsgitemDate.setImMessage(imMessage);
            this.mboundView11.setImMessage(imMessage);
            com.lanberen.nimlibrary.binding.BindingAdapters.changeReadedVisibility(this.mboundView3, imMessage);
        }
        // Listeners go on the photo view and are attached only on a full refresh, since the
        // callbacks are final.
        if ((dirtyFlags & 0x10L) != 0) {
            this.auroraIvMsgitemPhoto.setOnClickListener(mCallback28);
            this.auroraIvMsgitemPhoto.setOnLongClickListener(mCallback29);
        }
        // Included bindings are flushed here so that their new variables appear in the same pass.
        executeBindingsOn(auroraTvMsgitemDate);
        executeBindingsOn(auroraIvMsgitemAvatar);
        executeBindingsOn(mboundView11);
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // eventImpl
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        // imMessage
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;
        // eventImpl != null
        boolean eventImplIsZero = (eventImpl) != (null);



        if (eventImplIsZero) {

                eventImpl.openBigImageViewActivity(callbackArg_0, imMessage);
        }
    }
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // eventImpl
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        // imMessage
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;
        // Remains false when no handler is set, leaving the long press unconsumed.
        boolean result = false;
        // eventImpl != null
        boolean eventImplIsZero = (eventImpl) != (null);



        if (eventImplIsZero) {
                result = eventImpl.onLongClick(callbackArg_0, imMessage);
        }
        return result;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
