/*
 * Gives typed access to the person-info layout through seventeen public final fields: header,
 * avatar, form rows, a scroll and refresh container, a switch and text views. Callers obtain an
 * instance from the inflate or bind overloads. Each overload goes through DataBindingUtil with
 * R.layout.fragment_person_info and casts the result to this type. The concrete subclass supplies
 * every view through the protected constructor.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrarix.core.view.Switch;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.views.SpannableTextView;
import com.jalrarix.library.ui.views.form.PublishFormTextItem;

public abstract class FragmentPersonInfoBinding extends ViewDataBinding {
  /**
   * Because this is a ConstraintLayout Group, changing its visibility also changes the visibility
   * of every view it references.
   */
  @NonNull
  public final Group groupKaiguan;

  @NonNull
  public final HouseDraweeView head;

  @NonNull
  public final HeadNavigateViewNew headView;

  @NonNull
  public final View lineKaiguan;

  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final LinearLayout llKaiguan;

  @NonNull
  public final TextView mTitle;

  /**
   * peName, peOpen, pePerson, pePhone and ptCity share the PublishFormTextItem type, so the
   * compiler cannot catch a mix-up between them.
   */
  @NonNull
  public final PublishFormTextItem peName;

  @NonNull
  public final PublishFormTextItem peOpen;

  @NonNull
  public final PublishFormTextItem pePerson;

  @NonNull
  public final PublishFormTextItem pePhone;

  @NonNull
  public final PublishFormTextItem ptCity;

  @NonNull
  public final ScrollView pullToRefreshContent;

  /**
   * Exposed so callers can attach refresh listeners and control the refreshing indicator directly.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Switch switchPic;

  @NonNull
  public final SpannableTextView tvSup;

  @NonNull
  public final TextView tvUpdate;

  /**
   * Parameters are in alphabetical order by field name, not in layout order. The subclass must
   * pass views in exactly this order, because five of them share PublishFormTextItem and a swap
   * would compile but wire the wrong row.
   */
  protected FragmentPersonInfoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Group groupKaiguan, HouseDraweeView head, HeadNavigateViewNew headView,
      View lineKaiguan, LinearLayout llHead, LinearLayout llKaiguan, TextView mTitle,
      PublishFormTextItem peName, PublishFormTextItem peOpen, PublishFormTextItem pePerson,
      PublishFormTextItem pePhone, PublishFormTextItem ptCity, ScrollView pullToRefreshContent,
      SwipeRefreshLayout swipeRefreshLayout, Switch switchPic, SpannableTextView tvSup,
      TextView tvUpdate) {
    // The local field count is passed through unchanged; the concrete subclass supplies 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.groupKaiguan = groupKaiguan;
    this.head = head;
    this.headView = headView;
    this.lineKaiguan = lineKaiguan;
    this.llHead = llHead;
    this.llKaiguan = llKaiguan;
    this.mTitle = mTitle;
    this.peName = peName;
    this.peOpen = peOpen;
    this.pePerson = pePerson;
    this.pePhone = pePhone;
    this.ptCity = ptCity;
    this.pullToRefreshContent = pullToRefreshContent;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.switchPic = switchPic;
    this.tvSup = tvSup;
    this.tvUpdate = tvUpdate;
  }

  @NonNull
  public static FragmentPersonInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component, so any binding adapters it provides are used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPersonInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // If attachToRoot is false, root only supplies layout parameters and the caller adds the view
    // later. The cast throws if the layout maps to a different binding class.
    return (FragmentPersonInfoBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_person_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPersonInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPersonInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the returned root has no layout parameters from a container
    // until it is added.
    return (FragmentPersonInfoBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_person_info, null, false, component);
  }

  /**
   * Binds an existing view instead of inflating one, using the default component.
   */
  public static FragmentPersonInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPersonInfoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Looks up the binding by layout id; the view must have been inflated from
    // fragment_person_info.
    return (FragmentPersonInfoBinding)bind(component, view, R.layout.fragment_person_info);
  }
}
