package com.jalrarix.publish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.publish.R;

/**
 * Binding for activity_appointment_refresh; the no-data layout and the list are both exposed for
 * the screen to switch between.
 */
public abstract class ActivityAppointmentRefreshBinding extends ViewDataBinding {
  @NonNull
  public final HeadNavigateViewNew headView;

  @NonNull
  public final LinearLayout llNodata;

  @NonNull
  public final RecyclerView ryContent;

  @NonNull
  public final TextView tvAddRefresh;

  @NonNull
  public final TextView tvGoAddRefresh;

  protected ActivityAppointmentRefreshBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, HeadNavigateViewNew headView, LinearLayout llNodata,
      RecyclerView ryContent, TextView tvAddRefresh, TextView tvGoAddRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headView = headView;
    this.llNodata = llNodata;
    this.ryContent = ryContent;
    this.tvAddRefresh = tvAddRefresh;
    this.tvGoAddRefresh = tvGoAddRefresh;
  }

  @NonNull
  public static ActivityAppointmentRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAppointmentRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // Cast holds because the mapper returns this class for activity_appointment_refresh.
    return (ActivityAppointmentRefreshBinding)DataBindingUtil.<ActivityAppointmentRefreshBinding>inflate(inflater, R.layout.activity_appointment_refresh, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAppointmentRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAppointmentRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent the layout params of the root are not resolved against any container.
    return (ActivityAppointmentRefreshBinding)DataBindingUtil.<ActivityAppointmentRefreshBinding>inflate(inflater, R.layout.activity_appointment_refresh, null, false, component);
  }

  public static ActivityAppointmentRefreshBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityAppointmentRefreshBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binding a view from any other layout throws because its root tag does not match this layout.
    return (ActivityAppointmentRefreshBinding)bind(component, view, R.layout.activity_appointment_refresh);
  }
}
