package com.jalrarix.block.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.block.R;

/**
 * Binding for activity_multi_angle.
 */
public abstract class ActivityMultiAngleBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ListView albumView;

  @NonNull
  public final android.view.View bOtherView;

  @NonNull
  public final com.jalrarix.library.networkimage.HouseDraweeView bannerAd;

  @NonNull
  public final android.view.View blockAddress;

  @NonNull
  public final android.view.View blockBArea;

  @NonNull
  public final android.view.View blockBParking;

  @NonNull
  public final android.view.View blockBankuai;

  @NonNull
  public final android.view.View blockBuildarea;

  @NonNull
  public final android.view.View blockGreen;

  @NonNull
  public final android.widget.TextView blockHouseRatio;

  @NonNull
  public final android.widget.TextView blockName;

  @NonNull
  public final android.widget.TextView blockNameChart;

  @NonNull
  public final android.view.View blockPlotRatio;

  @NonNull
  public final android.view.View blockStreet;

  @NonNull
  public final android.view.View blockTurnTime;

  @NonNull
  public final android.view.View bottomLayPlacer;

  @NonNull
  public final android.view.View bottomToolbar;

  @NonNull
  public final android.widget.ListView gridview;

  @NonNull
  public final android.view.View hPriceTrendGraph;

  @NonNull
  public final com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.ImageView ivDown;

  @NonNull
  public final android.widget.ImageView ivDwjdAnchor;

  @NonNull
  public final android.widget.ImageView ivMulu;

  @NonNull
  public final android.widget.ImageView ivShare;

  @NonNull
  public final android.view.View layBottomBar;

  @NonNull
  public final android.view.View layDwjdAnchor;

  @NonNull
  public final android.view.View layHuxing;

  @NonNull
  public final android.view.View layLoudong;

  @NonNull
  public final android.view.View layRenthouseRecom;

  @NonNull
  public final android.view.View laySecondhouseRecom;

  @NonNull
  public final android.view.View layXqjd;

  @NonNull
  public final android.widget.LinearLayout llSellFindHouse;

  @NonNull
  public final android.widget.LinearLayout llXuequ;

  @NonNull
  public final android.view.View lyBlockMap;

  @NonNull
  public final android.view.View lyMapBusMetroOther;

  @NonNull
  public final android.view.View mAddGroupLayout;

  @NonNull
  public final android.widget.TextView mArea;

  @NonNull
  public final android.view.View mDetailFirst;

  @NonNull
  public final android.view.View mDetailLayout;

  @NonNull
  public final android.view.View mExpertsLayout;

  @NonNull
  public final android.widget.ListView mList;

  @NonNull
  public final com.google.android.material.tabs.TabLayout mNavagator;

  @NonNull
  public final android.view.View mPhotoLayout;

  @NonNull
  public final android.view.View mYezhushuoLayout;

  @NonNull
  public final android.widget.TextView mapTv;

  @NonNull
  public final android.view.View nodataLayout;

  @NonNull
  public final android.widget.TextView personDetailTv;

  @NonNull
  public final com.jalrarix.library.networkimage.HouseDraweeView personPhoto;

  @NonNull
  public final android.view.View priceTrendContainer;

  @NonNull
  public final android.view.View projectIntroductView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.RelativeLayout rlAroundSchool;

  @NonNull
  public final android.widget.RelativeLayout rlSecondBus;

  @NonNull
  public final android.widget.RelativeLayout rlSecondMetro;

  @NonNull
  public final android.widget.RelativeLayout rlSecondOther;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvList;

  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  @NonNull
  public final android.widget.TextView secondBusTv;

  @NonNull
  public final android.widget.TextView secondMetroTv;

  @NonNull
  public final android.widget.RatingBar starBar;

  @NonNull
  public final android.widget.TextView streetNameChart;

  @NonNull
  public final android.widget.TextView textDistrict;

  @NonNull
  public final android.widget.TextView tvArea;

  @NonNull
  public final android.widget.TextView tvBlockAddress;

  @NonNull
  public final android.widget.TextView tvBlockCompany;

  @NonNull
  public final android.widget.TextView tvBlockDevelopers;

  @NonNull
  public final android.widget.TextView tvBlockFees;

  @NonNull
  public final android.widget.TextView tvBlockType;

  @NonNull
  public final android.widget.TextView tvDwjdAnchor;

  @NonNull
  public final android.widget.TextView tvIm;

  @NonNull
  public final android.widget.TextView tvTtTitle;

  @NonNull
  public final android.view.View zxCallImg;

  @NonNull
  public final android.view.View zxImImg;

  @NonNull
  public final android.widget.TextView zxPersonName;

  protected ActivityMultiAngleBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.ListView albumView, android.view.View bOtherView, com.jalrarix.library.networkimage.HouseDraweeView bannerAd, android.view.View blockAddress, android.view.View blockBArea, android.view.View blockBParking, android.view.View blockBankuai, android.view.View blockBuildarea, android.view.View blockGreen, android.widget.TextView blockHouseRatio, android.widget.TextView blockName, android.widget.TextView blockNameChart, android.view.View blockPlotRatio, android.view.View blockStreet, android.view.View blockTurnTime, android.view.View bottomLayPlacer, android.view.View bottomToolbar, android.widget.ListView gridview, android.view.View hPriceTrendGraph, com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView, android.widget.ImageView ivBack, android.widget.ImageView ivDown, android.widget.ImageView ivDwjdAnchor, android.widget.ImageView ivMulu, android.widget.ImageView ivShare, android.view.View layBottomBar, android.view.View layDwjdAnchor, android.view.View layHuxing, android.view.View layLoudong, android.view.View layRenthouseRecom, android.view.View laySecondhouseRecom, android.view.View layXqjd, android.widget.LinearLayout llSellFindHouse, android.widget.LinearLayout llXuequ, android.view.View lyBlockMap, android.view.View lyMapBusMetroOther, android.view.View mAddGroupLayout, android.widget.TextView mArea, android.view.View mDetailFirst, android.view.View mDetailLayout, android.view.View mExpertsLayout, android.widget.ListView mList, com.google.android.material.tabs.TabLayout mNavagator, android.view.View mPhotoLayout, android.view.View mYezhushuoLayout, android.widget.TextView mapTv, android.view.View nodataLayout, android.widget.TextView personDetailTv, com.jalrarix.library.networkimage.HouseDraweeView personPhoto, android.view.View priceTrendContainer, android.view.View projectIntroductView, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.RelativeLayout rlAroundSchool, android.widget.RelativeLayout rlSecondBus, android.widget.RelativeLayout rlSecondMetro, android.widget.RelativeLayout rlSecondOther, androidx.recyclerview.widget.RecyclerView rvList, androidx.core.widget.NestedScrollView scrollView, android.widget.TextView secondBusTv, android.widget.TextView secondMetroTv, android.widget.RatingBar starBar, android.widget.TextView streetNameChart, android.widget.TextView textDistrict, android.widget.TextView tvArea, android.widget.TextView tvBlockAddress, android.widget.TextView tvBlockCompany, android.widget.TextView tvBlockDevelopers, android.widget.TextView tvBlockFees, android.widget.TextView tvBlockType, android.widget.TextView tvDwjdAnchor, android.widget.TextView tvIm, android.widget.TextView tvTtTitle, android.view.View zxCallImg, android.view.View zxImImg, android.widget.TextView zxPersonName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumView = albumView;
    this.bOtherView = bOtherView;
    this.bannerAd = bannerAd;
    this.blockAddress = blockAddress;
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
    this.gridview = gridview;
    this.hPriceTrendGraph = hPriceTrendGraph;
    this.headView = headView;
    this.ivBack = ivBack;
    this.ivDown = ivDown;
    this.ivDwjdAnchor = ivDwjdAnchor;
    this.ivMulu = ivMulu;
    this.ivShare = ivShare;
    this.layBottomBar = layBottomBar;
    this.layDwjdAnchor = layDwjdAnchor;
    this.layHuxing = layHuxing;
    this.layLoudong = layLoudong;
    this.layRenthouseRecom = layRenthouseRecom;
    this.laySecondhouseRecom = laySecondhouseRecom;
    this.layXqjd = layXqjd;
    this.llSellFindHouse = llSellFindHouse;
    this.llXuequ = llXuequ;
    this.lyBlockMap = lyBlockMap;
    this.lyMapBusMetroOther = lyMapBusMetroOther;
    this.mAddGroupLayout = mAddGroupLayout;
    this.mArea = mArea;
    this.mDetailFirst = mDetailFirst;
    this.mDetailLayout = mDetailLayout;
    this.mExpertsLayout = mExpertsLayout;
    this.mList = mList;
    this.mNavagator = mNavagator;
    this.mPhotoLayout = mPhotoLayout;
    this.mYezhushuoLayout = mYezhushuoLayout;
    this.mapTv = mapTv;
    this.nodataLayout = nodataLayout;
    this.personDetailTv = personDetailTv;
    this.personPhoto = personPhoto;
    this.priceTrendContainer = priceTrendContainer;
    this.projectIntroductView = projectIntroductView;
    this.recyclerView = recyclerView;
    this.rlAroundSchool = rlAroundSchool;
    this.rlSecondBus = rlSecondBus;
    this.rlSecondMetro = rlSecondMetro;
    this.rlSecondOther = rlSecondOther;
    this.rvList = rvList;
    this.scrollView = scrollView;
    this.secondBusTv = secondBusTv;
    this.secondMetroTv = secondMetroTv;
    this.starBar = starBar;
    this.streetNameChart = streetNameChart;
    this.textDistrict = textDistrict;
    this.tvArea = tvArea;
    this.tvBlockAddress = tvBlockAddress;
    this.tvBlockCompany = tvBlockCompany;
    this.tvBlockDevelopers = tvBlockDevelopers;
    this.tvBlockFees = tvBlockFees;
    this.tvBlockType = tvBlockType;
    this.tvDwjdAnchor = tvDwjdAnchor;
    this.tvIm = tvIm;
    this.tvTtTitle = tvTtTitle;
    this.zxCallImg = zxCallImg;
    this.zxImImg = zxImImg;
    this.zxPersonName = zxPersonName;
  }

  @NonNull
  public static ActivityMultiAngleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMultiAngleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityMultiAngleBinding>inflate(inflater, R.layout.activity_multi_angle, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityMultiAngleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMultiAngleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityMultiAngleBinding>inflate(inflater, R.layout.activity_multi_angle, null, false, bindingComponent);
  }

  public static ActivityMultiAngleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMultiAngleBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityMultiAngleBinding)bind(bindingComponent, view, R.layout.activity_multi_angle);
  }
}
