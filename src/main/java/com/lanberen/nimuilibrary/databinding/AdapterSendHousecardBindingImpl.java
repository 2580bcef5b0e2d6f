/*
 * Binds one sent house-card chat row by mapping an eight-slot view array and passing the event
 * handler and message into the included date, avatar, house and send-operation bindings. The
 * setters, and changes reported by the two observed includes, set bits in mDirtyFlags and request
 * a rebind. executeBindings later clears the flags under the lock and applies only the groups
 * whose bits were set. Click and long-click listeners on the bubble come back through the two
 * _internalCallback methods, which forward the view and the current message to the current
 * EventImpl. The constructor ends with invalidateAll so that the first pass wires those listeners.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanberen.nimuilibrary.BR;

public class AdapterSendHousecardBindingImpl extends AdapterSendHousecardBinding implements com.lanberen.nimuilibrary.generated.callback.OnLongClickListener.Listener, com.lanberen.nimuilibrary.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots: 0 root layout, 1 inner layout, 2 bubble, 3 text view, and 4 to 7 included
        // bindings. Each setIncludes call names the includes inside one container slot and the
        // slot each binding lands in; for example, container 1 holds the avatar at 5 and the
        // send-operation row at 7.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"view_msgitem_date"},
            new int[] {4},
            new int[] {com.lanberen.nimuilibrary.R.layout.view_msgitem_date});
        sIncludes.setIncludes(1, 
            new String[] {"view_msgitem_avatar", "view_msgitem_send_oper"},
            new int[] {5, 7},
            new int[] {com.lanberen.nimuilibrary.R.layout.view_msgitem_avatar,
                com.lanberen.nimuilibrary.R.layout.view_msgitem_send_oper});
        sIncludes.setIncludes(2, 
            new String[] {"view_msgitem_house"},
            new int[] {6},
            new int[] {com.lanberen.nimuilibrary.R.layout.view_msgitem_house});
        // No view is looked up by id; every slot is filled from tags and the includes above.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @Nullable
    private final com.lanberen.nimuilibrary.databinding.ViewMsgitemSendOperBinding mboundView11;
    @Nullable
    private final com.lanberen.nimuilibrary.databinding.ViewMsgitemHouseBinding mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public AdapterSendHousecardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AdapterSendHousecardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: field 0 is the date binding and field 1
        // the avatar binding, which is what onFieldChange switches on.
        super(bindingComponent, root, 2
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding) bindings[5]
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            );
        // Tags used during mapping are cleared once each view has its slot.
        this.bubble.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.lanberen.nimuilibrary.databinding.ViewMsgitemSendOperBinding) bindings[7];
        // Registering the included binding ties it to this binding's lifecycle and rebinding.
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (com.lanberen.nimuilibrary.databinding.ViewMsgitemHouseBinding) bindings[6];
        setContainedBinding(this.mboundView2);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.lanberen.nimuilibrary.generated.callback.OnLongClickListener(this, 2);
        mCallback6 = new com.lanberen.nimuilibrary.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit map: 0x1 date binding changed, 0x2 avatar binding changed, 0x4 eventImpl
                // set, 0x8 imMessage set, 0x10 full refresh. Assigning instead of OR-ing loses
                // nothing, because every mask in executeBindings includes 0x10.
                mDirtyFlags = 0x10L;
        }
        auroraTvMsgitemDate.invalidateAll();
        auroraIvMsgitemAvatar.invalidateAll();
        mboundView2.invalidateAll();
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if this binding or any of the four included bindings still has
            // unapplied flags.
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
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for variable ids this layout does not declare, so the caller can tell the
        // value was ignored.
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
        // Observers of this property are told first; requestRebind then schedules executeBindings
        // instead of running it here.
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
        mboundView2.setLifecycleOwner(lifecycleOwner);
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
        // Only a whole-object change (BR._all) marks bit 0x1 and returns true; any other field id
        // returns false and causes no rebind.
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
            // Reading and clearing the flags in one locked step means a setter running meanwhile
            // sets fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;

        // 0x14 is eventImpl (0x4) or full refresh (0x10). For example, after only setEventImpl,
        // dirtyFlags is 0x4, so this block runs and the 0x18 and 0x10 blocks are skipped.
        if ((dirtyFlags & 0x14L) != 0) {
            this.auroraIvMsgitemAvatar.setEventImpl(eventImpl);
            this.mboundView11.setEventImpl(eventImpl);
            this.mboundView2.setEventImpl(eventImpl);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.auroraIvMsgitemAvatar.setImMessage(imMessage);
            this.auroraTvMsgitemDate.setImMessage(imMessage);
            this.mboundView11.setImMessage(imMessage);
            this.mboundView2.setImMessage(imMessage);
            // The text view's visibility is derived from the message by the shared adapter.
            com.lanberen.nimlibrary.binding.BindingAdapters.changeReadedVisibility(this.mboundView3, imMessage);
        }
        // Listeners are attached only on a full refresh, since the callback objects are final and
        // never change.
        if ((dirtyFlags & 0x10L) != 0) {
            this.bubble.setOnClickListener(mCallback6);
            this.bubble.setOnLongClickListener(mCallback7);
        }
        // Included bindings are flushed now so that the variables just passed to them show in this
        // same pass.
        executeBindingsOn(auroraTvMsgitemDate);
        executeBindingsOn(auroraIvMsgitemAvatar);
        executeBindingsOn(mboundView2);
        executeBindingsOn(mboundView11);
    }
    // Listener Stub Implementations
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // eventImpl
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        // imMessage
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;
        // Stays false when no handler is set, so the long press is not consumed.
        boolean result = false;
        // eventImpl != null
        boolean eventImplIsZero = (eventImpl) != (null);



        if (eventImplIsZero) {
                result = eventImpl.onLongClick(callbackArg_0, imMessage);
        }
        return result;
    }
    /**
     * The null check and the call use the same snapshot of mEventImpl, so a tap with no handler
     * set does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // eventImpl
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        // imMessage
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;
        // eventImpl != null
        boolean eventImplIsZero = (eventImpl) != (null);



        if (eventImplIsZero) {

                eventImpl.openHouseCard(callbackArg_0, imMessage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
