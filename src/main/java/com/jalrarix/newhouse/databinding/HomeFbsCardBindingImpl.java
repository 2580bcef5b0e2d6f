/*
 * Concrete binding for the fbs card. One mapBindings pass collects the root and four id-mapped
 * views and passes them up. The constructor then tags the root with this binding and marks
 * everything dirty. With no variables or observed fields, the dirty flag is the only state; each
 * read or write of it happens under the object's lock.
 */
package com.jalrarix.newhouse.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.newhouse.R;

public class HomeFbsCardBindingImpl extends HomeFbsCardBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots start at 1 because slot 0 is the root. The highest slot, 4, sets the array length of 5
    // used below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_fbs_title, 1);
    sViewsWithIds.put(R.id.tv_fbs_count, 2);
    sViewsWithIds.put(R.id.tv_fbs_more, 3);
    sViewsWithIds.put(R.id.rv_home_fbs, 4);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public HomeFbsCardBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private HomeFbsCardBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the superclass order rvHomeFbs, tvFbsCount, tvFbsMore, tvFbsTitle, hence
    // slots 4, 2, 3, 1.
    super(bindingComponent, root, 0, (RecyclerView) bindings[4],
        (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[1]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // The flag goes from its all-ones start value to 1. Either way hasPendingBindings answers
      // true until executeBindings zeroes it.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Every id and value is reported as accepted, but nothing is stored, since the class keeps no
    // variable fields.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so no change notice can mark this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Copying and zeroing under one lock keeps a concurrent invalidateAll from being
      // overwritten.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
