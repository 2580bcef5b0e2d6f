/*
 * Binds one received house-card chat row to an IMMessage and an EventImpl handler. Each setter
 * records its input as a bit in mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits, pushes the message and handler into the date, avatar, display-name and house
 * includes and the user-info views, then runs the includes' own pending work. The constructor
 * wires views from fixed slots of a nine-entry array and ends with invalidateAll so the first pass
 * binds everything. Clicks and long presses on the card container go to whichever EventImpl is set
 * when the event happens.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanberen.nimuilibrary.BR;

public class AdapterReceiveHousecardBindingImpl extends AdapterReceiveHousecardBinding implements com.lanberen.nimuilibrary.generated.callback.OnClickListener.Listener, com.lanberen.nimuilibrary.generated.callback.OnLongClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots: slot 0 holds the date include at 5, slot 1 holds the avatar and display-name
        // includes at 6 and 7, and slot 2 holds the house include at 8; the constructor's casts
        // rely on these numbers, so both must change together.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"view_msgitem_date"},
            new int[] {5},
            new int[] {com.lanberen.nimuilibrary.R.layout.view_msgitem_date});
        sIncludes.setIncludes(1, 
            new String[] {"view_msgitem_avatar", "view_msgitem_display_name"},
            new int[] {6, 7},
            new int[] {com.lanberen.nimuilibrary.R.layout.view_msgitem_avatar,
                com.lanberen.nimuilibrary.R.layout.view_msgitem_display_name});
        sIncludes.setIncludes(2, 
            new String[] {"view_msgitem_house"},
            new int[] {8},
            new int[] {com.lanberen.nimuilibrary.R.layout.view_msgitem_house});
        // With no id table, mapBindings fills every slot from layout tags and the include table
        // above.
        sViewsWithIds = null;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    /**
     * The house include is a contained binding whose invalidation and lifecycle owner are
     * forwarded by hand below, but it is not one of the three local fields that onFieldChange
     * handles.
     */
    @Nullable
    private final com.lanberen.nimuilibrary.databinding.ViewMsgitemHouseBinding mboundView21;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback32;
    /**
     * Both listeners are built once in the constructor but attached to mboundView2 only when bit
     * 0x20 is set, and only invalidateAll sets that bit.
     */
    @Nullable
    private final android.view.View.OnLongClickListener mCallback33;

    /**
     * mapBindings walks root and returns a nine-entry array indexed by the slot numbers the
     * private constructor reads.
     */
    public AdapterReceiveHousecardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AdapterReceiveHousecardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 3 covers the date, display-name and avatar includes, which onFieldChange
        // addresses as local field ids 0, 1 and 2; the includes from slots 6, 5 and 7 are stored
        // by the superclass.
        super(bindingComponent, root, 3
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding) bindings[6]
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding) bindings[5]
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemDisplayNameBinding) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that located this view during mapBindings, so the view's tag is free
        // afterwards.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (com.lanberen.nimuilibrary.databinding.ViewMsgitemHouseBinding) bindings[8];
        // Makes this binding the parent of the house include, so rebind requests from it are
        // routed here.
        setContainedBinding(this.mboundView21);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding(root) can return it
        // later.
        setRootTag(root);
        // listeners
        mCallback32 = new com.lanberen.nimuilibrary.generated.callback.OnClickListener(this, 1);
        // Source ids 1 and 2 come back as sourceId, but both callback methods ignore it because
        // this row has one click target and one long-click target.
        mCallback33 = new com.lanberen.nimuilibrary.generated.callback.OnLongClickListener(this, 2);
        // Replaces the all-ones starting value of mDirtyFlags with 0x20, so the first
        // executeBindings runs every branch.
        invalidateAll();
    }

    /**
     * Assigns 0x20 instead of ORing it in: 0x20 is part of every mask executeBindings tests (0x28,
     * 0x30 and 0x20), so it alone forces a full pass, and any older bits add nothing. The includes
     * are then invalidated as well, and requestRebind schedules the pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        auroraTvMsgitemDate.invalidateAll();
        auroraIvMsgitemAvatar.invalidateAll();
        auroraTvMsgitemDisplayName.invalidateAll();
        mboundView21.invalidateAll();
        requestRebind();
    }

    /**
     * Reports true if this binding's own flags, checked first under the lock, or any of the four
     * includes still hold unbound changes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        if (auroraTvMsgitemDisplayName.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only for BR.eventImpl and BR.imMessage; any other id changes nothing and
     * returns false. A value of the wrong type for a known id fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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

    /**
     * Stores the handler, sets bit 0x8, notifies observers and schedules a rebind; views and
     * includes change only when executeBindings runs.
     */
    @Override
    public void setEventImpl(@Nullable com.lanberen.nimlibrary.binding.EventImpl EventImpl) {
        this.mEventImpl = EventImpl;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.eventImpl);
        super.requestRebind();
    }
    /**
     * Same pattern with bit 0x10; null is accepted and forwarded to the includes and binding
     * adapters as is.
     */
    @Override
    public void setImMessage(@Nullable com.netease.nimlib.sdk.msg.model.IMMessage ImMessage) {
        this.mImMessage = ImMessage;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.imMessage);
        super.requestRebind();
    }

    /**
     * Forwards the owner to each of the four includes so they share this row's lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        auroraTvMsgitemDate.setLifecycleOwner(lifecycleOwner);
        auroraIvMsgitemAvatar.setLifecycleOwner(lifecycleOwner);
        auroraTvMsgitemDisplayName.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field ids 0, 1 and 2 map to the date, display-name and avatar includes; any other id
     * returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAuroraTvMsgitemDate((com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding) object, fieldId);
            case 1 :
                return onChangeAuroraTvMsgitemDisplayName((com.lanberen.nimuilibrary.databinding.ViewMsgitemDisplayNameBinding) object, fieldId);
            case 2 :
                return onChangeAuroraIvMsgitemAvatar((com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all change counts: it sets bit 0x1 and returns true so a rebind is requested. No
     * branch in executeBindings tests bits 0x1, 0x2 or 0x4; they keep mDirtyFlags non-zero so
     * hasPendingBindings reports work.
     */
    private boolean onChangeAuroraTvMsgitemDate(com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding AuroraTvMsgitemDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAuroraTvMsgitemDisplayName(com.lanberen.nimuilibrary.databinding.ViewMsgitemDisplayNameBinding AuroraTvMsgitemDisplayName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAuroraIvMsgitemAvatar(com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding AuroraIvMsgitemAvatar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads and clears the flags in one locked step, so a setter running during the pass sets a
     * fresh bit and causes another pass instead of being lost. Bits: 0x8 handler, 0x10 message,
     * 0x20 full invalidate.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;

        // 0x28 means handler or full invalidate. After setImMessage alone the flags are 0x10: 0x10
        // & 0x28 = 0 skips this block, 0x10 & 0x30 = 0x10 runs the next one, and 0x10 & 0x20 = 0
        // leaves the listeners alone.
        if ((dirtyFlags & 0x28L) != 0) {
                this.auroraIvMsgitemAvatar.setEventImpl(eventImpl);
                this.mboundView21.setEventImpl(eventImpl);
        }
        if ((dirtyFlags & 0x30L) != 0) {
                this.auroraIvMsgitemAvatar.setImMessage(imMessage);
                this.auroraTvMsgitemDate.setImMessage(imMessage);
                this.auroraTvMsgitemDisplayName.setImMessage(imMessage);
                this.mboundView21.setImMessage(imMessage);
                // The adapters get the local snapshot read above, so a setter running concurrently
                // cannot swap the message partway through this pass.
                com.lanberen.nimlibrary.binding.BindingAdapters.loadChatListShowUserInfo(this.mboundView3, imMessage);
                com.lanberen.nimlibrary.binding.BindingAdapters.loadChatListUserInfoValue(this.mboundView4, imMessage);
        }
        // Only a full invalidate reaches here, and the constructor always performs one, so the
        // listeners are attached at least once.
        if ((dirtyFlags & 0x20L) != 0) {
            this.mboundView2.setOnClickListener(mCallback32);
            this.mboundView2.setOnLongClickListener(mCallback33);
        }
        // Runs each include's pending bindings after the new values were pushed in, so they update
        // in this same pass.
        executeBindingsOn(auroraTvMsgitemDate);
        executeBindingsOn(auroraIvMsgitemAvatar);
        executeBindingsOn(auroraTvMsgitemDisplayName);
        executeBindingsOn(mboundView21);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // eventImpl != null
        boolean eventImplJavaLangObjectNull = false;
        // eventImpl
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        // imMessage
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;



        // Reads mEventImpl when the click happens, not when the row was bound; with no handler the
        // click does nothing.
        eventImplJavaLangObjectNull = (eventImpl) != (null);
        if (eventImplJavaLangObjectNull) {




            // Passes the clicked view and the message set at click time, which may be null.
            eventImpl.openHouseCard(callbackArg_0, imMessage);
        }
    }
    /**
     * Returns the handler's onLongClick result, which tells Android whether the long press was
     * consumed; with no handler it returns false, so the press is left unconsumed.
     */
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // eventImpl != null
        boolean eventImplJavaLangObjectNull = false;
        // eventImpl
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        // imMessage
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;
        // convertCompleted
        boolean convertCompleted = false;
        // eventImpl.onLongClick(callbackArg_0, imMessage)
        boolean eventImplOnLongClickCallbackArg0ImMessageBoolean = false;



        eventImplJavaLangObjectNull = (eventImpl) != (null);
        if (eventImplJavaLangObjectNull) {



            eventImplOnLongClickCallbackArg0ImMessageBoolean = eventImpl.onLongClick(callbackArg_0, imMessage);
            convertCompleted = eventImplOnLongClickCallbackArg0ImMessageBoolean;
        }


        return convertCompleted;
    }
}
