/*
 * Gives typed access to the three id-bearing views of the publish text-area layout: a head
 * navigation view, an editable text field and a submit text view. Callers get an instance in one
 * of two ways: inflate a fresh layout through an inflate overload, or wrap a root that is already
 * inflated with bind. Both paths go through DataBindingUtil with this layout id, and the concrete
 * subclass fills the final view fields once, in its constructor. Overloads without a component
 * argument fall back to DataBindingUtil.getDefaultComponent().
 */
package com.jalrarix.publish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.publish.R;

public abstract class FragmentPublishTextareaBinding extends ViewDataBinding {
  @NonNull
  public final HeadNavigateViewNew headView;

  @NonNull
  public final TextView mSubmit;

  @NonNull
  public final EditText mText;

  /**
   * Called by the concrete subclass with views it has already located. The count of observed local
   * fields goes straight to ViewDataBinding.
   */
  protected FragmentPublishTextareaBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, HeadNavigateViewNew headView, TextView mSubmit, EditText mText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headView = headView;
    this.mSubmit = mSubmit;
    this.mText = mText;
  }

  @NonNull
  public static FragmentPublishTextareaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPublishTextareaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is false, the new root is not added to root, and the parent only supplies
    // layout parameters.
    return DataBindingUtil.<FragmentPublishTextareaBinding>inflate(inflater, R.layout.fragment_publish_textarea, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentPublishTextareaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPublishTextareaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent and false, so the returned root has no parent and the caller must add
    // getRoot() to a container itself.
    return DataBindingUtil.<FragmentPublishTextareaBinding>inflate(inflater, R.layout.fragment_publish_textarea, null, false, bindingComponent);
  }

  public static FragmentPublishTextareaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPublishTextareaBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of a fragment_publish_textarea layout, because the cast assumes
    // the binding found for that layout id is this type.
    return (FragmentPublishTextareaBinding)bind(bindingComponent, view, R.layout.fragment_publish_textarea);
  }
}
