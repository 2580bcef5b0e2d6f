/*
 * Binds a received image chat row to an IMMessage and an EventImpl handler. Setters set bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears the bits, pushes values into
 * the avatar, date and display-name includes, loads the photo and the user-info views through
 * BindingAdapters, then runs the includes' pending work. The constructor maps the layout into an
 * eight-entry array and calls invalidateAll so the first pass binds everything. A click on the
 * photo goes to openBigImageViewActivity and a long press to onLongClick, each using the handler
 * set at event time.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanberen.nimuilibrary.BR;

public class AdapterReceiveImageBindingImpl extends AdapterReceiveImageBinding implements com.lanberen.nimuilibrary.generated.callback.OnClickListener.Listener, com.lanberen.nimuilibrary.generated.callback.OnLongClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots: slot 0 holds the date include at 5, slot 1 holds the avatar and
        // display-name includes at 6 and 7; slot 2 is the photo view itself, not an include. The
        // constructor's casts rely on these numbers.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"view_msgitem_date"},
            new int[] {5},
            new int[] {com.lanberen.nimuilibrary.R.layout.view_msgitem_date});
        sIncludes.setIncludes(1, 
            new String[] {"view_msgitem_avatar", "view_msgitem_display_name"},
            new int[] {6, 7},
            new int[] {com.lanberen.nimuilibrary.R.layout.view_msgitem_avatar,
                com.lanberen.nimuilibrary.R.layout.view_msgitem_display_name});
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
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    /**
     * Both listeners are attached only to the photo view, and only when bit 0x20 is set.
     */
    @Nullable
    private final android.view.View.OnLongClickListener mCallback9;

    public AdapterReceiveImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an eight-entry array indexed by the slot numbers the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AdapterReceiveImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 3 covers the three includes that onFieldChange knows as ids 0 to 2; slot 2 is
        // passed up as the photo view.
        super(bindingComponent, root, 3
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding) bindings[6]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding) bindings[5]
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemDisplayNameBinding) bindings[7]
            );
        // The photo field is assigned in the superclass constructor, so its tag can only be
        // cleared after super returns.
        this.auroraIvMsgitemPhoto.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding(root) can find it.
        setRootTag(root);
        // listeners
        mCallback8 = new com.lanberen.nimuilibrary.generated.callback.OnClickListener(this, 1);
        // Source ids 1 and 2 are ignored by both callback methods, since the photo is the only
        // target.
        mCallback9 = new com.lanberen.nimuilibrary.generated.callback.OnLongClickListener(this, 2);
        // Overwrites the all-ones starting flags with 0x20, so the first pass runs every branch.
        invalidateAll();
    }

    /**
     * Sets only 0x20, which is part of all three masks in executeBindings, then invalidates the
     * three includes and schedules a pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        auroraTvMsgitemDate.invalidateAll();
        auroraIvMsgitemAvatar.invalidateAll();
        auroraTvMsgitemDisplayName.invalidateAll();
        requestRebind();
    }

    /**
     * True if the own flags, checked first under the lock, or any of the three includes still have
     * unbound changes.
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
        return false;
    }

    /**
     * Returns true only for BR.eventImpl and BR.imMessage; other ids change nothing and return
     * false, and a mistyped value fails at the cast.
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
     * Stores the handler, sets bit 0x8, notifies observers and schedules a rebind instead of
     * touching views now.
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
     * Same pattern with bit 0x10; a null message is forwarded as is to the includes and adapters.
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
     * Gives each of the three includes the same lifecycle owner as this row.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        auroraTvMsgitemDate.setLifecycleOwner(lifecycleOwner);
        auroraIvMsgitemAvatar.setLifecycleOwner(lifecycleOwner);
        auroraTvMsgitemDisplayName.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Ids 0, 1 and 2 are the date, display-name and avatar includes; any other id returns false.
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
     * Only BR._all counts; bits 0x1, 0x2 and 0x4 are never tested in executeBindings and only keep
     * the flags non-zero so a pass is pending.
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
     * Reads and clears the flags under one lock, so a setter racing with this pass sets a new bit
     * and triggers another pass.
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

        // After setEventImpl alone the flags are 0x8: 0x8 & 0x28 = 0x8 runs this block, but 0x8 &
        // 0x30 = 0 skips the next one, so changing the handler does not reload the photo.
        if ((dirtyFlags & 0x28L) != 0) {
                this.auroraIvMsgitemAvatar.setEventImpl(eventImpl);
        }
        if ((dirtyFlags & 0x30L) != 0) {
                this.auroraIvMsgitemAvatar.setImMessage(imMessage);
                // The photo is loaded from the local message snapshot, which may be null.
                com.lanberen.nimlibrary.binding.BindingAdapters.loadChatListImageUrl(this.auroraIvMsgitemPhoto, imMessage);
                this.auroraTvMsgitemDate.setImMessage(imMessage);
                this.auroraTvMsgitemDisplayName.setImMessage(imMessage);
                com.lanberen.nimlibrary.binding.BindingAdapters.loadChatListShowUserInfo(this.mboundView3, imMessage);
                com.lanberen.nimlibrary.binding.BindingAdapters.loadChatListUserInfoValue(this.mboundView4, imMessage);
        }
        // Reached only on a full invalidate, which the constructor always triggers.
        if ((dirtyFlags & 0x20L) != 0) {
            this.auroraIvMsgitemPhoto.setOnClickListener(mCallback8);
            this.auroraIvMsgitemPhoto.setOnLongClickListener(mCallback9);
        }
        // Runs the includes' pending bindings in this same pass, after their new values were set.
        executeBindingsOn(auroraTvMsgitemDate);
        executeBindingsOn(auroraIvMsgitemAvatar);
        executeBindingsOn(auroraTvMsgitemDisplayName);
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



        // Reads mEventImpl at click time; with no handler the click does nothing.
        eventImplJavaLangObjectNull = (eventImpl) != (null);
        if (eventImplJavaLangObjectNull) {




            // Passes the photo view and the message set at click time, which may be null.
            eventImpl.openBigImageViewActivity(callbackArg_0, imMessage);
        }
    }
    /**
     * Returns the handler's result so Android knows whether the long press was consumed; with no
     * handler it returns false.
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
