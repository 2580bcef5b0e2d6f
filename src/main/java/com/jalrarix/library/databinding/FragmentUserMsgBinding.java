/*
 * Holds final, typed references to the views of the fragment_user_msg layout, plus the binding of
 * the header it includes, so callers reach each view through a field. The inflate overloads build
 * the view tree and its binding in one step, while the bind overloads wrap a tree that already
 * exists. Each shorter overload fills in DataBindingUtil's default component, and for the
 * single-argument inflate also a null parent, then defers to a fuller form. The concrete subclass
 * matches views to slots and passes them to the protected constructor, which sets every field
 * exactly once. Six row groups (commentNotice, houseMsg, houseRecommend, newsMsg, newsSub, sysMsg)
 * each expose a Layout, Icon, Name, Txt, Time and Count view.
 */
package com.jalrarix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;

public abstract class FragmentUserMsgBinding extends ViewDataBinding {
  /**
   * In every row group the Count view is an ImageButton, not a TextView, so code that sets a
   * number on it must go through the image or background APIs rather than setText.
   */
  @NonNull
  public final ImageButton commentNoticeCount;

  @NonNull
  public final ImageView commentNoticeIcon;

  @NonNull
  public final RelativeLayout commentNoticeLayout;

  @NonNull
  public final TextView commentNoticeName;

  @NonNull
  public final TextView commentNoticeTime;

  @NonNull
  public final TextView commentNoticeTxt;

  /**
   * Declared as the project's own HeadNavigateViewNew type, so the subclass casts its slot to that
   * class and not to a platform widget.
   */
  @NonNull
  public final HeadNavigateViewNew headView;

  @NonNull
  public final ImageButton houseMsgCount;

  @NonNull
  public final ImageView houseMsgIcon;

  @NonNull
  public final RelativeLayout houseMsgLayout;

  @NonNull
  public final TextView houseMsgName;

  @NonNull
  public final TextView houseMsgTime;

  @NonNull
  public final TextView houseMsgTxt;

  @NonNull
  public final ImageButton houseRecommendCount;

  @NonNull
  public final ImageView houseRecommendIcon;

  @NonNull
  public final RelativeLayout houseRecommendLayout;

  @NonNull
  public final TextView houseRecommendName;

  @NonNull
  public final TextView houseRecommendTime;

  @NonNull
  public final TextView houseRecommendTxt;

  @NonNull
  public final ImageView ivChatlistTip;

  @NonNull
  public final LinearLayout layoutChatlistTip;

  /**
   * This field holds a binding object, not a view; its root view sits inside the layout, and the
   * constructor registers it as contained.
   */
  @NonNull
  public final HeaderMsgSystemNotifyBinding layoutNotify;

  @NonNull
  public final TextView mImDesc;

  @NonNull
  public final ImageView mImIcon;

  @NonNull
  public final ConstraintLayout mImLayout;

  @NonNull
  public final TextView mImTime;

  @NonNull
  public final TextView mImTitle;

  /**
   * Unlike the row groups' Count buttons, the IM block shows its count in a plain TextView.
   */
  @NonNull
  public final TextView mUnreadCount;

  @NonNull
  public final ImageButton newsMsgCount;

  @NonNull
  public final ImageView newsMsgIcon;

  @NonNull
  public final RelativeLayout newsMsgLayout;

  @NonNull
  public final TextView newsMsgName;

  @NonNull
  public final TextView newsMsgTime;

  @NonNull
  public final TextView newsMsgTxt;

  @NonNull
  public final ImageButton newsSubCount;

  @NonNull
  public final ImageView newsSubIcon;

  @NonNull
  public final RelativeLayout newsSubLayout;

  @NonNull
  public final TextView newsSubName;

  @NonNull
  public final TextView newsSubTime;

  @NonNull
  public final TextView newsSubTxt;

  @NonNull
  public final ProgressBar pbChatlistTip;

  /**
   * The scrolling body is a ScrollView, distinct from the SwipeRefreshLayout field below; both are
   * exposed so the two can be driven separately.
   */
  @NonNull
  public final ScrollView pullToRefreshContent;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ImageButton sysMsgCount;

  @NonNull
  public final ImageView sysMsgIcon;

  @NonNull
  public final RelativeLayout sysMsgLayout;

  @NonNull
  public final TextView sysMsgName;

  @NonNull
  public final TextView sysMsgTime;

  @NonNull
  public final TextView sysMsgTxt;

  @NonNull
  public final TextView tvChatlistTip;

  /**
   * Parameters follow the alphabetical field order, not layout order, so the subclass must pass
   * each view in the same position; swapping two views of the same type would still compile but
   * would wire the wrong view into the field.
   */
  protected FragmentUserMsgBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageButton commentNoticeCount, ImageView commentNoticeIcon,
      RelativeLayout commentNoticeLayout, TextView commentNoticeName, TextView commentNoticeTime,
      TextView commentNoticeTxt, HeadNavigateViewNew headView, ImageButton houseMsgCount,
      ImageView houseMsgIcon, RelativeLayout houseMsgLayout, TextView houseMsgName,
      TextView houseMsgTime, TextView houseMsgTxt, ImageButton houseRecommendCount,
      ImageView houseRecommendIcon, RelativeLayout houseRecommendLayout,
      TextView houseRecommendName, TextView houseRecommendTime, TextView houseRecommendTxt,
      ImageView ivChatlistTip, LinearLayout layoutChatlistTip, HeaderMsgSystemNotifyBinding layoutNotify,
      TextView mImDesc, ImageView mImIcon, ConstraintLayout mImLayout, TextView mImTime,
      TextView mImTitle, TextView mUnreadCount, ImageButton newsMsgCount, ImageView newsMsgIcon,
      RelativeLayout newsMsgLayout, TextView newsMsgName, TextView newsMsgTime,
      TextView newsMsgTxt, ImageButton newsSubCount, ImageView newsSubIcon,
      RelativeLayout newsSubLayout, TextView newsSubName, TextView newsSubTime, TextView newsSubTxt,
      ProgressBar pbChatlistTip, ScrollView pullToRefreshContent,
      SwipeRefreshLayout swipeRefreshLayout, ImageButton sysMsgCount, ImageView sysMsgIcon,
      RelativeLayout sysMsgLayout, TextView sysMsgName, TextView sysMsgTime, TextView sysMsgTxt,
      TextView tvChatlistTip) {
    // _localFieldCount sizes the superclass's table of observed fields; the subclass passes 1, the
    // slot used for layoutNotify.
    super(_bindingComponent, _root, _localFieldCount);
    this.commentNoticeCount = commentNoticeCount;
    this.commentNoticeIcon = commentNoticeIcon;
    this.commentNoticeLayout = commentNoticeLayout;
    this.commentNoticeName = commentNoticeName;
    this.commentNoticeTime = commentNoticeTime;
    this.commentNoticeTxt = commentNoticeTxt;
    this.headView = headView;
    this.houseMsgCount = houseMsgCount;
    this.houseMsgIcon = houseMsgIcon;
    this.houseMsgLayout = houseMsgLayout;
    this.houseMsgName = houseMsgName;
    this.houseMsgTime = houseMsgTime;
    this.houseMsgTxt = houseMsgTxt;
    this.houseRecommendCount = houseRecommendCount;
    this.houseRecommendIcon = houseRecommendIcon;
    this.houseRecommendLayout = houseRecommendLayout;
    this.houseRecommendName = houseRecommendName;
    this.houseRecommendTime = houseRecommendTime;
    this.houseRecommendTxt = houseRecommendTxt;
    this.ivChatlistTip = ivChatlistTip;
    this.layoutChatlistTip = layoutChatlistTip;
    this.layoutNotify = layoutNotify;
    // Registering the header as contained routes rebinds that the header requests through this
    // binding, so the two update together.
    setContainedBinding(this.layoutNotify);
    this.mImDesc = mImDesc;
    this.mImIcon = mImIcon;
    this.mImLayout = mImLayout;
    this.mImTime = mImTime;
    this.mImTitle = mImTitle;
    this.mUnreadCount = mUnreadCount;
    this.newsMsgCount = newsMsgCount;
    this.newsMsgIcon = newsMsgIcon;
    this.newsMsgLayout = newsMsgLayout;
    this.newsMsgName = newsMsgName;
    this.newsMsgTime = newsMsgTime;
    this.newsMsgTxt = newsMsgTxt;
    this.newsSubCount = newsSubCount;
    this.newsSubIcon = newsSubIcon;
    this.newsSubLayout = newsSubLayout;
    this.newsSubName = newsSubName;
    this.newsSubTime = newsSubTime;
    this.newsSubTxt = newsSubTxt;
    this.pbChatlistTip = pbChatlistTip;
    this.pullToRefreshContent = pullToRefreshContent;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.sysMsgCount = sysMsgCount;
    this.sysMsgIcon = sysMsgIcon;
    this.sysMsgLayout = sysMsgLayout;
    this.sysMsgName = sysMsgName;
    this.sysMsgTime = sysMsgTime;
    this.sysMsgTxt = sysMsgTxt;
    this.tvChatlistTip = tvChatlistTip;
  }

  /**
   * attachToRoot is passed through unchanged; when it is false, root is still used to resolve the
   * layout's own layout parameters.
   */
  @NonNull
  public static FragmentUserMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentUserMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on DataBindingUtil creating the binding class registered for
    // fragment_user_msg.
    return (FragmentUserMsgBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_user_msg, root, attachToRoot, component);
  }

  /**
   * No parent is supplied here, so the layout's root-level layout parameters are not resolved
   * until the view is added to a parent.
   */
  @NonNull
  public static FragmentUserMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentUserMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passing null and false inflates a detached tree, which the caller must add to a parent
    // itself.
    return (FragmentUserMsgBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_user_msg, null, false, component);
  }

  /**
   * The view must be the root of an already inflated fragment_user_msg tree; unlike inflate, no
   * new views are created.
   */
  public static FragmentUserMsgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentUserMsgBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The layout id lets the superclass check the view's tag and pick the matching binding class.
    return (FragmentUserMsgBinding)bind(component, view, R.layout.fragment_user_msg);
  }
}
