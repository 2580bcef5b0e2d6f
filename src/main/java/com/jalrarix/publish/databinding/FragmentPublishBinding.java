/*
 * Gives calling code typed, final references to the views of the fragment_publish layout, so it
 * can reach each form row, button and banner without looking views up itself. The static inflate
 * and bind methods pass R.layout.fragment_publish to the data binding library, which builds the
 * concrete subclass and returns it as this type. That subclass finds each view in the inflated
 * tree and hands it to the protected constructor, which only stores it. Overloads without a
 * component fill in DataBindingUtil.getDefaultComponent(), so every route ends in either the
 * four-argument inflate or the two-argument bind.
 */
package com.jalrarix.publish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.ui.views.form.PublishFormEditItem;
import com.jalrarix.library.ui.views.form.PublishFormTextItem;
import com.jalrarix.publish.R;
import com.jalrarix.publish.newpublish.form.PublishLouDongItem;
import com.van.banner.Banner;

/**
 * Abstract, so an instance comes only from a subclass that knows where each view sits in the tree;
 * every field is final and is set once in the constructor.
 */
public abstract class FragmentPublishBinding extends ViewDataBinding {
  @NonNull
  public final TextView adTagNew;

  @NonNull
  public final CheckBox m400;

  @NonNull
  public final LinearLayout m400Layout;

  @NonNull
  public final ImageView m400Tip;

  /**
   * The only row typed as this module's PublishLouDongItem; the other form rows are
   * PublishFormEditItem or PublishFormTextItem from the shared library.
   */
  @NonNull
  public final PublishLouDongItem mAddress;

  @NonNull
  public final PublishFormEditItem mArea;

  @NonNull
  public final TextView mAveragePrice;

  @NonNull
  public final ImageView mBack;

  @NonNull
  public final Banner mBanner;

  @NonNull
  public final PublishFormTextItem mBlock;

  @NonNull
  public final PublishFormEditItem mCode;

  @NonNull
  public final PublishFormEditItem mContacts;

  @NonNull
  public final ImageView mHelp;

  @NonNull
  public final PublishFormEditItem mMobile;

  @NonNull
  public final TextView mModifyMobile;

  @NonNull
  public final TextView mNext;

  @NonNull
  public final PublishFormEditItem mPrice;

  @NonNull
  public final PublishFormTextItem mQuanshu;

  @NonNull
  public final TextView mReset;

  @NonNull
  public final TextView mSendCode;

  @NonNull
  public final ConstraintLayout mSendCodeLayout;

  @NonNull
  public final ImageView mService;

  @NonNull
  public final PublishFormTextItem mType;

  /**
   * _localFieldCount sizes the base class's table of observed fields. The views arrive in the same
   * order as the fields. Many arguments share a type, such as the six PublishFormEditItem rows, so
   * a subclass that swaps two of them still compiles but stores a view under the wrong name.
   */
  protected FragmentPublishBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView adTagNew, CheckBox m400, LinearLayout m400Layout,
      ImageView m400Tip, PublishLouDongItem mAddress, PublishFormEditItem mArea,
      TextView mAveragePrice, ImageView mBack, Banner mBanner, PublishFormTextItem mBlock,
      PublishFormEditItem mCode, PublishFormEditItem mContacts, ImageView mHelp,
      PublishFormEditItem mMobile, TextView mModifyMobile, TextView mNext,
      PublishFormEditItem mPrice, PublishFormTextItem mQuanshu, TextView mReset, TextView mSendCode,
      ConstraintLayout mSendCodeLayout, ImageView mService, PublishFormTextItem mType) {
    // The base constructor runs first and records the component and root view that later binding
    // calls use.
    super(_bindingComponent, _root, _localFieldCount);
    this.adTagNew = adTagNew;
    this.m400 = m400;
    this.m400Layout = m400Layout;
    this.m400Tip = m400Tip;
    this.mAddress = mAddress;
    this.mArea = mArea;
    this.mAveragePrice = mAveragePrice;
    this.mBack = mBack;
    this.mBanner = mBanner;
    this.mBlock = mBlock;
    this.mCode = mCode;
    this.mContacts = mContacts;
    this.mHelp = mHelp;
    this.mMobile = mMobile;
    this.mModifyMobile = mModifyMobile;
    this.mNext = mNext;
    this.mPrice = mPrice;
    this.mQuanshu = mQuanshu;
    this.mReset = mReset;
    this.mSendCode = mSendCode;
    this.mSendCodeLayout = mSendCodeLayout;
    this.mService = mService;
    this.mType = mType;
  }

  /**
   * When attachToRoot is true the new tree is added to root; otherwise root only supplies layout
   * parameters. The default component is null unless one has been registered with DataBindingUtil.
   */
  @NonNull
  public static FragmentPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The library inflates the layout and builds the matching binding; the type argument only
    // fixes the return type.
    return DataBindingUtil.<FragmentPublishBinding>inflate(inflater, R.layout.fragment_publish, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the returned root view
   * itself.
   */
  @NonNull
  public static FragmentPublishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentPublishBinding>inflate(inflater, R.layout.fragment_publish, null, false, component);
  }

  /**
   * Wraps a view that is already inflated from fragment_publish instead of inflating a new tree;
   * the lookup is keyed on that layout id.
   */
  public static FragmentPublishBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPublishBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Narrows the ViewDataBinding that the base bind returns to this type.
    return (FragmentPublishBinding)bind(component, view, R.layout.fragment_publish);
  }
}
