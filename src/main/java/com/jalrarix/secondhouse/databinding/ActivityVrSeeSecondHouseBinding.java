package com.jalrarix.secondhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.secondhouse.R;

/**
 * Binding for activity_vr_see_second_house.
 */
public abstract class ActivityVrSeeSecondHouseBinding extends ViewDataBinding {
  @NonNull
  public final com.van.banner.Banner adBanner;

  @NonNull
  public final com.jalrarix.library.networkimage.HouseDraweeView adPhoto;

  @NonNull
  public final android.view.View blackAlphaView;

  @NonNull
  public final android.view.View bottomToolbar;

  @NonNull
  public final android.widget.Button btnToTop;

  @NonNull
  public final android.view.View clHistorySearch;

  @NonNull
  public final android.view.View commitMessage;

  @NonNull
  public final android.widget.TextView editReason;

  @NonNull
  public final android.view.View errorRetry;

  @NonNull
  public final android.widget.EditText etSearch;

  @NonNull
  public final android.widget.RelativeLayout filterContainer;

  @NonNull
  public final android.widget.RelativeLayout filterContainerWrapper;

  @NonNull
  public final android.widget.FrameLayout floating;

  @NonNull
  public final android.view.View fragmentSearchEditTextDel;

  @NonNull
  public final android.view.View fragmentSearchHistoryContainer;

  @NonNull
  public final com.jalrarix.library.networkimage.HouseDraweeView hdvBg;

  @NonNull
  public final com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView;

  @NonNull
  public final android.widget.ListView idFlowlayout;

  @NonNull
  public final android.widget.ImageView imageviewBack;

  @NonNull
  public final android.widget.ImageView ivCloseTuijian;

  @NonNull
  public final android.widget.ImageView ivGuidance;

  @NonNull
  public final android.widget.ImageView ivLoadingBg;

  @NonNull
  public final android.widget.ImageView ivMsg;

  @NonNull
  public final android.widget.ImageView ivRedPacketClose;

  @NonNull
  public final android.widget.ImageView ivSearchClear;

  @NonNull
  public final android.widget.ImageView ivTuijian;

  @NonNull
  public final android.widget.ImageView ivZxMaster;

  @NonNull
  public final android.view.View layHomeAd;

  @NonNull
  public final android.widget.LinearLayout layoutFilterContainer;

  @NonNull
  public final android.widget.LinearLayout linMap;

  @NonNull
  public final android.widget.LinearLayout linMsg;

  @NonNull
  public final android.widget.LinearLayout llHotSearch;

  @NonNull
  public final android.widget.LinearLayout llYoutui;

  @NonNull
  public final android.view.View mListLayout;

  @NonNull
  public final android.view.View mMarqueeLayout;

  @NonNull
  public final com.jalrarix.library.networkimage.HouseDraweeView mRedPacket;

  @NonNull
  public final android.view.View mUnreadCount;

  @NonNull
  public final android.view.View nodataLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerviewContent;

  @NonNull
  public final android.widget.ListView reportGridview;

  @NonNull
  public final android.widget.RelativeLayout rlSucessCollect;

  @NonNull
  public final android.widget.RelativeLayout rlTopBg;

  @NonNull
  public final android.widget.RelativeLayout rlTuijian;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvHistorySearch;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvSearchList;

  @NonNull
  public final android.view.View scrollView;

  @NonNull
  public final android.view.View searchBarLayout;

  @NonNull
  public final android.widget.EditText searchText;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final android.widget.TextView textviewRight;

  @NonNull
  public final android.widget.TextView tvCancel;

  @NonNull
  public final android.widget.TextView tvHistoryClear;

  @NonNull
  public final android.widget.ListView uploadImage;

  protected ActivityVrSeeSecondHouseBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, com.van.banner.Banner adBanner, com.jalrarix.library.networkimage.HouseDraweeView adPhoto, android.view.View blackAlphaView, android.view.View bottomToolbar, android.widget.Button btnToTop, android.view.View clHistorySearch, android.view.View commitMessage, android.widget.TextView editReason, android.view.View errorRetry, android.widget.EditText etSearch, android.widget.RelativeLayout filterContainer, android.widget.RelativeLayout filterContainerWrapper, android.widget.FrameLayout floating, android.view.View fragmentSearchEditTextDel, android.view.View fragmentSearchHistoryContainer, com.jalrarix.library.networkimage.HouseDraweeView hdvBg, com.jalrarix.library.ui.news.view.HeadNavigateViewNew headView, android.widget.ListView idFlowlayout, android.widget.ImageView imageviewBack, android.widget.ImageView ivCloseTuijian, android.widget.ImageView ivGuidance, android.widget.ImageView ivLoadingBg, android.widget.ImageView ivMsg, android.widget.ImageView ivRedPacketClose, android.widget.ImageView ivSearchClear, android.widget.ImageView ivTuijian, android.widget.ImageView ivZxMaster, android.view.View layHomeAd, android.widget.LinearLayout layoutFilterContainer, android.widget.LinearLayout linMap, android.widget.LinearLayout linMsg, android.widget.LinearLayout llHotSearch, android.widget.LinearLayout llYoutui, android.view.View mListLayout, android.view.View mMarqueeLayout, com.jalrarix.library.networkimage.HouseDraweeView mRedPacket, android.view.View mUnreadCount, android.view.View nodataLayout, androidx.recyclerview.widget.RecyclerView recyclerviewContent, android.widget.ListView reportGridview, android.widget.RelativeLayout rlSucessCollect, android.widget.RelativeLayout rlTopBg, android.widget.RelativeLayout rlTuijian, androidx.recyclerview.widget.RecyclerView rvHistorySearch, androidx.recyclerview.widget.RecyclerView rvSearchList, android.view.View scrollView, android.view.View searchBarLayout, android.widget.EditText searchText, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout, android.widget.TextView textviewRight, android.widget.TextView tvCancel, android.widget.TextView tvHistoryClear, android.widget.ListView uploadImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adBanner = adBanner;
    this.adPhoto = adPhoto;
    this.blackAlphaView = blackAlphaView;
    this.bottomToolbar = bottomToolbar;
    this.btnToTop = btnToTop;
    this.clHistorySearch = clHistorySearch;
    this.commitMessage = commitMessage;
    this.editReason = editReason;
    this.errorRetry = errorRetry;
    this.etSearch = etSearch;
    this.filterContainer = filterContainer;
    this.filterContainerWrapper = filterContainerWrapper;
    this.floating = floating;
    this.fragmentSearchEditTextDel = fragmentSearchEditTextDel;
    this.fragmentSearchHistoryContainer = fragmentSearchHistoryContainer;
    this.hdvBg = hdvBg;
    this.headView = headView;
    this.idFlowlayout = idFlowlayout;
    this.imageviewBack = imageviewBack;
    this.ivCloseTuijian = ivCloseTuijian;
    this.ivGuidance = ivGuidance;
    this.ivLoadingBg = ivLoadingBg;
    this.ivMsg = ivMsg;
    this.ivRedPacketClose = ivRedPacketClose;
    this.ivSearchClear = ivSearchClear;
    this.ivTuijian = ivTuijian;
    this.ivZxMaster = ivZxMaster;
    this.layHomeAd = layHomeAd;
    this.layoutFilterContainer = layoutFilterContainer;
    this.linMap = linMap;
    this.linMsg = linMsg;
    this.llHotSearch = llHotSearch;
    this.llYoutui = llYoutui;
    this.mListLayout = mListLayout;
    this.mMarqueeLayout = mMarqueeLayout;
    this.mRedPacket = mRedPacket;
    this.mUnreadCount = mUnreadCount;
    this.nodataLayout = nodataLayout;
    this.recyclerviewContent = recyclerviewContent;
    this.reportGridview = reportGridview;
    this.rlSucessCollect = rlSucessCollect;
    this.rlTopBg = rlTopBg;
    this.rlTuijian = rlTuijian;
    this.rvHistorySearch = rvHistorySearch;
    this.rvSearchList = rvSearchList;
    this.scrollView = scrollView;
    this.searchBarLayout = searchBarLayout;
    this.searchText = searchText;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textviewRight = textviewRight;
    this.tvCancel = tvCancel;
    this.tvHistoryClear = tvHistoryClear;
    this.uploadImage = uploadImage;
  }

  @NonNull
  public static ActivityVrSeeSecondHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVrSeeSecondHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityVrSeeSecondHouseBinding>inflate(inflater, R.layout.activity_vr_see_second_house, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityVrSeeSecondHouseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVrSeeSecondHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityVrSeeSecondHouseBinding>inflate(inflater, R.layout.activity_vr_see_second_house, null, false, bindingComponent);
  }

  public static ActivityVrSeeSecondHouseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityVrSeeSecondHouseBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityVrSeeSecondHouseBinding)bind(bindingComponent, view, R.layout.activity_vr_see_second_house);
  }
}
