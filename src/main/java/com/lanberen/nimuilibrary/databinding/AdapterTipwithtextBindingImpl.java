/*
 * Binds the tip-with-text row: an included date header and a TextView showing the message content.
 * Setting the message records bit 0x1 and requests a rebind. In executeBindings the flags are
 * taken and cleared under the lock, and if bit 0x1 or the full-rebind bit 0x2 is present, the
 * header gets the message and the TextView gets its content. The header's own pass follows
 * immediately.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanberen.nimuilibrary.BR;
import com.lanberen.nimuilibrary.R;

public class AdapterTipwithtextBindingImpl extends AdapterTipwithtextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots are mapped: the root layout at 0, the date include at 1 and tvTip at 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"view_msgitem_date"},
            new int[] {1},
            new int[] {com.lanberen.nimuilibrary.R.layout.view_msgitem_date});
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AdapterTipwithtextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the three slots from the tagged views and the include table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AdapterTipwithtextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The root is kept in a field only so its mapping tag can be cleared.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.auroraTvMsgitemDate);
        this.tvTip.setTag(null);
        setRootTag(root);
        // The 0x2 bit set here ensures that the first pass writes the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any partial bits with 0x2, which alone passes the 0x3 test below.
                mDirtyFlags = 0x2L;
        }
        this.auroraTvMsgitemDate.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.auroraTvMsgitemDate.hasPendingBindings()) {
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
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setImMessage(@Nullable com.netease.nimlib.sdk.msg.model.IMMessage ImMessage) {
        this.mImMessage = ImMessage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.imMessage);
        // The rebind is requested after notifying listeners, so the new value is applied in a
        // later pass.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header shares the row's lifecycle owner.
        this.auroraTvMsgitemDate.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so no observed-field change makes this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;
        // Example: flags 0x1 after setImMessage give 0x1 & 0x3 = 0x1, so both updates run.
        if ((dirtyFlags & 0x3L) != 0) {
            this.auroraTvMsgitemDate.setImMessage(imMessage);
            // A null message yields null text rather than calling getContent on null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTip, imMessage == null ? null : imMessage.getContent());
        }
        executeBindingsOn(this.auroraTvMsgitemDate);
    }

    /**
     * All bits are set until the constructor's invalidateAll leaves only 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): imMessage
        flag 1 (0x2L): null
    flag mapping end*/
}
