/*
 * Gives typed access to two views of the inclule_newhouse_400_tel layout: the TextView m400Tel and
 * the RelativeLayout rl400Tel. Instances come from the static inflate overloads, which inflate the
 * layout through DataBindingUtil, or from bind on an existing view. A concrete subclass finds the
 * views and passes them to the protected constructor. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalrarix.library.R;

public abstract class IncluleNewhouse400TelBinding extends ViewDataBinding {
  @NonNull
  public final TextView m400Tel;

  @NonNull
  public final RelativeLayout rl400Tel;

  /**
   * Assigns the two views to final fields. The base class receives the root and the count of
   * observable fields it should track.
   */
  protected IncluleNewhouse400TelBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView m400Tel, RelativeLayout rl400Tel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.m400Tel = m400Tel;
    this.rl400Tel = rl400Tel;
  }

  @NonNull
  public static IncluleNewhouse400TelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncluleNewhouse400TelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root lends only layout parameters. With true, the inflated view
    // becomes a child of root.
    return (IncluleNewhouse400TelBinding) DataBindingUtil.inflate(inflater, R.layout.inclule_newhouse_400_tel, root, attachToRoot, component);
  }

  @NonNull
  public static IncluleNewhouse400TelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncluleNewhouse400TelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes no parent, so the caller attaches getRoot() itself.
    return (IncluleNewhouse400TelBinding) DataBindingUtil.inflate(inflater, R.layout.inclule_newhouse_400_tel, null, false, component);
  }

  public static IncluleNewhouse400TelBinding bind(@NonNull View view) {
    // Same as the overload below, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncluleNewhouse400TelBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds a view that was already inflated. The layout id given here decides which binding class
    // is built.
    return (IncluleNewhouse400TelBinding)bind(component, view, com.jalrarix.library.R.layout.inclule_newhouse_400_tel);
  }
}
