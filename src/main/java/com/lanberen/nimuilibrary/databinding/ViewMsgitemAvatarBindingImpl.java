/*
 * Concrete avatar binding that loads an image for the message's sender account into the root
 * SimpleDraweeView and opens user info on a tap. The message and handler setters record bits 0x2
 * and 0x1 and request a rebind. executeBindings reloads the avatar when the message bit or the
 * full-rebind bit 0x4 is set, and attaches the click listener only under 0x4. The click callback
 * reads both variables at tap time, so neither setter needs to rewire the listener.
 */
package com.lanberen.nimuilibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanberen.nimuilibrary.BR;

public class ViewMsgitemAvatarBindingImpl extends ViewMsgitemAvatarBinding implements com.lanberen.nimuilibrary.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No lookups by id: the root in slot 0 is the only bound view, so mapBindings gets size 1.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.facebook.drawee.view.SimpleDraweeView mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback23;

    public ViewMsgitemAvatarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ViewMsgitemAvatarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (com.facebook.drawee.view.SimpleDraweeView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new com.lanberen.nimuilibrary.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone drives both the avatar load and the listener attachment on the next
                // pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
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
        this.mEventImpl = EventImpl;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.eventImpl);
        super.requestRebind();
    }
    /**
     * Setting the same message again still marks it dirty and reloads the avatar, because no
     * equality check is made.
     */
    @Override
    public void setImMessage(@Nullable com.netease.nimlib.sdk.msg.model.IMMessage ImMessage) {
        this.mImMessage = ImMessage;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.imMessage);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits are read and cleared under the lock, so a setter racing with this pass keeps its
        // bit for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;

        java.lang.String imMessageGetFromAccount = null;
        // If imMessage is null, fromAccount stays null and loadAvatarImage receives null.
        if ((dirtyFlags & 0x6L) != 0) {

                if (imMessage != null) {
                    // read imMessage.fromAccount
                    imMessageGetFromAccount = imMessage.getFromAccount();
                }
        }
        // Example: setImMessage after the first pass leaves the flags at 0x2. 0x2 & 0x6 is
        // nonzero, so the avatar reloads, while 0x2 & 0x4 is 0, so the listener is left as it is.
        // setEventImpl alone (0x1) matches neither test.
        if ((dirtyFlags & 0x6L) != 0) {
            com.lanberen.nimlibrary.binding.BindingAdapters.loadAvatarImage(this.mboundView0, imMessageGetFromAccount);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback23);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;

        // gotoUserInfo runs only when both the handler and the message are non-null; otherwise the
        // tap is ignored. sourceId is not consulted.
        boolean eventImplJavaLangObjectNull = false;
        boolean imMessageJavaLangObjectNull = false;

        eventImplJavaLangObjectNull = (eventImpl) != (null);
        imMessageJavaLangObjectNull = (imMessage) != (null);
        if (imMessageJavaLangObjectNull) {
            if (eventImplJavaLangObjectNull) {
                eventImpl.gotoUserInfo(callbackArg_0, imMessage.getFromAccount());
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): eventImpl
        flag 1 (0x2L): imMessage
        flag 2 (0x4L): null
    flag mapping end*/
}
