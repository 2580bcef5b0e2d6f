/*
 * Gives typed access to six id-bearing views of the select-block layout: a head navigation view,
 * an image view, two text views, a RecyclerView, a SpannableTextView and an edit text. A binding
 * comes either from inflating the layout through an inflate overload or from bind on an existing
 * root. Every path ends in DataBindingUtil with R.layout.fragment_select_block. The overloads that
 * take no component use DataBindingUtil.getDefaultComponent(). The subclass sets each final view
 * field exactly once, in the protected constructor.
 */
package com.jalrarix.publish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.views.SpannableTextView;
import com.jalrarix.publish.R;

public abstract class FragmentSelectBlockBinding extends ViewDataBinding {
  @NonNull
  public final HeadNavigateViewNew headView;

  @NonNull
  public final ImageView mClear;

  @NonNull
  public final TextView mEmpty;

  @NonNull
  public final RecyclerView mList;

  /**
   * Declared as a SpannableTextView, so the layout's m_tip view must be of that type or a
   * subclass.
   */
  @NonNull
  public final SpannableTextView mTip;

  @NonNull
  public final EditText mWord;

  /**
   * Parameters arrive in field-declaration order. The subclass decides which mapped view fills
   * each one.
   */
  protected FragmentSelectBlockBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, HeadNavigateViewNew headView, ImageView mClear, TextView mEmpty,
      RecyclerView mList, SpannableTextView mTip, EditText mWord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headView = headView;
    this.mClear = mClear;
    this.mEmpty = mEmpty;
    this.mList = mList;
    this.mTip = mTip;
    this.mWord = mWord;
  }

  @NonNull
  public static FragmentSelectBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, so both overloads
    // inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSelectBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true, the new view is added to root; with false, root only supplies layout
    // parameters.
    return DataBindingUtil.<FragmentSelectBlockBinding>inflate(inflater, R.layout.fragment_select_block, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentSelectBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSelectBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Uses no parent, so the caller must attach getRoot() to a container and no parent layout
    // parameters are applied.
    return DataBindingUtil.<FragmentSelectBlockBinding>inflate(inflater, R.layout.fragment_select_block, null, false, bindingComponent);
  }

  public static FragmentSelectBlockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSelectBlockBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of a fragment_select_block layout, since the cast relies on the
    // binding found for that layout id being this type.
    return (FragmentSelectBlockBinding)bind(bindingComponent, view, R.layout.fragment_select_block);
  }
}
