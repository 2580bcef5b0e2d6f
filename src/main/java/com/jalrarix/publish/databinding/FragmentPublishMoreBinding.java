/*
 * Typed handle for the fragment_publish_more layout, made of twenty-one public view fields, a
 * constructor that stores them, and static factories. The inflate overloads pass the layout id to
 * DataBindingUtil, which inflates the view tree and returns the binding for it. The bind overloads
 * attach a binding to a view that is already inflated. FragmentPublishMoreBindingImpl is the
 * subclass that finds each view by id and passes it to this constructor in a fixed parameter
 * order.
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

import com.jalrarix.library.ui.views.form.PublishFormTextItem;
import com.jalrarix.publish.R;

public abstract class FragmentPublishMoreBinding extends ViewDataBinding {
  /**
   * The fields, and the constructor parameters after the first three, run in alphabetical order of
   * name rather than layout order, so the subclass must cast each array slot to the type at the
   * same parameter position.
   */
  @NonNull
  public final ConstraintLayout clWxbind;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView mAgreement;

  @NonNull
  public final ImageView mBack;

  @NonNull
  public final CheckBox mCheckBox;

  @NonNull
  public final LinearLayout mCheckBoxLayout;

  @NonNull
  public final PublishFormTextItem mDesc;

  @NonNull
  public final PublishFormTextItem mFeature;

  @NonNull
  public final PublishFormTextItem mFloor;

  @NonNull
  public final PublishFormTextItem mFormTitle;

  @NonNull
  public final ImageView mHelp;

  @NonNull
  public final PublishFormTextItem mIdentifi;

  @NonNull
  public final ConstraintLayout mIdentifiLayout;

  @NonNull
  public final PublishFormTextItem mImgs;

  @NonNull
  public final PublishFormTextItem mOwnership;

  @NonNull
  public final TextView mPublishActivity;

  @NonNull
  public final TextView mReset;

  @NonNull
  public final PublishFormTextItem mRoom;

  @NonNull
  public final ImageView mService;

  @NonNull
  public final TextView mSubmit;

  @NonNull
  public final CheckBox mSurvey;

  /**
   * _localFieldCount sizes the superclass table of observed fields; FragmentPublishMoreBindingImpl
   * passes 0. The fourth parameter, mBack, receives bindings[1] because R.id.m_back is registered
   * at slot 1 in that subclass.
   */
  protected FragmentPublishMoreBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clWxbind, ImageView ivIcon, TextView mAgreement, ImageView mBack,
      CheckBox mCheckBox, LinearLayout mCheckBoxLayout, PublishFormTextItem mDesc,
      PublishFormTextItem mFeature, PublishFormTextItem mFloor, PublishFormTextItem mFormTitle,
      ImageView mHelp, PublishFormTextItem mIdentifi, ConstraintLayout mIdentifiLayout,
      PublishFormTextItem mImgs, PublishFormTextItem mOwnership, TextView mPublishActivity,
      TextView mReset, PublishFormTextItem mRoom, ImageView mService, TextView mSubmit,
      CheckBox mSurvey) {
    // The super call must come first; each view is then stored once in a final field and is not
    // reassigned afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.clWxbind = clWxbind;
    this.ivIcon = ivIcon;
    this.mAgreement = mAgreement;
    this.mBack = mBack;
    this.mCheckBox = mCheckBox;
    this.mCheckBoxLayout = mCheckBoxLayout;
    this.mDesc = mDesc;
    this.mFeature = mFeature;
    this.mFloor = mFloor;
    this.mFormTitle = mFormTitle;
    this.mHelp = mHelp;
    this.mIdentifi = mIdentifi;
    this.mIdentifiLayout = mIdentifiLayout;
    this.mImgs = mImgs;
    this.mOwnership = mOwnership;
    this.mPublishActivity = mPublishActivity;
    this.mReset = mReset;
    this.mRoom = mRoom;
    this.mService = mService;
    this.mSubmit = mSubmit;
    this.mSurvey = mSurvey;
  }

  @NonNull
  public static FragmentPublishMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fetches the process-wide default component, which is null when none was set, and delegates
    // to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPublishMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // As with LayoutInflater, attachToRoot true adds the new views to root, while false uses root
    // only for layout parameters.
    return DataBindingUtil.<FragmentPublishMoreBinding>inflate(inflater, R.layout.fragment_publish_more, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPublishMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPublishMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and false, so the returned tree is detached and has no parent layout
    // parameters until it is added somewhere.
    return DataBindingUtil.<FragmentPublishMoreBinding>inflate(inflater, R.layout.fragment_publish_more, null, false, component);
  }

  public static FragmentPublishMoreBinding bind(@NonNull View view) {
    // Delegates with the default component, which may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPublishMoreBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must already hold the fragment_publish_more hierarchy; the cast assumes the binding
    // found belongs to that layout id.
    return (FragmentPublishMoreBinding)bind(component, view, R.layout.fragment_publish_more);
  }
}
