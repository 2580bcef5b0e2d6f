/*
 * Gives typed access to the RecyclerView in the home_together layout and offers static ways to
 * obtain that access. The inflate overloads build a new view tree, and the bind overloads wrap a
 * tree that already exists. Every shorter overload fills in defaults and calls the four-argument
 * inflate or the two-argument bind. Those hand the layout id to the data binding library and cast
 * its result to this type.
 */
package com.jalrarix.newhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.newhouse.R;

/**
 * Generated-form binding for home_together.xml: the views with ids, no variables.
 */
public abstract class HomeTogetherBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView mGrid;

  /**
   * Only subclasses call this, after they have found the view inside _root. The field is final, so
   * the reference is fixed for the binding's life.
   */
  protected HomeTogetherBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView mGrid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mGrid = mGrid;
  }

  @NonNull
  public static HomeTogetherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeTogetherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds only if the library maps home_together to a subclass of this type. Passing
    // attachToRoot true adds the new tree to root rather than only using root for layout
    // parameters.
    return (HomeTogetherBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.home_together, root, attachToRoot, component);
  }

  @NonNull
  public static HomeTogetherBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout parameters on the XML root element are not applied, and the
    // caller must add the returned root view itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static HomeTogetherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HomeTogetherBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (HomeTogetherBinding) bind(component, view, R.layout.home_together);
  }
}
