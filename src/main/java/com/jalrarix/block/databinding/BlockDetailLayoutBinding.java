/*
 * Holds typed references to every view of the block_detail_layout resource, so screen code can
 * reach them without findViewById. Callers get an instance either from an inflate overload, which
 * builds a new view tree, or from bind, which attaches to a tree already inflated from that
 * layout; all of these paths end in DataBindingUtil with the same layout id. A subclass passes
 * each view to the protected constructor, which stores it in a final field and registers every
 * nested include binding as a child of this one. The class declares no variables or binding
 * expressions of its own, so beyond ViewDataBinding it adds only the view lookup and that child
 * wiring.
 */
package com.jalrarix.block.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;
import com.jalrarix.block.R;
import com.jalrarix.block.view.BlockDetailBottomToolbarView;
import com.jalrarix.block.view.GetScrollingScrollview;
import com.jalrarix.library.databinding.LayoutYeZhuShuoSecondBinding;
import com.jalrarix.library.databinding.SecondHouseDetailPriceBinding;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.views.ExpandableTextViewSecondSellHouse;

/**
 * Abstract, so the concrete subclass that DataBindingUtil's mapper picks for this layout id
 * supplies the views. Callers should hold this type, not that subclass.
 */
public abstract class BlockDetailLayoutBinding extends ViewDataBinding {
  /**
   * One of two fields of this expandable text type; projectIntroductView is the other, so check
   * which one a text or toggle is meant for.
   */
  @NonNull
  public final ExpandableTextViewSecondSellHouse bOtherView;

  @NonNull
  public final HouseDraweeView bannerAd;

  @NonNull
  public final TextView blockAddress;

  @NonNull
  public final RelativeLayout blockAddressLayout;

  @NonNull
  public final TextView blockBArea;

  @NonNull
  public final TextView blockBParking;

  @NonNull
  public final TextView blockBankuai;

  @NonNull
  public final TextView blockBuildarea;

  @NonNull
  public final TextView blockGreen;

  @NonNull
  public final TextView blockHouseRatio;

  @NonNull
  public final TextView blockName;

  @NonNull
  public final TextView blockNameChart;

  @NonNull
  public final TextView blockPlotRatio;

  @NonNull
  public final TextView blockStreet;

  @NonNull
  public final TextView blockTurnTime;

  /**
   * Typed only as View, so callers get plain View methods such as visibility and layout params
   * unless they cast it.
   */
  @NonNull
  public final View bottomLayPlacer;

  @NonNull
  public final BlockDetailBottomToolbarView bottomToolbar;

  @NonNull
  public final ImageView busImg;

  @NonNull
  public final CoordinatorLayout clRoot;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final LineChart hPriceTrendGraph;

  @NonNull
  public final TextView houseAroundSchool;

  @NonNull
  public final ImageView imgDown;

  @NonNull
  public final ImageView imgOther;

  @NonNull
  public final ImageView imgUp;

  @NonNull
  public final ImageView ivDwjdAnchor;

  @NonNull
  public final LinearLayout layDwjdAnchor;

  /**
   * A nested binding for an included layout rather than a view. Its views are reached through its
   * own fields, and its root through its getRoot().
   */
  @NonNull
  public final LayoutBlockHuxingBinding layHuxing;

  @NonNull
  public final LayoutBlockLoudongBinding layLoudong;

  @NonNull
  public final LayoutBlockRenthouseRecomBinding layRenthouseRecom;

  @NonNull
  public final LayoutBlockSecondhouseRecomBinding laySecondhouseRecom;

  @NonNull
  public final LayoutBlockDwjdBinding layXqjd;

  @NonNull
  public final LinearLayout llSellFindHouse;

  @NonNull
  public final LinearLayout llXuequ;

  @NonNull
  public final LinearLayout lyBlockMap;

  @NonNull
  public final LinearLayout lyMapBusMetroOther;

  @NonNull
  public final IncludeSecondSellDetailAddgroupBinding mAddGroupLayout;

  @NonNull
  public final LinearLayout mDetailFirst;

  /**
   * Its binding type comes from the library module's databinding package, so the included layout
   * it wraps is defined in that module and not in this one.
   */
  @NonNull
  public final SecondHouseDetailPriceBinding mDetailLayout;

  @NonNull
  public final IncludeExpertsLayoutBinding mExpertsLayout;

  @NonNull
  public final TabLayout mNavagator;

  /**
   * Held as a plain View, unlike the include fields around it, so it exposes no child fields;
   * reach its children through findViewById or a cast.
   */
  @NonNull
  public final View mPhotoLayout;

  @NonNull
  public final LayoutYeZhuShuoSecondBinding mYezhushuoLayout;

  @NonNull
  public final ImageView mapImage;

  @NonNull
  public final TextView mapTv;

  @NonNull
  public final ImageView metroImg;

  @NonNull
  public final LinearLayout priceLy;

  @NonNull
  public final LinearLayout priceTrendContainer;

  @NonNull
  public final RelativeLayout priceTrendLayout;

  @NonNull
  public final ExpandableTextViewSecondSellHouse projectIntroductView;

  @NonNull
  public final LinearLayout rlAroundSchool;

  @NonNull
  public final RelativeLayout rlSecondBus;

  @NonNull
  public final RelativeLayout rlSecondMetro;

  @NonNull
  public final RelativeLayout rlSecondOther;

  @NonNull
  public final GetScrollingScrollview scrollView;

  @NonNull
  public final TextView secondBusTv;

  @NonNull
  public final TextView secondMetroTv;

  @NonNull
  public final TextView streetNameChart;

  @NonNull
  public final TextView textDistrict;

  @NonNull
  public final LinearLayout titleBlockAddressLayout;

  @NonNull
  public final TextView tvBlockAddress;

  @NonNull
  public final TextView tvBlockCompany;

  @NonNull
  public final TextView tvBlockDevelopers;

  @NonNull
  public final TextView tvBlockFees;

  @NonNull
  public final TextView tvBlockType;

  @NonNull
  public final TextView tvDwjdAnchor;

  @NonNull
  public final TextView tvNavigation;

  @NonNull
  public final TextView tvTtTitle;

  @NonNull
  public final LinearLayout wannaAssess;

  protected BlockDetailLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ExpandableTextViewSecondSellHouse bOtherView, HouseDraweeView bannerAd,
      TextView blockAddress, RelativeLayout blockAddressLayout, TextView blockBArea,
      TextView blockBParking, TextView blockBankuai, TextView blockBuildarea, TextView blockGreen,
      TextView blockHouseRatio, TextView blockName, TextView blockNameChart,
      TextView blockPlotRatio, TextView blockStreet, TextView blockTurnTime, View bottomLayPlacer,
      BlockDetailBottomToolbarView bottomToolbar, ImageView busImg, CoordinatorLayout clRoot,
      TextView groupTitle, LineChart hPriceTrendGraph, TextView houseAroundSchool, ImageView imgDown,
      ImageView imgOther, ImageView imgUp, ImageView ivDwjdAnchor, LinearLayout layDwjdAnchor,
      LayoutBlockHuxingBinding layHuxing, LayoutBlockLoudongBinding layLoudong,
      LayoutBlockRenthouseRecomBinding layRenthouseRecom,
      LayoutBlockSecondhouseRecomBinding laySecondhouseRecom, LayoutBlockDwjdBinding layXqjd,
      LinearLayout llSellFindHouse, LinearLayout llXuequ, LinearLayout lyBlockMap,
      LinearLayout lyMapBusMetroOther, IncludeSecondSellDetailAddgroupBinding mAddGroupLayout,
      LinearLayout mDetailFirst, SecondHouseDetailPriceBinding mDetailLayout,
      IncludeExpertsLayoutBinding mExpertsLayout, TabLayout mNavagator, View mPhotoLayout,
      LayoutYeZhuShuoSecondBinding mYezhushuoLayout, ImageView mapImage, TextView mapTv,
      ImageView metroImg, LinearLayout priceLy, LinearLayout priceTrendContainer,
      RelativeLayout priceTrendLayout, ExpandableTextViewSecondSellHouse projectIntroductView,
      LinearLayout rlAroundSchool, RelativeLayout rlSecondBus, RelativeLayout rlSecondMetro,
      RelativeLayout rlSecondOther, GetScrollingScrollview scrollView, TextView secondBusTv,
      TextView secondMetroTv, TextView streetNameChart, TextView textDistrict,
      LinearLayout titleBlockAddressLayout, TextView tvBlockAddress, TextView tvBlockCompany,
      TextView tvBlockDevelopers, TextView tvBlockFees, TextView tvBlockType, TextView tvDwjdAnchor,
      TextView tvNavigation, TextView tvTtTitle, LinearLayout wannaAssess) {
    // Hands the component and root view to ViewDataBinding, which keeps the root for getRoot() and
    // uses the component for any adapters it needs.
    super(_bindingComponent, _root, _localFieldCount);
    this.bOtherView = bOtherView;
    this.bannerAd = bannerAd;
    this.blockAddress = blockAddress;
    this.blockAddressLayout = blockAddressLayout;
    this.blockBArea = blockBArea;
    this.blockBParking = blockBParking;
    this.blockBankuai = blockBankuai;
    this.blockBuildarea = blockBuildarea;
    this.blockGreen = blockGreen;
    this.blockHouseRatio = blockHouseRatio;
    this.blockName = blockName;
    this.blockNameChart = blockNameChart;
    this.blockPlotRatio = blockPlotRatio;
    this.blockStreet = blockStreet;
    this.blockTurnTime = blockTurnTime;
    this.bottomLayPlacer = bottomLayPlacer;
    this.bottomToolbar = bottomToolbar;
    this.busImg = busImg;
    this.clRoot = clRoot;
    this.groupTitle = groupTitle;
    this.hPriceTrendGraph = hPriceTrendGraph;
    this.houseAroundSchool = houseAroundSchool;
    this.imgDown = imgDown;
    this.imgOther = imgOther;
    this.imgUp = imgUp;
    this.ivDwjdAnchor = ivDwjdAnchor;
    this.layDwjdAnchor = layDwjdAnchor;
    this.layHuxing = layHuxing;
    // setContainedBinding registers an include binding as a child, so the parent's
    // executePendingBindings and its lifecycle owner also reach that child. Nine fields get this
    // call: the five lay* includes and the four m*Layout includes except mPhotoLayout. A new
    // include field assigned without it would not be refreshed together with the parent.
    setContainedBinding(this.layHuxing);
    this.layLoudong = layLoudong;
    setContainedBinding(this.layLoudong);
    this.layRenthouseRecom = layRenthouseRecom;
    setContainedBinding(this.layRenthouseRecom);
    this.laySecondhouseRecom = laySecondhouseRecom;
    setContainedBinding(this.laySecondhouseRecom);
    this.layXqjd = layXqjd;
    setContainedBinding(this.layXqjd);
    this.llSellFindHouse = llSellFindHouse;
    this.llXuequ = llXuequ;
    this.lyBlockMap = lyBlockMap;
    this.lyMapBusMetroOther = lyMapBusMetroOther;
    this.mAddGroupLayout = mAddGroupLayout;
    // Same registration as the lay* includes, and done right after assignment so the child is
    // linked before the constructor returns.
    setContainedBinding(this.mAddGroupLayout);
    this.mDetailFirst = mDetailFirst;
    this.mDetailLayout = mDetailLayout;
    setContainedBinding(this.mDetailLayout);
    this.mExpertsLayout = mExpertsLayout;
    setContainedBinding(this.mExpertsLayout);
    this.mNavagator = mNavagator;
    this.mPhotoLayout = mPhotoLayout;
    this.mYezhushuoLayout = mYezhushuoLayout;
    setContainedBinding(this.mYezhushuoLayout);
    this.mapImage = mapImage;
    this.mapTv = mapTv;
    this.metroImg = metroImg;
    this.priceLy = priceLy;
    this.priceTrendContainer = priceTrendContainer;
    this.priceTrendLayout = priceTrendLayout;
    this.projectIntroductView = projectIntroductView;
    this.rlAroundSchool = rlAroundSchool;
    this.rlSecondBus = rlSecondBus;
    this.rlSecondMetro = rlSecondMetro;
    this.rlSecondOther = rlSecondOther;
    this.scrollView = scrollView;
    this.secondBusTv = secondBusTv;
    this.secondMetroTv = secondMetroTv;
    this.streetNameChart = streetNameChart;
    this.textDistrict = textDistrict;
    this.titleBlockAddressLayout = titleBlockAddressLayout;
    this.tvBlockAddress = tvBlockAddress;
    this.tvBlockCompany = tvBlockCompany;
    this.tvBlockDevelopers = tvBlockDevelopers;
    this.tvBlockFees = tvBlockFees;
    this.tvBlockType = tvBlockType;
    this.tvDwjdAnchor = tvDwjdAnchor;
    this.tvNavigation = tvNavigation;
    this.tvTtTitle = tvTtTitle;
    this.wannaAssess = wannaAssess;
  }

  @NonNull
  public static BlockDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless
    // DataBindingUtil.setDefaultComponent was called. Binding adapters that are instance methods
    // then have no component to come from.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BlockDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With a root and attachToRoot false, the new tree gets root's layout params but is not added
    // to root. With attachToRoot true, it is added and the binding still points at the layout's
    // own top view. The cast holds because this layout id maps to a subclass of this type.
    return (BlockDetailLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.block_detail_layout, root, attachToRoot, component);
  }

  @NonNull
  public static BlockDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument overload below with the default component. It creates no parent
    // link, so the caller must place getRoot() itself, for example through setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BlockDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false means the root's layout_* attributes get no parent to
    // resolve against, so any size set in XML on the top view is ignored until the view is added
    // somewhere.
    return (BlockDetailLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.block_detail_layout, null, false, component);
  }

  public static BlockDetailLayoutBinding bind(@NonNull View view) {
    // For trees already inflated elsewhere, such as by setContentView with the layout id. It uses
    // the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static BlockDetailLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the top view of a tree inflated from block_detail_layout, because the
    // mapper identifies the layout from that view's tag before it creates the subclass. A binding
    // returned here wraps the existing views and creates no new ones.
    return (BlockDetailLayoutBinding)bind(component, view, R.layout.block_detail_layout);
  }
}
