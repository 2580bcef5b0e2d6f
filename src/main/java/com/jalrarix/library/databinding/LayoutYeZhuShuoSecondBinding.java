/*
 * Gives typed access to the list, the two more containers and the empty-state text of
 * layout_ye_zhu_shuo_second, plus static factories that create or attach its binding. The inflate
 * overloads go through DataBindingUtil.inflate with this layout id, and the bind overloads through
 * the inherited bind helper, so the data binding runtime returns the concrete subclass. The four
 * final view fields are filled only by the protected constructor, in the positional order the
 * subclass uses for slots 1 to 4. Overloads without a component argument pass the default
 * component, which may be null.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalrarix.library.R;

public abstract class LayoutYeZhuShuoSecondBinding extends ViewDataBinding {
  /**
   * A plain ListView; this class attaches no adapter, so the caller must set one before any rows
   * show.
   */
  @NonNull
  public final ListView bbsListview;

  @NonNull
  public final LinearLayout moreBbsContainer;

  @NonNull
  public final LinearLayout moreBbsLayout;

  @NonNull
  public final TextView noBbsMomo;

  /**
   * Parameters are positional: the subclass passes slots 1 to 4 in this order, so swapping the two
   * LinearLayout parameters would silently swap moreBbsContainer and moreBbsLayout.
   */
  protected LayoutYeZhuShuoSecondBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ListView bbsListview, LinearLayout moreBbsContainer, LinearLayout moreBbsLayout, TextView noBbsMomo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bbsListview = bbsListview;
    this.moreBbsContainer = moreBbsContainer;
    this.moreBbsLayout = moreBbsLayout;
    this.noBbsMomo = noBbsMomo;
  }

  @NonNull
  public static LayoutYeZhuShuoSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutYeZhuShuoSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the views are added to root, but the returned binding still refers to
    // the inflated layout root.
    return (LayoutYeZhuShuoSecondBinding) DataBindingUtil.inflate(inflater, R.layout.layout_ye_zhu_shuo_second, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutYeZhuShuoSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutYeZhuShuoSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the caller must add the returned root to a container and no parent
    // layout params apply.
    return (LayoutYeZhuShuoSecondBinding) DataBindingUtil.inflate(inflater, R.layout.layout_ye_zhu_shuo_second, null, false, component);
  }

  public static LayoutYeZhuShuoSecondBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutYeZhuShuoSecondBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of a tree inflated from layout_ye_zhu_shuo_second; the cast relies
    // on the runtime returning this layout's binding.
    return (LayoutYeZhuShuoSecondBinding)bind(component, view, com.jalrarix.library.R.layout.layout_ye_zhu_shuo_second);
  }
}
