/*
 * Concrete binding for the find-house layout. One mapBindings pass fills a 22-slot array, and the
 * constructor hands each slot to the matching superclass field. The two views found without an id
 * entry have their tags cleared, the root is tagged with this binding, and everything is marked
 * dirty. The layout has no variables or observed fields, so the dirty flag is the only state:
 * invalidateAll sets it, executeBindings clears it, and hasPendingBindings reads it.
 */
package com.jalrarix.newhouse.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.views.RoundedImageView;
import com.jalrarix.library.ui.views.TagFlowLayout;
import com.jalrarix.newhouse.R;

public class HomeFindHouseBindingImpl extends HomeFindHouseBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Ids map to slots 2 through 21. Slot 0 is the root and slot 1 the sell-house block; neither
    // is in this table, so mapBindings finds both through their view tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.find_one, 2);
    sViewsWithIds.put(R.id.select_lv, 3);
    sViewsWithIds.put(R.id.select_image, 4);
    sViewsWithIds.put(R.id.m_group, 5);
    sViewsWithIds.put(R.id.m_find_1, 6);
    sViewsWithIds.put(R.id.m_find_2, 7);
    sViewsWithIds.put(R.id.m_find_3, 8);
    sViewsWithIds.put(R.id.m_find_img, 9);
    sViewsWithIds.put(R.id.m_find_title, 10);
    sViewsWithIds.put(R.id.m_btn, 11);
    sViewsWithIds.put(R.id.m_publish_house_layout, 12);
    sViewsWithIds.put(R.id.m_house_img, 13);
    sViewsWithIds.put(R.id.m_name, 14);
    sViewsWithIds.put(R.id.m_tsw, 15);
    sViewsWithIds.put(R.id.m_tags, 16);
    sViewsWithIds.put(R.id.m_price, 17);
    sViewsWithIds.put(R.id.m_time, 18);
    sViewsWithIds.put(R.id.m_status, 19);
    sViewsWithIds.put(R.id.m_status_img, 20);
    sViewsWithIds.put(R.id.m_view, 21);
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public HomeFindHouseBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The highest slot, 21, plus one gives the 22 entries.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }

  private HomeFindHouseBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 0 becomes homeFindHouse and slot 1 mSellHouseLayout. The other slots are taken in the
    // superclass parameter order, so the indices jump around, for example 2, 0, 11, 6.
    super(bindingComponent, root, 0, (View) bindings[2],
        (LinearLayout) bindings[0], (TextView) bindings[11], (RadioButton) bindings[6],
        (RadioButton) bindings[7], (RadioButton) bindings[8], (HouseDraweeView) bindings[9],
        (TextView) bindings[10], (RadioGroup) bindings[5], (HouseDraweeView) bindings[13],
        (TextView) bindings[14], (TextView) bindings[17], (ConstraintLayout) bindings[12],
        (ConstraintLayout) bindings[1], (TextView) bindings[19], (ImageView) bindings[20],
        (TagFlowLayout) bindings[16], (TextView) bindings[18], (TextView) bindings[15],
        (TextView) bindings[21], (RoundedImageView) bindings[4], (RelativeLayout) bindings[3]);
    // Both tag-located views lose their tags here, before setRootTag attaches this binding to the
    // root.
    this.homeFindHouse.setTag(null);
    this.mSellHouseLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Moves the flag from all ones to 1, keeping hasPendingBindings true until executeBindings
      // runs.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // For example, after construction the flag is 1, so this is true. After executeBindings it
      // is 0, and it stays false until invalidateAll runs again.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Every variable id is reported as accepted, yet nothing is stored, as the class has no
    // variable fields.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so this never marks the binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Read and reset share one lock, so a concurrent invalidateAll is not overwritten between
      // them.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
