/*
 * Binds one sent audio message row. It maps the layout into nine slots and keeps the duration,
 * read-state and layout views plus an included operation binding. It pushes the current IMMessage
 * and EventImpl into these views and the three includes. Setters mark bits in mDirtyFlags and
 * request a rebind; executeBindings takes and clears the bits, refreshes only what they cover, and
 * tags the voice icon with a value built from the message uuid. A long press on the bubble goes
 * through a numbered callback to _internalCallbackOnLongClick, which forwards it with the current
 * message to the EventImpl.
 */
package com.lanberen.nimuilibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanberen.nimuilibrary.BR;
import com.lanberen.nimuilibrary.R;

public class AdapterSendAudioBindingImpl extends AdapterSendAudioBinding implements com.lanberen.nimuilibrary.generated.callback.OnLongClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots: the date row inside slot 0 goes to slot 6, and the avatar and send-operation
        // rows inside slot 1 go to slots 7 and 8. No views are looked up by id alone.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"view_msgitem_date"},
            new int[] {6},
            new int[] {R.layout.view_msgitem_date});
        sIncludes.setIncludes(1, 
            new String[] {"view_msgitem_avatar", "view_msgitem_send_oper"},
            new int[] {7, 8},
            new int[] {R.layout.view_msgitem_avatar,
                R.layout.view_msgitem_send_oper});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.RelativeLayout contentLayout;
    @Nullable
    private final com.lanberen.nimuilibrary.databinding.ViewMsgitemSendOperBinding operationView;
    @NonNull
    private final android.widget.TextView durationView;
    @NonNull
    private final android.widget.TextView readedView;
    @Nullable
    private final android.view.View.OnLongClickListener longClickCallback;

    public AdapterSendAudioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AdapterSendAudioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only two fields are observed, date as id 0 and avatar as id 1. The operation include is
        // contained but not observed, so its changes never reach onFieldChange.
        super(bindingComponent, root, 2
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding) bindings[7]
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding) bindings[6]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[4]
            );
        // Clearing the mapping tags matters most for ivVoice, whose tag executeBindings later sets
        // to the message-specific value.
        this.bubble.setTag(null);
        this.ivVoice.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.operationView = (com.lanberen.nimuilibrary.databinding.ViewMsgitemSendOperBinding) bindings[8];
        // The operation include is registered as contained here because the base constructor knows
        // only the date and avatar includes.
        setContainedBinding(this.operationView);
        this.durationView = (android.widget.TextView) bindings[3];
        this.durationView.setTag(null);
        this.readedView = (android.widget.TextView) bindings[5];
        this.readedView.setTag(null);
        setRootTag(root);
        // listeners
        longClickCallback = new com.lanberen.nimuilibrary.generated.callback.OnLongClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone triggers every group: executeBindings tests 0x18 for the message,
                // 0x14 for the handler and 0x10 for the listener.
                mDirtyFlags = 0x10L;
        }
        auroraTvMsgitemDate.invalidateAll();
        auroraIvMsgitemAvatar.invalidateAll();
        operationView.invalidateAll();
        requestRebind();
    }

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
        if (operationView.hasPendingBindings()) {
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
        else if (BR.imMessage == variableId) {
            setImMessage((com.netease.nimlib.sdk.msg.model.IMMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEventImpl(@Nullable com.lanberen.nimlibrary.binding.EventImpl EventImpl) {
        this.mEventImpl = EventImpl;
        synchronized(this) {
            // Bit 0x4 matches only the 0x14 test, so a new handler reaches the avatar and
            // operation includes without recomputing the tag or text.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.eventImpl);
        super.requestRebind();
    }
    public void setImMessage(@Nullable com.netease.nimlib.sdk.msg.model.IMMessage ImMessage) {
        this.mImMessage = ImMessage;
        synchronized(this) {
            // Bit 0x8 matches both 0x18 tests, rebuilding the voice tag and reloading the duration
            // and read views.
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
        operationView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids follow the super constructor's field order: 0 date, 1 avatar. Any other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeAuroraTvMsgitemDate((com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding) object, fieldId);
            case 1 :
                return onChangeAuroraIvMsgitemAvatar((com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAuroraTvMsgitemDate(com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding AuroraTvMsgitemDate, int fieldId) {
        // Only a whole-binding change sets bit 0x1, and returning true lets the base class
        // schedule a rebind, although executeBindings tests neither 0x1 nor 0x2 on their own.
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
        // The flags are copied and cleared under the lock, so changes made while binding land in
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        java.lang.String imMessageUuid = null;
        java.lang.String stringValueOfIvAnim = null;
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;

        // Example: a message whose uuid is abc gives iv_anim_abc. With no message the uuid stays
        // null, and string concatenation yields iv_anim_null.
        if ((dirtyFlags & 0x18L) != 0) {
            if (imMessage != null) {
                imMessageUuid = imMessage.getUuid();
            }


            // tag used to find the voice animation view of this message
            stringValueOfIvAnim = ("iv_anim_") + (imMessageUuid);
        }
        // 0x14 is a handler change (0x4) or a full invalidate (0x10); both the avatar and
        // operation includes take the handler.
        if ((dirtyFlags & 0x14L) != 0) {
            this.auroraIvMsgitemAvatar.setEventImpl(eventImpl);
            this.operationView.setEventImpl(eventImpl);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.auroraIvMsgitemAvatar.setImMessage(imMessage);
            this.auroraTvMsgitemDate.setImMessage(imMessage);
            // The tag is rewritten on every message change, so the icon never keeps a tag built
            // from an earlier message.
            this.ivVoice.setTag(stringValueOfIvAnim);
            this.operationView.setImMessage(imMessage);
            com.lanberen.nimlibrary.binding.BindingAdapters.changeConversationListAudiolength(this.durationView, imMessage);
            com.lanberen.nimlibrary.binding.BindingAdapters.changeReadedVisibility(this.readedView, imMessage);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Set once on the full-invalidate pass. The callback object is final and reads the
            // current fields only when fired.
            this.bubble.setOnLongClickListener(longClickCallback);
        }
        executeBindingsOn(auroraTvMsgitemDate);
        executeBindingsOn(auroraIvMsgitemAvatar);
        executeBindingsOn(operationView);
    }
    /**
     * Returns the handler's result as the consumed flag of the long press. With no handler it
     * returns false, leaving the press unconsumed.
     */
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // eventImpl
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        // imMessage
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;
        // eventImpl != null
        boolean eventImplJavaLangObjectNull = false;



        eventImplJavaLangObjectNull = (eventImpl) != (null);
        if (eventImplJavaLangObjectNull) {




            return eventImpl.onLongClick(callbackArg_0, imMessage);
        }
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): auroraTvMsgitemDate
        flag 1 (0x2L): auroraIvMsgitemAvatar
        flag 2 (0x4L): eventImpl
        flag 3 (0x8L): imMessage
        flag 4 (0x10L): null
    flag mapping end*/
}
