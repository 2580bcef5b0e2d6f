/*
 * Implements a received message row with a refuse view and a commit view. It maps the inflated
 * tree into fields and tracks changed inputs in the bit mask mDirtyFlags. On each binding pass it
 * pushes the message and handler into the three included item bindings and the two user-info
 * views. Setters and child change callbacks only set bits and request a rebind. executeBindings
 * later snapshots and clears the mask under the instance lock, applies the updates whose bits are
 * set, then runs the child bindings. Clicks reach _internalCallbackOnClick through numbered
 * OnClickListener wrappers, which forward to the handler's telRefuse or telOk.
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

public class AdapterReceiveTelBindingImpl extends AdapterReceiveTelBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are ten slots. Root 0, containers 1 and 4, refuse 2, commit 3, user-info text 5,
        // the three includes at 6 to 8, and tv_tel_desp at 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The date include sits under the root (view 0) and lands in slot 6. The avatar and
        // display-name includes sit under view 1 and land in slots 7 and 8.
        sIncludes.setIncludes(0, 
            new String[] {"view_msgitem_date"},
            new int[] {6},
            new int[] {R.layout.view_msgitem_date});
        sIncludes.setIncludes(1, 
            new String[] {"view_msgitem_avatar", "view_msgitem_display_name"},
            new int[] {7, 8},
            new int[] {R.layout.view_msgitem_avatar, R.layout.view_msgitem_display_name});
        sViewsWithIds = new SparseIntArray();
        // tv_tel_desp is located by its id and stored in slot 9. Nothing in executeBindings writes
        // to it.
        sViewsWithIds.put(R.id.tv_tel_desp, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback36;
    /**
     * This wrapper carries source id 1 and goes on tvTelRefuse. mCallback36 carries id 2 and goes
     * on tvTelCommit. The id picks the branch in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback35;

    // 0x1-0x4: included bindings, 0x8: eventImpl, 0x10: imMessage, 0x20: initial bind
    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks the root view and fills the 10-slot array, which the private constructor
     * then unpacks by index.
     */
    public AdapterReceiveTelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AdapterReceiveTelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 3 gives one observer slot per included binding, matching ids 0 to 2 in
        // onFieldChange. Slots passed in order: 7 avatar, 6 date, 8 display name, 3 commit, 9
        // description, 2 refuse.
        super(bindingComponent, root, 3
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding) bindings[7]
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding) bindings[6]
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemDisplayNameBinding) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag each view carried from the layout, now that the mapper has placed the
        // view in its slot.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.tvTelCommit.setTag(null);
        this.tvTelRefuse.setTag(null);
        // Stores this binding on the root, so a later bind on the same view returns this instance.
        setRootTag(root);
        // listeners
        mCallback36 = new OnClickListener(this, 2);
        mCallback35 = new OnClickListener(this, 1);
        // Must come after the listener fields are assigned. It sets the initial-bind bit and
        // schedules the first executeBindings, which attaches those listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the mask instead of OR-ing, leaving only 0x20. Every mask
                // executeBindings tests (0x28, 0x30, 0x20) contains 0x20, so the next pass rebinds
                // everything.
                mDirtyFlags = 0x20L;
        }
        // The children are invalidated too, so their own pass, run at the end of this one,
        // re-applies everything.
        auroraTvMsgitemDate.invalidateAll();
        auroraIvMsgitemAvatar.invalidateAll();
        auroraTvMsgitemDisplayName.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true if this binding has dirty bits or any of the three children has pending
            // work. The children are checked outside the lock.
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
        // Returns false for any id other than eventImpl and imMessage. A value of the wrong type
        // throws ClassCastException at the cast.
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
            // Bit 0x8 marks the handler dirty. It is set under the lock before the rebind is
            // requested, so the pass that runs sees it.
            mDirtyFlags |= 0x8L;
        }
        // Tells observers of this binding that eventImpl changed.
        notifyPropertyChanged(BR.eventImpl);
        super.requestRebind();
    }
    public void setImMessage(@Nullable com.netease.nimlib.sdk.msg.model.IMMessage ImMessage) {
        this.mImMessage = ImMessage;
        synchronized(this) {
            // Bit 0x10 marks the message dirty.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.imMessage);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same lifecycle owner down to every included binding.
        super.setLifecycleOwner(lifecycleOwner);
        auroraTvMsgitemDate.setLifecycleOwner(lifecycleOwner);
        auroraIvMsgitemAvatar.setLifecycleOwner(lifecycleOwner);
        auroraTvMsgitemDisplayName.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0, 1 and 2 are the date, display-name and avatar children. Any other id reports no
        // change.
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
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true. A change to a single
        // property of the child is ignored here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAuroraTvMsgitemDisplayName(com.lanberen.nimuilibrary.databinding.ViewMsgitemDisplayNameBinding AuroraTvMsgitemDisplayName, int fieldId) {
        // Same rule as the date child, using bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAuroraIvMsgitemAvatar(com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding AuroraIvMsgitemAvatar, int fieldId) {
        // Same rule, using bit 0x4.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen together under the lock. A setter that runs during this
            // pass therefore sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read once, so every update below uses the same pair of values even if a
        // setter runs meanwhile.
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;

        // 0x28 is handler bit 0x8 plus initial bit 0x20. For example, after setEventImpl alone the
        // mask is 0x8, so only the avatar gets the new handler and the message block below is
        // skipped.
        if ((dirtyFlags & 0x28L) != 0) {
            this.auroraIvMsgitemAvatar.setEventImpl(eventImpl);
        }
        // 0x30 is message bit 0x10 plus initial bit 0x20. A new message goes to all three children
        // and drives the user-info container (view 4) and its text (view 5).
        if ((dirtyFlags & 0x30L) != 0) {
            this.auroraIvMsgitemAvatar.setImMessage(imMessage);
            this.auroraTvMsgitemDate.setImMessage(imMessage);
            this.auroraTvMsgitemDisplayName.setImMessage(imMessage);
            com.lanberen.nimlibrary.binding.BindingAdapters.loadChatListShowUserInfo(this.mboundView4, imMessage);
            com.lanberen.nimlibrary.binding.BindingAdapters.loadChatListUserInfoValue(this.mboundView5, imMessage);
        }
        // The listeners depend on no variable, so they are attached only on the initial or
        // invalidated pass. They read the variables at click time.
        if ((dirtyFlags & 0x20L) != 0) {
            this.tvTelCommit.setOnClickListener(mCallback36);
            this.tvTelRefuse.setOnClickListener(mCallback35);
        }
        // Runs the children last, so they apply the values just set on them. This happens on every
        // pass, even when this binding's own mask was zero.
        androidx.databinding.ViewDataBinding.executeBindingsOn(auroraTvMsgitemDate);
        androidx.databinding.ViewDataBinding.executeBindingsOn(auroraIvMsgitemAvatar);
        androidx.databinding.ViewDataBinding.executeBindingsOn(auroraTvMsgitemDisplayName);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 is the refuse view and id 2 the commit view. In both cases nothing happens
        // while no handler is set, and the message passed may be null.
        switch(sourceId) {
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
                    eventImpl.telRefuse(callbackArg_0, imMessage);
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
                    eventImpl.telOk(callbackArg_0, imMessage);
                }
                break;
            }
        }
    }
}
