/*
 * Builds the binding for a layout whose LinearLayout root holds nineteen id-bearing children, all
 * taken from a twenty-slot array that mapBindings fills. The children are a TagFlowLayout, four
 * HouseDraweeView instances, four ConstraintLayouts and ten TextViews. The private constructor
 * passes them to the parent in the parent's parameter order, clears the root's plain tag, stores
 * this binding on the root and flags a rebind. No variables or observed fields exist, so
 * setVariable keeps nothing and executeBindings does nothing but clear the flag.
 */
package com.jalrarix.library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;


import com.jalrarix.library.R;

public class IncludeNewhouseListHeadBindingImpl extends IncludeNewhouseListHeadBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers follow the order of these lines, not the order the parent constructor expects,
    // which is why the argument list below is reordered.
    sViewsWithIds.put(R.id.id_flowlayout, 1);
    sViewsWithIds.put(R.id.tv_result_change_condition, 2);
    sViewsWithIds.put(R.id.tv_result_count, 3);
    sViewsWithIds.put(R.id.m_img1, 4);
    sViewsWithIds.put(R.id.m_img2, 5);
    sViewsWithIds.put(R.id.m_img3, 6);
    sViewsWithIds.put(R.id.m_img4, 7);
    sViewsWithIds.put(R.id.m_layout1, 8);
    sViewsWithIds.put(R.id.m_layout2, 9);
    sViewsWithIds.put(R.id.m_layout3, 10);
    sViewsWithIds.put(R.id.m_layout4, 11);
    sViewsWithIds.put(R.id.m_subtitle1, 12);
    sViewsWithIds.put(R.id.m_subtitle2, 13);
    sViewsWithIds.put(R.id.m_subtitle3, 14);
    sViewsWithIds.put(R.id.m_subtitle4, 15);
    sViewsWithIds.put(R.id.m_title_1, 16);
    sViewsWithIds.put(R.id.m_title2, 17);
    sViewsWithIds.put(R.id.m_title3, 18);
    sViewsWithIds.put(R.id.m_title4, 19);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public IncludeNewhouseListHeadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 20 counts the root's slot 0 plus the nineteen slots mapped above. It must stay one
    // more than the highest slot number whenever an id is added.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  private IncludeNewhouseListHeadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 2 and 3 come last, after slots 16 to 19, because the parent takes its TextViews in a
    // different order from the slot numbers. Swapping two arguments of the same type would still
    // compile but would give a field the wrong view.
    super(bindingComponent, root, 0
        , (com.jalrarix.library.ui.views.flowlayout.TagFlowLayout) bindings[1]
        , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[4]
        , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[5]
        , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[6]
        , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    // Slot 0 is always the root itself, so this cast has to match the layout's root element type.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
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
