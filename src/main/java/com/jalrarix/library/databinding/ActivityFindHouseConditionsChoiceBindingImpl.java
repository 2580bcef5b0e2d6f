/*
 * Concrete binding that finds the choice screen's views in a single mapBindings pass and passes
 * them to the abstract parent. The lookup table gives array slots 1 to 12 to the layout ids. Slot
 * 0 holds the root LinearLayout, which this class keeps privately, so the array size is 13. There
 * are no variables and no observed fields, so rebinding is just setting and clearing one dirty
 * bit. The constructor ends with invalidateAll so that a first rebind is scheduled.
 */
package com.jalrarix.library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;


import com.jalrarix.library.R;

public class ActivityFindHouseConditionsChoiceBindingImpl extends ActivityFindHouseConditionsChoiceBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.head_view, 1);
    sViewsWithIds.put(R.id.viewpager, 2);
    sViewsWithIds.put(R.id.tablayout_findhouse, 3);
    sViewsWithIds.put(R.id.rl_second, 4);
    sViewsWithIds.put(R.id.rl_rent, 5);
    sViewsWithIds.put(R.id.rl_newhouse, 6);
    sViewsWithIds.put(R.id.tv_newhouse, 7);
    sViewsWithIds.put(R.id.viewline_newhouse, 8);
    sViewsWithIds.put(R.id.tv_second, 9);
    sViewsWithIds.put(R.id.viewline_second, 10);
    sViewsWithIds.put(R.id.tv_rent, 11);
    // Slot numbers follow this table, not the parent's field order: tv_rent is slot 11, yet tvRent
    // is the parent's seventh view argument.
    sViewsWithIds.put(R.id.viewline_rent, 12);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityFindHouseConditionsChoiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private ActivityFindHouseConditionsChoiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match its slot's table entry. Adding an id means extending the table, raising
    // the size passed to mapBindings and adding the argument here.
    super(bindingComponent, root, 0
        , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[1]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.RelativeLayout) bindings[5]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.view.View) bindings[3]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[9]
        , (android.view.View) bindings[8]
        , (android.view.View) bindings[12]
        , (android.view.View) bindings[10]
        , (com.jalrarix.library.ui.newhome.fragment.NoScrollViewPager) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the all-ones value set when the field is initialised with the single defined
        // bit, 0x1, and then schedules a rebind.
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
    // Reads and zeroes the flags under the lock; no view is updated afterwards.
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
