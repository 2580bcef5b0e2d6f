/*
 * Concrete binding for the loan detail screen. Besides mapping the root and four views with ids,
 * it holds the included radio_group_line_btn layout as a child binding in slot 5. The child is
 * observed as local field 0, so a change it reports sets dirty bit 0x1, while invalidateAll uses
 * bit 0x2 and also invalidates the child. Rebinding, pending checks and lifecycle owner assignment
 * are all forwarded to the child, which keeps the two bindings in step.
 */
package com.jalrarix.library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.BR;
import com.jalrarix.library.R;

public class ActivityLoanDetailBindingImpl extends ActivityLoanDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Six slots: root 0, ids 1 to 4, include 5. Calling setIncludes with index 0 places the
    // include directly under the root view.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(0, 
        new String[] {"radio_group_line_btn"},
        new int[] {5},
        new int[] {com.jalrarix.library.R.layout.radio_group_line_btn});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.head_view, 1);
    sViewsWithIds.put(R.id.gv_tab_header, 2);
    sViewsWithIds.put(R.id.rv_tab, 3);
    sViewsWithIds.put(R.id.ll_rgb_layout, 4);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityLoanDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivityLoanDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves field 0 for the child binding, which is the case
    // onFieldChange handles.
    super(bindingComponent, root, 1
        , (android.widget.GridView) bindings[2]
        , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[1]
        , (android.widget.LinearLayout) bindings[4]
        , (com.jalrarix.library.databinding.RadioGroupLineBtnBinding) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // Invalidates the child as well, so a full refresh reaches the included layout.
    rglLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Reports pending work when only the child has some, even if this binding's own flags are
    // clear.
    if (rglLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    rglLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field 0 is the child binding. Only a change with BR._all marks it dirty and returns true;
    // any other field id returns false.
    switch (localFieldId) {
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
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Runs the child's pending bindings after this binding's own flags have been cleared.
    executeBindingsOn(rglLayout);
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): rglLayout
      flag 1 (0x2L): null
  flag mapping end*/
}
