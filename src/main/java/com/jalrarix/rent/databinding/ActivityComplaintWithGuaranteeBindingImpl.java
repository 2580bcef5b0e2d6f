/*
 * Builds the concrete complaint binding: mapBindings fills 12 slots with no includes. Slot 0 is
 * the RelativeLayout root and slots 1 to 11 are the views listed in sViewsWithIds. The only dirty
 * bit is 0x1, which invalidateAll sets and executeBindings clears. Because onFieldChange has no
 * cases, a binding pass only resets that flag.
 */
package com.jalrarix.rent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.rent.R;

public class ActivityComplaintWithGuaranteeBindingImpl extends ActivityComplaintWithGuaranteeBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // With no included layouts, mapBindings receives null for includes.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // For example head_view goes to slot 1, which becomes headView, and tv_submit goes to slot 11,
    // which becomes tvSubmit.
    sViewsWithIds.put(R.id.head_view, 1);
    sViewsWithIds.put(R.id.ll_group_hint, 2);
    sViewsWithIds.put(R.id.tv_hint, 3);
    sViewsWithIds.put(R.id.sp, 4);
    sViewsWithIds.put(R.id.tvText, 5);
    sViewsWithIds.put(R.id.lin_report_reason, 6);
    sViewsWithIds.put(R.id.tv_type, 7);
    sViewsWithIds.put(R.id.et_content, 8);
    sViewsWithIds.put(R.id.et_phone, 9);
    sViewsWithIds.put(R.id.et_ali_count, 10);
    sViewsWithIds.put(R.id.tv_submit, 11);
  }

  public ActivityComplaintWithGuaranteeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 12 slots: the root plus the eleven ids below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private ActivityComplaintWithGuaranteeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[10]
        , (android.widget.EditText) bindings[8]
        , (android.widget.EditText) bindings[9]
        , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[1]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.RelativeLayout) bindings[0]
        , (com.jalrarix.library.ui.views.ReSpinner) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[7]
        );
    // The root has no id, so it is found by its tag, which is then cleared.
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the single full-invalidate bit.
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
    // There are no includes to check, so this binding's own flag decides the result.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so every id falls through to false.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Clearing the flag under the lock ends the pass, after which hasPendingBindings returns
    // false.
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
