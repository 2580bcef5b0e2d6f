/*
 * Concrete binding for pop_talk_video that pulls eleven views out of the inflated tree into an
 * array by id. It hands ten of them to the superclass fields and keeps the root LinearLayout from
 * slot 0. No variables are bound, so the only state is one dirty bit that invalidateAll sets,
 * hasPendingBindings reports and executeBindings clears, each under a lock on this.
 */
package com.jalrarix.library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;


import com.jalrarix.library.R;

public class PopTalkVideoBindingImpl extends PopTalkVideoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Values are bindings-array slots, with 0 kept for the root; ib_nav_left is slot 1 and
    // video_bg is slot 10, the highest, which is why the constructor asks for 11 slots.
    sViewsWithIds.put(R.id.ib_nav_left, 1);
    sViewsWithIds.put(R.id.online_chat, 2);
    sViewsWithIds.put(R.id.call, 3);
    sViewsWithIds.put(R.id.layout_no_wifi, 4);
    sViewsWithIds.put(R.id.tv_nav_title, 5);
    sViewsWithIds.put(R.id.tm_video_player, 6);
    sViewsWithIds.put(R.id.show_more_video, 7);
    sViewsWithIds.put(R.id.video_content, 8);
    sViewsWithIds.put(R.id.m_talk_video_list, 9);
    sViewsWithIds.put(R.id.video_bg, 10);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public PopTalkVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private PopTalkVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass takes its fields alphabetically, so slots are read out of order: call comes
    // from slot 3, ibNavLeft from slot 1, and videoContent from slot 8 as a ViewPager.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[3]
        , (android.view.View) bindings[1]
        , (android.view.View) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (android.view.View) bindings[2]
        , (android.view.View) bindings[7]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageView) bindings[10]
        , (androidx.viewpager.widget.ViewPager) bindings[8]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copying and zeroing the flags under the lock lets hasPendingBindings return false once a
        // pass has started.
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
