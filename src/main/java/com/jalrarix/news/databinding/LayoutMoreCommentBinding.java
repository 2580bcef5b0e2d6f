/*
 * Declares the typed binding for the layout_more_comment layout. It exposes that layout's
 * btn_more_comment TextView as btnMoreComment. Each inflate overload goes through
 * DataBindingUtil.inflate with the layout id, and bind wraps a view already inflated.
 */
package com.jalrarix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.news.R;

/**
 * Binding for layout_more_comment.
 */
public abstract class LayoutMoreCommentBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the mapped view array and never null.
   */
  @NonNull
  public final android.widget.TextView btnMoreComment;

  protected LayoutMoreCommentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.TextView btnMoreComment) {
    // _localFieldCount sizes the base class's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMoreComment = btnMoreComment;
  }

  @NonNull
  public static LayoutMoreCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default DataBindingComponent is null unless one was installed with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutMoreCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The view joins root only when attachToRoot is true; otherwise root only shapes its layout
    // params.
    return DataBindingUtil.<LayoutMoreCommentBinding>inflate(inflater, R.layout.layout_more_comment, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LayoutMoreCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutMoreCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent the XML root's layout_ attributes are not applied and nothing is
    // attached.
    return DataBindingUtil.<LayoutMoreCommentBinding>inflate(inflater, R.layout.layout_more_comment, null, false, bindingComponent);
  }

  public static LayoutMoreCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutMoreCommentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Throws ClassCastException if the view belongs to a binding of another layout.
    return (LayoutMoreCommentBinding)bind(bindingComponent, view, R.layout.layout_more_comment);
  }
}
