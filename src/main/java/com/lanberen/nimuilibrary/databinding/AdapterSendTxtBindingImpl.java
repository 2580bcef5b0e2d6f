/*
 * Binds a sent-text row: a root LinearLayout, an inner RelativeLayout, a link and emoji text view,
 * a read-status TextView, and three included bindings (date, avatar and send operation). Setting
 * imMessage or eventImpl stores the value, sets a dirty bit and requests a rebind. executeBindings
 * then tests the bits against masks to choose which children and BindingAdapters calls get the new
 * values. The message content is drawn through loadEmojiText and the read state through
 * changeReadedVisibility. A long press on the text view reaches EventImpl.onLongClick, with the
 * current message, through mCallback21.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanberen.nimuilibrary.BR;

public class AdapterSendTxtBindingImpl extends AdapterSendTxtBinding implements com.lanberen.nimuilibrary.generated.callback.OnLongClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots: 0 root, 1 RelativeLayout, 2 text view, 3 read TextView, 4 date, 5 avatar, 6
        // send operation, 7 bubble.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"view_msgitem_date"},
            new int[] {4},
            new int[] {com.lanberen.nimuilibrary.R.layout.view_msgitem_date});
        // The avatar and send-operation layouts are included inside the view at index 1 and fill
        // slots 5 and 6.
        sIncludes.setIncludes(1, 
            new String[] {"view_msgitem_avatar", "view_msgitem_send_oper"},
            new int[] {5, 6},
            new int[] {com.lanberen.nimuilibrary.R.layout.view_msgitem_avatar,
                com.lanberen.nimuilibrary.R.layout.view_msgitem_send_oper});
        sViewsWithIds = new android.util.SparseIntArray();
        // The bubble has an id but no binding expression, so it is found by id into slot 7 and
        // given to the superclass as the public bubble field.
        sViewsWithIds.put(com.lanberen.nimuilibrary.R.id.bubble, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    /**
     * Held only here, and unlike the date and avatar bindings it has no localFieldId in
     * onFieldChange.
     */
    @Nullable
    private final com.lanberen.nimuilibrary.databinding.ViewMsgitemSendOperBinding mboundView11;
    @NonNull
    private final com.lanberen.nimlibrary.ui.view.AutoLinkNewSimpleDraweeSpanTextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnLongClickListener mCallback21;

    public AdapterSendTxtBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AdapterSendTxtBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed fields: localFieldId 0 is the date binding and 1 is the avatar binding.
        super(bindingComponent, root, 2
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding) bindings[5]
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding) bindings[4]
            , (android.widget.RelativeLayout) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.lanberen.nimuilibrary.databinding.ViewMsgitemSendOperBinding) bindings[6];
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (com.lanberen.nimlibrary.ui.view.AutoLinkNewSimpleDraweeSpanTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new com.lanberen.nimuilibrary.generated.callback.OnLongClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is inside every mask (0x14, 0x18, 0x1c), so the first pass runs every
                // branch.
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
            // 0x4 lies in masks 0x14 and 0x1c, so the avatar and send-operation bindings get the
            // handler and the text is reloaded with it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.eventImpl);
        super.requestRebind();
    }
    public void setImMessage(@Nullable com.netease.nimlib.sdk.msg.model.IMMessage ImMessage) {
        this.mImMessage = ImMessage;
        synchronized(this) {
            // 0x8 lies in masks 0x18 and 0x1c, so the message reaches all three included bindings,
            // the read indicator and the text.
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
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bits 0x1 and 0x2 match no mask in executeBindings. They only keep
                    // hasPendingBindings true until the next pass.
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
            dirtyFlags = mDirtyFlags;
            // Taking the snapshot and clearing under the lock means a setter running during the
            // pass queues its bits for the next pass.
            mDirtyFlags = 0;
        }
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        // Stays null when the message is null, and loadEmojiText then receives null content.
        java.lang.String eventImplContent = null;
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;

        // 0x1c is 0x4 | 0x8 | 0x10. After setEventImpl alone the flags are 0x4, 0x4 & 0x1c is
        // nonzero, and the content is read again even though the message did not change, because
        // loadEmojiText takes both values.
        if ((dirtyFlags & 0x1cL) != 0) {
                // read imMessage.content
                if (imMessage != null) {
                    eventImplContent = imMessage.getContent();
                }
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.auroraIvMsgitemAvatar.setEventImpl(eventImpl);
            this.mboundView11.setEventImpl(eventImpl);
        }
        // After setImMessage alone the flags are 0x8: 0x8 & 0x14 is zero, so the handler branch is
        // skipped, and 0x8 & 0x18 is nonzero, so this branch runs.
        if ((dirtyFlags & 0x18L) != 0) {

            this.auroraIvMsgitemAvatar.setImMessage(imMessage);
            this.auroraTvMsgitemDate.setImMessage(imMessage);
            this.mboundView11.setImMessage(imMessage);
            com.lanberen.nimlibrary.binding.BindingAdapters.changeReadedVisibility(this.mboundView3, imMessage);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // mCallback21 never changes, so it is attached only on a full invalidation.
            this.mboundView2.setOnLongClickListener(mCallback21);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            com.lanberen.nimlibrary.binding.BindingAdapters.loadEmojiText(this.mboundView2, eventImplContent, eventImpl);
        }
        // The included bindings run after this pass has given them the new message and handler, so
        // they show them in the same frame.
        executeBindingsOn(auroraTvMsgitemDate);
        executeBindingsOn(auroraIvMsgitemAvatar);
        executeBindingsOn(mboundView11);
    }
    // callback impls
    public final boolean _internalCallbackOnLongClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // eventImpl
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        // imMessage
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;
        // eventImpl != null
        boolean eventImplJavaLangObjectNull = false;



        // Uses the local copies, so the check and the call see the same handler. A null handler
        // returns false, and the long press is not consumed.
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
