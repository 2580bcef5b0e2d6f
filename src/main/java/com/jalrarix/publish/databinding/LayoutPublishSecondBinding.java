/*
 * Declares typed references to every view of the layout_publish_second layout, along with the
 * static entry points that create them. Each inflate overload ends in DataBindingUtil.inflate with
 * that layout resource. When no DataBindingComponent is given, it uses the default one, and it
 * casts the result to this type. The bind overloads wrap a view that was already inflated from the
 * same layout. A subclass finds the views and passes them to the protected constructor, so each
 * public field is final and set once per inflation.
 */
package com.jalrarix.publish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.ui.SlideEditText;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.rent.RentTopItemView;
import com.jalrarix.publish.R;

public abstract class LayoutPublishSecondBinding extends ViewDataBinding {
  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final EditText etVerifyCode;

  @NonNull
  public final HeadNavigateViewNew headView;

  /**
   * Typed only as View, so a caller that needs a more specific type must cast it.
   */
  @NonNull
  public final View includeCheckIn;

  @NonNull
  public final LinearLayout llGroupPublishBottom;

  @NonNull
  public final LinearLayout llGroupVerifyCode;

  @NonNull
  public final LinearLayout llReset;

  @NonNull
  public final RadioButton rbTab1;

  @NonNull
  public final RadioButton rbTab2;

  @NonNull
  public final RadioGroup rgTab;

  @NonNull
  public final RentTopItemView rovCheckIn;

  @NonNull
  public final RecyclerView rvHouseFeature;

  @NonNull
  public final RecyclerView rvHouseMatch;

  @NonNull
  public final RecyclerView rvRentRequire;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final SlideEditText tvHouseDescription;

  @NonNull
  public final TextView tvHouseDescriptionCount;

  @NonNull
  public final TextView tvHouseFeatureTitle;

  @NonNull
  public final TextView tvHouseMatchTitle;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvRentRequireTitle;

  /**
   * The view arguments come in alphabetical order of field name, not layout order. A subclass must
   * pass them in exactly this sequence, because swapping two arguments of the same type would
   * still compile and assign the wrong view.
   */
  protected LayoutPublishSecondBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, EditText etName, EditText etTitle, EditText etVerifyCode,
      HeadNavigateViewNew headView, View includeCheckIn, LinearLayout llGroupPublishBottom,
      LinearLayout llGroupVerifyCode, LinearLayout llReset, RadioButton rbTab1,
      RadioButton rbTab2, RadioGroup rgTab, RentTopItemView rovCheckIn,
      RecyclerView rvHouseFeature, RecyclerView rvHouseMatch, RecyclerView rvRentRequire,
      TextView tvConfirm, SlideEditText tvHouseDescription, TextView tvHouseDescriptionCount,
      TextView tvHouseFeatureTitle, TextView tvHouseMatchTitle, TextView tvPhone,
      TextView tvRentRequireTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etName = etName;
    this.etTitle = etTitle;
    this.etVerifyCode = etVerifyCode;
    this.headView = headView;
    this.includeCheckIn = includeCheckIn;
    this.llGroupPublishBottom = llGroupPublishBottom;
    this.llGroupVerifyCode = llGroupVerifyCode;
    this.llReset = llReset;
    this.rbTab1 = rbTab1;
    this.rbTab2 = rbTab2;
    this.rgTab = rgTab;
    this.rovCheckIn = rovCheckIn;
    this.rvHouseFeature = rvHouseFeature;
    this.rvHouseMatch = rvHouseMatch;
    this.rvRentRequire = rvRentRequire;
    this.tvConfirm = tvConfirm;
    this.tvHouseDescription = tvHouseDescription;
    this.tvHouseDescriptionCount = tvHouseDescriptionCount;
    this.tvHouseFeatureTitle = tvHouseFeatureTitle;
    this.tvHouseMatchTitle = tvHouseMatchTitle;
    this.tvPhone = tvPhone;
    this.tvRentRequireTitle = tvRentRequireTitle;
  }

  /**
   * Uses the process-wide default component, so adapters registered through
   * DataBindingUtil.setDefaultComponent apply here.
   */
  @NonNull
  public static LayoutPublishSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPublishSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds only because DataBindingUtil maps this layout id to a subclass of this type.
    // With attachToRoot true, the inflated view is added to root at once.
    return ((LayoutPublishSecondBinding)DataBindingUtil.inflate(inflater, R.layout.layout_publish_second, root, attachToRoot, component));
  }

  @NonNull
  public static LayoutPublishSecondBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and the caller must
    // attach the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPublishSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Same path as the four-argument overload, with root null and attachToRoot false fixed.
    return ((LayoutPublishSecondBinding)DataBindingUtil.inflate(inflater, R.layout.layout_publish_second, null, false, component));
  }

  public static LayoutPublishSecondBinding bind(@NonNull View view) {
    // Delegates with the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutPublishSecondBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // ViewDataBinding.bind checks the view against layout_publish_second before the result is cast
    // to this type.
    return (LayoutPublishSecondBinding)bind(component, view, R.layout.layout_publish_second);
  }
}
