/*
 * Builds the concrete commute-search binding. The constructor runs mapBindings over 12 slots and
 * passes the views and included bindings it finds to the parent by index. Dirty state is kept in
 * mDirtyFlags: 0x1 marks the search-history include, 0x2 the nearby include and 0x4 a full
 * invalidation. invalidateAll and the onChange helpers set bits under a lock on this.
 * executeBindings clears them under the same lock, then runs the history include's pending
 * bindings before the nearby one's.
 */
package com.jalrarix.rent.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.jalrarix.rent.BR;
import com.jalrarix.rent.R;

public class ActivityCommuteSearchBindingImpl extends ActivityCommuteSearchBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root ConstraintLayout, slot 1 is the LinearLayout that hosts the includes,
    // slots 2 and 3 are the included bindings, and slots 4 to 11 are the views with ids.
    sIncludes = new ViewDataBinding.IncludedLayouts(12);
    // The two includes live inside slot 1, with search history in slot 2 and nearby in slot 3; the
    // casts in the constructor depend on this order.
    sIncludes.setIncludes(1, 
        new String[] {"layout_commute_search_history", "layout_commute_nearby"},
        new int[] {2, 3},
        new int[] {R.layout.layout_commute_search_history,
            R.layout.layout_commute_nearby});
    sViewsWithIds = new SparseIntArray();
    // Maps each view id to its slot; for example et_address goes to slot 5, which the constructor
    // casts into etAddress.
    sViewsWithIds.put(R.id.ll_input, 4);
    sViewsWithIds.put(R.id.et_address, 5);
    sViewsWithIds.put(R.id.iv_clear, 6);
    sViewsWithIds.put(R.id.tv_cancel, 7);
    sViewsWithIds.put(R.id.tv_loc_title, 8);
    sViewsWithIds.put(R.id.tv_loc, 9);
    sViewsWithIds.put(R.id.tv_grant_loc_permission, 10);
    sViewsWithIds.put(R.id.rv_dropdown, 11);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  @NonNull
  private final LinearLayout mboundView1;

  public ActivityCommuteSearchBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private ActivityCommuteSearchBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 2 matches the two included bindings, watched as ids 0 and 1 in
    // onFieldChange.
    super(bindingComponent, root, 2
        , (android.widget.EditText) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (com.jalrarix.rent.databinding.LayoutCommuteNearbyBinding) bindings[3]
        , (com.jalrarix.rent.databinding.LayoutCommuteSearchHistoryBinding) bindings[2]
        , (android.widget.LinearLayout) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[11]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[8]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Views 0 and 1 have no id, so mapBindings finds them by their tags; each tag is cleared once
    // the view is found.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Marks the binding fully dirty and schedules the first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment rather than OR, because a full rebind makes the other bits unnecessary.
        mDirtyFlags = 0x4L;
    }
    // The includes keep their own dirty state, so they must be invalidated separately.
    layoutSearchHistory.invalidateAll();
    layoutNearby.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Work is pending if this binding's own flags are set or if either include has pending work.
    if (layoutSearchHistory.hasPendingBindings()) {
        return true;
    }
    if (layoutNearby.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the owner on to both includes, so their observers follow the same lifecycle.
    layoutSearchHistory.setLifecycleOwner(lifecycleOwner);
    layoutNearby.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Id 0 is the search-history include and 1 is the nearby include; any other id reports no
    // change.
    switch (localFieldId) {
      case 0 :
        return onChangeLayoutSearchHistory((com.jalrarix.rent.databinding.LayoutCommuteSearchHistoryBinding) object, fieldId);
      case 1 :
        return onChangeLayoutNearby((com.jalrarix.rent.databinding.LayoutCommuteNearbyBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLayoutSearchHistory(LayoutCommuteSearchHistoryBinding LayoutSearchHistory, int fieldId) {
    // Only BR._all, meaning every property changed, sets the bit and returns true; any other field
    // id is ignored.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLayoutNearby(LayoutCommuteNearbyBinding LayoutNearby, int fieldId) {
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
    // Flags are read and cleared under the lock, so changes that arrive during this pass set new
    // bits for the next one.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Runs each include's pending bindings now, so both are current when this pass returns.
    executeBindingsOn(layoutSearchHistory);
    executeBindingsOn(layoutNearby);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): layoutSearchHistory
      flag 1 (0x2L): layoutNearby
      flag 2 (0x4L): null
    flag mapping end*/
}
