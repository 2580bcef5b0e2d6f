/*
 * Binds the thirteen id-bearing views of include_ladder_detail_loupan to their fields and runs a
 * bind cycle that carries no data. The layout has no includes and no observed fields, so its only
 * state is mDirtyFlags, guarded by synchronizing on this. invalidateAll sets the flags,
 * hasPendingBindings reads them and executeBindings clears them. No variable or field change ever
 * sets a flag, so after the first pass the binding stays clean until invalidateAll is called
 * again.
 */
package com.jalrarix.library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;


import com.jalrarix.library.R;

public class IncludeLadderDetailLoupanBindingImpl extends IncludeLadderDetailLoupanBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The layout has no include tags, so mapBindings receives null here.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each id maps to a fixed slot from 1 to 13, in the same order the constructor reads them, and
    // slot 0 is kept for the root.
    sViewsWithIds.put(R.id.m_add, 1);
    sViewsWithIds.put(R.id.m_add_layout, 2);
    sViewsWithIds.put(R.id.m_area, 3);
    sViewsWithIds.put(R.id.m_area_layout, 4);
    sViewsWithIds.put(R.id.m_developers, 5);
    sViewsWithIds.put(R.id.m_developers_layout, 6);
    sViewsWithIds.put(R.id.m_feature, 7);
    sViewsWithIds.put(R.id.m_feature_layout, 8);
    sViewsWithIds.put(R.id.m_more, 9);
    sViewsWithIds.put(R.id.m_type, 10);
    sViewsWithIds.put(R.id.m_type_layout, 11);
    sViewsWithIds.put(R.id.m_zhuangxiu, 12);
    sViewsWithIds.put(R.id.m_zhuangxiu_layout, 13);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public IncludeLadderDetailLoupanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // An array of size 14 covers the root at slot 0 plus the 13 mapped ids. An id mapped to slot
    // 14 would fall outside it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private IncludeLadderDetailLoupanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means nothing is observed, which matches onFieldChange always
    // returning false.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[6]
        , (com.jalrarix.library.ui.views.TagFlowLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.LinearLayout) bindings[13]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view so a later bind on the same view can find it.
    setRootTag(root);
    // Replaces the all-ones initial flags with 0x1L and schedules the first bind.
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
    // There are no observed fields, so every change notification is ignored.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Reading and clearing under the lock means that an invalidateAll arriving mid-pass sets a
        // new flag for a later pass instead of being lost.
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
