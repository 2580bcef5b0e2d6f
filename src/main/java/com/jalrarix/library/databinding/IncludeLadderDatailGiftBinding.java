/*
 * Exposes the RecyclerView mGrid and TextView mMore of the include_ladder_datail_gift layout, plus
 * the inflate and bind paths that create a binding for it. Each path reaches
 * DataBindingUtil.inflate or ViewDataBinding.bind with this layout's id. These build the concrete
 * subclass, which fills both fields through the protected constructor. Forms without a
 * DataBindingComponent use the default component.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalrarix.library.R;

public abstract class IncludeLadderDatailGiftBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView mGrid;

  @NonNull
  public final TextView mMore;

  /**
   * Subclasses must pass the grid first and the text view second. The superclass records the
   * component, root and local field count before they are stored.
   */
  protected IncludeLadderDatailGiftBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RecyclerView mGrid, TextView mMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mGrid = mGrid;
    this.mMore = mMore;
  }

  @NonNull
  public static IncludeLadderDatailGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root leaves the view unattached, whatever attachToRoot says.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeLadderDatailGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on the binding class registered for this layout extending this one.
    return (IncludeLadderDatailGiftBinding) DataBindingUtil.inflate(inflater, R.layout.include_ladder_datail_gift, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeLadderDatailGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeLadderDatailGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and no attach, so the caller must place getRoot() in a hierarchy.
    return (IncludeLadderDatailGiftBinding) DataBindingUtil.inflate(inflater, R.layout.include_ladder_datail_gift, null, false, component);
  }

  public static IncludeLadderDatailGiftBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeLadderDatailGiftBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Intended for a view inflated from include_ladder_datail_gift, matching the layout id passed
    // here.
    return (IncludeLadderDatailGiftBinding)bind(component, view, com.jalrarix.library.R.layout.include_ladder_datail_gift);
  }
}
