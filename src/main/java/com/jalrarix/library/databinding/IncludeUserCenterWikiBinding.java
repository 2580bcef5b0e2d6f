/*
 * Gives typed access to two views of the include_user_center_wiki layout: the RecyclerView mList
 * and the TextView mWikiMore. The static inflate overloads inflate the layout through
 * DataBindingUtil, and bind wraps an existing view. A concrete subclass finds both views and
 * passes them to the protected constructor. Overloads without a component fall back to
 * DataBindingUtil.getDefaultComponent().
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

public abstract class IncludeUserCenterWikiBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView mList;

  @NonNull
  public final TextView mWikiMore;

  /**
   * Stores the two views in parameter order. Their types differ, so a swapped argument fails to
   * compile.
   */
  protected IncludeUserCenterWikiBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RecyclerView mList, TextView mWikiMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mList = mList;
    this.mWikiMore = mWikiMore;
  }

  @NonNull
  public static IncludeUserCenterWikiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeUserCenterWikiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // root is only a source of layout parameters unless attachToRoot is true, in which case the
    // view is also added to it.
    return (IncludeUserCenterWikiBinding) DataBindingUtil.inflate(inflater, R.layout.include_user_center_wiki, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeUserCenterWikiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeUserCenterWikiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent. Until the caller adds getRoot() somewhere, the view has no parent
    // layout parameters.
    return (IncludeUserCenterWikiBinding) DataBindingUtil.inflate(inflater, R.layout.include_user_center_wiki, null, false, component);
  }

  public static IncludeUserCenterWikiBinding bind(@NonNull View view) {
    // Uses the default component for a view that was already inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeUserCenterWikiBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id selects the binding class, so the view must come from
    // include_user_center_wiki.
    return (IncludeUserCenterWikiBinding)bind(component, view, com.jalrarix.library.R.layout.include_user_center_wiki);
  }
}
