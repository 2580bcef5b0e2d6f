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
    sViewsWithIds.put(R.id.m_img1, 1);
    sViewsWithIds.put(R.id.m_img2, 2);
    sViewsWithIds.put(R.id.m_img3, 3);
    sViewsWithIds.put(R.id.m_img4, 4);
    sViewsWithIds.put(R.id.m_layout1, 5);
    sViewsWithIds.put(R.id.m_layout2, 6);
    sViewsWithIds.put(R.id.m_layout3, 7);
    sViewsWithIds.put(R.id.m_layout4, 8);
    sViewsWithIds.put(R.id.m_subtitle1, 9);
    sViewsWithIds.put(R.id.m_subtitle2, 10);
    sViewsWithIds.put(R.id.m_subtitle3, 11);
    sViewsWithIds.put(R.id.m_subtitle4, 12);
    sViewsWithIds.put(R.id.m_title_1, 13);
    sViewsWithIds.put(R.id.m_title2, 14);
    sViewsWithIds.put(R.id.m_title3, 15);
    sViewsWithIds.put(R.id.m_title4, 16);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public IncludeNewhouseListHeadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private IncludeNewhouseListHeadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[1]
        , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[2]
        , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[3]
        , (com.jalrarix.library.networkimage.HouseDraweeView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[16]
        );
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
