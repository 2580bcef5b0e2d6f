/*
 * Concrete binding for rent_house_find_house_result that nests the binding of an included list
 * layout. mapBindings fills six slots: the root in 0, four id-mapped views in 1 to 4, and the
 * include's binding in 5. Bit 0x1 tracks changes reported for the include and bit 0x2 tracks the
 * binding itself. Invalidation, pending checks, the lifecycle owner and binding execution are each
 * passed on to the include as well.
 */
package com.jalrarix.library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.BR;
import com.jalrarix.library.R;

public class RentHouseFindHouseResultBindingImpl extends RentHouseFindHouseResultBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    // Index 0 means the include sits directly under the root; its binding goes into slot 5, and
    // the IncludedLayouts size of 6 matches the slot count.
    sIncludes.setIncludes(0, 
        new String[] {"include_newhouse_list"},
        new int[] {5},
        new int[] {com.jalrarix.library.R.layout.include_newhouse_list});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_tel, 1);
    sViewsWithIds.put(R.id.layout_im, 2);
    sViewsWithIds.put(R.id.layout_bottom, 3);
    sViewsWithIds.put(R.id.head_view, 4);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public RentHouseFindHouseResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private RentHouseFindHouseResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 gives the one observable slot that onFieldChange handles as
    // localFieldId 0.
    super(bindingComponent, root, 1
        , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[4]
        , (android.view.View) bindings[3]
        , (android.view.View) bindings[2]
        , (android.view.View) bindings[1]
        , (com.jalrarix.library.databinding.IncludeNewhouseListBinding) bindings[5]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting only 0x2 leaves the include's bit clear, because the include is invalidated by
        // its own call on the next line.
        mDirtyFlags = 0x2L;
    }
    mListLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (mListLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mListLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Only BR._all for local field 0 sets bit 0x1 and returns true; any other field id or slot
        // returns false.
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
    // Runs the include's pending bindings now, after this binding's flags are cleared.
    executeBindingsOn(mListLayout);
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): mListLayout
      flag 1 (0x2L): null
  flag mapping end*/
}
