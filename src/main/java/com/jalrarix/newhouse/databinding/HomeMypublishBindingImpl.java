/*
 * Concrete binding for home_mypublish. A static table gives each child view id its slot in a
 * 13-entry array, mapBindings fills that array from the view tree, and the constructor hands the
 * slots to the superclass fields while the root ConstraintLayout stays in slot 0. No variables are
 * bound, so binding work is limited to keeping track of the dirty flags.
 */
package com.jalrarix.newhouse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.newhouse.R;

public class HomeMypublishBindingImpl extends HomeMypublishBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 1 to 12 follow the order of the entries listed here, and slot 0 is kept for the root,
    // which is why mapBindings is asked for 13 entries.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.m_title, 1);
    sViewsWithIds.put(R.id.m_hide, 2);
    sViewsWithIds.put(R.id.m_img, 3);
    sViewsWithIds.put(R.id.m_name, 4);
    sViewsWithIds.put(R.id.m_tsw, 5);
    sViewsWithIds.put(R.id.m_tags, 6);
    sViewsWithIds.put(R.id.m_price, 7);
    sViewsWithIds.put(R.id.divider, 8);
    sViewsWithIds.put(R.id.m_time, 9);
    sViewsWithIds.put(R.id.m_status, 10);
    sViewsWithIds.put(R.id.m_status_img, 11);
    sViewsWithIds.put(R.id.m_view, 12);
  }
  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;

  public HomeMypublishBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private HomeMypublishBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slots are passed in the superclass's parameter order, so divider comes from slot 8 and
    // the title from slot 1; a change to the table above means changing these indexes to match.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[8]
        , (android.widget.TextView) bindings[2]
        , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[10]
        , (android.widget.ImageView) bindings[11]
        , (com.jalrarix.library.ui.views.TagFlowLayout) bindings[6]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[12]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clearing the root's tag and then calling setRootTag lets the root view carry this binding.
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

  /**
   * Any variable id is accepted, and nothing is stored.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  /**
   * Only resets the pending flags under the lock; no view is written.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
}
