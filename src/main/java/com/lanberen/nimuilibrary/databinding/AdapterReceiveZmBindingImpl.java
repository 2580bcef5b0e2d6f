/*
 * Binds one received message row of the ZM kind. It holds the views and three included row
 * bindings found when the layout is mapped, and pushes the current IMMessage and EventImpl into
 * them. Setters and child-change callbacks record work as bits in mDirtyFlags under the object
 * lock, then request a rebind. executeBindings later takes and clears those bits and refreshes
 * only the views whose bits are set. The ok and cancel views route clicks through numbered
 * callbacks to _internalCallbackOnClick, which forwards them with the current message to the
 * EventImpl.
 */
package com.lanberen.nimuilibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanberen.nimuilibrary.BR;
import com.lanberen.nimuilibrary.R;
import com.lanberen.nimuilibrary.generated.callback.OnClickListener;

public class AdapterReceiveZmBindingImpl extends AdapterReceiveZmBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Describes which layouts are included where: the date row inside the view in slot 0 goes
        // to slot 8, and the avatar and display-name rows inside slot 1 go to slots 9 and 10 of
        // the 13-slot bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"view_msgitem_date"},
            new int[] {8},
            new int[] {R.layout.view_msgitem_date});
        sIncludes.setIncludes(1, 
            new String[] {"view_msgitem_avatar", "view_msgitem_display_name"},
            new int[] {9, 10},
            new int[] {R.layout.view_msgitem_avatar,
                R.layout.view_msgitem_display_name});
        // These two views are located by resource id rather than by binding tag, filling slots 11
        // and 12, and reach this binding only through the super constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_zm_result, 11);
        sViewsWithIds.put(R.id.layout_zm_operation, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.RelativeLayout bubbleLayout;
    @NonNull
    private final android.widget.TextView zmOkView;
    @NonNull
    private final android.widget.TextView zmCancelView;
    @NonNull
    private final android.widget.LinearLayout operationLayout;
    @NonNull
    private final android.widget.TextView userInfoView;
    @Nullable
    private final android.view.View.OnClickListener zmOkCallback;
    @Nullable
    private final android.view.View.OnClickListener zmCancelCallback;

    /**
     * Maps the inflated tree into a 13-entry array, indexed as laid out in sIncludes and
     * sViewsWithIds, and hands it to the private constructor.
     */
    public AdapterReceiveZmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private AdapterReceiveZmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 3 as the count of observed local fields, which are the three included bindings
        // whose changes arrive in onFieldChange as ids 0 to 2. Every cast here relies on the slot
        // order produced by mapBindings.
        super(bindingComponent, root, 3
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding) bindings[9]
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding) bindings[8]
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemDisplayNameBinding) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            );
        // Each setTag(null) clears the tag the layout used so mapBindings could find the view,
        // leaving that tag free for other uses.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bubbleLayout = (android.widget.RelativeLayout) bindings[1];
        this.bubbleLayout.setTag(null);
        this.zmOkView = (android.widget.TextView) bindings[4];
        this.zmOkView.setTag(null);
        this.zmCancelView = (android.widget.TextView) bindings[5];
        this.zmCancelView.setTag(null);
        this.operationLayout = (android.widget.LinearLayout) bindings[6];
        this.operationLayout.setTag(null);
        this.userInfoView = (android.widget.TextView) bindings[7];
        this.userInfoView.setTag(null);
        this.tvZmContent.setTag(null);
        this.tvZmTitle.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from the root view
        // instead of mapping again.
        setRootTag(root);
        // listeners
        zmOkCallback = new com.lanberen.nimuilibrary.generated.callback.OnClickListener(this, 1);
        // Source ids 1 and 2 are what _internalCallbackOnClick switches on: 1 is the ok view, 2
        // the cancel view.
        zmCancelCallback = new com.lanberen.nimuilibrary.generated.callback.OnClickListener(this, 2);
        // Must come after every field is set: it replaces the all-ones initial flags with 0x20 and
        // schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone is enough for a full pass, because executeBindings tests the message
                // group with mask 0x30, listeners with 0x20 and the handler with 0x28; each
                // include is invalidated as well.
                mDirtyFlags = 0x20L;
        }
        auroraTvMsgitemDate.invalidateAll();
        auroraIvMsgitemAvatar.invalidateAll();
        auroraTvMsgitemDisplayName.invalidateAll();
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
        if (auroraTvMsgitemDisplayName.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than eventImpl or imMessage, telling the caller this
        // layout has no such variable.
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
            // Bit 0x8 matches only the 0x28 test in executeBindings, so a new handler reaches the
            // avatar include without reloading the text views.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.eventImpl);
        super.requestRebind();
    }
    public void setImMessage(@Nullable com.netease.nimlib.sdk.msg.model.IMMessage ImMessage) {
        this.mImMessage = ImMessage;
        synchronized(this) {
            // Bit 0x10 matches the 0x30 test, so a new message refreshes all three includes and
            // every adapter call. Example: 0x10 & 0x30 = 0x10, which is nonzero.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.imMessage);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The includes get the same owner, so they observe data under the same lifecycle as this
        // row.
        super.setLifecycleOwner(lifecycleOwner);
        auroraTvMsgitemDate.setLifecycleOwner(lifecycleOwner);
        auroraIvMsgitemAvatar.setLifecycleOwner(lifecycleOwner);
        auroraTvMsgitemDisplayName.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids follow the super constructor's field order: 0 date, 1 display name, 2 avatar. Any
        // other id returns false.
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
    private boolean onChangeAuroraTvMsgitemDate(com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding AuroraTvMsgitemDate, int fieldId) {
        // Only a whole-binding change (BR._all) sets bit 0x1, and returning true lets the base
        // class schedule a rebind. executeBindings tests none of the bits 0x1 to 0x4 on their own,
        // so they only keep the flags nonzero until the next pass.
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

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter running during this pass
        // sets fresh bits that drive the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;

        // Runs on a new message (0x10) or a full invalidate (0x20); the message is pushed as is,
        // null included, into the includes and each adapter.
        if ((dirtyFlags & 0x30L) != 0) {
            this.auroraIvMsgitemAvatar.setImMessage(imMessage);
            this.auroraTvMsgitemDate.setImMessage(imMessage);
            this.auroraTvMsgitemDisplayName.setImMessage(imMessage);
            com.lanberen.nimlibrary.binding.BindingAdapters.loadChatListZMOkTitle(this.zmOkView, imMessage);
            com.lanberen.nimlibrary.binding.BindingAdapters.loadChatListZMCancelTitle(this.zmCancelView, imMessage);
            com.lanberen.nimlibrary.binding.BindingAdapters.loadChatListShowUserInfo(this.operationLayout, imMessage);
            com.lanberen.nimlibrary.binding.BindingAdapters.loadChatListUserInfoValue(this.userInfoView, imMessage);
            com.lanberen.nimlibrary.binding.BindingAdapters.loadChatListZMContent(this.tvZmContent, imMessage);
            com.lanberen.nimlibrary.binding.BindingAdapters.loadChatListZMTitle(this.tvZmTitle, imMessage);
        }
        // Listeners are attached only on the full-invalidate pass, since both callback fields are
        // final and fixed at construction.
        if ((dirtyFlags & 0x20L) != 0) {
            this.zmOkView.setOnClickListener(zmOkCallback);
            this.zmCancelView.setOnClickListener(zmCancelCallback);
        }
        // 0x28 matches a handler change (0x8) or a full invalidate (0x20). Only the avatar include
        // receives the handler here.
        if ((dirtyFlags & 0x28L) != 0) {
            this.auroraIvMsgitemAvatar.setEventImpl(eventImpl);
        }
        // Children run their own pending bindings now, in the same pass, after receiving the
        // values above.
        executeBindingsOn(auroraTvMsgitemDate);
        executeBindingsOn(auroraIvMsgitemAvatar);
        executeBindingsOn(auroraTvMsgitemDisplayName);
    }
    /**
     * Reads mEventImpl and mImMessage at click time, so the click uses whatever was last set even
     * if executeBindings has not run yet. With no handler the click is ignored.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source 1 is the ok view and calls zmOk; source 2 is the cancel view and calls
            // zmRefuse. Both pass the clicked view and the current message.
            case 1: {
                // localize variables for thread safety
                // eventImpl
                com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
                // imMessage
                com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;
                // eventImpl != null
                boolean eventImplJavaLangObjectNull = false;



                eventImplJavaLangObjectNull = (eventImpl) != (null);
                if (eventImplJavaLangObjectNull) {




                    eventImpl.zmOk(callbackArg_0, imMessage);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // eventImpl
                com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
                // imMessage
                com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;
                // eventImpl != null
                boolean eventImplJavaLangObjectNull = false;



                eventImplJavaLangObjectNull = (eventImpl) != (null);
                if (eventImplJavaLangObjectNull) {




                    eventImpl.zmRefuse(callbackArg_0, imMessage);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): auroraTvMsgitemDate
        flag 1 (0x2L): auroraTvMsgitemDisplayName
        flag 2 (0x4L): auroraIvMsgitemAvatar
        flag 3 (0x8L): eventImpl
        flag 4 (0x10L): imMessage
        flag 5 (0x20L): null
    flag mapping end*/
}
