/*
 * Concrete binding for the appraisal item. The setters set bits 0x1 (message) and 0x2 (handler) in
 * mDirtyFlags, and invalidateAll sets 0x4. executeBindings clears the bits under the lock, pushes
 * the message into the date and avatar includes, fills tvAppraise through
 * BindingAdapters.loadAppraiseText and runs the includes' bindings. A click on tvAppraise goes
 * through mCallback1 to _internalCallbackOnClick, which calls the handler's click method with the
 * clicked view. The lifecycle owner, invalidation and pending checks reach both includes.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanberen.nimuilibrary.BR;
import com.lanberen.nimuilibrary.R;

public class AdapterReceiveSendappraiseBindingImpl extends AdapterReceiveSendappraiseBinding implements com.lanberen.nimuilibrary.generated.callback.OnClickListener.Listener  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 root, 1 date include, 2 avatar include, 3 tvAppraise. The includes are
        // children of slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"view_msgitem_date", "view_msgitem_avatar"},
            new int[] {1, 2},
            new int[] {com.lanberen.nimuilibrary.R.layout.view_msgitem_date, com.lanberen.nimuilibrary.R.layout.view_msgitem_avatar});
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public AdapterReceiveSendappraiseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 4 matches the slots the private constructor reads, whose highest index is
        // 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AdapterReceiveSendappraiseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the avatar first, hence slot 2 comes before slot 1.
        super(bindingComponent, root, 2
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding) bindings[2]
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.auroraTvMsgitemDate);
        setContainedBinding(this.auroraIvMsgitemAvatar);
        this.tvAppraise.setTag(null);
        setRootTag(root);
        // Id 1 routes clicks into case 1 of _internalCallbackOnClick.
        mCallback1 = new com.lanberen.nimuilibrary.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending single-variable bits, since 0x4 alone already selects
                // every branch of executeBindings.
                mDirtyFlags = 0x4L;
        }
        this.auroraTvMsgitemDate.invalidateAll();
        this.auroraIvMsgitemAvatar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The includes bind within this binding's pass, so their pending state is reported here
        // too.
        if (this.auroraTvMsgitemDate.hasPendingBindings()) {
            return true;
        }
        if (this.auroraIvMsgitemAvatar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
            // Example: changing only the handler after setup leaves 0x2. Then 0x2 & 0x7 is
            // nonzero, so the text and includes rebind, while 0x2 & 0x4 is zero, so the listener
            // stays as it was.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.imMessage);
        super.requestRebind();
    }

    public void setEventImpl(@Nullable com.lanberen.nimlibrary.binding.EventImpl EventImpl) {
        this.mEventImpl = EventImpl;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.eventImpl);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.auroraTvMsgitemDate.setLifecycleOwner(lifecycleOwner);
        this.auroraIvMsgitemAvatar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock lets a bit set by a concurrent setter survive for the next
            // pass.
            mDirtyFlags = 0;
        }
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        // Mask 0x7 covers the message, the handler and a full invalidation.
        if ((dirtyFlags & 0x7L) != 0) {
            this.auroraTvMsgitemDate.setImMessage(imMessage);
            this.auroraIvMsgitemAvatar.setImMessage(imMessage);
            this.auroraIvMsgitemAvatar.setEventImpl(eventImpl);
            com.lanberen.nimlibrary.binding.BindingAdapters.loadAppraiseText(this.tvAppraise, imMessage);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Installed only on a full invalidation. The callback reads the handler at click time,
            // so it need not be reset when the handler changes.
            this.tvAppraise.setOnClickListener(mCallback1);
        }
        executeBindingsOn(this.auroraTvMsgitemDate);
        executeBindingsOn(this.auroraIvMsgitemAvatar);
    }

    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        switch(sourceId) {
            case 1: {
                // Unlike the location items, only the clicked view is passed, not the message; a
                // null handler ignores the click.
                if (eventImpl != null) eventImpl.click(callbackArg_0);
                break;
            }
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): imMessage
        flag 1 (0x2L): eventImpl
        flag 2 (0x4L): null
    flag mapping end*/
}
