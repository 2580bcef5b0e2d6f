/*
 * Abstract holder for the dialog_youli_jiangpin layout with eight final view fields. These are two
 * plain Views named CommonDialog and YouliDialog, a HouseDraweeView, a close ImageView, and four
 * TextViews. The protected constructor stores each view as passed. The static inflate and bind
 * overloads call DataBindingUtil with this layout's resource ID, fill in the default component
 * when none is given, and cast the result.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;

public abstract class DialogYouliJiangpinBinding extends ViewDataBinding {
  /**
   * This field and YouliDialog are typed only as View, so callers can rely only on View methods
   * without a further cast.
   */
  @NonNull
  public final View CommonDialog;

  @NonNull
  public final View YouliDialog;

  @NonNull
  public final HouseDraweeView hdJiangpin;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvChakan;

  @NonNull
  public final TextView tvJiangpin;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvShare;

  /**
   * The parameter order is alphabetical by field name, with the capitalized names first; a
   * subclass must pass the views in exactly this order.
   */
  protected DialogYouliJiangpinBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, View CommonDialog, View YouliDialog, HouseDraweeView hdJiangpin, ImageView ivClose, TextView tvChakan, TextView tvJiangpin, TextView tvOk, TextView tvShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.CommonDialog = CommonDialog;
    this.YouliDialog = YouliDialog;
    this.hdJiangpin = hdJiangpin;
    this.ivClose = ivClose;
    this.tvChakan = tvChakan;
    this.tvJiangpin = tvJiangpin;
    this.tvOk = tvOk;
    this.tvShare = tvShare;
  }

  @NonNull
  public static DialogYouliJiangpinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so this behaves like the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogYouliJiangpinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root supplies only layout params; with true, the view is also added
    // to root.
    return (DialogYouliJiangpinBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_youli_jiangpin, root, attachToRoot, component);
  }

  @NonNull
  public static DialogYouliJiangpinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogYouliJiangpinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with false yields a detached root whose XML layout attributes are not applied,
    // so the caller must place it.
    return (DialogYouliJiangpinBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_youli_jiangpin, null, false, component);
  }

  public static DialogYouliJiangpinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogYouliJiangpinBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast assumes the view came from dialog_youli_jiangpin and that its binding is of this
    // type.
    return (DialogYouliJiangpinBinding)bind(component, view, com.jalrarix.library.R.layout.dialog_youli_jiangpin);
  }
}
