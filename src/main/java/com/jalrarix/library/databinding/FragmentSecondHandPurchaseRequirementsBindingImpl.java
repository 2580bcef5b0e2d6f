/*
 * Concrete binding for the fragment_second_hand_purchase_requirements layout. It finds twenty
 * identified views plus the root in one tree walk and hands them to the abstract parent in
 * constructor order. setVariable stores nothing and onFieldChange never reports a change, so the
 * rebind cycle tracks a single dirty bit. invalidateAll sets that bit and schedules a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is still set. No view
 * property is written during a rebind.
 */
package com.jalrarix.library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;


import com.jalrarix.library.R;

public class FragmentSecondHandPurchaseRequirementsBindingImpl extends FragmentSecondHandPurchaseRequirementsBinding {

  /**
   * A null value tells mapBindings there are no included layouts to bind.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps each view id to its slot in the array built by mapBindings. Slot numbers must match the
   * indices read in the private constructor; for example, R.id.fbl_area goes to 10, which becomes
   * fblArea. Slot 0 is absent because it holds the root view.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_find_house, 1);
    sViewsWithIds.put(R.id.ll_bottom, 2);
    sViewsWithIds.put(R.id.tv_additional_add, 3);
    sViewsWithIds.put(R.id.rl_additional, 4);
    sViewsWithIds.put(R.id.tv_additional_edit, 5);
    sViewsWithIds.put(R.id.tv_floor, 6);
    sViewsWithIds.put(R.id.tv_pref, 7);
    sViewsWithIds.put(R.id.tv_house_age, 8);
    sViewsWithIds.put(R.id.tv_other, 9);
    sViewsWithIds.put(R.id.fbl_area, 10);
    sViewsWithIds.put(R.id.fbl_purpose, 11);
    sViewsWithIds.put(R.id.fbl_room, 12);
    sViewsWithIds.put(R.id.tv_location, 13);
    sViewsWithIds.put(R.id.iv_loc_clear, 14);
    sViewsWithIds.put(R.id.ll_loc, 15);
    sViewsWithIds.put(R.id.iv_loc_indicator, 16);
    sViewsWithIds.put(R.id.tv_budget, 17);
    sViewsWithIds.put(R.id.rsb_budget, 18);
    sViewsWithIds.put(R.id.fbl_house_type, 19);
    sViewsWithIds.put(R.id.scroll_view, 20);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  /**
   * Allocates 21 slots: 20 identified views at 1 to 20, plus the root LinearLayout at 0. A slot
   * number above 20 in sViewsWithIds would fall outside this array unless the count grows with it.
   */
  public FragmentSecondHandPurchaseRequirementsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }
  /**
   * Reads slots in the parent constructor's parameter order, not in slot order: fblArea comes from
   * slot 10, fblHouseType from 19, and so on. A local field count of 0 means no observable objects
   * are registered for change tracking.
   */
  private FragmentSecondHandPurchaseRequirementsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[19]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.ImageView) bindings[16]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.RelativeLayout) bindings[4]
        , (com.jaygoo.widget.RangeSeekBar) bindings[18]
        , (androidx.core.widget.NestedScrollView) bindings[20]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[7]
        );
    // Slot 0 is the layout root, kept here because the parent class has no field for it. The cast
    // requires the root element to be a LinearLayout.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view so it can be retrieved from that view later.
    setRootTag(root);
    // Must run last, after every field is set, because it schedules the first executeBindings
    // pass.
    invalidateAll();
  }

  /**
   * Sets only bit 0, the one flag used here, under the instance lock so it cannot interleave with
   * executeBindings reading and clearing the same field. requestRebind then schedules the pass
   * after the lock is released.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * Returns true from construction, because the flags start with all 64 bits set and invalidateAll
   * leaves bit 0 set. It stays true until executeBindings has run once and zeroed them.
   */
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
   * Ignores both arguments and reports true for every variable id; nothing is stored.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  /**
   * Never signals a change, so no rebind is triggered by a field callback.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Copies the flags to a local and zeroes the field in one locked step, so a concurrent
   * invalidateAll either lands before the copy or sets the bit again after it. Nothing else
   * happens, so no view is updated. For example, after construction the flags read 0x1 and
   * hasPendingBindings returns true; after this runs they read 0 and it returns false.
   */
  @Override
  protected void executeBindings() {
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
