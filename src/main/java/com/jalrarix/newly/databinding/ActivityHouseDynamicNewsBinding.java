/*
 * Holds the four views of the activity_house_dynamic_news layout that have ids: a text view, a
 * view pager, a head navigation view and a radio group. Static inflate and bind methods create the
 * binding. Each overload without a DataBindingComponent uses
 * DataBindingUtil.getDefaultComponent(), and each path reaches DataBindingUtil.inflate or
 * ViewDataBinding.bind with R.layout.activity_house_dynamic_news. A subclass finds the views and
 * passes them to the protected constructor, which stores them in final fields that never change
 * afterwards.
 */
package com.jalrarix.newly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.newly.R;

/**
 * Binding for activity_house_dynamic_news.
 */
public abstract class ActivityHouseDynamicNewsBinding extends ViewDataBinding {
  /**
   * Like the other three view fields, it is set once in the constructor from the view found for
   * its id.
   */
  @NonNull
  public final android.widget.TextView btnSubMsg;

  @NonNull
  public final androidx.viewpager.widget.ViewPager contentLay;

  @NonNull
  public final com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView;

  @NonNull
  public final android.widget.RadioGroup rgFindTab;

  /**
   * _localFieldCount counts the observable fields the subclass watches;
   * ActivityHouseDynamicNewsBindingImpl passes 0.
   */
  protected ActivityHouseDynamicNewsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.TextView btnSubMsg, androidx.viewpager.widget.ViewPager contentLay, com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView, android.widget.RadioGroup rgFindTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubMsg = btnSubMsg;
    this.contentLay = contentLay;
    this.headView = headView;
    this.rgFindTab = rgFindTab;
  }

  @NonNull
  public static ActivityHouseDynamicNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Attaching to root happens only when attachToRoot is true, the same as LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHouseDynamicNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityHouseDynamicNewsBinding>inflate(inflater, R.layout.activity_house_dynamic_news, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityHouseDynamicNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHouseDynamicNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the layout's root parameters from the XML are not applied until the view is
    // added to a container.
    return DataBindingUtil.<ActivityHouseDynamicNewsBinding>inflate(inflater, R.layout.activity_house_dynamic_news, null, false, bindingComponent);
  }

  public static ActivityHouseDynamicNewsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityHouseDynamicNewsBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Not marked NonNull: whatever ViewDataBinding.bind returns for this layout id is cast to this
    // type.
    return (ActivityHouseDynamicNewsBinding)bind(bindingComponent, view, R.layout.activity_house_dynamic_news);
  }
}
