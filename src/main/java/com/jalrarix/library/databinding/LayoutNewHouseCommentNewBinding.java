/*
 * Holds final typed references to eight views of one layout: two plain Views, a RecyclerView, two
 * TextViews, a GridView, a LinearLayout and a RatingBar. Instances come from the static inflate
 * overloads, which default the binding component to DataBindingUtil's and the parent to null
 * without attaching, or from bind for an already inflated view. DataBindingUtil or the base class
 * then creates the concrete subclass, which supplies every view to the protected constructor. The
 * fields never change after construction.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.jalrarix.library.R;

public abstract class LayoutNewHouseCommentNewBinding extends ViewDataBinding {
  /**
   * Typed only as View, so callers get no widget-specific methods here without a cast.
   */
  @NonNull
  public final View btComment;

  @NonNull
  public final RecyclerView commentListview;

  @NonNull
  public final TextView commentNum;

  @NonNull
  public final TextView commentScore;

  @NonNull
  public final GridView gridviewTag;

  @NonNull
  public final LinearLayout moreCommentLayout;

  @NonNull
  public final View noCommentMomo;

  @NonNull
  public final RatingBar roomRatingbar;

  /**
   * Eight views arrive in the order the fields are declared, and a subclass must pass them in
   * exactly this order. btComment and noCommentMomo share a type, as do commentNum and
   * commentScore, so swapping either pair would still compile and silently bind the wrong view.
   */
  protected LayoutNewHouseCommentNewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, View btComment, RecyclerView commentListview, TextView commentNum, TextView commentScore, GridView gridviewTag, LinearLayout moreCommentLayout, View noCommentMomo, RatingBar roomRatingbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btComment = btComment;
    this.commentListview = commentListview;
    this.commentNum = commentNum;
    this.commentScore = commentScore;
    this.gridviewTag = gridviewTag;
    this.moreCommentLayout = moreCommentLayout;
    this.noCommentMomo = noCommentMomo;
    this.roomRatingbar = roomRatingbar;
  }

  @NonNull
  public static LayoutNewHouseCommentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutNewHouseCommentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (LayoutNewHouseCommentNewBinding) DataBindingUtil.inflate(inflater, R.layout.layout_new_house_comment_new, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutNewHouseCommentNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutNewHouseCommentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the caller must add the returned root to a container.
    return (LayoutNewHouseCommentNewBinding) DataBindingUtil.inflate(inflater, R.layout.layout_new_house_comment_new, null, false, component);
  }

  public static LayoutNewHouseCommentNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutNewHouseCommentNewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (LayoutNewHouseCommentNewBinding)bind(component, view, com.jalrarix.library.R.layout.layout_new_house_comment_new);
  }
}
