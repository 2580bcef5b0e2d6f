/*
 * Binds one adapter_nimchatlist row from a RecentContact. setRecentContact stores the contact,
 * sets bit 0 and requests a rebind. executeBindings takes and clears the flags under the lock,
 * reads the contact id when a contact is present, and passes the id to the avatar and name loaders
 * and the whole contact to the content, time and unread loaders in BindingAdapters. The row has no
 * included layouts, so invalidation and pending checks cover only its own flags.
 */
package com.lanberen.nimuilibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanberen.nimuilibrary.BR;
import com.lanberen.nimuilibrary.R;

public class AdapterNimchatlistBindingImpl extends AdapterNimchatlistBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no id-only views: all six views (the root and five children) are
        // found by binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public AdapterNimchatlistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root RelativeLayout, and 1 to 5 are the child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AdapterNimchatlistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot mapping is 1 avatar, 2 name, 3 content, 4 time and 5 unread. Slots 3 and 2 are
        // passed in that order because the base constructor takes content before name.
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.ivChatlistAvatar.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvChatlistContent.setTag(null);
        this.tvChatlistName.setTag(null);
        this.tvChatlistTime.setTag(null);
        this.tvChatlistUnread.setTag(null);
        setRootTag(root);
        // Schedules the first bind; the loaders then run once with a null contact until one is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit (0x2) is set; there are no included bindings to
                // invalidate.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // With no included bindings, pending state is just a nonzero flag word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false; a non-RecentContact value fails the cast.
        if (BR.recentContact == variableId) {
            setRecentContact((com.netease.nimlib.sdk.msg.model.RecentContact) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRecentContact(@Nullable com.netease.nimlib.sdk.msg.model.RecentContact RecentContact) {
        this.mRecentContact = RecentContact;
        synchronized(this) {
            // Bit 0 (0x1) records the contact change under the lock shared with executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.recentContact);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because no observed field ids exist to handle.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing together means a contact set during the pass gets its own later
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.netease.nimlib.sdk.msg.model.RecentContact recentContact = mRecentContact;
        // Stays null when recentContact is null, so the avatar and name loaders receive null
        // instead of a NullPointerException being thrown here.
        java.lang.String recentContactGetContactId = null;

        // The mask 0x3 covers the contact bit and the full-rebind bit, so either one refreshes the
        // row.
        if ((dirtyFlags & 0x3L) != 0) {
                if (recentContact != null) {
                    // read recentContact.getContactId()
                    recentContactGetContactId = recentContact.getContactId();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1
            com.lanberen.nimlibrary.binding.BindingAdapters.loadAvatarImage(this.ivChatlistAvatar, recentContactGetContactId);
            // The name, like the avatar, is keyed by the contact id string, while the next three
            // loaders receive the whole RecentContact, possibly null.
            com.lanberen.nimlibrary.binding.BindingAdapters.loadChatListName(this.tvChatlistName, recentContactGetContactId);
            com.lanberen.nimlibrary.binding.BindingAdapters.loadChatListRecentContent(this.tvChatlistContent, recentContact);
            com.lanberen.nimlibrary.binding.BindingAdapters.loadChatListRecentTime(this.tvChatlistTime, recentContact);
            com.lanberen.nimlibrary.binding.BindingAdapters.loadChatListUnread(this.tvChatlistUnread, recentContact);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): recentContact
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
