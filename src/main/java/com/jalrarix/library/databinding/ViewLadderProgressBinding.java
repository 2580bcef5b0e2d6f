/*
 * Exposes the two views of the view_ladder_progress layout, a LinearLayout content container and a
 * ProgressBar, through final fields set once in the constructor. Each inflate overload funnels
 * into DataBindingUtil.inflate with R.layout.view_ladder_progress and casts the returned binding,
 * so the data binding runtime supplies the concrete subclass. The bind overloads create the
 * binding over an already inflated view instead. Overloads that omit the DataBindingComponent pass
 * DataBindingUtil.getDefaultComponent(). Callers reach the content container and the progress bar
 * through these fields rather than by looking views up by id.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalrarix.library.R;

public abstract class ViewLadderProgressBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout mContent;

  @NonNull
  public final ProgressBar mProgress;

  /**
   * The parameter order is content first, then progress. Subclasses must pass the views in that
   * order whatever their array slots are.
   */
  protected ViewLadderProgressBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, LinearLayout mContent, ProgressBar mProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mContent = mContent;
    this.mProgress = mProgress;
  }

  @NonNull
  public static ViewLadderProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot true adds the inflated tree to root. attachToRoot false with a non-null root only
   * borrows root's layout parameters.
   */
  @NonNull
  public static ViewLadderProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ViewLadderProgressBinding) DataBindingUtil.inflate(inflater, R.layout.view_ladder_progress, root, attachToRoot, component);
  }

  @NonNull
  public static ViewLadderProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached from any parent (null root, attachToRoot false), so the root view gets no
   * parent-derived layout parameters.
   */
  @NonNull
  public static ViewLadderProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ViewLadderProgressBinding) DataBindingUtil.inflate(inflater, R.layout.view_ladder_progress, null, false, component);
  }

  public static ViewLadderProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Builds the binding over an existing view through ViewDataBinding.bind with
   * R.layout.view_ladder_progress. The cast requires that layout.
   */
  public static ViewLadderProgressBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ViewLadderProgressBinding)bind(component, view, com.jalrarix.library.R.layout.view_ladder_progress);
  }
}
