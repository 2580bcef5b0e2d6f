/*
 * Gives callers typed, final fields for the views of the include_ladder_detail_text_detail layout,
 * so they need no repeated view lookups. The static inflate and bind methods pass the work to
 * DataBindingUtil. DataBindingUtil creates the concrete subclass, and that subclass passes the
 * views it found up through the protected constructor. Each field is set once during construction
 * and never reassigned, so a holder can keep the binding as long as the view tree lives. Nothing
 * here writes to the views; callers set their contents through these fields.
 */
package com.jalrarix.library.databinding;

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

import com.jalrarix.library.R;
import com.jalrarix.library.ui.views.SpannableTextView;

public abstract class IncludeLadderDetailTextDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layHour;

  @NonNull
  public final LinearLayout layMinute;

  @NonNull
  public final LinearLayout laySecond;

  @NonNull
  public final TextView line3;

  @NonNull
  public final TextView line6;

  @NonNull
  public final LinearLayout mCountdownLayout;

  @NonNull
  public final TextView mDate;

  @NonNull
  public final TextView mHuxing;

  @NonNull
  public final TextView mOriginal;

  @NonNull
  public final SpannableTextView mPrice;

  @NonNull
  public final TextView mTime1;

  @NonNull
  public final TextView mTime2;

  @NonNull
  public final TextView mTime3;

  @NonNull
  public final LinearLayout mTimeLayout;

  @NonNull
  public final TextView mTitle;

  @NonNull
  public final TextView mUnit1;

  @NonNull
  public final TextView mUnit2;

  @NonNull
  public final TextView mUnit3;

  /**
   * The arguments arrive in the order the subclass reads them from its mapped views array.
   * _localFieldCount is the number of observable objects the subclass watches, and it goes
   * straight to ViewDataBinding.
   */
  protected IncludeLadderDetailTextDetailBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, LinearLayout layHour, LinearLayout layMinute,
      LinearLayout laySecond, TextView line3, TextView line6, LinearLayout mCountdownLayout,
      TextView mDate, TextView mHuxing, TextView mOriginal, SpannableTextView mPrice,
      TextView mTime1, TextView mTime2, TextView mTime3, LinearLayout mTimeLayout, TextView mTitle,
      TextView mUnit1, TextView mUnit2, TextView mUnit3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layHour = layHour;
    this.layMinute = layMinute;
    this.laySecond = laySecond;
    this.line3 = line3;
    this.line6 = line6;
    this.mCountdownLayout = mCountdownLayout;
    this.mDate = mDate;
    this.mHuxing = mHuxing;
    this.mOriginal = mOriginal;
    this.mPrice = mPrice;
    this.mTime1 = mTime1;
    this.mTime2 = mTime2;
    this.mTime3 = mTime3;
    this.mTimeLayout = mTimeLayout;
    this.mTitle = mTitle;
    this.mUnit1 = mUnit1;
    this.mUnit2 = mUnit2;
    this.mUnit3 = mUnit3;
  }

  /**
   * Uses the default binding component; pass one explicitly only when a custom
   * DataBindingComponent supplies binding adapters.
   */
  @NonNull
  public static IncludeLadderDetailTextDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * If attachToRoot is true, the inflated tree is added to root. If root is null, the XML root's
   * layout params have no parent to be resolved against.
   */
  @NonNull
  public static IncludeLadderDetailTextDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds because DataBindingUtil returns the binding class generated for this layout
    // id.
    return (IncludeLadderDetailTextDetailBinding)DataBindingUtil.inflate(inflater, R.layout.include_ladder_detail_text_detail, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static IncludeLadderDetailTextDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static IncludeLadderDetailTextDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (IncludeLadderDetailTextDetailBinding)DataBindingUtil.inflate(inflater, R.layout.include_ladder_detail_text_detail, null, false, bindingComponent);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new tree.
   */
  public static IncludeLadderDetailTextDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeLadderDetailTextDetailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Goes through ViewDataBinding's static bind, keyed by this layout id, so the correct
    // generated subclass is chosen.
    return (IncludeLadderDetailTextDetailBinding)bind(bindingComponent, view, R.layout.include_ladder_detail_text_detail);
  }
}
