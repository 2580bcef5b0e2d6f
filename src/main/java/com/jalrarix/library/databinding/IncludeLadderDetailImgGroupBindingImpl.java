/*
 * Connects the album include and the indicator of include_ladder_detail_img_group to their fields
 * and runs the rebind cycle for the nested album binding. Construction maps the inflated tree
 * once, clears the root tag and marks everything dirty. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each forward to the nested binding, which keeps the two in
 * step. The mDirtyFlags field, guarded by synchronizing on this, records work that is still
 * pending.
 */
package com.jalrarix.library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.BR;
import com.jalrarix.library.R;

public class IncludeLadderDetailImgGroupBindingImpl extends IncludeLadderDetailImgGroupBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Three binding slots. The entry for index 0 says the root LinearLayout holds one include
    // tagged layout_new_house_top_album, and that include's binding is stored in slot 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
        new String[] {"layout_new_house_top_album"},
        new int[] {2},
        new int[] {com.jalrarix.library.R.layout.layout_new_house_top_album});
    sViewsWithIds = new SparseIntArray();
    // The indicator is found by its id and stored in slot 1, because slot 0 is the root itself.
    sViewsWithIds.put(R.id.m_indicator, 1);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public IncludeLadderDetailImgGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Maps the tree into a 3-element array before the private constructor unpacks it: [0] is the
    // root layout, [1] the IndicatorView and [2] the album binding.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private IncludeLadderDetailImgGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves observed slot 0, which onFieldChange reports for the album
    // binding.
    super(bindingComponent, root, 1
        , (com.jalrarix.library.databinding.LayoutNewHouseTopAlbumBinding) bindings[2]
        , (com.jalrarix.library.ui.views.IndicatorView) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's mapping tag after the view has been captured.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs after the super constructor has assigned mImgs, so the mImgs.invalidateAll call inside
    // it has a target.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets flag 1 (0x2L), which replaces the all-ones start value, and then invalidates the
        // album so both bindings rebind.
        mDirtyFlags = 0x2L;
    }
    mImgs.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the album counts as pending here even when this binding's own flags are 0.
    if (mImgs.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same owner to the album so both bindings observe the same lifecycle.
    mImgs.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Stores nothing and reports true for every variable id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Only a whole-object change (BR._all) on slot 0, the album, sets flag 0 (0x1L). Other
        // field ids or slots return false and leave the flags untouched.
        if (fieldId == BR._all) {
          synchronized(this) {
              mDirtyFlags |= 0x1L;
          }
          return true;
        }
        return false;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // The flags are read and cleared under the lock, so any change that arrives during this
        // pass sets fresh flags for the next one.
        mDirtyFlags = 0;
    }
    // Runs the album's pending bindings as part of this binding's pass.
    executeBindingsOn(mImgs);
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): mImgs
      flag 1 (0x2L): null
  flag mapping end*/
}
