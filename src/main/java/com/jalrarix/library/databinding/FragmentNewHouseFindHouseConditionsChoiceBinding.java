/*
 * Typed access to the fragment_new_house_find_house_conditions_choice layout, exposing a Button
 * and a RecyclerView. The inflate overloads build that layout through DataBindingUtil, optionally
 * under a parent, and the bind overloads wrap a view already inflated from it. Overloads without a
 * component argument forward the default DataBindingComponent. The protected constructor receives
 * both views after a subclass has found them.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalrarix.library.R;

public abstract class FragmentNewHouseFindHouseConditionsChoiceBinding extends ViewDataBinding {
  @NonNull
  public final Button btnToFindHouse;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Both views go into final fields; the subclass must pass the Button first and the RecyclerView
   * second, matching this parameter order.
   */
  protected FragmentNewHouseFindHouseConditionsChoiceBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, Button btnToFindHouse, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnToFindHouse = btnToFindHouse;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentNewHouseFindHouseConditionsChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNewHouseFindHouseConditionsChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // A non-null root gives the new tree its layout parameters; attachToRoot true also adds the
    // tree to root.
    return (FragmentNewHouseFindHouseConditionsChoiceBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_new_house_find_house_conditions_choice, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNewHouseFindHouseConditionsChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNewHouseFindHouseConditionsChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Builds the tree with no parent, so it is returned detached and without container layout
    // parameters.
    return (FragmentNewHouseFindHouseConditionsChoiceBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_new_house_find_house_conditions_choice, null, false, component);
  }

  public static FragmentNewHouseFindHouseConditionsChoiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentNewHouseFindHouseConditionsChoiceBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id selects which binding the framework builds for this view.
    return (FragmentNewHouseFindHouseConditionsChoiceBinding)bind(component, view, com.jalrarix.library.R.layout.fragment_new_house_find_house_conditions_choice);
  }
}
