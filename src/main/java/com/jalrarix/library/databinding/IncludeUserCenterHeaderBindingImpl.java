/*
 * Builds the header binding from an inflated view tree. A static table maps each of the eighteen
 * view ids to a slot in a nineteen-entry array, mapBindings fills that array while walking the
 * tree, and the private constructor casts each slot to its field type for the superclass. Because
 * the class binds no variables, the dirty-flag cycle changes no view. invalidateAll sets a flag
 * and schedules a pass, and executeBindings clears it, so the cycle only drives
 * hasPendingBindings. Every read and write of the flag happens inside synchronized(this).
 */
package com.jalrarix.library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;


import com.jalrarix.library.R;

public class IncludeUserCenterHeaderBindingImpl extends IncludeUserCenterHeaderBinding {

  /**
   * Stays null because this layout hands no nested layout a binding of its own.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is kept for the root. For example, R.id.m_coin maps to 3, so mapBindings puts that
    // view in bindings[3] and the constructor passes it on as mCoin.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.m_browser, 1);
    sViewsWithIds.put(R.id.m_browser_layout, 2);
    sViewsWithIds.put(R.id.m_coin, 3);
    sViewsWithIds.put(R.id.m_coin_layout, 4);
    sViewsWithIds.put(R.id.m_collection, 5);
    sViewsWithIds.put(R.id.m_collection_layout, 6);
    sViewsWithIds.put(R.id.m_img, 7);
    sViewsWithIds.put(R.id.m_invite, 8);
    sViewsWithIds.put(R.id.m_invite_img, 9);
    sViewsWithIds.put(R.id.m_msg, 10);
    sViewsWithIds.put(R.id.m_nickname, 11);
    sViewsWithIds.put(R.id.m_person_info, 12);
    sViewsWithIds.put(R.id.m_release, 13);
    sViewsWithIds.put(R.id.m_release_layout, 14);
    sViewsWithIds.put(R.id.m_setting, 15);
    sViewsWithIds.put(R.id.m_sign_tip, 16);
    sViewsWithIds.put(R.id.m_subcribe, 17);
    sViewsWithIds.put(R.id.m_subcribe_layout, 18);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  /**
   * 19 is the array length, the root plus eighteen mapped ids. It must stay above the highest slot
   * in sViewsWithIds, which is 18.
   */
  public IncludeUserCenterHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  private IncludeUserCenterHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 for the local field count, so no observable is tracked, which matches
    // onFieldChange. If a view under one of these ids has another type, the cast throws
    // ClassCastException here.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[6]
        , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[17]
        , (android.widget.LinearLayout) bindings[18]
        );
    // bindings[0] is the root LinearLayout. Clearing its tag removes the marker mapBindings used
    // to recognise it.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root so DataBindingUtil can find it again from the view.
    setRootTag(root);
    // Schedules the first pass. From here until executeBindings runs, hasPendingBindings returns
    // true.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns the flag instead of OR-ing it, so the all-ones start value becomes exactly 0x1.
        mDirtyFlags = 0x1L;
    }
    // requestRebind schedules executeBindings for later instead of running it now.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit counts as pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for every variableId and keeps nothing.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because no observable field is registered, so no change can start a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Reads and resets the flags under the lock. Nothing else follows, so the pass only ends the
    // pending state.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
