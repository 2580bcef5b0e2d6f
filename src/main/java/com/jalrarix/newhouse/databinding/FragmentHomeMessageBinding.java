/*
 * Abstract holder of typed references to the views of the fragment_home_message layout, with
 * static factories that inflate the layout or bind an existing view. The protected constructor
 * stores each view handed to it by the concrete binding in a final field. It has no contained
 * bindings. All inflate overloads end in one DataBindingUtil.inflate call, and both bind overloads
 * end in ViewDataBinding.bind, each using the same layout resource.
 */
package com.jalrarix.newhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalrarix.newhouse.R;

public abstract class FragmentHomeMessageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivChatlistTip;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout mImStatusLayout;

  @NonNull
  public final RelativeLayout mNotifacationTipLayout;

  @NonNull
  public final TabLayout mTablayout;

  @NonNull
  public final ViewPager mViewpager;

  @NonNull
  public final ProgressBar pbChatlistTip;

  @NonNull
  public final TextView tvChatlistTip;

  @NonNull
  public final TextView tvGotosetting;

  /**
   * The subclass passes views in this parameter order; unlike FragmentHomeBinding, no included
   * binding is registered as contained.
   */
  protected FragmentHomeMessageBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView ivChatlistTip, ImageView ivClose, LinearLayout mImStatusLayout,
      RelativeLayout mNotifacationTipLayout, TabLayout mTablayout, ViewPager mViewpager,
      ProgressBar pbChatlistTip, TextView tvChatlistTip, TextView tvGotosetting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivChatlistTip = ivChatlistTip;
    this.ivClose = ivClose;
    this.mImStatusLayout = mImStatusLayout;
    this.mNotifacationTipLayout = mNotifacationTipLayout;
    this.mTablayout = mTablayout;
    this.mViewpager = mViewpager;
    this.pbChatlistTip = pbChatlistTip;
    this.tvChatlistTip = tvChatlistTip;
    this.tvGotosetting = tvGotosetting;
  }

  @NonNull
  public static FragmentHomeMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent and attachToRoot false, the returned root is left unattached.
    return inflate(inflater, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentHomeMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // Inflates fragment_home_message and casts; the cast depends on DataBindingUtil mapping this
    // layout to a subclass of this type.
    return (FragmentHomeMessageBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_home_message, root, attachToRoot, bindingComponent);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static FragmentHomeMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentHomeMessageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Passing the layout id lets the library check that the view came from fragment_home_message.
    return (FragmentHomeMessageBinding)bind(bindingComponent, view, R.layout.fragment_home_message);
  }
}
