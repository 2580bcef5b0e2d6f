/*
 * Exposes the five views of the item_block_renthouse_recom layout as final fields and offers
 * static ways to get a binding for that layout. There are two routes: inflate creates a new view
 * tree, and bind attaches to a tree that was already inflated. Both pass
 * R.layout.item_block_renthouse_recom to DataBindingUtil and cast the ViewDataBinding they get
 * back. Overloads without a component use DataBindingUtil.getDefaultComponent(). The constructor
 * only stores the views it is given, so finding the right views falls to the subclass.
 */
package com.jalrarix.block.databinding;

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

import com.jalrarix.block.R;
import com.jalrarix.library.networkimage.HouseDraweeView;

/**
 * Callers get instances from inflate or bind; ItemBlockRenthouseRecomBindingImpl supplies the
 * concrete view mapping.
 */
public abstract class ItemBlockRenthouseRecomBinding extends ViewDataBinding {
  @NonNull
  public final TextView renthouseRecomDesc;

  @NonNull
  public final HouseDraweeView renthouseRecomImg;

  @NonNull
  public final TextView renthouseRecomName;

  @NonNull
  public final TextView renthouseRecomTotalPrice;

  /**
   * The container view; the subclass fills it from the root slot of its bindings array.
   */
  @NonNull
  public final LinearLayout vCard;

  /**
   * The parameters come in alphabetical order by field name, not in layout order, so a subclass
   * must pass each view to the matching slot.
   */
  protected ItemBlockRenthouseRecomBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView renthouseRecomDesc, HouseDraweeView renthouseRecomImg,
      TextView renthouseRecomName, TextView renthouseRecomTotalPrice, LinearLayout vCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.renthouseRecomDesc = renthouseRecomDesc;
    this.renthouseRecomImg = renthouseRecomImg;
    this.renthouseRecomName = renthouseRecomName;
    this.renthouseRecomTotalPrice = renthouseRecomTotalPrice;
    this.vCard = vCard;
  }

  @NonNull
  public static ItemBlockRenthouseRecomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so its behaviour matches the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBlockRenthouseRecomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout parameters; with true, the inflated view
    // is also added to root.
    return (ItemBlockRenthouseRecomBinding)DataBindingUtil.inflate(inflater, R.layout.item_block_renthouse_recom, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBlockRenthouseRecomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBlockRenthouseRecomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent and false mean the view is returned detached and never attached to a parent.
    return (ItemBlockRenthouseRecomBinding)DataBindingUtil.inflate(inflater, R.layout.item_block_renthouse_recom, null, false, component);
  }

  public static ItemBlockRenthouseRecomBinding bind(@NonNull View view) {
    // Uses the default component for a view that already exists.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemBlockRenthouseRecomBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must come from item_block_renthouse_recom for the cast to this type to hold.
    return (ItemBlockRenthouseRecomBinding)bind(component, view, R.layout.item_block_renthouse_recom);
  }
}
