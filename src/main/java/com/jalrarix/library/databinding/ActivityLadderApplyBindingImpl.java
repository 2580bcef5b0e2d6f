/*
 * Fills the ladder-apply binding from an inflated view tree. A static table gives fourteen view
 * ids slots 1 to 14, and mapBindings collects the views into a 15-slot array whose slot 0 is the
 * root LinearLayout. The private constructor casts each slot and passes it to the superclass in
 * that class's parameter order. The layout declares no variables, so executeBindings only clears
 * the dirty flags and setVariable returns true for any id. invalidateAll and hasPendingBindings
 * share the single dirty-flag field under the object lock.
 */
package com.jalrarix.library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;

public class ActivityLadderApplyBindingImpl extends ActivityLadderApplyBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers must agree with the indices read back in the private constructor; adding a view
    // means adding a slot here and raising the array size passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.m_navagator, 1);
    sViewsWithIds.put(R.id.m_price_layout, 2);
    sViewsWithIds.put(R.id.m_price, 3);
    sViewsWithIds.put(R.id.line1, 4);
    sViewsWithIds.put(R.id.tag1, 5);
    sViewsWithIds.put(R.id.m_tip, 6);
    sViewsWithIds.put(R.id.m_phone, 7);
    sViewsWithIds.put(R.id.m_clear, 8);
    sViewsWithIds.put(R.id.m_paytype_layout, 9);
    sViewsWithIds.put(R.id.line31, 10);
    sViewsWithIds.put(R.id.m_radio_btn, 11);
    sViewsWithIds.put(R.id.m_agreement_check_box, 12);
    sViewsWithIds.put(R.id.m_agreement, 13);
    sViewsWithIds.put(R.id.m_apply, 14);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityLadderApplyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size 15 is the root in slot 0 plus the fourteen id'd views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private ActivityLadderApplyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are read out of order to match the superclass parameters, for example line1 from slot
    // 4 and line31 from slot 10; a wrong index would fail the cast or store the wrong view.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[13]
        , (android.widget.CheckBox) bindings[12]
        , (android.widget.TextView) bindings[14]
        , (android.widget.ImageView) bindings[8]
        , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (android.widget.EditText) bindings[7]
        , (android.widget.TextView) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (android.widget.RadioButton) bindings[11]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Flag 0 is the only flag, standing for invalidate-all, so it is assigned directly.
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
    // No variables are declared for this layout, so the id and value are not checked and the call
    // always reports success.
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
        // Read and clear happen together under the lock, so no invalidation set by another thread
        // is lost between them.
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
