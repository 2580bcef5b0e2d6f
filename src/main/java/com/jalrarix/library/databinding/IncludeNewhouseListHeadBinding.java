/*
 * Declares typed views for the include_newhouse_list_head layout, plus static entry points that
 * inflate the layout or bind a view already inflated from it. The protected constructor stores
 * nineteen views that a subclass has mapped. They are a tag flow layout, four numbered groups each
 * made of a container, a HouseDraweeView image, a title and a subtitle, and two result text views.
 * None of them is a nested binding, so unlike the list binding that includes this layout, nothing
 * is registered as contained.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.views.flowlayout.TagFlowLayout;

public abstract class IncludeNewhouseListHeadBinding extends ViewDataBinding {
  @NonNull
  public final TagFlowLayout idFlowlayout;

  /**
   * The image, layout, title and subtitle fields come in four sets numbered 1 to 4; nothing in
   * this class ties a set together except the shared number.
   */
  @NonNull
  public final HouseDraweeView mImg1;

  @NonNull
  public final HouseDraweeView mImg2;

  @NonNull
  public final HouseDraweeView mImg3;

  @NonNull
  public final HouseDraweeView mImg4;

  @NonNull
  public final ConstraintLayout mLayout1;

  @NonNull
  public final ConstraintLayout mLayout2;

  @NonNull
  public final ConstraintLayout mLayout3;

  @NonNull
  public final ConstraintLayout mLayout4;

  @NonNull
  public final TextView mSubtitle1;

  @NonNull
  public final TextView mSubtitle2;

  @NonNull
  public final TextView mSubtitle3;

  @NonNull
  public final TextView mSubtitle4;

  @NonNull
  public final TextView mTitle1;

  @NonNull
  public final TextView mTitle2;

  @NonNull
  public final TextView mTitle3;

  @NonNull
  public final TextView mTitle4;

  /**
   * Kept apart from the four groups; together with tvResultCount, it is one of two plain text
   * views in the result header.
   */
  @NonNull
  public final TextView tvResultChangeCondition;

  @NonNull
  public final TextView tvResultCount;

  /**
   * Parameters follow alphabetical field order, not layout order, so a subclass must pass all
   * nineteen views in the matching positions; swapping two of the many TextViews would still
   * compile but wire the wrong views.
   */
  protected IncludeNewhouseListHeadBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TagFlowLayout idFlowlayout, HouseDraweeView mImg1, HouseDraweeView mImg2, HouseDraweeView mImg3,
      HouseDraweeView mImg4, ConstraintLayout mLayout1, ConstraintLayout mLayout2,
      ConstraintLayout mLayout3, ConstraintLayout mLayout4, TextView mSubtitle1,
      TextView mSubtitle2, TextView mSubtitle3, TextView mSubtitle4, TextView mTitle1,
      TextView mTitle2, TextView mTitle3, TextView mTitle4, TextView tvResultChangeCondition,
      TextView tvResultCount) {
    // Hands the observable slot count to ViewDataBinding before any view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.idFlowlayout = idFlowlayout;
    this.mImg1 = mImg1;
    this.mImg2 = mImg2;
    this.mImg3 = mImg3;
    this.mImg4 = mImg4;
    this.mLayout1 = mLayout1;
    this.mLayout2 = mLayout2;
    this.mLayout3 = mLayout3;
    this.mLayout4 = mLayout4;
    this.mSubtitle1 = mSubtitle1;
    this.mSubtitle2 = mSubtitle2;
    this.mSubtitle3 = mSubtitle3;
    this.mSubtitle4 = mSubtitle4;
    this.mTitle1 = mTitle1;
    this.mTitle2 = mTitle2;
    this.mTitle3 = mTitle3;
    this.mTitle4 = mTitle4;
    this.tvResultChangeCondition = tvResultChangeCondition;
    this.tvResultCount = tvResultCount;
  }

  @NonNull
  public static IncludeNewhouseListHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which may be null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeNewhouseListHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return (IncludeNewhouseListHeadBinding)DataBindingUtil.inflate(inflater, R.layout.include_newhouse_list_head, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeNewhouseListHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent view and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeNewhouseListHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent and false give an unattached view with no parent layout parameters.
    return (IncludeNewhouseListHeadBinding)DataBindingUtil.inflate(inflater, R.layout.include_newhouse_list_head, null, false, component);
  }

  public static IncludeNewhouseListHeadBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeNewhouseListHeadBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Looks up or creates the binding for a view inflated from include_newhouse_list_head, using
    // the given component.
    return (IncludeNewhouseListHeadBinding)bind(component, view, R.layout.include_newhouse_list_head);
  }
}
