/*
 * Typed holder for the activity_form_sign_up layout that exposes ten final view fields: one
 * Button, three TextViews, three EditTexts, two LinearLayouts and the header. The protected
 * constructor is the only place they are set, and it receives them in declaration order from a
 * subclass that has looked them up. Callers create instances through the static inflate and bind
 * overloads. All of them end in DataBindingUtil.inflate or ViewDataBinding.bind with this one
 * layout resource, and they use DataBindingUtil's default component when none is passed.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;

public abstract class ActivityFormSignUpBinding extends ViewDataBinding {
  @NonNull
  public final Button btnUserApply;

  /**
   * getVerify is a TextView field, not a getter method, despite its get prefix.
   */
  @NonNull
  public final TextView getVerify;

  @NonNull
  public final HeadNavigateViewNew headView;

  @NonNull
  public final LinearLayout llSignupCount;

  @NonNull
  public final TextView modifyMobile;

  @NonNull
  public final TextView signNotice;

  @NonNull
  public final EditText signUpMobile;

  @NonNull
  public final EditText signUpNumber;

  @NonNull
  public final EditText signUpVerify;

  @NonNull
  public final LinearLayout verifyLayout;

  /**
   * The ten views arrive by position. The three EditText parameters share one type and the three
   * TextView parameters share another, so mixing up the arguments would still compile without
   * error.
   */
  protected ActivityFormSignUpBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, Button btnUserApply, TextView getVerify, HeadNavigateViewNew headView, LinearLayout llSignupCount, TextView modifyMobile, TextView signNotice, EditText signUpMobile, EditText signUpNumber, EditText signUpVerify, LinearLayout verifyLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUserApply = btnUserApply;
    this.getVerify = getVerify;
    this.headView = headView;
    this.llSignupCount = llSignupCount;
    this.modifyMobile = modifyMobile;
    this.signNotice = signNotice;
    this.signUpMobile = signUpMobile;
    this.signUpNumber = signUpNumber;
    this.signUpVerify = signUpVerify;
    this.verifyLayout = verifyLayout;
  }

  @NonNull
  public static ActivityFormSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates activity_form_sign_up and returns its binding; attachToRoot decides whether the tree
   * is added to root.
   */
  @NonNull
  public static ActivityFormSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ActivityFormSignUpBinding) DataBindingUtil.inflate(inflater, R.layout.activity_form_sign_up, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFormSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller places the returned root.
   */
  @NonNull
  public static ActivityFormSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ActivityFormSignUpBinding) DataBindingUtil.inflate(inflater, R.layout.activity_form_sign_up, null, false, component);
  }

  public static ActivityFormSignUpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Obtains the binding for a view that was already inflated from this layout.
   */
  public static ActivityFormSignUpBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ActivityFormSignUpBinding)bind(component, view, com.jalrarix.library.R.layout.activity_form_sign_up);
  }
}
