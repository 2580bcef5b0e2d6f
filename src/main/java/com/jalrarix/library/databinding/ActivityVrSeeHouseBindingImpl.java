/*
 * Binds the activity_vr_see_house layout. It looks up the root LinearLayout and thirteen views by
 * id, then passes them to the inherited constructor, which stores them as public fields. No
 * variables or observed fields exist, so the only state is one dirty flag, set by invalidateAll
 * and cleared by executeBindings under this object's lock. A binding pass changes no view.
 */
package com.jalrarix.library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;


import com.jalrarix.library.R;

public class ActivityVrSeeHouseBindingImpl extends ActivityVrSeeHouseBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers run 1 to 13, with the root in slot 0, giving the 14 slots passed to
    // mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.head_view, 1);
    sViewsWithIds.put(R.id.search_bar_layout, 2);
    sViewsWithIds.put(R.id.filter_container, 3);
    sViewsWithIds.put(R.id.filter_container_wrapper, 4);
    sViewsWithIds.put(R.id.layout_filter_container, 5);
    sViewsWithIds.put(R.id.swipe_refresh_layout, 6);
    sViewsWithIds.put(R.id.recyclerview_content, 7);
    sViewsWithIds.put(R.id.fragment_search_edit_text_del, 8);
    sViewsWithIds.put(R.id.search_text, 9);
    sViewsWithIds.put(R.id.nodata_layout, 10);
    sViewsWithIds.put(R.id.lay_home_ad, 11);
    sViewsWithIds.put(R.id.ad_banner, 12);
    sViewsWithIds.put(R.id.black_alpha_view, 13);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityVrSeeHouseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private ActivityVrSeeHouseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the inherited constructor's field order, not slot order. For example,
    // ad_banner was mapped to slot 12, so bindings[12] goes first and becomes adBanner, and
    // black_alpha_view's slot 13 comes second. Changing a slot above requires changing the
    // matching index here.
    super(bindingComponent, root, 0
        , (com.van.banner.Banner) bindings[12]
        , (android.view.View) bindings[13]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.view.View) bindings[4]
        , (android.view.View) bindings[8]
        , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[1]
        , (android.view.View) bindings[11]
        , (android.view.View) bindings[5]
        , (android.widget.LinearLayout) bindings[10]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (com.jalrarix.library.searchbar.VRSeeHouseBar) bindings[2]
        , (android.widget.EditText) bindings[9]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Replaces the all-ones starting flags with the single flag and schedules the first pass.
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
    // Nothing is observed, so no field change requests a rebind.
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
