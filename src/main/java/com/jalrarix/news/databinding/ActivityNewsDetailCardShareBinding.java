/*
 * Holds typed references to four views of the activity_news_detail_card_share layout (headView,
 * ivThumbnail, layoutLlView and layoutScrollview), so the activity code can use them without
 * findViewById. Every inflate and bind overload ends in DataBindingUtil.inflate or
 * ViewDataBinding.bind with that layout id. Overloads without a DataBindingComponent pass
 * DataBindingUtil.getDefaultComponent(). The object these calls return is a subclass instance,
 * ActivityNewsDetailCardShareBindingImpl, which fills the fields through this constructor.
 */
package com.jalrarix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.news.R;

public abstract class ActivityNewsDetailCardShareBinding extends ViewDataBinding {
  @NonNull
  public final HeadNavigateViewNew headView;

  @NonNull
  public final HouseDraweeView ivThumbnail;

  @NonNull
  public final LinearLayout layoutLlView;

  @NonNull
  public final ScrollView layoutScrollview;

  /**
   * Each field is final and set only here. _localFieldCount is the number of observed fields the
   * subclass tracks, and ActivityNewsDetailCardShareBindingImpl passes 0.
   */
  protected ActivityNewsDetailCardShareBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, HeadNavigateViewNew headView, HouseDraweeView ivThumbnail,
      LinearLayout layoutLlView, ScrollView layoutScrollview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headView = headView;
    this.ivThumbnail = ivThumbnail;
    this.layoutLlView = layoutLlView;
    this.layoutScrollview = layoutScrollview;
  }

  /**
   * root supplies the layout parameters, and attachToRoot decides whether the inflated view is
   * also added to root.
   */
  @NonNull
  public static ActivityNewsDetailCardShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityNewsDetailCardShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityNewsDetailCardShareBinding)DataBindingUtil.<ActivityNewsDetailCardShareBinding>inflate(inflater, R.layout.activity_news_detail_card_share, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and no attachment, so the caller has to add getRoot() to a container
   * itself.
   */
  @NonNull
  public static ActivityNewsDetailCardShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityNewsDetailCardShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityNewsDetailCardShareBinding)DataBindingUtil.<ActivityNewsDetailCardShareBinding>inflate(inflater, R.layout.activity_news_detail_card_share, null, false, bindingComponent);
  }

  /**
   * Attaches to a view that is already inflated. That view has to come from this layout, because
   * bind is given its layout id.
   */
  public static ActivityNewsDetailCardShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityNewsDetailCardShareBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityNewsDetailCardShareBinding)bind(bindingComponent, view, R.layout.activity_news_detail_card_share);
  }
}
