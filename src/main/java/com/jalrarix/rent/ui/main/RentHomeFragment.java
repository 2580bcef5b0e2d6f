/*
 * Builds the rent home screen from one home-info request and drives the follow-up popups and the
 * live-streaming entry points. onCreateView wires the views, then a refresh posted 150 ms later
 * calls requestData. On success requestData stores the response in mRentHomeBean and
 * requestSuccess rebuilds the category pager, banner, module tabs and live sections from it.
 * requestSuccess then starts a chain: the allowance dialog check runs first, and when that dialog
 * is skipped or dismissed the help-ad check runs. Live-apply clicks record currentAction and, if
 * needed, pass through login (flag FLAG_LOGIN_LIVE_1, resumed in onLogin) and real-name
 * verification before setAuthenticationDialog acts on the stored house list. Click listeners, the
 * tab listener and the pager adapters read mRentHomeBean when they fire, so they always see the
 * latest response.
 */
package com.jalrarix.rent.ui.main;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.event.OnLogout;
import com.jalrarix.library.model.FiltrateTransBean;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.task.CheckRentZbValidAction;
import com.jalrarix.library.task.GetUserVerifyStateAction;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.tool.ObjectSaveUtil;
import com.jalrarix.library.type.RentMyLiveStatus;
import com.jalrarix.library.ui.fragment.MainTabFragment;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.popup.dialog.CommonDialog;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.jalrarix.library.ui.user.NIMChatListAndUserMsgMergeActivity;
import com.jalrarix.library.ui.user.RealNameVerifyActivity;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.HomeWrapContentGridView;
import com.jalrarix.library.ui.views.RecyclerDividerDecoration;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.HelpInfo;
import com.jalrarix.newhouse.model.NewRentHomeBean;
import com.jalrarix.newhouse.model.RentLiveBean;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.DialogLiveHouseChooseLayoutBinding;
import com.jalrarix.rent.databinding.FragmentRentHomeBinding;
import com.jalrarix.rent.dialog.AdRentDialog;
import com.jalrarix.rent.event.OnRentHomePageResetListener;
import com.jalrarix.rent.event.OnRentHomePageScrollerListener;
import com.jalrarix.rent.item.RentHomeEntryAdapter;
import com.jalrarix.rent.model.UserHelpShow;
import com.jalrarix.rent.tool.RentHomeIntentUtil;
import com.jalrarix.rent.ui.RentSearchActivity;
import com.jalrarix.rent.ui.main.tab.RentHomeTabFragment;
import com.jalrarix.rent.ui.main.tab.RentHomeTabNearFragment;
import com.jalrarix.rent.ui.main.tab.RentHomeTabRecommendFragment;
import com.jalrarix.rent.view.RentAllowanceDialog;
import com.jalrarix.rent.view.tablayout.TabLayout;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.RentAllowanceCheck;
import com.jalrarix.taofang.net.service.NewRentUrlService;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.lanberen.nimlibrary.bean.ObserveResponse;
import com.lanberen.nimlibrary.util.RxBus;
import com.van.banner.Banner;
import com.van.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 租房首页fragment
 */
public class RentHomeFragment extends MainTabFragment {

    /**
     * Inflated in onCreateView; every other method reads views through it, so none of them may run
     * before the view exists.
     */
    private FragmentRentHomeBinding binding;

    /**
     * One-shot refresh flags: onResume checks each one, clears it and reloads the home data once
     * if it was true.
     */
    private boolean operationLiveApply;
    private boolean operationLiveDisconnected;

    /**
     * Collapse animation for the header. i is the AppBarLayout vertical offset: 0 when fully
     * expanded, falling to -getTotalScrollRange() when fully collapsed. On every change the
     * listener moves the search bar from its in-content position to the title bar.
     */
    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            // While the bar is not fully collapsed, a global-layout pass is dispatched on the
            // window's view tree so that global-layout listeners also run during the scroll.
            if (Math.abs(i) < appBarLayout.getTotalScrollRange()) {
                getActivity().getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
            }
            // Pull-to-refresh is enabled only at offset 0, when the header is fully expanded; any
            // upward scroll disables it, so a downward drag scrolls the content back instead of
            // starting a refresh.
            if (i >= 0) {
                binding.swipeRefreshLayout.setEnabled(true);
            } else {
                binding.swipeRefreshLayout.setEnabled(false);
            }
            // The tabs switch to the non-scrollable mode only when fully collapsed. changeTabMode
            // returns early when the mode has not changed, so calling it on every offset event
            // costs little.
            if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                changeTabMode(false);
            } else {
                changeTabMode(true);
            }
            //搜索默认时的间距
            int distanceNorma = (binding.headView.getMeasuredHeight() - binding.llSearchGroupTitle.getMeasuredHeight()) / 2 + binding.llSearchGroupTitle.getMeasuredHeight();

            // distanceNorma is half the free height of headView above the title search bar plus
            // that bar's height. floatTop adds the in-content bar's top margin, and heightFloat is
            // headView's height minus distanceNorma. Example: headView 120, title bar 40, margin
            // 20 gives distanceNorma (120-40)/2+40 = 80, floatTop 100 and heightFloat 40.
            int marginTopW = ((LinearLayout.LayoutParams) binding.llSearchGroup.getLayoutParams()).topMargin;
            //搜索悬浮时的Top值
            int floatTop = marginTopW + distanceNorma;

            //搜索悬浮时的Height值=搜索默认时的Height
            int heightFloat = binding.headView.getMeasuredHeight() - distanceNorma;

            //搜索被顶到顶部   滚动距离  ---  消失过程
            int disappare = (int) Math.abs((binding.mAppbar.getMeasuredHeight() - binding.tablayout.getMeasuredHeight()) * ((float) i / (float) appBarLayout.getTotalScrollRange()));
            // disappare is the scrolled fraction (i / total range, between -1 and 0) applied to
            // the app bar height minus the tab height. It is then clamped to 0..headView height +
            // top margin. Example: app bar 400, tabs 50, range 350, i = -175 gives |350 * -0.5| =
            // 175; with a maximum of 120+20 = 140 it is clamped to 140, so percent becomes 1.
            int disappareMax = binding.headView.getMeasuredHeight() + marginTopW;
            if (disappare >= disappareMax) {
                disappare = disappareMax;
            } else if (disappare <= 0) {
                disappare = 0;
            }

            //视图滚动比例
            float percent = (float) disappare / (float) disappareMax;
            //单位时间weight的变化
            int weightW = ((RelativeLayout.LayoutParams) binding.llSearchGroupTitle.getLayoutParams()).leftMargin;
            // The title bar's left margin and width are the end state of the floating bar; the
            // in-content bar's left margin and width are its start state.
            int weightArrivalW = binding.llSearchGroupTitle.getMeasuredWidth();
            int WeightLeft = ((LinearLayout.LayoutParams) binding.llSearchGroup.getLayoutParams()).leftMargin;
            int WeightLeftArrival = binding.llSearchGroup.getMeasuredWidth();
            // Linear interpolation of the left edge from the in-content bar's margin toward the
            // title bar's margin. Example: start 16, end 60, percent 0.5 gives (60-16)*0.5+16 =
            // 38.
            int weightFloat = (int) ((float) (weightW - WeightLeft) * percent) + WeightLeft;

            // At the start position only the in-content bar is visible and the centre title is
            // fully opaque.
            if (weightFloat <= WeightLeft) {
                binding.llSearchGroupTitle.setVisibility(View.INVISIBLE);
                binding.llSearchGroupFloat.setVisibility(View.GONE);
                binding.llSearchGroup.setVisibility(View.VISIBLE);
                binding.tvCenter.setVisibility(View.VISIBLE);
                binding.tvCenter.setTextColor(Color.argb(0xff, 0x15, 0x15, 0x15));
            } else if (weightFloat >= weightW) {
                // At the end position only the title-bar search is visible, and the centre title
                // is hidden and made fully transparent.
                binding.llSearchGroupTitle.setVisibility(View.VISIBLE);
                binding.tvCenter.setVisibility(View.GONE);
                binding.tvCenter.setTextColor(Color.argb(0x00, 0x15, 0x15, 0x15));
                binding.llSearchGroupFloat.setVisibility(View.GONE);
                binding.llSearchGroup.setVisibility(View.INVISIBLE);
            } else {
                // Between the two ends the centre title fades out as percent grows: at percent 0.5
                // the alpha is 255 - 127 = 128. The floating copy is the only search bar shown.
                binding.tvCenter.setTextColor(Color.argb(0xff - (int) (percent * 0xff), 0x15, 0x15, 0x15));
                binding.tvCenter.setVisibility(View.VISIBLE);
                binding.llSearchGroupTitle.setVisibility(View.INVISIBLE);
                binding.llSearchGroupFloat.setVisibility(View.VISIBLE);
                binding.llSearchGroup.setVisibility(View.INVISIBLE);
                binding.tvCenter.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams relLayoutParams = (RelativeLayout.LayoutParams) binding.llSearchGroupFloat.getLayoutParams();
                // Top moves from floatTop toward heightFloat and width shrinks from the in-content
                // width toward the title width. Example: floatTop 100, heightFloat 40, percent 0.5
                // gives top 100 - 30 = 70.
                relLayoutParams.setMargins(weightFloat, floatTop - (int) ((float) (floatTop - heightFloat) * percent), 0, 0);
                relLayoutParams.width = WeightLeftArrival - (int) ((float) (WeightLeftArrival - weightArrivalW) * percent);
                binding.llSearchGroupFloat.setLayoutParams(relLayoutParams);
            }
        }
    };
    /**
     * Pages of the category icon grid, built by handleItemBar and served by CategoryPageAdapter.
     * The list object is reused and only cleared on each refresh.
     */
    private ArrayList<View> views;
    /**
     * Holds the adapter of the first category page only; it is replaced whenever handleItemBar
     * runs.
     */
    private RentHomeEntryAdapter homeEntryAdapter;
    /**
     * Most recent successful home response. It is replaced only when requestData succeeds, so
     * after a failed refresh the previous data stays in place for listeners that read it.
     */
    private NewRentHomeBean mRentHomeBean;

    private CommonAdapter<NewRentHomeBean.Icon> mItemAdapter;
    /**
     * Type forwarded to goToLivePage when onLogin receives FLAG_LOGIN_LIVE_2.
     */
    private int currentLiveType;
    /**
     * Values passed as the "type" extra of the my-live-list route by goToLivePage.
     */
    private static final int TYPE_LIVE_APPLY = 1;//申请直播
    private static final int TYPE_LIVE_OTHER = 2;//其他直播
    /**
     * The user's live-capable houses and the first of them, both taken from broadcast_house in
     * handleLiveView. setAuthenticationDialog uses the list for the choose dialog and the single
     * bean for direct apply.
     */
    private List<RentLiveBean> rentLiveBeanList;
    private RentLiveBean rentLiveBean;

    /**
     * Tab mode last applied by changeTabMode. It starts false, so the first changeTabMode(true)
     * applies the scrollable mode.
     */
    private boolean isScrollable;
    private FragmentPagerAdapter fragmentPagerAdapter;
    /**
     * Passed as the "flag" extra to the login route and matched in onLogin, so the live action
     * that needed a login can resume afterwards.
     */
    private final int FLAG_LOGIN_LIVE_1 = 100;
    private final int FLAG_LOGIN_LIVE_2 = 101;
    /**
     * Created lazily by checkHelActivity and reused on later shows.
     */
    private AdRentDialog adDialog;
    /**
     * Records which live action started the current flow: ACTION_1 from the status button,
     * ACTION_2 from "more". setAuthenticationDialog reads it after login or verification.
     */
    private String currentAction;
    private static final String ACTION_1 = "action_1";
    private static final String ACTION_2 = "action_2";
    /**
     * Storage key under which checkHelActivity keeps the per-user list of UserHelpShow records.
     */
    private static final String KEY_HELP_USER_INFO = "key_help_user_info";

    /**
     * Shared by the in-content, floating and title search bars, so whichever one is visible opens
     * the same search page.
     */
    private View.OnClickListener mGoSearchListener = (v) -> {
        RentSearchActivity.jumpIn(getActivity(), false);
    };
    /**
     * Keeps the selected tab label black and the others #212121, and tells the tab pages which
     * module is now selected.
     */
    private TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab.getCustomView() != null) {
                TextView tvName = tab.getCustomView().findViewById(R.id.tv_name);
                tvName.setTextColor(Color.parseColor("#000000"));
            }
            // Tab position indexes the module list directly, because handleListGroup creates the
            // tabs from that list in order. The module id is posted on RxBus for the tab pages.
            OnRentHomePageScrollerListener rentHomePageScrollerListener = new OnRentHomePageScrollerListener(mRentHomeBean.getModule().get(tab.getPosition()).getId());
            RxBus.getDefault().post(rentHomePageScrollerListener);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (tab.getCustomView() != null) {
                TextView tvName = tab.getCustomView().findViewById(R.id.tv_name);
                tvName.setTextColor(Color.parseColor("#212121"));
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };
    /**
     * Created on the first showAllowanceActivity call and reused; the receivedNum given at
     * creation stays in it.
     */
    private RentAllowanceDialog mRentAllowanceDialog = null;

    /**
     * Inflates the layout before initView, because initView dereferences binding.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rent_home, container, false);
        initView();
        return binding.getRoot();
    }

    /**
     * Adds the status-bar height as top padding once the view exists, so the header is not drawn
     * under the status bar.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //根布局设置paddingTop
        getView().setPadding(getView().getPaddingLeft(), BarUtils.getStatusBarHeight(), getView().getPaddingRight(), getView().getPaddingBottom());
    }

    /**
     * Wires every static click and scroll listener and schedules the first load; it runs once per
     * view creation from onCreateView.
     */
    private void initView() {
        // The back button finishes the host activity rather than popping the fragment.
        binding.btnLeft.setOnClickListener((view) -> getActivity().finish());
        // The map and commute entries pass fixed jump codes, with an empty page id, to
        // RentHomeIntentUtil, which decides the destination.
        binding.llMapFind.setOnClickListener((view) ->
                RentHomeIntentUtil.jumpTo(getActivity(), "16", ""));
        binding.llCommuteFind.setOnClickListener((view) ->
                RentHomeIntentUtil.jumpTo(getActivity(), "20", ""));
        binding.llMsg.setOnClickListener(view ->
                NIMChatListAndUserMsgMergeActivity.startNimChatListTabActivity(getActivity(), ""));
        // Registers the collapse animation defined in mOnOffsetChangedListener.
        binding.mAppbar.addOnOffsetChangedListener(mOnOffsetChangedListener);
        // A user pull reloads all home data through the same path as the first load.
        binding.swipeRefreshLayout.setOnRefreshListener(this::requestData);
        // First load after 150 ms. setRefreshing(true) only shows the spinner and does not call
        // the refresh listener, so requestData is called here directly as well.
        binding.swipeRefreshLayout.postDelayed(() -> {
            binding.swipeRefreshLayout.setRefreshing(true);
            requestData();
        }, 150);
        // Recomputes the IM unread badge on recent-contact changes, login sync and contact
        // deletion. The subscription is kept in globalDisposable, and exceptions from the IM
        // lookup are printed so they do not end the stream.
        globalDisposable.add(RxBus.getDefault().toObservable(ObserveResponse.class).subscribe(observeResponse -> {
            switch (observeResponse.getType()) {
                case ObserveRecentContact:
                case ObserveLoginSyncDataStatus:
                case ObserveRecentContactDeleted: {
                    try {
                        setImUnReadCount(IMUtils.getInstance().getNIMUnreadCount());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                default:
                    break;
            }
        }));
        binding.llSearchGroup.setOnClickListener(mGoSearchListener);
        binding.llSearchGroupFloat.setOnClickListener(mGoSearchListener);
        binding.llSearchGroupTitle.setOnClickListener(mGoSearchListener);

        // The IM entry stays hidden until requestSuccess shows it, and requestError hides it
        // again.
        binding.ivImZuboshi.setVisibility(View.GONE);
        // Posted so that the AppBarLayout has its CoordinatorLayout behavior. The drag callback
        // lets the header be dragged by touch even when the content would not scroll, and a failed
        // cast is only printed.
        binding.mAppbar.post(() -> {
            try {
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) binding.mAppbar.getLayoutParams();
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
                if (behavior != null) {
                    behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                        @Override
                        public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                            return true;
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * When real-name verification is still required, it shows the verification prompt and does
     * nothing else. Otherwise it acts on currentAction: ACTION_1 applies directly for the first
     * house, ACTION_2 opens the house chooser, and any other value does nothing.
     */
    final void setAuthenticationDialog() {
        if (isNeedCheckRealVerifyBoolean()) {
            new ModalDialog.Builder()
                    .title("完成实名认证可申请直播")
                    .content("为维护直播环境纯净和互信氛围，请您先实名认证")
                    .left("取消")
                    .light(ModalDialog.LightType.RIGHT)
                    .right("去认证")
                    .rightClick((v) -> {
                        RealNameVerifyActivity.start(getActivity());
                    })
                    .build(getActivity())
                    .show();
        } else if (ACTION_1.equals(currentAction)) {
            // Nothing has been loaded when broadcast_house was empty, so the direct apply is
            // skipped.
            if (rentLiveBean == null)
                return;
            // Only APPLY, OVER, INVALID and RECORDED can start an application; other statuses fall
            // through the switch without any action.
            RentMyLiveStatus myLiveStatus = RentMyLiveStatus.getStatus(rentLiveBean.getH_button_status());
            switch (myLiveStatus) {
                case APPLY:
                case OVER:
                case INVALID:
                case RECORDED:
                    // On a successful pre-check the user is sent to the live list with
                    // TYPE_LIVE_APPLY.
                    applyLiveBefore(rentLiveBean.getH_id(), () -> {
                        goToLivePage(TYPE_LIVE_APPLY);
                    });
                    break;
            }

        } else if (ACTION_2.equals(currentAction)) {
            // The chooser returns at once when the list is null or empty.
            showLiveHouseChooseDialog(rentLiveBeanList);
        }
    }


    /**
     * 申请直播前置
     */
    final void applyLiveBefore(String id, CheckRentZbValidAction.OnCheckResultListener onCheckResultListener) {
        // Pre-check before applying for a live stream. It does nothing for an empty house id or a
        // logged-out user. The listener fires only for a successful response; any other response
        // shows the server message or a generic failure toast. Stream errors go to asyncAndError's
        // empty callback, and the subscribe error handler ignores them.
        if (TextUtils.isEmpty(id) || !UserProfile.instance().isLogin())
            return;
        RetrofitSingleton.create(NewRentUrlService.class)
                .applyLiveBefore(UserProfile.instance().getUserId(), id)
                .compose(RxAndroidUtils.<BaseRoot>asyncAndError(getActivity(), -1, (flag, msg, data) -> {

                }))
                .subscribe(baseRoot -> {
                    if (ApiUtils.isSuccess(baseRoot)) {
                        if (onCheckResultListener != null)
                            onCheckResultListener.onSuccess();
                    } else {
                        if (baseRoot != null && !TextUtils.isEmpty(baseRoot.getMsg())) {
                            ToastUtils.showShort(baseRoot.getMsg());
                        } else {
                            ToastUtils.showShort("操作失败");
                        }
                    }
                }, throwable -> {

                });

    }


    /**
     * 申请直播后置
     */
    private void applyLiveAfter(String id) {
        // Same guard as applyLiveBefore; the server's response is received but not used.
        if (TextUtils.isEmpty(id) || !UserProfile.instance().isLogin())
            return;
        RetrofitSingleton.create(NewRentUrlService.class)
                .applyLiveAfter(UserProfile.instance().getUserId(), id)
                .compose(RxAndroidUtils.<BaseRoot>asyncAndError(getActivity(), -1, (flag, msg, data) -> {

                }))
                .subscribe(baseRoot -> {

                }, throwable -> {

                });

    }

    /**
     * Shows a single-choice dialog over the user's houses. The apply button uses the first entry
     * of selectedVotes and runs the same status gate as setAuthenticationDialog. prePos is a
     * one-element array so the click lambdas can update the previously selected index.
     */
    @SuppressWarnings("all")
    private void showLiveHouseChooseDialog(List<RentLiveBean> rentHomeLiveBeanList) {
        // Null or empty lists show nothing.
        if (!CollectionUtil.hasData(rentHomeLiveBeanList))
            return;
        int[] prePos = {-1};
        // Selection state that lives as long as this dialog: the beans currently chosen, in click
        // order.
        List<RentLiveBean> selectedVotes = new ArrayList<>();
        // Fixed to 1, so clicks take the single-choice branch below.
        int choiceMode = 1;
        // The beans come from the shared rentLiveBeanList, so selection marks left by an earlier
        // dialog are cleared before binding.
        for (int i = 0; i < rentHomeLiveBeanList.size(); i++) {
            rentHomeLiveBeanList.get(i).setSelected(false);
        }

        // CommonDialog inflates the given layout and calls convert with its binding. setWH is
        // applied before show.
        CommonDialog commonDialog = new CommonDialog<DialogLiveHouseChooseLayoutBinding>(getActivity(), R.layout.dialog_live_house_choose_layout, 260) {
            @Override
            public void convert(DialogLiveHouseChooseLayoutBinding viewHolder) {
                // The close icon only dismisses; the selection is dropped with the dialog.
                viewHolder.ivLiveHouseChooseClose.setOnClickListener(v -> {
                    dismiss();
                });
                //设置是否可以选择
                if (CollectionUtil.hasData(selectedVotes)) {
                    // The apply button starts enabled only if something is already selected; a new
                    // dialog starts with an empty selection, so it starts disabled.
                    viewHolder.btnLiveHouseChooseApply.setEnabled(true);
                } else {
                    viewHolder.btnLiveHouseChooseApply.setEnabled(false);
                }

                viewHolder.btnLiveHouseChooseApply.setOnClickListener(v -> {
                    // The button is disabled while nothing is selected; this branch still shows a
                    // toast if it is clicked in that state.
                    if (CollectionUtil.hasData(selectedVotes)) {
                        // In single-choice mode selectedVotes holds at most one bean, so index 0
                        // is the chosen house.
                        RentLiveBean rentHomeLiveBean = selectedVotes.get(0);
                        RentMyLiveStatus myLiveStatus = RentMyLiveStatus.getStatus(rentHomeLiveBean.getH_button_status());
                        switch (myLiveStatus) {
                            case APPLY:
                            case OVER:
                            case INVALID:
                            case RECORDED: {
                                // The dialog is dismissed only after the server pre-check
                                // succeeds, so on failure it stays open with the toast shown on
                                // top.
                                applyLiveBefore(rentHomeLiveBean.getH_id(), () -> {
                                    dismiss();
                                    goToLivePage(TYPE_LIVE_APPLY);
                                });
                                break;
                            }
                        }
                    } else {
                        ToastUtils.showShort("请选择直播房源");
                    }
                });

                // Half-dp #eeeeee separators between rows; setExcludeLast leaves no separator
                // under the last row.
                RecyclerDividerDecoration dividerDecoration = new RecyclerDividerDecoration(Color.parseColor("#eeeeee"), ConvertUtils.dp2px(.5f));
                dividerDecoration.setExcludeLast(true);
                viewHolder.rvLiveHouseChoose.addItemDecoration(dividerDecoration);
                viewHolder.rvLiveHouseChoose.setLayoutManager(new CatchLinearLayoutManager(RentHomeFragment.this.getActivity()));
                // The adapter is backed directly by the caller's list, so setSelected on an item
                // also marks the shared bean.
                viewHolder.rvLiveHouseChoose.setAdapter(new CommonAdapter<RentLiveBean>(RentHomeFragment.this.getActivity(), R.layout.item_live_house_choose, rentHomeLiveBeanList) {
                    @Override
                    protected void convert(ViewHolder holder, RentLiveBean data, int position) {
                        // The check icon mirrors the bean's isSelected flag on every rebind,
                        // including the rebinds triggered by notifyItemChanged.
                        if (data.isSelected()) {
                            ((ImageView) holder.getView(R.id.iv_live_house_choose_item)).setSelected(true);
                        } else {
                            ((ImageView) holder.getView(R.id.iv_live_house_choose_item)).setSelected(false);
                        }
                        ((HouseDraweeView) holder.getView(R.id.iv_live_house_choose_image_item)).setImageUrl(data.getH_image());
                        holder.setText(R.id.tv_live_house_choose_title_item, data.getH_title());
                        // The info line fills the rent_live_house_desc2 template with price, price
                        // unit, rooms, halls, toilets, area and area unit, in that order.
                        holder.setText(R.id.tv_live_house_chooose_info_item, RentHomeFragment.this.getResources().getString(R.string.rent_live_house_desc2, data.getH_price(), data.getH_priceunit(), data.getH_room(), data.getH_hall(), data.getH_toilet(), data.getH_buildarea(), data.getH_buildarea_unit()));
                        // position is the one captured at bind time; it indexes getDatas()
                        // directly.
                        holder.getConvertView().setOnClickListener(v -> {
                            RentLiveBean rentLiveItemBean = getDatas().get(position);
                            if (choiceMode == 1) {//单选
                                // Clicking the already selected row changes nothing. Clicking
                                // another row first clears the old row and removes it from
                                // selectedVotes, then marks the new one.
                                if (!rentLiveItemBean.isSelected()) {
                                    // prePos starts at -1, so on the first pick there is no
                                    // previous row to clear.
                                    if (prePos[0] >= 0) {
                                        if (position != prePos[0]) {
                                            getDatas().get(prePos[0]).setSelected(false);
                                            notifyItemChanged(prePos[0]);
                                            if (selectedVotes.contains(getDatas().get(prePos[0]))) {
                                                selectedVotes.remove(getDatas().get(prePos[0]));
                                            }
                                        }
                                    }
                                    // Example: pick row 0, then row 2. Row 0 is cleared and
                                    // notified, selectedVotes becomes [row 2] and prePos becomes
                                    // 2.
                                    getDatas().get(position).setSelected(true);
                                    notifyItemChanged(position);
                                    if (!selectedVotes.contains(rentLiveItemBean)) {
                                        selectedVotes.add(rentLiveItemBean);
                                    }
                                }
                                // Also updated when the clicked row was already selected; in that
                                // case it already equals position.
                                prePos[0] = position;
                            } else {//多选
                                // Toggles the clicked row and keeps selectedVotes in step with it,
                                // without touching other rows.
                                if (rentLiveItemBean.isSelected()) {
                                    getDatas().get(position).setSelected(false);
                                    notifyItemChanged(position);
                                    if (selectedVotes.contains(rentLiveItemBean)) {
                                        selectedVotes.remove(rentLiveItemBean);
                                    }
                                } else {
                                    getDatas().get(position).setSelected(true);
                                    notifyItemChanged(position);

                                    if (!selectedVotes.contains(rentLiveItemBean)) {
                                        selectedVotes.add(rentLiveItemBean);
                                    }
                                }
                            }
                            //设置是否可以选择
                            if (CollectionUtil.hasData(selectedVotes)) {
                                // After each click the apply button is enabled again only if
                                // selectedVotes has an entry.
                                viewHolder.btnLiveHouseChooseApply.setEnabled(true);
                            } else {
                                viewHolder.btnLiveHouseChooseApply.setEnabled(false);
                            }
                        });
                    }
                });

            }
        }.setWH();
        commonDialog.show();
    }

    /**
     * Reads the IM unread count only when the IM client reports LOGINED, then runs at most one
     * reload for each one-shot live flag that is set.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            try {
                setImUnReadCount(IMUtils.getInstance().getNIMUnreadCount());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (operationLiveApply) {
            operationLiveApply = false;
            requestData();
        }
        if (operationLiveDisconnected) {
            operationLiveDisconnected = false;
            requestData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner autoplay is started and stopped only when the banner is visible, in pairs with
        // onStop.
        if (binding.groupRentBanner.adBanner.getVisibility() == View.VISIBLE) {
            binding.groupRentBanner.adBanner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (binding.groupRentBanner.adBanner.getVisibility() == View.VISIBLE) {
            binding.groupRentBanner.adBanner.stopAutoPlay();
        }
    }

    /**
     * Updates the unread badge; it does nothing when the binding or badge view is missing.
     */
    public void setImUnReadCount(int count) {
        if (binding != null && binding.mUnreadCount != null) {
            // Zero or a negative count hides the badge.
            binding.mUnreadCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            // Counts above 99 are capped in the text: 150 shows "99+", 42 shows "42".
            binding.mUnreadCount.setText(count > 99 ? "99+" : String.valueOf(count));
        }
    }

    /**
     * Loads home info for the current user id. Exactly one of requestSuccess or requestError
     * handles the result: a server failure or null data goes to requestError, and transport errors
     * reach requestError through asyncAndError's callback.
     */
    private void requestData() {
        RetrofitSingleton.create(NewRentUrlService.class)
                .getNewHomeInfo(UserProfile.instance().getUserId())
                .compose(RxAndroidUtils.<BaseRoot<NewRentHomeBean>>asyncAndError(getActivity(), -1, (flag, msg, data) -> {
                    requestError();
                }))
                .subscribe(baseRoot -> {
                    // Only a successful response with data replaces mRentHomeBean; otherwise the
                    // previous bean is kept.
                    if (ApiUtils.isSuccess(baseRoot) && baseRoot.getData() != null) {
                        mRentHomeBean = baseRoot.getData();
                        requestSuccess();
                    } else {
                        requestError();
                    }
                });

    }

    /**
     * 请求失败
     */
    private void requestError() {
        // Stops the pull spinner and swaps the content for the empty-state group; mRentHomeBean is
        // not cleared.
        if (binding.swipeRefreshLayout.isRefreshing()) {
            binding.swipeRefreshLayout.setRefreshing(false);
        }
        // The data group is made INVISIBLE rather than GONE, so it keeps its space.
        binding.dataGroup.setVisibility(View.INVISIBLE);
        binding.noDataGroup.setVisibility(View.VISIBLE);
        binding.ivImZuboshi.setVisibility(View.GONE);
    }

    /**
     * 请求成功
     */
    private void requestSuccess() {
        // Populates the screen from mRentHomeBean and then starts the popup chain.
        if (binding.swipeRefreshLayout.isRefreshing()) {
            binding.swipeRefreshLayout.setRefreshing(false);
        }
        // The search hint is written to both the in-content bar and the floating bar so they match
        // during the collapse.
        binding.tvSearch.setText(mRentHomeBean.getSearch_tips());
        binding.tvSearchFloat.setText(mRentHomeBean.getSearch_tips());
        binding.dataGroup.setVisibility(View.VISIBLE);
        binding.noDataGroup.setVisibility(View.GONE);
        // The IM entry is shown only after data arrives, because its click needs the IM account
        // from the response.
        binding.ivImZuboshi.setVisibility(View.VISIBLE);
        // The IM account is checked when the user clicks, against whatever response is current at
        // that moment.
        binding.ivImZuboshi.setOnClickListener(v -> {
            if (mRentHomeBean == null || mRentHomeBean.getImAccount() == null || TextUtils.isEmpty(mRentHomeBean.getImAccount().getIMId())) {
                ToastUtils.showShort("未获取到对方信息，请重试");
                return;
            }
            IMUtils.startTipsChatActivity(getActivity(), mRentHomeBean.getImAccount().getIMId(), true, "rentHouseIMNormal");
            AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.RentHomeActivity", "zfsy-zbs", null);
        });

        // The item bar and list-group handlers call getIcon() and getModule() without a null
        // guard; handleItemBar needs a non-null icon list.
        handleItemBar();
        handleBanner();
        handleListGroup();
        //检测是否展示租房补贴活动
        checkAllowanceActivity();
        // checkAllowanceActivity comes before handleLiveView only in call order; its network
        // request finishes later, so the live sections are already built when any popup appears.
        handleLiveView();
    }

    /**
     * Builds two optional sections: the video/live entry menu from getVideo(), and the "my live"
     * card for the first house in broadcast_house. Each section is hidden when its data is
     * missing.
     */
    private void handleLiveView() {
        //租房视频直播
        if (mRentHomeBean != null && CollectionUtil.hasData(mRentHomeBean.getVideo())) {
            // Each refresh creates a new menu adapter over the current video list.
            binding.rentVideoLiveKfEntrance.getRoot().setVisibility(View.VISIBLE);
            binding.rentVideoLiveKfEntrance.mMenu.setAdapter(new CommonAdapter<NewRentHomeBean.Video>(getActivity(), R.layout.item_rent_home_video_live_kf_menu, mRentHomeBean.getVideo()) {

                @Override
                protected void convert(ViewHolder holder, NewRentHomeBean.Video data, int position) {
                    // Jump type 19 gets the video-house defaults and 20 gets the live defaults.
                    // Any other type keeps empty texts and drawable id 0.
                    int jump_type = data.getJump_type();
                    int title_res = 0;
                    String live_text = "";
                    String content_text = "";
                    // The live-indicator icon is always set, but it is made visible only when
                    // rooms are streaming.
                    int icon_online = R.drawable.icon_dynamic_rent_living_red;
                    int content_text_color = getResources().getColor(R.color.gray_999999);
                    boolean visible_icon_online = false;

                    if (19 == jump_type) {
                        title_res = R.drawable.bg_rent_video_kf;
                        live_text = "视频房源";
                        content_text = "看的更真实";
                    } else if (20 == jump_type) {
                        title_res = R.drawable.bg_rent_live_kf;
                        live_text = "直播看房";
                        // A positive stream count gives a red "N套直播中" line and the live icon.
                        // Example: 3 gives "3套直播中"; 0 gives the "线上看更方便" default.
                        if (data.getDirect_broadcast_num() > 0) {
                            content_text = data.getDirect_broadcast_num() + "套直播中";
                            content_text_color = Color.parseColor("#FF5E5E");
                            visible_icon_online = true;
                        } else {
                            content_text = "线上看更方便";
                        }
                    }
                    // Server-supplied image, name and description take priority; the type-based
                    // defaults are used only when those are empty.
                    if (!TextUtils.isEmpty(data.getVideo_img())) {
                        ((HouseDraweeView) holder.getView(R.id.iv_my_live)).setImageUrl(data.getVideo_img());
                    } else {
                        ((HouseDraweeView) holder.getView(R.id.iv_my_live)).setImageResource(title_res);
                    }
                    holder.setText(R.id.tv_live_title, !TextUtils.isEmpty(data.getVideo_name()) ? data.getVideo_name() : live_text);
                    holder.setText(R.id.tv_live_content, !TextUtils.isEmpty(data.getVideo_desc()) ? data.getVideo_desc() : content_text);
                    holder.setTextColor(R.id.tv_live_content, content_text_color);
                    holder.setVisible(R.id.img_living, visible_icon_online);
                    ((HouseDraweeView) holder.getView(R.id.img_living)).setImageResource(icon_online);
                    // Click tracking is sent for types 19 and 20 before navigation.
                    holder.getConvertView().setOnClickListener(v -> {
                        if (19 == jump_type) {
                            AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.RentHomeActivity", "zfsy-spfy", null);
                        } else if (20 == jump_type) {
                            AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.RentHomeActivity", "zfsy-zbkf", null);
                        }
                        // A non-empty jump URL takes priority. Otherwise the rent list is opened
                        // with a FiltrateTransBean preset for the matching type.
                        if (!TextUtils.isEmpty(data.getJump_url())) {
                            RouteUtils.routeTo(holder.getContext(), data.getJump_url(), true);
                        } else {
                            if (19 == jump_type) {
                                FiltrateTransBean transBean = new FiltrateTransBean();
                                transBean.house_special = "视频房源";
                                ARouter.getInstance().build("/rent/rentList")
                                        .withSerializable("request", transBean).navigation();
                            } else if (20 == jump_type) {
                                // The live variant also sets the origin and advert_type fields on
                                // the filter bean.
                                FiltrateTransBean transBean = new FiltrateTransBean();
                                transBean.house_special = "直播看房";
                                transBean.originFrom = "个人";
                                transBean.advert_type = "14";
                                ARouter.getInstance().build("/rent/rentList")
                                        .withSerializable("request", transBean).navigation();
                            }
                        }
                    });
                }
            });
        } else {
            binding.rentVideoLiveKfEntrance.getRoot().setVisibility(View.GONE);
        }
        //租房我的直播
        if (mRentHomeBean != null && mRentHomeBean.getBroadcast_house() != null && CollectionUtil.hasData(mRentHomeBean.getBroadcast_house().getMy_house())) {
            // The card is shown only when broadcast_house has at least one house, and it always
            // shows the first house.
            binding.rentLiveKfModule.getRoot().setVisibility(View.VISIBLE);
            //查看更多
            if ("1".equals(mRentHomeBean.getBroadcast_house().getHas_more())) {
                // has_more must be exactly "1" for the more link to appear.
                binding.rentLiveKfModule.tvLiveModuleHouseMore.setVisibility(View.VISIBLE);
            } else {
                binding.rentLiveKfModule.tvLiveModuleHouseMore.setVisibility(View.GONE);
            }
            // The list and the first bean are kept in fields because setAuthenticationDialog may
            // run later, after login or verification callbacks.
            rentLiveBeanList = mRentHomeBean.getBroadcast_house().getMy_house();
            rentLiveBean = mRentHomeBean.getBroadcast_house().getMy_house().get(0);
            // The more link starts the ACTION_2 flow. A logged-out user is sent to login with
            // FLAG_LOGIN_LIVE_1, and onLogin resumes the flow. Otherwise, if verification is still
            // needed, the verify state is refreshed first, and both callbacks call
            // setAuthenticationDialog, which re-checks it.
            binding.rentLiveKfModule.tvLiveModuleHouseMore.setOnClickListener(v -> {
                currentAction = ACTION_2;
                if (!UserProfile.instance().isLogin()) {
                    ARouter.getInstance().build("/library/login")
                            .withInt("flag", FLAG_LOGIN_LIVE_1).navigation();
                } else {
                    // Both outcomes of the verify-state lookup call setAuthenticationDialog; that
                    // method re-reads the certification state and either prompts or proceeds.
                    if (isNeedCheckRealVerifyBoolean()) {
                        RealNameVerifyActivity.netUserVerifyState(getActivity(), new GetUserVerifyStateAction.UserVerifyStateListener() {
                            @Override
                            public void onFail() {
                                setAuthenticationDialog();
                            }

                            @Override
                            public void onSuccess() {
                                setAuthenticationDialog();
                            }
                        });
                    } else {
                        setAuthenticationDialog();
                    }
                }
            });
            //房源信息
            binding.rentLiveKfModule.includeRentHomeLiveKfItem.getRoot().setOnClickListener(v -> {

            });

            //直播状态
            RentMyLiveStatus myLiveStatus = RentMyLiveStatus.getStatus(rentLiveBean.getH_button_status());
            // The click uses the status captured when the card was built; a new status takes
            // effect only after the next refresh rebuilds the card.
            binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfStatus.setOnClickListener(v -> {
                switch (myLiveStatus) {
                    case APPLY:
                    case OVER:
                    case INVALID:
                    case RECORDED: {
                        currentAction = ACTION_1;
                        if (!UserProfile.instance().isLogin()) {
                            ARouter.getInstance().build("/library/login")
                                    .withInt("flag", FLAG_LOGIN_LIVE_1).navigation();
                        } else {
                            if (isNeedCheckRealVerifyBoolean()) {
                                RealNameVerifyActivity.netUserVerifyState(getActivity(), new GetUserVerifyStateAction.UserVerifyStateListener() {
                                    @Override
                                    public void onFail() {
                                        setAuthenticationDialog();
                                    }

                                    @Override
                                    public void onSuccess() {
                                        setAuthenticationDialog();
                                    }
                                });
                            } else {
                                setAuthenticationDialog();
                            }
                        }
                        break;
                    }
                    // An application under review has no click action; the button is also disabled
                    // in this state.
                    case CHECK: {
                        break;
                    }
                    // A valid application opens the live list only after the stream has begun
                    // (zb_has_begin == 1) and checkRentZb succeeds.
                    case VALID: {
                        if (1 == rentLiveBean.getZb_has_begin()) {
                            checkRentZb(rentLiveBean.getH_id(), rentLiveBean.getZb_id(), () -> {
                                goToLivePage(TYPE_LIVE_OTHER);
                            });
                        }
                        break;
                    }
                    // A stream in progress always goes through checkRentZb before opening the live
                    // list with TYPE_LIVE_OTHER.
                    case LIVING: {
                        checkRentZb(rentLiveBean.getH_id(), rentLiveBean.getZb_id(), () -> {
                            goToLivePage(TYPE_LIVE_OTHER);
                        });
                        break;
                    }
                }
            });
            // Card content: house image, title and the same formatted info line as the chooser
            // rows.
            binding.rentLiveKfModule.includeRentHomeLiveKfItem.ivLiveKfHouseImage.setImageUrl(rentLiveBean.getH_image());
            binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfTitle.setText(rentLiveBean.getH_title());
            binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfInfo.setText(getResources().getString(R.string.rent_live_house_desc2, rentLiveBean.getH_price(), rentLiveBean.getH_priceunit(), rentLiveBean.getH_room(), rentLiveBean.getH_hall(), rentLiveBean.getH_toilet(), rentLiveBean.getH_buildarea(), rentLiveBean.getH_buildarea_unit()));
            // Styles the description and button for each status. Server texts h_msg and
            // h_button_msg replace the defaults when they are non-empty. An unknown status hides
            // both views.
            switch (myLiveStatus) {
                // APPLY: grey description, orange button, enabled.
                case APPLY: {
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfDesc.setVisibility(View.VISIBLE);
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfStatus.setVisibility(View.VISIBLE);
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfDesc.setText(!TextUtils.isEmpty(rentLiveBean.getH_msg()) ? rentLiveBean.getH_msg() : "本房源暂未申请直播");
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfDesc.setTextColor(getResources().getColor(R.color.gray_808080));
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfStatus.setText(!TextUtils.isEmpty(rentLiveBean.getH_button_msg()) ? rentLiveBean.getH_button_msg() : "申请直播");
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfStatus.setTextColor(getResources().getColor(R.color.White));
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfStatus.setBackgroundResource(R.drawable.shape_bg_ff9000_corner10);
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfStatus.setEnabled(true);
                    break;
                }
                // CHECK: half-opacity orange button, disabled, matching the no-op click branch.
                case CHECK: {
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfDesc.setVisibility(View.VISIBLE);
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfStatus.setVisibility(View.VISIBLE);
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfDesc.setText(!TextUtils.isEmpty(rentLiveBean.getH_msg()) ? rentLiveBean.getH_msg() : "提交成功，等待管理员审核");
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfDesc.setTextColor(getResources().getColor(R.color.gray_808080));
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfStatus.setText(!TextUtils.isEmpty(rentLiveBean.getH_button_msg()) ? rentLiveBean.getH_button_msg() : "审核中");
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfStatus.setTextColor(getResources().getColor(R.color.White));
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfStatus.setBackgroundResource(R.drawable.shape_bg_50per_ff9000_corner10);
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfStatus.setEnabled(false);
                    break;
                }
                // VALID and LIVING use a red description and a red button.
                case VALID: {
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfDesc.setVisibility(View.VISIBLE);
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfStatus.setVisibility(View.VISIBLE);
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfDesc.setText(!TextUtils.isEmpty(rentLiveBean.getH_msg()) ? rentLiveBean.getH_msg() : "");
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfDesc.setTextColor(Color.parseColor("#ff3333"));
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfStatus.setText(!TextUtils.isEmpty(rentLiveBean.getH_button_msg()) ? rentLiveBean.getH_button_msg() : "去直播");
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfStatus.setTextColor(getResources().getColor(R.color.White));
                    // Before the stream begins the button is half-opacity and disabled, matching
                    // the click branch, which acts only when zb_has_begin == 1.
                    if (rentLiveBean.getZb_has_begin() == 1) {
                        binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfStatus.setBackgroundResource(R.drawable.shape_bg_ff6666_corner10);
                        binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfStatus.setEnabled(true);
                    } else {
                        binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfStatus.setBackgroundResource(R.drawable.shape_bg_50per_ff6666_corner10);
                        binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfStatus.setEnabled(false);
                    }

                    break;
                }
                case LIVING: {
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfDesc.setVisibility(View.VISIBLE);
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfStatus.setVisibility(View.VISIBLE);
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfDesc.setText(!TextUtils.isEmpty(rentLiveBean.getH_msg()) ? rentLiveBean.getH_msg() : "");
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfDesc.setTextColor(Color.parseColor("#ff3333"));
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfStatus.setText(!TextUtils.isEmpty(rentLiveBean.getH_button_msg()) ? rentLiveBean.getH_button_msg() : "去直播");
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfStatus.setTextColor(getResources().getColor(R.color.White));
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfStatus.setBackgroundResource(R.drawable.shape_bg_ff6666_corner10);
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfStatus.setEnabled(true);
                    break;
                }
                case OVER: {
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfDesc.setVisibility(View.VISIBLE);
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfStatus.setVisibility(View.VISIBLE);
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfDesc.setText(!TextUtils.isEmpty(rentLiveBean.getH_msg()) ? rentLiveBean.getH_msg() : "本房源已完成直播");
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfDesc.setTextColor(getResources().getColor(R.color.gray_808080));
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfStatus.setText(!TextUtils.isEmpty(rentLiveBean.getH_button_msg()) ? rentLiveBean.getH_button_msg() : "重新申请");
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfStatus.setTextColor(getResources().getColor(R.color.White));
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfStatus.setBackgroundResource(R.drawable.shape_bg_ff9000_corner10);
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfStatus.setEnabled(true);
                    break;
                }
                case INVALID: {
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfDesc.setVisibility(View.VISIBLE);
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfStatus.setVisibility(View.VISIBLE);
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfDesc.setText(!TextUtils.isEmpty(rentLiveBean.getH_msg()) ? rentLiveBean.getH_msg() : "审核失败，可重新申请");
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfDesc.setTextColor(Color.parseColor("#ff3333"));
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfStatus.setText(!TextUtils.isEmpty(rentLiveBean.getH_button_msg()) ? rentLiveBean.getH_button_msg() : "重新申请");
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfStatus.setTextColor(getResources().getColor(R.color.White));
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfStatus.setBackgroundResource(R.drawable.shape_bg_ff9000_corner10);
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfStatus.setEnabled(true);
                    break;
                }
                case RECORDED: {
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfDesc.setVisibility(View.VISIBLE);
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfStatus.setVisibility(View.VISIBLE);
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfDesc.setText(!TextUtils.isEmpty(rentLiveBean.getH_msg()) ? rentLiveBean.getH_msg() : "本房源已完成直播");
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfDesc.setTextColor(getResources().getColor(R.color.gray_808080));
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfStatus.setText(!TextUtils.isEmpty(rentLiveBean.getH_button_msg()) ? rentLiveBean.getH_button_msg() : "重新申请");
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfStatus.setTextColor(getResources().getColor(R.color.White));
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfStatus.setBackgroundResource(R.drawable.shape_bg_ff9000_corner10);
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfStatus.setEnabled(true);
                    break;
                }
                // An unknown status hides both the description and the button, so the card shows
                // only the house details.
                default: {
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfDesc.setVisibility(View.GONE);
                    binding.rentLiveKfModule.includeRentHomeLiveKfItem.tvLiveKfStatus.setVisibility(View.GONE);
                    break;
                }
            }
        } else {
            binding.rentLiveKfModule.getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * Splits the icon list into grid pages of 10, one inflated view per page, and drives the page
     * indicator from the pager.
     */
    private void handleItemBar() {
        // Listeners are cleared first so repeated refreshes do not add duplicate indicator
        // updates.
        binding.vpCategory.clearOnPageChangeListeners();
        binding.vpCategory.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                binding.indicator.select(position);
            }
        });
        if (views == null)
            views = new ArrayList<>();
        else
            views.clear();
        // Ceiling of size / 10 via integer division. 23 icons gives (22)/10+1 = 3 pages, 10 gives
        // 1, and 0 gives (-1)/10+1 = 1 page with an empty sublist.
        int pageCount = (mRentHomeBean.getIcon().size() - 1) / 10 + 1;
        for (int i = 0; i < pageCount; i++) {
            View inflate = View.inflate(binding.getRoot().getContext(), R.layout.item_home_category_page, null);
            // Full width and wrap-content height so each grid page sizes to its own rows.
            inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            views.add(inflate);
            final RentHomeEntryAdapter adapter = new RentHomeEntryAdapter(binding.getRoot().getContext());
            // Only the first page's adapter is kept in homeEntryAdapter.
            if (i == 0)
                homeEntryAdapter = adapter;
            // Page i covers indexes [i*10, min((i+1)*10, size)). Example: 23 icons, i = 2 gives
            // 20..23, so the last page holds 3 icons.
            adapter.addAll(mRentHomeBean.getIcon().subList(i * 10, mRentHomeBean.getIcon().size() > (i + 1) * 10 ? (i + 1) * 10 : mRentHomeBean.getIcon().size()));
            HomeWrapContentGridView entryGrid = inflate.findViewById(R.id.gv_func_entry);
            // Nested scrolling is enabled on each grid.
            ViewCompat.setNestedScrollingEnabled(entryGrid, true);
            entryGrid.setAdapter(adapter);
            // The adapter is captured per page, so position is relative to that page's icons. The
            // icon's jump type is passed as a string with no page id.
            entryGrid.setOnItemClickListener((parent, view, position, id) -> {
                if (adapter != null) {
                    NewRentHomeBean.Icon itemBean = adapter.getItem(position);
                    if (itemBean != null) {
                        RentHomeIntentUtil.jumpTo(getActivity(), String.valueOf(itemBean.getJump_type()), null);
                    }
                }
            });
        }
        // The indicator is shown only when there is more than one page, and it starts at page 0.
        if (views.size() > 1) {
            binding.indicator.setVisibility(View.VISIBLE);
            binding.indicator.setIndicator(0, views.size());
        } else {
            binding.indicator.setVisibility(View.GONE);
        }
        // A new adapter is set so the pager rebuilds its pages from the views list.
        binding.vpCategory.setAdapter(new CategoryPageAdapter());
    }

    /**
     * Shows the advert carousel when adverts exist, otherwise hides the whole banner group.
     */
    private void handleBanner() {
        if (CollectionUtil.hasData(mRentHomeBean.getAdvert())) {
            binding.groupRentBanner.group.setVisibility(View.VISIBLE);
            // The page listener checks position against the current advert list before moving the
            // indicator.
            binding.groupRentBanner.adBanner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if (mRentHomeBean == null || mRentHomeBean.getAdvert() == null || position >= mRentHomeBean.getAdvert().size() || position < 0) {
                        return;
                    }
                    binding.groupRentBanner.indicator.select(position);
                }
            });
            // Rounded images loaded with the gallery image loader; clicks are resolved against
            // mRentHomeBean at click time.
            binding.groupRentBanner.adBanner.setImageType(Banner.BannerImageType.RADIUS)
                    .setImageLoader(GalleryPick.getInstance().getGalleryConfig().getImageLoader())
                    .setOnBannerListener(new OnBannerListener() {
                        @SuppressWarnings("all")
                        @Override
                        public void OnBannerClick(int position) {
                            // position indexes the current advert list directly.
                            NewRentHomeBean.AdvertInfo advertInfo = mRentHomeBean.getAdvert().get(position);
                            // A non-empty advert URL is routed as a link with an index-numbered
                            // click event (position + 1, so the first advert is 1). Otherwise the
                            // advert's jump type goes to RentHomeIntentUtil.
                            if (!TextUtils.isEmpty(advertInfo.getAdvertUrl())) {//走原逻辑
                                AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.RentHomeActivity", "zfsy-lbgg" + (position + 1), null);
                                RouteUtils.routeTo(getContext(), advertInfo.getAdvertUrl(), true);
                            } else {//根据jump type走Native
                                String page_id = null;
                                // Jump type "18" is the only one given a page id; other types are
                                // passed with null.
                                if ("18".equals(advertInfo.getJumpType())) {//租售易广告
                                    page_id = "zfsy-zsygg";
                                }
                                RentHomeIntentUtil.jumpTo(getActivity(), String.valueOf(advertInfo.getJumpType()), page_id);
                            }
                            // This check is separate from the branch above, so an advert with both
                            // a path and a user name also triggers a second route with code 1075
                            // and a "userName=...&path=..." argument string.
                            if (!TextUtils.isEmpty(advertInfo.getPath()) && !TextUtils.isEmpty(advertInfo.getUserName())) {//跳转小程序
                                String args = "userName=" + advertInfo.getUserName() + "&path=" + advertInfo.getPath();
                                RouteUtils.routeTo(getContext(), String.valueOf(1075), args);
                            }
                        }

                        @Override
                        public void OnBannerScroll(int position) {

                        }
                    })
                    .setBannerStyle(0);
            // Image URLs follow advert order, so banner position, indicator index and advert index
            // match.
            List<String> url = new ArrayList<>();
            for (NewRentHomeBean.AdvertInfo advertInfo : mRentHomeBean.getAdvert()) {
                url.add(advertInfo.getAdvertImg());
            }
            binding.groupRentBanner.indicator.setIndicator(0, url.size());
            // The off-screen limit equals the advert count, so every banner page stays loaded.
            binding.groupRentBanner.adBanner.setOffscreenPageLimit(url.size());
            binding.groupRentBanner.adBanner.setImages(url).start();
        } else {
            binding.groupRentBanner.group.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds the module tabs and their pager. Tabs and the listener are removed first so a
     * refresh never stacks duplicates, and a reset event is posted to the existing tab pages
     * before the new modules are applied.
     */
    private void handleListGroup() {
        binding.tablayout.removeAllTabs();
        binding.tablayout.removeOnTabSelectedListener(mOnTabSelectedListener);
        binding.tablayout.setIndicatorWidth(19);
        binding.tablayout.setIndicatorRadius(12);

        // Posted even when the new response has no modules.
        RxBus.getDefault().post(new OnRentHomePageResetListener());
        // With no modules the tab listener is not re-added, and vpContainer keeps whatever adapter
        // it had before.
        if (CollectionUtil.hasData(mRentHomeBean.getModule())) {
            binding.tablayout.addOnTabSelectedListener(mOnTabSelectedListener);
            // getCount reads the module list on each call, so the count follows mRentHomeBean.
            fragmentPagerAdapter =new FragmentPagerAdapter(getChildFragmentManager()) {

                @Override
                public Fragment getItem(int position) {
                    // Module id, not tab position, picks the page class: 1 recommend, 2 nearby, 3
                    // to 5 the generic tab page built with that id.
                    if (CollectionUtil.hasData(mRentHomeBean.getModule())
                            && mRentHomeBean.getModule().size() > position) {
                        NewRentHomeBean.Module information = mRentHomeBean.getModule().get(position);
                        switch (information.getId()) {
                            case 1:
                                return RentHomeTabRecommendFragment.newInstance(1);
                            case 2:
                                return RentHomeTabNearFragment.newInstance(2);
                            case 3:
                                return RentHomeTabFragment.newInstance(3);
                            case 4:
                                return RentHomeTabFragment.newInstance(4);
                            case 5:
                                return RentHomeTabFragment.newInstance(5);
                        }
                    }
                    // Positions beyond the list and module ids outside 1..5 return null.
                    return null;
                }

                @Override
                public int getCount() {
                    return getFragmentCount();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    // Titles come from the module names, indexed by position.
                    return mRentHomeBean.getModule().get(position).getName();
                }
            };
            // The off-screen limit equals the module count, so every tab page stays loaded once
            // created.
            binding.vpContainer.setOffscreenPageLimit(mRentHomeBean.getModule().size());
            binding.vpContainer.setAdapter(fragmentPagerAdapter);
            binding.vpContainer.setSwitchAnimationEnabled(false);
            // setupWithViewPager creates one tab per adapter page; the loop below replaces each
            // tab's content with a custom view.
            binding.tablayout.setupWithViewPager(binding.vpContainer);
            for (int i = 0; i < binding.tablayout.getTabCount(); i++) {
                TabLayout.Tab tabAt = binding.tablayout.getTabAt(i);
                View itemTab = View.inflate(getContext(), R.layout.item_tab_list, null);
                HouseDraweeView ivLabel = itemTab.findViewById(R.id.iv_label);
                TextView tvName = itemTab.findViewById(R.id.tv_name);
                tvName.setText(mRentHomeBean.getModule().get(i).getName());
                tabAt.setCustomView(itemTab);
                // A module with a top image gets a label above its name. Without one the label is
                // INVISIBLE, not GONE, so all tabs keep the same height.
                if (!TextUtils.isEmpty(mRentHomeBean.getModule().get(i).getTopImg())) {
                    ivLabel.setVisibility(View.VISIBLE);
                    ivLabel.setImageUrl(mRentHomeBean.getModule().get(i).getTopImg());
                } else {
                    ivLabel.setVisibility(View.INVISIBLE);
                }
            }
            // Requests scrollable mode for the new tabs; if isScrollable is already true,
            // changeTabMode returns without reapplying it.
            changeTabMode(true);
        }
    }

    /**
     * Returns 0 for a null module list, so the pager shows no pages instead of failing.
     */
    private int getFragmentCount() {
        return mRentHomeBean.getModule() == null ? 0 : mRentHomeBean.getModule().size();
    }

    /**
     * Caches the last mode so the offset listener can call this on every scroll event without
     * touching the tab layout each time.
     */
    private void changeTabMode(boolean scrollable) {
        if (isScrollable == scrollable)
            return;
        isScrollable = scrollable;
        // Scrollable passes mode 0 and otherwise mode 1; gravity is 0 in both cases.
        if (scrollable) {
            binding.tablayout.setTabMode(0);
            binding.tablayout.setTabGravity(0);
        } else {
            binding.tablayout.setTabMode(1);
            binding.tablayout.setTabGravity(0);
        }
    }

    /**
     * Serves the prebuilt pages from the shared views list; each page object is the View itself.
     */
    public class CategoryPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Reads the shared list on every call, so a count taken after handleItemBar clears and
            // refills the list reflects the new pages.
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same View instance is added and returned, which is why isViewFromObject compares
            // identity.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Today's date string from TimeUtil.toDate() is used as the storage key. If that key is
     * already stored, the dialog is skipped and the chain moves on to the help check; otherwise
     * the allowance state is requested.
     */
    private void checkAllowanceActivity() {
        String date = TimeUtil.toDate();
        //判断之前是否显示过
        if(ObjectSaveUtil.readObjectValue(getActivity(), date) == null){
            // The request is made only when nothing is saved under today's key.
            RetrofitSingleton.create(NewRentUrlService.class)
                    .checkAllowance(UserProfile.instance().getUserId())
                    .compose(RxAndroidUtils.<BaseRoot<RentAllowanceCheck>>asyncAndError(getActivity()))
                    .subscribe(baseRoot -> {
                        // An unsuccessful response skips the dialog with an empty received number.
                        if(ApiUtils.isSuccess(baseRoot)){
                            RentAllowanceCheck rentAllowanceCheck = baseRoot.getData();
                            String receivedNum = rentAllowanceCheck.getReceivedNum();
                            // The dialog is shown only when the activity has started and the user
                            // has not received the allowance (is_received != 1). Only that case
                            // saves today's key, so the dialog appears at most once per date
                            // value.
                            if(rentAllowanceCheck.isStart()){
                                //判断当前用户是否领取补贴
                                if(rentAllowanceCheck.getIs_received() == 1){
                                    showAllowanceActivity(false, receivedNum);
                                }else{
                                    // The key is saved before the dialog is shown, so a refresh
                                    // later the same day goes straight to the help check.
                                    ObjectSaveUtil.saveObjectValue(getActivity(), date, true);
                                    showAllowanceActivity(true, receivedNum);
                                }
                            }else{
                                // Activity not started: the dialog is skipped, but the received
                                // number from the response is still passed on.
                                showAllowanceActivity(false, receivedNum);
                            }
                        }else{
                            showAllowanceActivity(false, "");
                        }
                    });
        }else{
            // Already shown under today's key: go straight to the help check.
            showAllowanceActivity(false, "");
        }
    }

    private void showAllowanceActivity(boolean isShow, String receivedNum){
        // The dialog is built on the first call only. Its dismiss listener runs the help check, so
        // the help popup follows the allowance dialog.
        if(mRentAllowanceDialog == null){
            mRentAllowanceDialog = new RentAllowanceDialog(getActivity(), receivedNum);
            mRentAllowanceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    checkHelActivity();
                }
            });
        }
        // When the dialog is not to be shown, checkHelActivity is called directly, so the help
        // check runs whether or not the allowance dialog appears.
        if(isShow){
            mRentAllowanceDialog.show();
        }else{
            mRentAllowanceDialog.dismiss();
            checkHelActivity();
        }
    }

    /**
     * Decides whether the help ad is due for the current user. Each user id has one stored record
     * with the date of its last show; the ad is due when there is no record or the stored date
     * differs from today. The date is saved only if the server also confirms the ad should show.
     */
    private void checkHelActivity(){
        String date = TimeUtil.toDate();
        //判断之前是否显示过
        boolean hasShownBefore = false;
        // Example: stored [{user u1, date d1}], current user u1, today d2: the record is found
        // with a different date, so isShow is true and that record will get d2.
        boolean isShow = false;
        UserHelpShow userHelpShow = null;
        // Unchecked cast: anything saved under this key must be a List<UserHelpShow>.
        List<UserHelpShow> userHelpShows = (List<UserHelpShow>) ObjectSaveUtil.readObjectValue(getActivity(), KEY_HELP_USER_INFO);
        if(userHelpShows != null){
            for(UserHelpShow item : userHelpShows){
                if(UserProfile.instance().getUserId().equals(item.getUserId())){
                    hasShownBefore = true;
                    // A record with today's date leaves isShow false, but hasShownBefore is still
                    // set, so no new record is created.
                    if(!date.equals(item.getShowDate())){
                        isShow = true;
                        userHelpShow = item;
                        break;
                    }
                }
            }
        }else{
            // Nothing stored yet: start an empty list that is saved back if the ad shows.
            userHelpShows = new ArrayList<>();
        }
        // A user with no record gets a new one with no date yet, appended to the list that will be
        // saved.
        if(!hasShownBefore){
            isShow = true;
            userHelpShow = new UserHelpShow();
            userHelpShow.setUserId(UserProfile.instance().getUserId());
            userHelpShows.add(userHelpShow);
        }
        // The final copies exist because the lambda below can capture only effectively final
        // locals.
        if(isShow){
            UserHelpShow finalUserHelpShow = userHelpShow;
            List<UserHelpShow> finalUserHelpShows = userHelpShows;
            RetrofitSingleton.create(NewRentUrlService.class)
                    .getValidDate()
                    .compose(RxAndroidUtils.<BaseRoot<HelpInfo>>asyncAndError(getActivity()))
                    .subscribe(baseRoot -> {
                        // Both a successful response and is_show equal to "1" are required.
                        // Otherwise nothing is saved, so the check repeats on the next refresh.
                        if(ApiUtils.isSuccess(baseRoot)){
                            if("1".equals(baseRoot.getData().getIs_show())){
                                // Today's date is stored in the user's record and the whole list
                                // is saved under KEY_HELP_USER_INFO before the dialog opens.
                                finalUserHelpShow.setShowDate(date);
                                ObjectSaveUtil.saveObjectValue(getActivity(), KEY_HELP_USER_INFO, finalUserHelpShows);
                                ArrayList<String> mImageList = new ArrayList<>();
                                mImageList.add(baseRoot.getData().getImg_url());
                                // The dialog is built once; later shows reuse the first image list
                                // and the click target captured from the first response.
                                if (adDialog == null) {
                                    adDialog = new AdRentDialog.AdDialogBuilder(getActivity())
                                            .load(mImageList)
                                            .cancelOutside(true)
                                            .intoType(AdRentDialog.IntoType.DEFAULT)
                                            .showClose(true)
                                            .setOnClickListener(position -> {
                                                // A click on the ad opens the H5 URL as a link and
                                                // then dismisses the dialog.
                                                RouteUtils.routeTo(getActivity(), baseRoot.getData().getH5_url(), true);
                                                adDialog.dismiss();
                                            })
                                            .build();
                                }
                                adDialog.show();
                            }
                        }
                    });

        }
    }

    /**
     * Verification is needed only when the user's passport certification is false and real-name
     * auth is enabled in FunctionConf.
     */
    private boolean isNeedCheckRealVerifyBoolean() {
        return !UserProfile.instance().isPassportCertStatus() && FunctionConf.isRealNameAuthEnable();
    }

    /**
     * Every login reloads the home data, since the response depends on the user id. The login flag
     * then decides which interrupted live action to continue.
     */
    @Override
    public void onLogin(OnLogin onLogin) {
        requestData();
        // FLAG_LOGIN_LIVE_1 resumes the apply flow with the currentAction set before the login,
        // verifying first when needed.
        if (onLogin.flag == FLAG_LOGIN_LIVE_1) {
            if (isNeedCheckRealVerifyBoolean()) {
                RealNameVerifyActivity.netUserVerifyState(getActivity(), new GetUserVerifyStateAction.UserVerifyStateListener() {
                    @Override
                    public void onFail() {
                        setAuthenticationDialog();
                    }

                    @Override
                    public void onSuccess() {
                        setAuthenticationDialog();
                    }
                });
            } else {
                setAuthenticationDialog();
            }
        } else if (onLogin.flag == FLAG_LOGIN_LIVE_2) {
            // FLAG_LOGIN_LIVE_2 opens the live list with the stored currentLiveType.
            goToLivePage(currentLiveType);
        }
    }

    /**
     * Logout also reloads, so user-specific sections such as "my live" are rebuilt for the
     * logged-out state.
     */
    @Override
    public void onLogout(OnLogout onLogout) {
        requestData();
    }

    /**
     * Every live navigation on this screen goes through this single route, with the type as an int
     * extra.
     */
    final void goToLivePage(int type) {
        ARouter.getInstance().build("/rent/myLiveList").withInt("type", type).navigation();
    }

    /**
     * 检验直播
     */
    private void checkRentZb(String id, String zb_id, CheckRentZbValidAction.OnCheckResultListener onCheckResultListener) {
        // Validates a stream for the given house and stream ids before entering it. The action
        // object is both the source passed to unsafeCreate and the subscriber. Its success
        // callback forwards to the caller's listener when one is given.
        final CheckRentZbValidAction checkRentZbValidAction = new CheckRentZbValidAction(getActivity(),
                id, zb_id, () -> {
            if (onCheckResultListener != null)
                onCheckResultListener.onSuccess();
        });
        // asyncAndError is bound to the fragment itself here, and its error callback is empty.
        Observable.unsafeCreate(checkRentZbValidAction)
                .compose(RxAndroidUtils.asyncAndError(this, -1, (flag, msg, data) -> {
                }))
                .subscribe(checkRentZbValidAction);
    }
}
