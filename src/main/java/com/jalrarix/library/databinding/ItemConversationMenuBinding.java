/*
 * Gives typed, non-null access to the four views of the item_conversation_menu layout that carry
 * ids, and holds one bindable MenuEntry variable. The concrete binding sets it through setEntry,
 * and getEntry reads it back. Bindings are built by inflating the layout or by attaching to a view
 * already inflated from it. Each overload passes the same layout id to DataBindingUtil or
 * ViewDataBinding, and overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.library.R;
import com.jalrarix.newhouse.model.MenuEntry;

public abstract class ItemConversationMenuBinding extends ViewDataBinding {
  @NonNull
  public final View dividerLine;

  @NonNull
  public final ImageView ivEntry;

  @NonNull
  public final LinearLayout layEntry;

  @NonNull
  public final TextView tvEntryName;

  /**
   * Holds the last entry passed to setEntry; it stays null until setEntry is called.
   */
  @Bindable
  protected MenuEntry mEntry;

  /**
   * The views arrive in field order; the concrete binding maps them from the layout's slot
   * numbers.
   */
  protected ItemConversationMenuBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View dividerLine, ImageView ivEntry, LinearLayout layEntry,
      TextView tvEntryName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerLine = dividerLine;
    this.ivEntry = ivEntry;
    this.layEntry = layEntry;
    this.tvEntryName = tvEntryName;
  }

  /**
   * Each concrete binding decides how storing the entry affects binding state; setVariable calls
   * this for the entry variable id.
   */
  public abstract void setEntry(@Nullable MenuEntry entry);

  @Nullable
  public MenuEntry getEntry() {
    // Returns the stored reference as is, so it reflects the most recent setEntry call or null.
    return mEntry;
  }

  @NonNull
  public static ItemConversationMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot decides whether the inflated row is added to root; root also supplies layout
   * parameters.
   */
  @NonNull
  public static ItemConversationMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemConversationMenuBinding>inflate(inflater, R.layout.item_conversation_menu, root, attachToRoot, component);
  }

  @NonNull
  public static ItemConversationMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attaching; the caller must add the returned root view itself.
   */
  @NonNull
  public static ItemConversationMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemConversationMenuBinding>inflate(inflater, R.layout.item_conversation_menu, null, false, component);
  }

  public static ItemConversationMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view must come from item_conversation_menu, because the lookup and the cast use that layout
   * id.
   */
  public static ItemConversationMenuBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ItemConversationMenuBinding)bind(component, view, R.layout.item_conversation_menu);
  }
}
