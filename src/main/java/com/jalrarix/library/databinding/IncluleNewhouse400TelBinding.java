package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalrarix.library.R;

public abstract class IncluleNewhouse400TelBinding extends ViewDataBinding {
  protected IncluleNewhouse400TelBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static IncluleNewhouse400TelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncluleNewhouse400TelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (IncluleNewhouse400TelBinding) DataBindingUtil.inflate(inflater, R.layout.inclule_newhouse_400_tel, root, attachToRoot, component);
  }

  @NonNull
  public static IncluleNewhouse400TelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncluleNewhouse400TelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (IncluleNewhouse400TelBinding) DataBindingUtil.inflate(inflater, R.layout.inclule_newhouse_400_tel, null, false, component);
  }

  public static IncluleNewhouse400TelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncluleNewhouse400TelBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (IncluleNewhouse400TelBinding)bind(component, view, com.jalrarix.library.R.layout.inclule_newhouse_400_tel);
  }
}
