/*
 * Concrete binding for a login layout whose root LinearLayout holds twenty-one id-mapped views,
 * among them text fields, buttons, toggle buttons, a header view and nested layouts. The public
 * constructor has mapBindings fill a 22-slot array. The private one casts slots 1 to 21 in order
 * into the superclass fields and keeps slot 0 as the root. No variables are bound, so the only
 * binding state is a dirty bit that invalidateAll sets, hasPendingBindings reports and
 * executeBindings clears, each inside synchronized(this).
 */
package com.jalrarix.library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;


import com.jalrarix.library.R;

public class UserLoginBindingImpl extends UserLoginBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each value is a bindings slot, with 0 left for the root: fragment_register_display_password
    // maps to slot 9 and is cast to ImageButton, and tv_quick_login_tips1 maps to slot 21, the
    // highest.
    sViewsWithIds.put(R.id.bbs_login, 1);
    sViewsWithIds.put(R.id.btn_security_code, 2);
    sViewsWithIds.put(R.id.btn_user_login, 3);
    sViewsWithIds.put(R.id.clear_phone, 4);
    sViewsWithIds.put(R.id.common_login, 5);
    sViewsWithIds.put(R.id.et_input_phone, 6);
    sViewsWithIds.put(R.id.et_login_password, 7);
    sViewsWithIds.put(R.id.et_security_code, 8);
    sViewsWithIds.put(R.id.fragment_register_display_password, 9);
    sViewsWithIds.put(R.id.head_view, 10);
    sViewsWithIds.put(R.id.layout_quick_forgetpwd, 11);
    sViewsWithIds.put(R.id.m_login_layout, 12);
    sViewsWithIds.put(R.id.password_lay, 13);
    sViewsWithIds.put(R.id.sms_code_lay, 14);
    sViewsWithIds.put(R.id.sms_login, 15);
    sViewsWithIds.put(R.id.tv_agreement, 16);
    sViewsWithIds.put(R.id.tv_change_password_login, 17);
    sViewsWithIds.put(R.id.tv_change_quick_login, 18);
    sViewsWithIds.put(R.id.tv_forget_password, 19);
    sViewsWithIds.put(R.id.tv_quick_login_tips, 20);
    sViewsWithIds.put(R.id.tv_quick_login_tips1, 21);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public UserLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 22 covers slot 0 for the root plus slots 1 to 21 from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }
  private UserLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in sequence from 1 to 21, so each superclass parameter position equals its
    // slot number. Reordering sViewsWithIds without reordering these casts would hand views to the
    // wrong fields or fail a cast.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.Button) bindings[2]
        , (android.widget.Button) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ToggleButton) bindings[5]
        , (android.widget.EditText) bindings[6]
        , (android.widget.EditText) bindings[7]
        , (android.widget.EditText) bindings[8]
        , (android.widget.ImageButton) bindings[9]
        , (com.jalrarix.library.ui.news.view.HeadNavigateViewNew) bindings[10]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.RelativeLayout) bindings[13]
        , (android.widget.RelativeLayout) bindings[14]
        , (android.widget.ToggleButton) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[21]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // The constructor's invalidateAll turns the all-ones start value into 0x1 and asks for the
    // first rebind.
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
    // Returns true for any variableId and stores nothing.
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
