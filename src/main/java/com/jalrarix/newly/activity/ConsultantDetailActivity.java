/*
 * Shows a consultant's profile card and one related house, and keeps an unread-message badge
 * current. preparedCreate fills the route fields, inflates the binding and subscribes to bus
 * events; initView wires the views and the collapsing app bar; initData starts the consultant
 * request and the house request. The consultant response fills consultantBean and the card header,
 * and the house response fills curHouse and a one-item list. Both fields stay null until their
 * request succeeds, so the click handlers that read them must tolerate null. When the route gives
 * no house id or channel, the house is fetched from the consultant's own data instead.
 */
package com.jalrarix.newly.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeAdapter;
import com.jalrarix.library.event.OnDeleteChatConversation;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.user.NIMChatListAndUserMsgMergeActivity;
import com.jalrarix.library.ui.util.CallUtils;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.RecyclerDividerDecoration;
import com.jalrarix.library.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newly.R;
import com.jalrarix.newly.adapter.item.ConsultantMainNewHouseItem;
import com.jalrarix.newly.databinding.ActivityConsultantDetailBinding;
import com.jalrarix.newly.view.CollapseMyAppBarLayout;
import com.jalrarix.sdk.net.util.DigestUtils;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.http.ConsultantRelatedUrlService;
import com.jalrarix.taofang.net.model.ConsultantBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.lanberen.nimlibrary.bean.ObserveResponse;
import com.lanberen.nimlibrary.util.RxBus;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened through ARouter by this path. The consultantId, newHouseId and newHouseChannel extras
 * carried with the navigation feed the three annotated fields below.
 */
@Route(path = "/newhome/consultantDetail")
public class ConsultantDetailActivity extends BaseCompatActivity implements View.OnClickListener {

    private static final String TAG = ConsultantDetailActivity.class.getSimpleName();
    private static final boolean DEBUG = false;
    /**
     * Sent unchanged as the consultant id in the detail request, even when it is null.
     */
    @Autowired(name = "consultantId")
    String consultant_id;
    /**
     * If this or channel is empty, the house shown comes from the consultant's own data instead of
     * the route.
     */
    @Autowired(name = "newHouseId")
    String h_id;
    @Autowired(name = "newHouseChannel")
    String channel;
    private ActivityConsultantDetailBinding binding;
    private RefreshHandler refreshHandler;
    private MultiItemTypeAdapter<House> adapter;
    /**
     * Set only by a successful house response; the share handler passes it on even while it is
     * still null.
     */
    private House curHouse;
    /**
     * Null until the detail response binds; the IM and call handlers return early while it is
     * null.
     */
    private ConsultantBean consultantBean;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Must run before initData reads consultant_id, h_id and channel to build its requests.
        ARouter.getInstance().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_consultant_detail);
        // Subscribes only after the binding exists, since every event handler writes to the unread
        // badge through it.
        subcribeEvent();
    }

    @Override
    protected void initView() {
        initPullToRefresh();
        initRecyclerView();
        addListener();

        // Stays hidden until fetchHouseDetail gets a house with a non-empty h_id.
        binding.consultantDetailHeadContent.consultantMainHouseLayout.setVisibility(View.GONE);

        binding.appbar.setScrollRangeSmall(true);
        binding.headView.getTv_center().getPaint().setFakeBoldText(true);

        updateNavStyle(false);

        // Both views are measured by hand so their heights are non-zero before the first layout
        // pass.
        ViewUtil.measureView(binding.headViewAppbar);
        ViewUtil.measureView(binding.consultantDetailHeadContent.layoutConsultantDetailCardHeader.layoutConsultantCardHeaderBottom);
        // Passes the sum of the two heights, for example 144 + 120 = 264 px.
        binding.appbar.setOffSetParams(binding.headViewAppbar.getMeasuredHeight() +
                binding.consultantDetailHeadContent.layoutConsultantDetailCardHeader.layoutConsultantCardHeaderBottom.getMeasuredHeight());

        // Only the COLLAPSED state gives the opaque dark style; expanded and every in-between
        // state keep the transparent white one.
        binding.appbar.setOnStateChangeListener(state -> {
            if (state == CollapseMyAppBarLayout.State.COLLAPSED) {
                updateNavStyle(true);
            } else {
                updateNavStyle(false);
            }
        });

    }


    private void addListener() {
        binding.headView.getBtn_left().setOnClickListener(v -> finish());
        binding.mImLayout.setOnClickListener(v -> {
            // The analytics event fires before the null check, so a tap is counted even before the
            // details have loaded.
            AnalyticsAgent.onCustomClick(ConsultantDetailActivity.this.getClass().getName(), "zygwgry-zxzx", null);
            if (consultantBean == null) return;
            IMUtils.startUnspecifiedChatActivity(ConsultantDetailActivity.this, consultantBean.getAccid());
        });
        binding.mCallLayout.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(ConsultantDetailActivity.this.getClass().getName(), "zygwgry-dhzx", null);
            // With no details or an empty phone number the tap does nothing; any exception from
            // CallUtils is printed rather than thrown.
            if (consultantBean == null || TextUtils.isEmpty(consultantBean.getTc_tel())) return;
            try {
                CallUtils.call(ConsultantDetailActivity.this, consultantBean.getTc_tel());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        binding.btnMsg.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(ConsultantDetailActivity.this.getClass().getName(), "zygwgry-jrxxlb", null);
            NIMChatListAndUserMsgMergeActivity.startNimChatListTabActivity(ConsultantDetailActivity.this, "");
        });
        binding.btnShare.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(ConsultantDetailActivity.this.getClass().getName(), "zygwgry-fx", null);
            // Either the consultant or the house may still be null here if its request has not
            // succeeded.
            ShareOperation.shareConsultantDetail(ConsultantDetailActivity.this,
                    findViewById(android.R.id.content), consultantBean, curHouse);
        });

        // The title bar takes clicks but does nothing with them.
        binding.headView.setOnClickListener(v -> {

        });
    }




    private void initRecyclerView() {
        // The white 18 dp divider is skipped after the last item, so with the single house in this
        // list no divider is drawn.
        RecyclerDividerDecoration dividerDecoration = new RecyclerDividerDecoration(Color.parseColor("#ffffff"), ConvertUtils.dp2px(18));
        dividerDecoration.setExcludeLast(true);
        binding.consultantDetailHeadContent.rvConsultantMainHouse.addItemDecoration(dividerDecoration);
        binding.consultantDetailHeadContent.rvConsultantMainHouse.setLayoutManager(new CatchLinearLayoutManager(this));
        // Starts empty; fetchHouseDetail swaps in a one-element list.
        adapter = new MultiItemTypeAdapter<>(this, new ArrayList<>());
        adapter.addItemViewDelegate(new ConsultantMainNewHouseItem());
        binding.consultantDetailHeadContent.rvConsultantMainHouse.setAdapter(adapter);
    }

    private void initPullToRefresh() {
        LoadStateListener onLoadListener = new LoadStateListener() {
            @Override
            public void onPull(int translate, int max, boolean sure) {

            }

            @Override
            public void load() {

            }
        };
        // Both load callbacks are no-ops, and pull-to-refresh is turned off on the next line, so
        // the layout never reloads this page.
        refreshHandler = RefreshUtils.createCommonRefresh(this, binding.pullToRefreshLayout, onLoadListener, true);
        binding.pullToRefreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void initData() {
        // The two requests run side by side. The second returns at once when h_id or channel is
        // empty, and in that case bindDetailData makes the house request with the consultant's own
        // ids.
        fetchConsultantDetailInfo();
        fetchHouseDetail(h_id, channel);
    }

    private void fetchConsultantDetailInfo() {
        String timestamp = Utils.getTimestamp();
        // The signature is the lower-case MD5 hex of app id + app secret + timestamp, and the
        // request sends the same timestamp and app id along with it.
        String md5data = DigestUtils.md5Hex("YOUR_APP_ID" + "YOUR_APP_SECRET" + timestamp).toLowerCase();
        RetrofitSingleton.create(ConsultantRelatedUrlService.class)
                .getConsultantDetailInfoById("YOUR_APP_ID", timestamp, md5data, consultant_id)
                .compose(RxAndroidUtils.asyncAndDialog(this, "数据加载中...", -1, (errorMsg, isNetworkError, errorType) -> {
                }))
                .subscribe(root -> {
                    // Success needs result == 1 and non-null data. Anything else shows the
                    // server's message when there is one, or a fixed fallback text.
                    if (root != null && root.getResult() == 1
                            && root.getData() != null) {
                        bindDetailData(root.getData());
                    } else {
                        if (root != null && !TextUtils.isEmpty(root.getMsg())) {
                            showToast(root.getMsg());
                        } else {
                            showToast("无法获取置业顾问信息");
                        }
                    }
                }, throwable -> {

                });
    }

    private void bindDetailData(ConsultantBean consultantBean) {
        // A null payload changes nothing, so consultantBean keeps its previous value.
        if (consultantBean == null) return;
        this.consultantBean = consultantBean;

        // This is the reverse of the test in fetchHouseDetail, so exactly one of the two house
        // requests is made. With route ids "12" and "" this call uses the consultant's ids; with
        // "12" and "a" only the initData call runs.
        if (TextUtils.isEmpty(h_id) || TextUtils.isEmpty(channel)){
            fetchHouseDetail(consultantBean.getNewHouseId(), consultantBean.getNewHouseChannel());
        }
        // Default and error images are set before the URL, so the grey user icon shows while the
        // image loads and if it fails.
        binding.consultantDetailHeadContent.layoutConsultantDetailCardHeader.mImg.setDefaultImageResId(com.jalrarix.library.R.drawable.icon_user_grey);
        binding.consultantDetailHeadContent.layoutConsultantDetailCardHeader.mImg.setErrorImageResId(com.jalrarix.library.R.drawable.icon_user_grey);
        binding.consultantDetailHeadContent.layoutConsultantDetailCardHeader.mImg.setImageUrl(consultantBean.getHeadImageUrl());

        binding.consultantDetailHeadContent.layoutConsultantDetailCardHeader.tvConsultantName.setText(consultantBean.getUserName());

        binding.consultantDetailHeadContent.layoutConsultantDetailCardHeader.consultantIdentity.setDefaultImageResId(com.jalrarix.library.R.drawable.icon_consultant_crown);
        binding.consultantDetailHeadContent.layoutConsultantDetailCardHeader.consultantIdentity.setErrorImageResId(com.jalrarix.library.R.drawable.icon_consultant_crown);
        binding.consultantDetailHeadContent.layoutConsultantDetailCardHeader.consultantIdentity.setImageUrl(consultantBean.getIcon());

        binding.consultantDetailHeadContent.layoutConsultantDetailCardHeader.tvConsultantLevel.setText(consultantBean.getTitle());

        binding.consultantDetailHeadContent.layoutConsultantDetailCardHeader.tvConsultantSign.setText(consultantBean.getDesc());

        // Each of the three stats follows one pattern: with a null pair the number shows "--" and
        // the label comes from a string resource; otherwise the value and key come from the pair.
        binding.consultantDetailHeadContent.layoutConsultantDetailCardHeader.tvActiveNum.setText(
                consultantBean.getHeat() == null ? "--" : consultantBean.getHeat().getValue());
        binding.consultantDetailHeadContent.layoutConsultantDetailCardHeader.tvActiveTxt.setText(
                consultantBean.getHeat() == null ? getResources().getString(R.string.text_detail_consultant_heat) : consultantBean.getHeat().getKey());

        binding.consultantDetailHeadContent.layoutConsultantDetailCardHeader.tvResponseRateNum.setText(
                consultantBean.getAnswerate() == null ? "--" : consultantBean.getAnswerate().getValue());
        binding.consultantDetailHeadContent.layoutConsultantDetailCardHeader.tvResponseRateTxt.setText(
                consultantBean.getAnswerate() == null ? getResources().getString(R.string.text_detail_consultant_answerate) : consultantBean.getAnswerate().getKey());

        binding.consultantDetailHeadContent.layoutConsultantDetailCardHeader.tvThumbNum.setText(
                consultantBean.getLikes() == null ? "--" : consultantBean.getLikes().getValue());
        binding.consultantDetailHeadContent.layoutConsultantDetailCardHeader.tvThumbTxt.setText(
                consultantBean.getLikes() == null ? getResources().getString(R.string.text_detail_consultant_likes) : consultantBean.getLikes().getKey());
    }

    private void fetchHouseDetail(String houseId, String channel) {
        // An empty id or channel sends no request, and the house section stays hidden.
        if (TextUtils.isEmpty(houseId) || TextUtils.isEmpty(channel)) return;
        RetrofitSingleton.create(BaseUrlService.class)
                .getHouseDetail(houseId, channel, AppProfile.instance().getNewhouseKFParams())
                .compose(RxAndroidUtils.asyncAndError(this, -1, (errorMsg, isNetworkError, errorType) -> {
                }))
                .subscribe(curHouse -> {
                    // A response counts as a house only when it has a non-empty h_id. The list is
                    // replaced, not appended to, so it never holds more than one house.
                    if (curHouse != null && !TextUtils.isEmpty(curHouse.getH_id())) {
                        binding.consultantDetailHeadContent.consultantMainHouseLayout.setVisibility(View.VISIBLE);
                        // Kept for the share handler.
                        this.curHouse = curHouse;
                        List<House> housesTemp = new ArrayList<>();
                        housesTemp.add(curHouse);
                        adapter.setmDatas(housesTemp);
                        adapter.notifyDataSetChanged();
                    } else {
                        // A failed response with no message leaves the screen unchanged.
                        if (curHouse != null && !TextUtils.isEmpty(curHouse.getMsg()))
                            ToastUtils.showShort(curHouse.getMsg());
                    }
                }, throwable -> {

                });
    }


    private void updateNavStyle(boolean isBlackStyle) {
        // mutate() keeps the alpha change on this view's drawable only, not on others that share
        // its state; 255 is fully opaque and 0 fully transparent.
        binding.headView.getBackground().mutate().setAlpha(isBlackStyle ? 255 : 0);
        binding.headViewAppbar.getBackground().mutate().setAlpha(isBlackStyle ? 255 : 0);
        // The dark style pairs dark text and back icon with the opaque bar; the light style uses
        // white over the transparent bar.
        binding.headView.getTv_center().setTextColor(getResources().getColor(isBlackStyle ? com.jalrarix.library.R.color.color_212121 : com.jalrarix.library.R.color.White));

        binding.headView.getBtn_left().setCompoundDrawablesWithIntrinsicBounds(
                isBlackStyle ? com.jalrarix.library.R.drawable.sec_back_b : com.jalrarix.library.R.drawable.sec_back_w,
                0, 0, 0);

        binding.btnShare.setCompoundDrawablesWithIntrinsicBounds(
                isBlackStyle ? R.drawable.icon_consultant_black_share : R.drawable.icon_consultant_white_share, 0, 0, 0);

        binding.btnMsg.setCompoundDrawablesWithIntrinsicBounds(
                isBlackStyle ? R.drawable.icon_consultant_black_msg : R.drawable.icon_consultant_white_msg, 0, 0, 0);

        // The divider is shown only in the collapsed, opaque style.
        binding.headView.setDividerShow(isBlackStyle);

        immerseAppBar(0, isBlackStyle);
    }

    private void subcribeEvent(){
        // globalDisposable comes from the base class and is created here if it is still null; both
        // subscriptions are added to it.
        if (globalDisposable == null){
            globalDisposable = new CompositeDisposable();
        }
        globalDisposable.add(RxBus.getDefault().toObservable(ObserveResponse.class)
                .subscribe(response -> {
                    if (response == null) return;
                    // Only these three IM event types recount unread messages; all others are
                    // ignored.
                    switch (response.getType()){
                        case ObserveLoginSyncDataStatus:
                        case ObserveRecentContact:
                        case ObserveRecentContactDeleted:
                            // Any exception while reading the count is printed, so a failed read
                            // leaves the badge as it was.
                            try {
                                setImUnReadCount(IMUtils.getInstance().getNIMUnreadCount());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            break;
                    }
                }));
        // Deleting a conversation changes the total, so the badge is recounted here too.
        globalDisposable.add(RxBus.getDefault().toObservable(OnDeleteChatConversation.class)
                .subscribe(conversation -> {
                    try {
                        setImUnReadCount(IMUtils.getInstance().getNIMUnreadCount());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }));
    }

    public void setImUnReadCount(int count){
        // Returns early when the binding or the badge view is missing, since events can arrive at
        // any time.
        if (binding == null || binding.mUnreadCount == null) return;
        // For example, 0 hides the badge, 7 shows "7" and 150 shows "99+".
        binding.mUnreadCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        binding.mUnreadCount.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 恢复数量
        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            try {
                setImUnReadCount(IMUtils.getInstance().getNIMUnreadCount());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void pageResume() {
        super.pageResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after the base class has finished the activity.
        IMUtils.exit(this);
    }

    @Override
    public void onClick(View v) {

    }
}
