/*
 * Binds a sent house-card message row. It holds one message and one event handler and pushes them
 * into three included child bindings: date, avatar and house. Clicks and long clicks on the
 * bubble, and clicks on a text view, go back to the handler together with the current message.
 * Setters and child-change callbacks record each change as a bit in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the object lock and updates only
 * the parts the bits cover. The constructor ends with invalidateAll, so the first pass binds both
 * variables and attaches every listener.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lanberen.nimuilibrary.BR;

public class AdapterSendVirtualhousecardBindingImpl extends AdapterSendVirtualhousecardBinding implements com.lanberen.nimuilibrary.generated.callback.OnLongClickListener.Listener, com.lanberen.nimuilibrary.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include table has 7 binding slots, the same count given to mapBindings. Slots 0, 1
        // and 2 are the layout groups that hold includes, and slots 4, 5 and 6 receive the date,
        // avatar and house child bindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"view_msgitem_date"},
            new int[] {4},
            new int[] {com.lanberen.nimuilibrary.R.layout.view_msgitem_date});
        sIncludes.setIncludes(1, 
            new String[] {"view_msgitem_avatar"},
            new int[] {5},
            new int[] {com.lanberen.nimuilibrary.R.layout.view_msgitem_avatar});
        sIncludes.setIncludes(2, 
            new String[] {"view_msgitem_house"},
            new int[] {6},
            new int[] {com.lanberen.nimuilibrary.R.layout.view_msgitem_house});
        // No view is looked up by id alone here; every bound view comes from a tagged position or
        // an include.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @Nullable
    private final com.lanberen.nimuilibrary.databinding.ViewMsgitemHouseBinding mboundView2;
    /**
     * Source ids are fixed in the constructor: 1 is the bubble click, 2 the bubble long click and
     * 3 the text-view click. _internalCallbackOnClick switches on these numbers, so the two places
     * must stay in step.
     */
    private final android.view.View.OnLongClickListener mCallback38;
    private final android.view.View.OnClickListener mCallback39;
    private final android.view.View.OnClickListener mCallback37;

    public AdapterSendVirtualhousecardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 7-slot array indexed as in
        // sIncludes. The private constructor reads that array by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AdapterSendVirtualhousecardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: the date and avatar children, which
        // onFieldChange numbers 0 and 1.
        super(bindingComponent, root, 2
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding) bindings[5]
            , (com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // The tags were needed only to locate views during mapping, so they are cleared once each
        // view is held in a field.
        this.bubble.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.lanberen.nimuilibrary.databinding.ViewMsgitemHouseBinding) bindings[6];
        // Registers the house child as contained in this binding, so its rebind requests go
        // through this one.
        setContainedBinding(this.mboundView2);
        this.tvSendVirtualhousecard.setTag(null);
        setRootTag(root);
        // listeners
        mCallback38 = new com.lanberen.nimuilibrary.generated.callback.OnLongClickListener(this, 2);
        mCallback39 = new com.lanberen.nimuilibrary.generated.callback.OnClickListener(this, 3);
        mCallback37 = new com.lanberen.nimuilibrary.generated.callback.OnClickListener(this, 1);
        // Leaves only the 0x10 bit set. The first executeBindings then passes both variables to
        // the children and attaches all three listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment rather than an OR. Any narrower pending bits can be
                // dropped because the masks 0x14 and 0x18 both include 0x10.
                mDirtyFlags = 0x10L;
        }
        auroraTvMsgitemDate.invalidateAll();
        auroraIvMsgitemAvatar.invalidateAll();
        mboundView2.invalidateAll();
        // The children are invalidated before this binding asks for a rebind, so the pass that
        // follows reruns them as well.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if this binding has any dirty bit or if any of the three
            // children has work of its own, checked in order.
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
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than eventImpl or imMessage, which tells the caller the
        // variable is not part of this layout. A value of the wrong type throws ClassCastException
        // at the cast.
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
            // 0x4 marks eventImpl, which executeBindings tests through the 0x14 mask. The new
            // value reaches the children only when that pass runs, not here.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.eventImpl);
        super.requestRebind();
    }
    public void setImMessage(@Nullable com.netease.nimlib.sdk.msg.model.IMMessage ImMessage) {
        this.mImMessage = ImMessage;
        synchronized(this) {
            // 0x8 marks imMessage, which executeBindings tests through the 0x18 mask.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.imMessage);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to each child so that all three included bindings follow one
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        auroraTvMsgitemDate.setLifecycleOwner(lifecycleOwner);
        auroraIvMsgitemAvatar.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the date child and 1 is the avatar child. Any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeAuroraTvMsgitemDate((com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding) object, fieldId);
            case 1 :
                return onChangeAuroraIvMsgitemAvatar((com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAuroraTvMsgitemDate(com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding AuroraTvMsgitemDate, int fieldId) {
        // Only a whole-object change (BR._all) sets the date bit. A single-property change returns
        // false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAuroraIvMsgitemAvatar(com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding AuroraIvMsgitemAvatar, int fieldId) {
        // Same rule for the avatar child, using bit 0x2.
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
        // The flags are copied and zeroed under the lock. A setter running at the same moment then
        // sets bits for the next pass instead of having them lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both fields are read once, so every child in this pass receives the same pair.
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;

        // 0x14 is the eventImpl bit 0x4 plus the invalidate-all bit 0x10. After only setEventImpl,
        // the flags are 0x4, so this block runs and the 0x18 block is skipped. Bits 0x1 and 0x2
        // reach none of these blocks; they only cause the child passes at the end.
        if ((dirtyFlags & 0x14L) != 0) {

            this.auroraIvMsgitemAvatar.setEventImpl(eventImpl);
            this.mboundView2.setEventImpl(eventImpl);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.auroraIvMsgitemAvatar.setImMessage(imMessage);
            this.auroraTvMsgitemDate.setImMessage(imMessage);
            this.mboundView2.setImMessage(imMessage);
        }
        // The listener objects never change, so they are attached only on a full pass. They read
        // mEventImpl and mImMessage when an event fires, not at bind time.
        if ((dirtyFlags & 0x10L) != 0) {

            this.bubble.setOnClickListener(mCallback37);
            this.bubble.setOnLongClickListener(mCallback38);
            this.tvSendVirtualhousecard.setOnClickListener(mCallback39);
        }
        // The children run their pending bindings after receiving the new values, so they show
        // what was just pushed.
        executeBindingsOn(auroraTvMsgitemDate);
        executeBindingsOn(auroraIvMsgitemAvatar);
        executeBindingsOn(mboundView2);
    }
    // Listener Stub Implementations
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // eventImpl
        com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
        // imMessage
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;
        // eventImpl != null
        boolean eventImplJavaLangObjectNull = false;



        // Reads the fields at event time and ignores sourceId, because id 2 is the only long-click
        // listener. With no handler the method returns false, so the long click is not consumed.
        eventImplJavaLangObjectNull = (eventImpl) != (null);
        if (eventImplJavaLangObjectNull) {




                boolean eventImplInt0 = false;
                // The handler's result becomes the listener's result and decides whether the long
                // click is consumed.
                eventImplInt0 = eventImpl.onLongClick(callbackArg_0, imMessage);
            return eventImplInt0;
        }
        return false;
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // eventImpl
        com.lanberen.nimlibrary.binding.EventImpl eventImpl1 = null;
        // imMessage
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage1 = null;
        // eventImpl != null
        boolean eventImplJavaLangObjectNull1 = false;
        // eventImpl
        com.lanberen.nimlibrary.binding.EventImpl eventImpl2 = null;
        // imMessage
        com.netease.nimlib.sdk.msg.model.IMMessage imMessage2 = null;
        // eventImpl != null
        boolean eventImplJavaLangObjectNull2 = false;


        // Source id 1 (bubble) opens the house card and id 3 (text view) calls
        // clickVirtualHousecard; any other id does nothing. Each case reads the fields at click
        // time and skips the call when no handler is set.
        switch(sourceId) {
            case 1: {
                // eventImpl
                eventImpl2 = mEventImpl;
                // imMessage
                imMessage2 = mImMessage;

                eventImplJavaLangObjectNull2 = (eventImpl2) != (null);
                if (eventImplJavaLangObjectNull2) {




                    eventImpl2.openHouseCard(callbackArg_0, imMessage2);
                }
                break;
            }
            case 3: {
                // eventImpl
                eventImpl1 = mEventImpl;
                // imMessage
                imMessage1 = mImMessage;

                eventImplJavaLangObjectNull1 = (eventImpl1) != (null);
                if (eventImplJavaLangObjectNull1) {




                    eventImpl1.clickVirtualHousecard(callbackArg_0, imMessage1);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): auroraTvMsgitemDate
        flag 1 (0x2L): auroraIvMsgitemAvatar
        flag 2 (0x4L): eventImpl
        flag 3 (0x8L): imMessage
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
