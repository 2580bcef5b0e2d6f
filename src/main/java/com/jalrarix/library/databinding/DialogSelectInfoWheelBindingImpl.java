/*
 * Fills DialogSelectInfoWheelBinding from an inflated tree. sViewsWithIds gives nine IDs slots 1
 * to 9, mapBindings fills a ten-slot array with the root at 0, and the private constructor casts
 * each slot into the parent's fields in the parent's parameter order. It keeps the LinearLayout
 * root as mboundView0. mDirtyFlags is the only state, set by invalidateAll, read by
 * hasPendingBindings and cleared by executeBindings under this object's lock.
 */
package com.jalrarix.library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;


import com.jalrarix.library.R;

public class DialogSelectInfoWheelBindingImpl extends DialogSelectInfoWheelBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The slots follow the order of this table, while the constructor arguments follow the
    // parent's order: for example rb_check1 is at 5, so the first argument reads bindings[5].
    sViewsWithIds.put(R.id.wp1, 1);
    sViewsWithIds.put(R.id.wp2, 2);
    sViewsWithIds.put(R.id.wp3, 3);
    sViewsWithIds.put(R.id.sit_bar, 4);
    sViewsWithIds.put(R.id.rb_check1, 5);
    sViewsWithIds.put(R.id.rb_check2, 6);
    sViewsWithIds.put(R.id.tv_confirm, 7);
    sViewsWithIds.put(R.id.tv_des, 8);
    sViewsWithIds.put(R.id.rg_check, 9);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public DialogSelectInfoWheelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 10 is the array size: the root plus the nine IDs.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private DialogSelectInfoWheelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Trace: rbCheck1=5, rbCheck2=6, rgCheck=9, sitBar=4, tvConfirm=7, tvDes=8, wp1..wp3=1..3;
    // changing any index above requires the matching cast here to change too.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.RadioGroup) bindings[9]
        , (com.jalrarix.library.ui.rent.SelectInfoTopItem) bindings[4]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (com.aigestudio.wheelpicker.WheelPicker) bindings[1]
        , (com.aigestudio.wheelpicker.WheelPicker) bindings[2]
        , (com.aigestudio.wheelpicker.WheelPicker) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // This comes after all the fields and the root tag are in place, so the scheduled pass sees a
    // complete binding.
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
        // The copy and the reset form one locked step, so a concurrent invalidateAll is never lost
        // between them.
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
