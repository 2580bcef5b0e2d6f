/*
 * Builds the binding for dialog_select_info_input by walking the inflated tree once and caching
 * the 25 views with ids plus the root LinearLayout. sViewsWithIds numbers the ids 1 to 25,
 * mapBindings fills a 26-slot array, and the private constructor passes the slots to the base
 * constructor in field-name order, so the two orderings must stay in step. No variables or
 * observable fields are bound, and the dirty flag only reports a pending rebind that writes
 * nothing to the views.
 */
package com.jalrarix.library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;


import com.jalrarix.library.R;

public class DialogSelectInfoInputBindingImpl extends DialogSelectInfoInputBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each slot number is read once in the private constructor; adding a view needs a new slot
    // here, a larger count in the public constructor and a new argument there.
    sViewsWithIds.put(R.id.sit_bar, 1);
    sViewsWithIds.put(R.id.tv_method1, 2);
    sViewsWithIds.put(R.id.tv_method2, 3);
    sViewsWithIds.put(R.id.tv_method3, 4);
    sViewsWithIds.put(R.id.tv_method4, 5);
    sViewsWithIds.put(R.id.tv_method5, 6);
    sViewsWithIds.put(R.id.tv_num0, 7);
    sViewsWithIds.put(R.id.tv_num1, 8);
    sViewsWithIds.put(R.id.tv_num2, 9);
    sViewsWithIds.put(R.id.tv_num3, 10);
    sViewsWithIds.put(R.id.tv_num4, 11);
    sViewsWithIds.put(R.id.tv_num5, 12);
    sViewsWithIds.put(R.id.tv_num6, 13);
    sViewsWithIds.put(R.id.tv_num7, 14);
    sViewsWithIds.put(R.id.tv_num8, 15);
    sViewsWithIds.put(R.id.tv_num9, 16);
    // Slots 7 to 17 hold tv_num0 through tv_num9 and then tv_num_dot in sequence; for example,
    // tv_num5 is 7 + 5 = 12.
    sViewsWithIds.put(R.id.tv_num_dot, 17);
    sViewsWithIds.put(R.id.rl_close, 18);
    sViewsWithIds.put(R.id.rl_back, 19);
    sViewsWithIds.put(R.id.rl_confirm, 20);
    sViewsWithIds.put(R.id.rg_check, 21);
    sViewsWithIds.put(R.id.cl_group_method, 22);
    sViewsWithIds.put(R.id.rb_check1, 23);
    sViewsWithIds.put(R.id.rb_check2, 24);
    // tv_des takes the last slot, 25, so the array needs 26 entries.
    sViewsWithIds.put(R.id.tv_des, 25);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public DialogSelectInfoInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 26 is the root at slot 0 plus the 25 ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
  }
  private DialogSelectInfoInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow field order: clGroupMethod reads slot 22, rbCheck1 23, rbCheck2 24 and
    // rgCheck 21, then rlBack 19 comes before rlClose 18, so the indexes do not rise steadily.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[22]
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[24]
        , (android.widget.RadioGroup) bindings[21]
        , (android.widget.RelativeLayout) bindings[19]
        , (android.widget.RelativeLayout) bindings[18]
        , (android.widget.RelativeLayout) bindings[20]
        , (com.jalrarix.library.ui.rent.SelectInfoTopItem) bindings[1]
        , (android.widget.TextView) bindings[25]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[17]
        );
    // Slot 0 is the root LinearLayout, kept privately; the cast fails if the layout root becomes
    // another type.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Leaves only flag 0x1 set after the all-ones field initializer, so the first executeBindings
    // has something to clear.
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
        // True while any flag bit is set, from construction until executeBindings runs.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Any variable id is accepted and dropped, and true is returned regardless.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With zero local fields nothing is observed, so no field change ever triggers a rebind here.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The flags are copied and cleared together under the lock; no bit is acted on afterwards.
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
