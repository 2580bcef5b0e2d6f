/*
 * Binding for the dialog_privacy_update layout, exposing its scroll view and four text views as
 * final fields. The static inflate and bind overloads all resolve to that layout id, using the
 * default binding component unless one is passed.
 */
package com.jalrarix.newhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.newhouse.R;

public abstract class DialogPrivacyUpdateBinding extends ViewDataBinding {
  /**
   * Each field holds the view with the matching id: scrll, titie, tv_agree, tv_content and
   * tv_no_agree.
   */
  @NonNull
  public final ScrollView scrll;

  @NonNull
  public final TextView titie;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNoAgree;

  /**
   * Parameters follow field order, which the subclass's constructor must match when casting slots
   * from its lookup array.
   */
  protected DialogPrivacyUpdateBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ScrollView scrll, TextView titie, TextView tvAgree, TextView tvContent, TextView tvNoAgree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrll = scrll;
    this.titie = titie;
    this.tvAgree = tvAgree;
    this.tvContent = tvContent;
    this.tvNoAgree = tvNoAgree;
  }

  /**
   * attachToRoot true adds the inflated view to root; false uses root only for layout parameters.
   */
  @NonNull
  public static DialogPrivacyUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogPrivacyUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (DialogPrivacyUpdateBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_privacy_update, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach.
   */
  @NonNull
  public static DialogPrivacyUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogPrivacyUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (DialogPrivacyUpdateBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_privacy_update, null, false, component);
  }

  public static DialogPrivacyUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component may be null; the view must be the root of an inflated dialog_privacy_update layout.
   */
  public static DialogPrivacyUpdateBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (DialogPrivacyUpdateBinding)bind(component, view, R.layout.dialog_privacy_update);
  }
}
