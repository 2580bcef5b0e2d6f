/*
 * Wires the fragment_house_shop layout into its typed binding. A static table maps view IDs to
 * slots in a bindings array and marks slot 6 as the included no_data_binding layout. The
 * constructor hands those slots to the superclass, and the dirty-flag methods pass their work on
 * to the included binding. No variables are bound, so executeBindings only clears the flags and
 * runs the child's pending bindings.
 */
package com.jalrarix.library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.BR;
import com.jalrarix.library.R;

public class FragmentHouseShopBindingImpl extends FragmentHouseShopBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Seven slots: index 0 is the root LinearLayout, 1 to 5 come from sViewsWithIds and 6 is the
    // include. The size must match the count passed to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    // Declares that the view in slot 0 contains one include, tagged no_data_binding, whose binding
    // is stored in slot 6.
    sIncludes.setIncludes(0, 
        new String[] {"no_data_binding"},
        new int[] {6},
        new int[] {com.jalrarix.library.R.layout.no_data_binding});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rv_order, 1);
    sViewsWithIds.put(R.id.swipe_refresh_layout, 2);
    sViewsWithIds.put(R.id.pull_to_refresh_content, 3);
    sViewsWithIds.put(R.id.bottom_lay_placer, 4);
    sViewsWithIds.put(R.id.bottom_ad_placer, 5);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentHouseShopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root view tree and fills a seven-element array with the views and the
    // include binding described by sIncludes and sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentHouseShopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is 1 because the included binding is watched as local field 0. The
    // casts follow the slot numbers from the static block; for example, slot 1 (rv_order) becomes
    // rvOrder.
    super(bindingComponent, root, 1
        , (android.view.View) bindings[5]
        , (android.view.View) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
        , (com.jalrarix.library.databinding.NoDataBindingBinding) bindings[6]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The tag on the root LinearLayout is cleared and root is then tagged with this binding, so a
    // later bind() on the same view finds this object. invalidateAll then schedules the first
    // binding pass.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Flag 1 (0x2) is the flag not tied to any field, so setting it marks the whole binding
        // dirty before the child is asked to invalidate as well.
        mDirtyFlags = 0x2L;
    }
    vNodata.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Checks its own flags under the lock first, then the child's, so pending work in the
        // include also counts as pending here.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (vNodata.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    vNodata.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // Local field 0 is the included binding. Only a change report covering all its properties
      // (BR._all) sets flag 0; any other field id is ignored and returns false.
      case 0 :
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
        // The flags are copied and reset under the lock, so a change that arrives during the pass
        // sets them again and is not lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Runs any pending bindings of the included layout as part of this pass.
    executeBindingsOn(vNodata);
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): vNodata
      flag 1 (0x2L): null
  flag mapping end*/
}
