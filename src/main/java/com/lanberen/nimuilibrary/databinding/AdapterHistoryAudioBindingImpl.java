/*
 * Concrete binding for an audio history row that maps nine view slots, including two nested
 * bindings from included avatar and display-name layouts, and fills them from one IMMessage.
 * setImMessage sets bit 0x2 in mDirtyFlags and requests a rebind. executeBindings then reads the
 * message's uuid and time, tags the voice icon, writes a relative time text and an audio length,
 * passes the message to both nested bindings and runs their pending work. invalidateAll,
 * hasPendingBindings and setLifecycleOwner each fan out to the two nested bindings, so they stay
 * in step with this row.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanberen.nimlibrary.util.OtherUtils;
import com.lanberen.nimuilibrary.BR;
import com.lanberen.nimuilibrary.R;

public class AdapterHistoryAudioBindingImpl extends AdapterHistoryAudioBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots in all: view 1 includes the avatar layout at index 6, and view 2 includes the
        // display-name layout at index 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"view_msgitem_avatar"},
            new int[] {6},
            new int[] {com.lanberen.nimuilibrary.R.layout.view_msgitem_avatar});
        sIncludes.setIncludes(2, 
            new String[] {"view_msgitem_display_name"},
            new int[] {7},
            new int[] {com.lanberen.nimuilibrary.R.layout.view_msgitem_display_name});
        sViewsWithIds = new android.util.SparseIntArray();
        // The bubble has an id but no bound expression, so it is found by id and placed at index
        // 8.
        sViewsWithIds.put(R.id.bubble, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding mboundView11;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @Nullable
    private final com.lanberen.nimuilibrary.databinding.ViewMsgitemDisplayNameBinding mboundView21;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;

    public AdapterHistoryAudioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9-entry array holds bound views at indices 0 to 5, the included bindings at 6 and 7,
        // and the bubble at 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AdapterHistoryAudioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices 8 and 4 become the base class's public bubble and ivVoice fields.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageView) bindings[4]
            );
        this.ivVoice.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding) bindings[6];
        // Links the included avatar binding to this binding as its container.
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (com.lanberen.nimuilibrary.databinding.ViewMsgitemDisplayNameBinding) bindings[7];
        setContainedBinding(this.mboundView21);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Forces the first rebind to fill every view, even before a message is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask with the invalidate-all bit 0x4, which the 0x6 test in
                // executeBindings matches.
                mDirtyFlags = 0x4L;
        }
        // The included bindings keep their own flags, so each must be invalidated separately.
        mboundView11.invalidateAll();
        mboundView21.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either nested binding counts as pending for this row.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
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

    @Override
    public void setEventImpl(@Nullable com.lanberen.nimlibrary.binding.EventImpl EventImpl) {
        // Only stores the value: no dirty bit, notification or rebind, so the views do not change
        // from this call.
        this.mEventImpl = EventImpl;
    }

    @Override
    public void setImMessage(@Nullable com.netease.nimlib.sdk.msg.model.IMMessage ImMessage) {
        this.mImMessage = ImMessage;
        synchronized(this) {
            // Bit 0x2 belongs to imMessage; OR keeps a pending 0x4, giving 0x6.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.imMessage);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included bindings use the same lifecycle owner as this row.
        this.mboundView11.setLifecycleOwner(lifecycleOwner);
        this.mboundView21.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields registered, there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Take and clear the mask under the lock, so a setImMessage that arrives during this
            // pass sets a new bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;
        java.lang.String imMessageUuid = null;
        java.lang.String time = null;
        java.lang.String imMessageUuidIvAnimImMessageUuid = null;
        long imMessageGetTime = 0;

        // 0x6 matches imMessage (0x2) or invalidate-all (0x4); eventImpl's 0x1 alone never gets
        // in, since 0x1 & 0x6 = 0.
        if ((dirtyFlags & 0x6L) != 0) {
                // With a null message the uuid stays null and the time stays 0, so the tag becomes
                // "iv_anim_null" and the time text is computed from 0.
                if (imMessage != null) {
                    // read imMessage.uuid
                    imMessageUuid = imMessage.getUuid();
                    // read imMessage.getTime()
                    imMessageGetTime = imMessage.getTime();
                }
                    // read ("iv_anim_") + (imMessage.uuid)
                    imMessageUuidIvAnimImMessageUuid = ("iv_anim_") + (imMessageUuid);
                    // read OtherUtils.getFriendlyTimeSpanByNow(imMessage.getTime())
                    time = OtherUtils.getFriendlyTimeSpanByNow(imMessageGetTime);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Each rebind driven by the message writes the current message's uuid into the icon's
            // tag.
            this.ivVoice.setTag(imMessageUuidIvAnimImMessageUuid);
            this.mboundView11.setImMessage(imMessage);
            this.mboundView21.setImMessage(imMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, time);
            // The audio length view is filled by BindingAdapters.changeConversationListAudiolength
            // from the message, which is passed even when it is null.
            com.lanberen.nimlibrary.binding.BindingAdapters.changeConversationListAudiolength(this.mboundView5, imMessage);
        }
        // Runs the nested bindings' pending work after they have been given the message, so they
        // render it in the same pass.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView21);
    }
    /**
     * All bits start set; the constructor's invalidateAll replaces this with 0x4 at once.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): eventImpl
        flag 1 (0x2L): imMessage
        flag 2 (0x4L): null
    flag mapping end*/
}
