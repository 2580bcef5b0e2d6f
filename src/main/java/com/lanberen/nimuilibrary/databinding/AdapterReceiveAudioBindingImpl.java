/*
 * Implements the received-audio row binding by pushing an IMMessage and an EventImpl into the
 * row's views and its three included bindings. Setters store a variable, set a bit in mDirtyFlags
 * and request a rebind; executeBindings later snapshots the bits and updates only the views tied
 * to the changed variables, then runs the includes' own bindings. The bubble's long-click listener
 * routes back through _internalCallbackOnLongClick, which reads the current variables at click
 * time. mDirtyFlags is shared between setters and the binding pass and is only touched under the
 * object's lock.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanberen.nimuilibrary.BR;

public class AdapterReceiveAudioBindingImpl extends AdapterReceiveAudioBinding implements com.lanberen.nimuilibrary.generated.callback.OnLongClickListener.Listener {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Eleven binding slots: slot 0 (the row root) includes the date layout at slot 8, and slot 1
    // includes the avatar and display-name layouts at slots 9 and 10.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
    sIncludes.setIncludes(0, 
            new String[] {"view_msgitem_date"},
            new int[] {8},
            new int[] {com.lanberen.nimuilibrary.R.layout.view_msgitem_date});
    sIncludes.setIncludes(1, 
            new String[] {"view_msgitem_avatar", "view_msgitem_display_name"},
            new int[] {9, 10},
            new int[] {com.lanberen.nimuilibrary.R.layout.view_msgitem_avatar,
                com.lanberen.nimuilibrary.R.layout.view_msgitem_display_name});
    // Null because no view is looked up by id alone; every reference comes from the slots filled
    // by mapBindings.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.RelativeLayout mboundView1;
  @NonNull
  private final android.widget.TextView mboundView4;
  @NonNull
  private final android.widget.LinearLayout mboundView6;
  @NonNull
  private final android.widget.TextView mboundView7;
  // listeners
  @Nullable
  private final android.view.View.OnLongClickListener mCallback19;

  public AdapterReceiveAudioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root and fills an 11-element array indexed by the slot numbers
    // declared in the static block.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private AdapterReceiveAudioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three local fields, matching the three includes that onFieldChange handles as ids 0 to 2;
    // slots 9, 5, 8, 10, 2 and 3 supply the parent's views in constructor order.
    super(bindingComponent, root, 3
        , (com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBinding) bindings[9]
        , (android.widget.ImageView) bindings[5]
        , (com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBinding) bindings[8]
        , (com.lanberen.nimuilibrary.databinding.ViewMsgitemDisplayNameBinding) bindings[10]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.ImageView) bindings[3]
        );
    // Tags used during mapping are cleared; ivVoice's tag is later overwritten with a per-message
    // value in executeBindings.
    this.auroraIvMsgitemReadStatus.setTag(null);
    this.bubble.setTag(null);
    this.ivVoice.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView6 = (android.widget.LinearLayout) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (android.widget.TextView) bindings[7];
    this.mboundView7.setTag(null);
    setRootTag(root);
    // listeners
    mCallback19 = new com.lanberen.nimuilibrary.generated.callback.OnLongClickListener(this, 1);
    // mCallback19 is created just above with source id 1, so it must exist before this first full
    // invalidation installs it on the bubble.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning just 0x20 is enough for a full rebind, because every mask tested in
        // executeBindings (0x30, 0x28 and 0x20) contains that bit.
        mDirtyFlags = 0x20L;
    }
    // The includes are invalidated too, so they redraw fully even though only this binding's flags
    // were reset.
    auroraTvMsgitemDate.invalidateAll();
    auroraIvMsgitemAvatar.invalidateAll();
    auroraTvMsgitemDisplayName.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Own flags are checked first, then each include in turn; pending work in any include
        // counts as pending for the whole row.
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
    boolean variableSet = true;
    // Returns false for any id this layout does not declare, so generic setVariable callers can
    // tell an unknown variable from a set one.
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
        // 0x8 makes the next pass forward the handler to the avatar include; the bubble listener
        // reads mEventImpl when it fires, so no view needs the handler for that.
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.eventImpl);
    super.requestRebind();
  }
  @Override
  public void setImMessage(@Nullable com.netease.nimlib.sdk.msg.model.IMMessage ImMessage) {
    this.mImMessage = ImMessage;
    synchronized(this) {
        // 0x10 makes the next pass refresh every view that depends on the message.
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.imMessage);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Each include is given the same lifecycle owner as the row.
    auroraTvMsgitemDate.setLifecycleOwner(lifecycleOwner);
    auroraIvMsgitemAvatar.setLifecycleOwner(lifecycleOwner);
    auroraTvMsgitemDisplayName.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId picks the include; ids outside 0 to 2 are ignored and reported as unhandled.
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
    // Only a whole-include change (BR._all) sets a bit; executeBindings calls executeBindingsOn
    // for every include whatever these bits hold.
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
    long dirtyFlags = 0;
    // Flags are read and cleared under the lock, so a setter running during this pass sets fresh
    // bits and schedules another pass rather than being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
    com.netease.nimlib.sdk.msg.constant.MsgStatusEnum audiolistenStateRead = null;
    java.lang.String ivAnimUuid = null;
    java.lang.String imMessageUuid = null;
    com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;

    // 0x30 is the message bit (0x10) or the initial bit (0x20); after setImMessage alone, 0x10 &
    // 0x30 = 0x10 so the message views rebind, while 0x10 & 0x28 = 0 skips the handler step.
    long dirtyFlagsOrAudiolengthDescriptionWithError = dirtyFlags & 0x30L;
    if (dirtyFlagsOrAudiolengthDescriptionWithError != 0) {
        // With a null message the status stays null, and the tag becomes "iv_anim_null", because
        // string concatenation writes null as that text.
        if (imMessage != null) {
            // read imMessage.status
            audiolistenStateRead = imMessage.getStatus();
            // read imMessage.uuid
            imMessageUuid = imMessage.getUuid();
        }
        // read ("iv_anim_") + (imMessage.uuid)
        ivAnimUuid = ("iv_anim_") + (imMessageUuid);
    }
    // 0x28 is the handler bit (0x8) or the initial bit (0x20).
    if ((dirtyFlags & 0x28L) != 0) {
        this.auroraIvMsgitemAvatar.setEventImpl(eventImpl);
    }
    if (dirtyFlagsOrAudiolengthDescriptionWithError != 0) {
        this.auroraIvMsgitemAvatar.setImMessage(imMessage);
        com.lanberen.nimlibrary.binding.BindingAdapters.changeConversationListAudioRead(this.auroraIvMsgitemReadStatus, audiolistenStateRead);
        this.auroraTvMsgitemDate.setImMessage(imMessage);
        this.auroraTvMsgitemDisplayName.setImMessage(imMessage);
        // The voice icon's tag comes from the message uuid, for example uuid "abc" gives
        // "iv_anim_abc".
        this.ivVoice.setTag(ivAnimUuid);
        com.lanberen.nimlibrary.binding.BindingAdapters.changeConversationListAudiolength(this.mboundView4, imMessage);
        com.lanberen.nimlibrary.binding.BindingAdapters.loadChatListShowUserInfo(this.mboundView6, imMessage);
        com.lanberen.nimlibrary.binding.BindingAdapters.loadChatListUserInfoValue(this.mboundView7, imMessage);
    }
    // The listener is attached only on a full pass, since it reads the variables itself each time
    // it fires.
    if ((dirtyFlags & 0x20L) != 0) {
        this.bubble.setOnLongClickListener(mCallback19);
    }
    // The includes run their own bindings after this row has pushed the new values into them.
    executeBindingsOn(auroraTvMsgitemDate);
    executeBindingsOn(auroraIvMsgitemAvatar);
    executeBindingsOn(auroraTvMsgitemDisplayName);
  }
  // Listener Stub Implementations
  @Override
  public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
    // eventImpl
    com.lanberen.nimlibrary.binding.EventImpl eventImpl = mEventImpl;
    // imMessage
    com.netease.nimlib.sdk.msg.model.IMMessage imMessage = mImMessage;
    // eventImpl != null
    boolean eventImplJavaLangObjectNull = false;



    // Both variables are read at click time, so a long click sees the latest handler and message
    // even before a rebind; sourceId is not checked.
    eventImplJavaLangObjectNull = (eventImpl) != (null);
    if (eventImplJavaLangObjectNull) {




        boolean result = false;
        // The handler's return value decides whether the long click counts as consumed; with no
        // handler the method falls through to false.
        result = eventImpl.onLongClick(callbackArg_0, imMessage);

        return result;
    }
    return false;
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
