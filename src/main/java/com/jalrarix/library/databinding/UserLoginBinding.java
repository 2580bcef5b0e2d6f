/*
 * Gives typed access to the twenty-one id-bearing views of the user_login layout. Among them are
 * three EditText inputs, two ToggleButtons, two Buttons, an ImageButton, a HeadNavigateViewNew and
 * the RelativeLayout groups passwordLay and smsCodeLay. Callers get an instance from the static
 * inflate overloads, which build a new tree, or from the bind overloads, which wrap a tree already
 * inflated from this layout. Every overload ends in DataBindingUtil with the layout id, which
 * creates the concrete subclass that fills these final fields from the views it found.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;

public abstract class UserLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView bbsLogin;

  @NonNull
  public final Button btnSecurityCode;

  @NonNull
  public final Button btnUserLogin;

  @NonNull
  public final ImageView clearPhone;

  /**
   * commonLogin and smsLogin are both ToggleButton, and nothing in this class ties their checked
   * states together.
   */
  @NonNull
  public final ToggleButton commonLogin;

  /**
   * This type defines no variable setters, so input is read from and written to these EditText
   * views directly.
   */
  @NonNull
  public final EditText etInputPhone;

  @NonNull
  public final EditText etLoginPassword;

  @NonNull
  public final EditText etSecurityCode;

  /**
   * The view found for this id must be an ImageButton or a subclass to be stored here.
   */
  @NonNull
  public final ImageButton fragmentRegisterDisplayPassword;

  /**
   * HeadNavigateViewNew is the same header type that user_event_layout's binding exposes.
   */
  @NonNull
  public final HeadNavigateViewNew headView;

  @NonNull
  public final LinearLayout layoutQuickForgetpwd;

  @NonNull
  public final LinearLayout mLoginLayout;

  @NonNull
  public final RelativeLayout passwordLay;

  @NonNull
  public final RelativeLayout smsCodeLay;

  @NonNull
  public final ToggleButton smsLogin;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvChangePasswordLogin;

  @NonNull
  public final TextView tvChangeQuickLogin;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvQuickLoginTips;

  @NonNull
  public final TextView tvQuickLoginTips1;

  /**
   * Twenty-one views arrive in a fixed order that a subclass must follow. Seven of them are
   * TextView, so swapping two would still compile but wire the wrong view to a field.
   */
  protected UserLoginBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView bbsLogin, Button btnSecurityCode, Button btnUserLogin,
      ImageView clearPhone, ToggleButton commonLogin, EditText etInputPhone,
      EditText etLoginPassword, EditText etSecurityCode, ImageButton fragmentRegisterDisplayPassword,
      HeadNavigateViewNew headView, LinearLayout layoutQuickForgetpwd, LinearLayout mLoginLayout,
      RelativeLayout passwordLay, RelativeLayout smsCodeLay, ToggleButton smsLogin,
      TextView tvAgreement, TextView tvChangePasswordLogin, TextView tvChangeQuickLogin,
      TextView tvForgetPassword, TextView tvQuickLoginTips, TextView tvQuickLoginTips1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bbsLogin = bbsLogin;
    this.btnSecurityCode = btnSecurityCode;
    this.btnUserLogin = btnUserLogin;
    this.clearPhone = clearPhone;
    this.commonLogin = commonLogin;
    this.etInputPhone = etInputPhone;
    this.etLoginPassword = etLoginPassword;
    this.etSecurityCode = etSecurityCode;
    this.fragmentRegisterDisplayPassword = fragmentRegisterDisplayPassword;
    this.headView = headView;
    this.layoutQuickForgetpwd = layoutQuickForgetpwd;
    this.mLoginLayout = mLoginLayout;
    this.passwordLay = passwordLay;
    this.smsCodeLay = smsCodeLay;
    this.smsLogin = smsLogin;
    this.tvAgreement = tvAgreement;
    this.tvChangePasswordLogin = tvChangePasswordLogin;
    this.tvChangeQuickLogin = tvChangeQuickLogin;
    this.tvForgetPassword = tvForgetPassword;
    this.tvQuickLoginTips = tvQuickLoginTips;
    this.tvQuickLoginTips1 = tvQuickLoginTips1;
  }

  @NonNull
  public static UserLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true and root is not null, the new tree becomes a child of root; with a
   * null root the flag has no effect.
   */
  @NonNull
  public static UserLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<UserLoginBinding>inflate(inflater, R.layout.user_login, root, attachToRoot, component);
  }

  @NonNull
  public static UserLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the returned root has no layout params until the caller adds it
    // somewhere.
    return DataBindingUtil.<UserLoginBinding>inflate(inflater, R.layout.user_login, null, false, component);
  }

  /**
   * Uses the default component, so adapters registered app-wide stay in effect for this binding.
   */
  public static UserLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UserLoginBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The layout id lets the library pick the binding class for view, and the cast narrows the
    // base return type.
    return (UserLoginBinding)bind(component, view, R.layout.user_login);
  }
}
