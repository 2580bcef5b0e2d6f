/*
 * Gives typed handles to the seven views of the include_new_house_detail_ladder layout: six
 * TextViews and a SeekBar. The inflate overloads build the layout through DataBindingUtil, and the
 * bind overloads wrap a view that is already inflated. Overloads without a component use the
 * default DataBindingComponent. A concrete subclass passes the found views to the protected
 * constructor, which assigns them one-to-one.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.jalrarix.library.R;

public abstract class IncludeNewHouseDetailLadderBinding extends ViewDataBinding {
  @NonNull
  public final TextView mApplyNum;

  @NonNull
  public final TextView mEndtime;

  @NonNull
  public final TextView mLadderTitle;

  /**
   * This SeekBar is the only field that is not a TextView. It responds to touch by default, and
   * the binding sets no listener or range on it.
   */
  @NonNull
  public final SeekBar mSeekbar;

  @NonNull
  public final TextView mViewNum;

  @NonNull
  public final TextView mYouhui;

  @NonNull
  public final TextView mYouhuiName;

  /**
   * Six of the view parameters are TextViews, so only their position ties each one to its field.
   * The subclass must keep this order, because a swap compiles and binds the wrong view.
   */
  protected IncludeNewHouseDetailLadderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView mApplyNum, TextView mEndtime, TextView mLadderTitle, SeekBar mSeekbar, TextView mViewNum, TextView mYouhui, TextView mYouhuiName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mApplyNum = mApplyNum;
    this.mEndtime = mEndtime;
    this.mLadderTitle = mLadderTitle;
    this.mSeekbar = mSeekbar;
    this.mViewNum = mViewNum;
    this.mYouhui = mYouhui;
    this.mYouhuiName = mYouhuiName;
  }

  @NonNull
  public static IncludeNewHouseDetailLadderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the view stays detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeNewHouseDetailLadderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (IncludeNewHouseDetailLadderBinding) DataBindingUtil.inflate(inflater, R.layout.include_new_house_detail_ladder, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeNewHouseDetailLadderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeNewHouseDetailLadderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the inflated root is detached and gets no parent layout parameters.
    return (IncludeNewHouseDetailLadderBinding) DataBindingUtil.inflate(inflater, R.layout.include_new_house_detail_ladder, null, false, component);
  }

  public static IncludeNewHouseDetailLadderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeNewHouseDetailLadderBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Casts the binding for view, so the view must come from include_new_house_detail_ladder.
    return (IncludeNewHouseDetailLadderBinding)bind(component, view, com.jalrarix.library.R.layout.include_new_house_detail_ladder);
  }
}
