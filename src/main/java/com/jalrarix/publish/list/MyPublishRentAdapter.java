/*
 * Shows rent listings in the user's own published list and runs the actions on each one: resend,
 * free or paid refresh, delete with an optional deposit refund, take-down with a reason, opening
 * the detail page, and re-uploading a rejected video. Each action calls a Retrofit service through
 * RxAndroidUtils.asyncAndDialog, and on success calls onRefreshListener so the host reloads the
 * list. Video re-upload goes through a VideoProducer that uploadVideo creates when none exists.
 * The producer uploads the file, then editVideo saves the returned URL. When permissions are
 * missing, selection is resumed by the RxBus subscription that setCompositeDisposable registers,
 * so that method must run before a video upload starts.
 */
package com.jalrarix.publish.list;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.http.MD5Util;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.config.RentConfigUtil;
import com.jalrarix.library.event.OnPublishListNotification;
import com.jalrarix.library.model.HouseBaseInfo;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.ui.TranslucentActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.jalrarix.library.ui.popup.select.SingleSelectPopupwindow;
import com.jalrarix.library.ui.popup.select.listener.OnSingleSelectListener;
import com.jalrarix.library.ui.secondrent.SecondRentDetailActivity;
import com.jalrarix.library.ui.views.video.VideoItem;
import com.jalrarix.library.ui.views.video.VideoProducer;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.PublishHouse;
import com.jalrarix.newhouse.model.RentHomeConfigBean;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.publish.R;
import com.jalrarix.publish.mypublish.PublishBuyRefreshActivity;
import com.jalrarix.publish.mypublish.rentbuy.PublishRentBuyRefreshSetActivity;
import com.jalrarix.publish.type.MyPublishStatus;
import com.jalrarix.publish.type.PackageType;
import com.jalrarix.publish.utils.MyPublishUtil;
import com.jalrarix.publish.utils.PublishUtils;
import com.jalrarix.publish.view.UploadVideoLoading;
import com.jalrarix.sdk.net.util.DigestUtils;
import com.jalrarix.taofang.net.http.SecondSellUrlService;
import com.jalrarix.taofang.net.http.SecondUpUrlService;
import com.jalrarix.taofang.net.http.SecondUrlService;
import com.jalrarix.taofang.net.service.NewRentUrlService;
import com.lanberen.nimlibrary.util.RxBus;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPublishRentAdapter extends MyPublishAdapter {

    UploadVideoLoading progressDialog;
    private boolean resumeNotRefresh = false;

    /**
     * Keeps the constructor's context for requestRefund and onRxError, which have no context
     * argument and cast it to Activity, so the adapter must be built with an Activity.
     */
    private Context mContext;
    /**
     * Both help-activity fields are read on every bind in onInitViews, so changes only show on
     * rows bound after setHasHelpActivity.
     */
    private boolean hasHelpActivity;
    private String helpActivityH5Url;
    /**
     * Owns the RxBus subscription added in setCompositeDisposable, so disposing it from outside
     * also ends this adapter's notification handling.
     */
    private CompositeDisposable composite;
    /**
     * Created by uploadVideo when null and cleared only by onModify, so it keeps the context and
     * house captured by the uploadVideo call that created it.
     */
    private VideoProducer mVideoProducer;

    /**
     * Reports whether a camera or album pick was started, which sets this flag; the adapter itself
     * never clears it, so callers reset it through setResumeNotRefresh.
     */
    public boolean isResumeNotRefresh() {
        return resumeNotRefresh;
    }

    public void setResumeNotRefresh(boolean resumeNotRefresh) {
        this.resumeNotRefresh = resumeNotRefresh;
    }

    public MyPublishRentAdapter(Context context, OnRefreshListener onRefreshListener, HouseBaseInfo config) {
        super(context, onRefreshListener, config);
        mContext = context;
    }

    /**
     * Stores the disposable container and subscribes to OnPublishListNotification. Event 1 opens
     * the album picker and event 2 opens the camera, and both set resumeNotRefresh first. Any
     * other event value is ignored. The handler calls mVideoProducer directly, so it relies on
     * uploadVideo having created the producer before such an event arrives.
     */
    public void setCompositeDisposable(CompositeDisposable composite) {
        this.composite = composite;
        this.composite.add(RxBus.getDefault().toObservable(OnPublishListNotification.class).subscribe(notification -> {
            switch (notification.event){
                case 1:
                    resumeNotRefresh = true;
                    mVideoProducer.selectFromAlbum(new ArrayList<>());
                    break;
                case 2:
                    resumeNotRefresh = true;
                    mVideoProducer.selectFromCamera();
                    break;
            }
        }));

    }

    @Override
    protected void onInitViews(ViewHolder holder, PublishHouse house) {

        // The status is worked out once here and reused by each visibility rule below.
        MyPublishStatus status = MyPublishStatus.getStatus(house.new_status);

        // Every listing-specific row starts hidden or reset here, because view holders are
        // recycled and would otherwise keep views from a previous listing.
        holder.setText(R.id.m_area, MyPublishUtil.getRentType(house, mConfig));
        holder.setVisible(R.id.m_survey, false);
        holder.setVisible(R.id.m_auto_refresh, false);
        holder.setVisible(R.id.m_push_time, false);
        holder.setVisible(R.id.m_rent_status_push, house.isPush());
        // The paid-refresh badge needs both remaining paid refreshes and a VALID status. For
        // example, payrefrashnum 2 on an expired listing stays hidden.
        holder.setVisible(R.id.m_rent_status_refresh, house.getPayrefrashnum() > 0 && status == MyPublishStatus.VALID);

        holder.setVisible(R.id.m_rent_status_deposit, house.is_money_house == 1);
        holder.setVisible(R.id.m_rent_status_credentials, house.owner_real == 1);
        // The badge row shows only for VALID listings with at least one badge. For example, a
        // VALID house with isPush false, payrefrashnum 0 and is_money_house 1 shows the row with
        // only the deposit badge.
        holder.setVisible(R.id.m_rent_status_layout, status == MyPublishStatus.VALID && (house.isPush() || house.getPayrefrashnum() > 0 ||
                house.is_money_house == 1 || house.owner_real == 1));

        HouseDraweeView imageView = holder.getView(R.id.iv_rent_help_activity);
        // The help-activity banner needs the flag from setHasHelpActivity and a VALID listing; in
        // every other case it is set to GONE so recycled rows lose it.
        if (hasHelpActivity && status == MyPublishStatus.VALID) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.yaoqing1);
        } else {
            imageView.setVisibility(View.GONE);
        }

        //视频状态
        if (FunctionConf.showNewRent() && !TextUtils.isEmpty(house.getVideo()) && status == MyPublishStatus.VALID) {
            holder.setVisible(R.id.ll_rent_video_status_group, true)
                  .setText(R.id.tv_rent_video_status_des, house.getVideo_status_ch());
            // The color stays empty for status codes other than 1, 2 and 3, and the empty check
            // below then leaves the text view's current color as it is.
            String color = "";
            switch (house.getVideo_status()) {
                case 1:
                    color = "#FF702A";
                    break;
                case 2:
                    color = "#525252";
                    break;
                case 3://未通过
                    color = "#F84444";
                    break;
                default:
            }
            if (!TextUtils.isEmpty(color)) {
                holder.setTextColor(R.id.tv_rent_video_status_des, Color.parseColor(color));
            }
            // The reason link shows only for status 3, and tapping it opens the rejection dialog
            // that can start a re-upload.
            holder.setVisible(R.id.tv_rent_video_status_reason, house.getVideo_status() == 3)
                  .setOnClickListener(R.id.tv_rent_video_status_reason, v -> onRePublishVideo(holder.getContext(), house));
        } else {
            holder.setVisible(R.id.ll_rent_video_status_group, false);
        }
        holder.setOnClickListener(R.id.iv_rent_help_activity, v -> {
            // Nothing happens if no URL was given. Otherwise the house id is appended as a query,
            // e.g. base URL plus "?houseid=123" for id 123.
            if (!TextUtils.isEmpty(helpActivityH5Url)) {
                RouteUtils.routeTo(holder.getContext(), helpActivityH5Url + "?houseid=" + house.getId(), true);
            }
        });

    }


    @Override
    protected void onResend(Context context, PublishHouse house) {
        // Returns at once for a non-Activity context, because the loading dialog needs an
        // Activity.
        if (!(context instanceof Activity)) return;
        // The signature is the MD5 of the house id joined to a fixed suffix, sent with the mobile
        // and the current time in milliseconds. Result 0 shows an error toast, result 1 shows
        // success and reloads the list, and any other result does nothing.
        RetrofitSingleton
                .create(SecondUpUrlService.class)
                .republishMyHouse(house.getId(), "rent", UserProfile.instance().getMobile(), String.valueOf(System.currentTimeMillis()),
                        MD5Util.GetMD5Code(house.getId() + "house365"))
                .compose(RxAndroidUtils.asyncAndDialog((Activity) context, context.getResources().getString(R.string.text_mypublish_republishing)))
                .subscribe(contentBaseRoot -> {
                    switch (contentBaseRoot.getResult()) {
                        case 0:
                            ToastUtils.showShort(R.string.text_mypublish_republih_err);
                            break;
                        case 1:
                            ToastUtils.showShort(R.string.text_mypublish_republish_success);
                            if (null != onRefreshListener) {
                                onRefreshListener.onRefresh();
                            }
                            break;
                    }

                });

    }

    @Override
    protected void onRefresh(Context context, PublishHouse house, boolean isFreeRefresh) {
        AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.publish.list.MyPublishListFragment", "zffylby-sx-tj", null);
        // Free refresh uses publishRefreshRentHouse. Paid refresh uses payRefreshHouse with the
        // listing's order price and order id. Both branches handle results the same way.
        if (isFreeRefresh) {
            RetrofitSingleton.create(SecondUrlService.class)
                    .publishRefreshRentHouse(house.getId(), UserProfile.instance().getMobile(), String.valueOf(System.currentTimeMillis()))
                    .compose(RxAndroidUtils.asyncAndDialog((Activity) context, context.getResources().getString(R.string.text_mypublish_refreshing)))
                    .subscribe(baseRoot -> {
                        // Any exception while reading the result falls back to the generic refresh
                        // error toast instead of reaching the subscriber.
                        try {
                            switch (baseRoot.getResult()) {
                                case 0:
                                    ToastUtils.showShort(R.string.text_mypublish_refresh_err);
                                    break;
                                case 1:
                                    ToastUtils.showShort(R.string.text_mypublish_refresh_success);
                                    if (null != onRefreshListener) {
                                        onRefreshListener.onRefresh();
                                    }
                                    break;
                                // Result 3 has its own message, text_mypublish_refresh_err_num,
                                // apart from the generic failure of result 0.
                                case 3:
                                    ToastUtils.showShort(R.string.text_mypublish_refresh_err_num);
                                    break;
                            }
                        } catch (Exception e) {
                            ToastUtils.showShort(R.string.text_mypublish_refresh_err);
                        }
                    });


        } else {
            // For house id 123 the signed text is "house_refresh__rent_123". Its MD5 hex digest is
            // forced to lower case before it is sent.
            String oAuthNativeSign = "house_refresh__rent_" + house.getId();
            String md5Str = DigestUtils.md5Hex(oAuthNativeSign).toLowerCase();
            RetrofitSingleton.create(SecondUrlService.class)
                    .payRefreshHouse(house.getId(), "rent", house.getOrder_price(), house.getOrder_id(), md5Str)
                    .compose(RxAndroidUtils.asyncAndDialog((Activity) context, context.getResources().getString(R.string.text_mypublish_refreshing)))
                    .subscribe(baseRoot -> {
                        try {
                            switch (baseRoot.getResult()) {
                                case 0:
                                    ToastUtils.showShort(R.string.text_mypublish_refresh_err);
                                    break;
                                case 1:
                                    ToastUtils.showShort(R.string.text_mypublish_refresh_success);
                                    if (null != onRefreshListener) {
                                        onRefreshListener.onRefresh();
                                    }
                                    break;
                                case 3:
                                    ToastUtils.showShort(R.string.text_mypublish_refresh_err_num);
                                    break;
                            }
                        } catch (Exception e) {
                            ToastUtils.showShort(R.string.text_mypublish_refresh_err);
                        }
                    });
        }
    }

    @Override
    protected void onDelete(Context context, PublishHouse house) {
        if (!(context instanceof Activity)) return;
        // The delete endpoint name depends on isSellAdapter() from the base class, and "rent" is
        // always sent as the house type.
        String url = isSellAdapter() ? "delRentHousePersonNew" : "delRentHousePerson";
        RetrofitSingleton.create(SecondSellUrlService.class)
                .publishDeleteHouse(house.getId(), url, "rent", UserProfile.instance().getMobile())
                .compose(RxAndroidUtils.asyncAndDialog((Activity) context, context.getString(R.string.text_submit_delete_ing)))
                .subscribe(baseRoot -> {
                    if (baseRoot != null) {
                        if (baseRoot.getResult() == 1) {
                            // On success, a rent listing with return_status 1 under new rent
                            // requests a deposit refund first. The list reload is then left to
                            // requestRefund or onRxError rather than happening here.
                            if (isRentAdapter() && FunctionConf.showNewRent() && house.return_status == 1) {
                                ToastUtils.showShort(baseRoot.getMsg());
                                requestRefund(house.getPay_id());
                            } else {
                                ToastUtils.showShort(baseRoot.getMsg());
                                if (null != onRefreshListener) {
                                    onRefreshListener.onRefresh();
                                }
                            }

                        } else {
                            ToastUtils.showShort(baseRoot.getMsg());
                        }
                    } else {
                        // A null body and a stream error both end in the same delete_error toast,
                        // so failures never reach the default Rx error handler.
                        ToastUtils.showShort(R.string.delete_error);
                    }
                }, e -> {
                    ToastUtils.showShort(R.string.delete_error);
                });
    }

    @Override
    protected void onModify(Context context, PublishHouse house) {
        // Frees the video producer before leaving for the edit screen. The next uploadVideo then
        // builds a new one with a fresh context and house.
        if (mVideoProducer != null) {
            mVideoProducer.onDestroy();
            mVideoProducer = null;
        }
        PublishUtils.openModifyForRentOffer(context, house, mConfig);

    }

    @Override
    protected void startBuy(Context context, String houseId, boolean hasPush) {
        // This logs the same click event name as onRefresh, so buy and refresh taps are not told
        // apart in analytics.
        AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.publish.list.MyPublishListFragment", "zffylby-sx-tj", null);
        //判断推送或刷新
        if (hasPush) {
            // In this branch the ternary always gives PackageType.PUSH. Listings without a push go
            // to the separate refresh settings screen instead.
            PublishBuyRefreshActivity.start(context, "rent", houseId, hasPush ? PackageType.PUSH : PackageType.REFRESH);
        } else {
            PublishRentBuyRefreshSetActivity.start(context, houseId);
        }
    }

    @Override
    protected void startDetail(Context context, PublishHouse publishHouse) {
        MyPublishStatus status = MyPublishStatus.getStatus(publishHouse.new_status);
        switch (status) {
            case VALID:
                // An info type of "3" under new rent is marked as an office listing and opens the
                // routed office detail page. Every other VALID listing opens
                // SecondRentDetailActivity with the id in the "id" extra.
                if (String.valueOf(3).equals(publishHouse.getInfotype()) && FunctionConf.showNewRent()) {
                    // 写字楼
                    ARouter.getInstance()
                            .build("/rent/officeDetail")
                            .withString("houseId", publishHouse.getId())
                            .navigation();
                } else {
                    Intent intent = new Intent(context, SecondRentDetailActivity.class);
                    intent.putExtra("id", publishHouse.getId());
                    context.startActivity(intent);
                }
                break;
            case GEREN_XIAJIA://下架
            case DAOQI_XIAJIA:
                // Listings taken down by the user or by expiry get the "listing is no longer
                // valid" message; every other non-VALID status gets "only approved listings can be
                // viewed".
                ToastUtils.showShort("房源已失效无法查看房源页面");
                break;
            default:
                ToastUtils.showShort("审核通过才能查看房源页面");
                break;
        }

    }

    @Override
    protected List<String> getMoreMenu(PublishHouse house) {
        // The menu has one or two entries: "share" when isValid(house) holds, then exactly one of
        // "take down" (new rent and VALID) or "delete" (all other cases). The host matches the
        // selected entry by this text.
        List<String> moreMenu = new ArrayList<>();
        if (isValid(house)) {
            moreMenu.add("分享");
        }
        MyPublishStatus status = MyPublishStatus.getStatus(house.new_status);
        if (FunctionConf.showNewRent() && status == MyPublishStatus.VALID) {
            moreMenu.add("下架");
        } else {
            moreMenu.add("删除");
        }
        return moreMenu;
    }

    /**
     * Reached only after a successful delete of a listing with a refundable deposit. onRxError is
     * passed as the network error callback, so a failed call also reloads the list and offers the
     * deposit management page.
     */
    private void requestRefund(String payid) {
        RetrofitSingleton.create(NewRentUrlService.class)
                .refundMoneyVerify(payid, UserProfile.instance().getUserId())
                .compose(RxAndroidUtils.asyncAndDialog((Activity) mContext, "正在处理保证金中...", -1, this::onRxError))
                .subscribe(baseRoot -> {
                    if (baseRoot.getResult() == 1) {
                        ToastUtils.showShort("申请已提交");
                        if (null != onRefreshListener) {
                            onRefreshListener.onRefresh();
                        }
                    } else {
                        ToastUtils.showShort(baseRoot.getMsg());
                        // A rejected refund is shown through its server message and then handled
                        // the same way as a network failure.
                        onRxError(-1, false, null);
                    }
                });
    }

    /**
     * The error code, retry flag and error type are ignored, so every caller gets the same
     * response: the list reloads at once, then a dialog offers the deposit management route.
     * Choosing "later" reloads the list again.
     */
    public void onRxError(int errorcode, boolean canretry, RxAndroidUtils.RxErrorType type) {
        if (null != onRefreshListener) {
            onRefreshListener.onRefresh();
        }
        new ModalDialog.Builder()
                .content("退款异常，\n去保证金管理目录申请退款试一下吧")
                .left("稍后")
                .light(ModalDialog.LightType.RIGHT)
                .right("立即前往")
                .rightClick(view -> ARouter.getInstance().build("/publish/rentVerifyManager").navigation())
                .leftClick(v -> {
                    if (null != onRefreshListener) {
                        onRefreshListener.onRefresh();
                    }
                })
                .build(mContext)
                .show();
    }

    /**
     * Both values are read during binding, so the host has to refresh the list after calling this
     * for rows already on screen to change.
     */
    public void setHasHelpActivity(boolean hasHelpActivity, String url) {
        this.hasHelpActivity = hasHelpActivity;
        this.helpActivityH5Url = url;
    }

    @Override
    protected void onSoldOut(Context context, String houseid, int transferId) {
        // Loads the rent home config and shows the take-down reason picker only when the config
        // has at least one reason. With a null config or an empty map, nothing is shown and no
        // request is sent.
        RentConfigUtil
                .getRentHomeConfig((Activity) context, true)
                .subscribe(rentHomeConfigBean -> {
                    if (null != rentHomeConfigBean && CollectionUtil.hasData(rentHomeConfigBean.getDismount_reason_map())) {
                        SingleSelectPopupwindow popupwindow = new SingleSelectPopupwindow(context, rentHomeConfigBean.getDismount_reason_map());
                        popupwindow.setOnSingleSelectListener((OnSingleSelectListener<RentHomeConfigBean.DismountReason>) item -> {
                            // The popup closes before the request starts. The selected reason's
                            // key goes with the user id, the house id and status "1" to
                            // changeRentStatus.
                            popupwindow.dismiss();

                            Map<String, String> params = new HashMap<>();
                            params.put("uid", UserProfile.instance().getUserId());
                            params.put("house_id", houseid);
                            params.put("status", "1");
                            params.put("reason", item.getKey());
                            RetrofitSingleton.create(NewRentUrlService.class)
                                    .changeRentStatus(params)
                                    .compose(RxAndroidUtils.asyncAndDialog((Activity) context))
                                    .subscribe(
                                            baseRoot -> {
                                                if (baseRoot.getResult() == 1) {
                                                    ToastUtils.showShort("下架成功");
                                                    if (null != onRefreshListener) {
                                                        onRefreshListener.onRefresh();
                                                    }
                                                } else {
                                                    ToastUtils.showShort(baseRoot.getMsg());
                                                    // A refused take-down shows the server message and
                                                    // then falls through to onRxError's reload and
                                                    // deposit-management dialog.
                                                    onRxError(-1, false, null);
                                                }
                                            }
                                    );
                        });
                        popupwindow.showAtBottom((Activity) context);
                    }
                });
    }


    /**
     * Shows the stored rejection reason. Only the "re-upload" button acts, by handing the same
     * context and house to uploadVideo.
     */
    public void onRePublishVideo(Context context, PublishHouse item) {

        Activity parent = ((Activity) context).getParent();
        new ModalDialog.Builder()
                .title("审核原因")
                .content(item.getVideo_reject_reason())
                .left("知道了")
                .light(ModalDialog.LightType.RIGHT)
                .right("重新上传")
                .rightClick(v -> uploadVideo(context, item))
                .build(context)
                .show();

    }

    /**
     * The first entry starts camera capture and any other choice opens the album, so the order and
     * text of these labels are what the selection callback checks.
     */
    private void uploadVideo(Context context, PublishHouse item) {
        ArrayList<String> takeTypes = new ArrayList<String>() {
            {
                add("拍视频");
                add("相册选择");
            }
        };
        // The producer is built only when none exists, so its callback keeps the context and item
        // from this first call until onModify resets it.
        if (null == mVideoProducer) {
            mVideoProducer = new VideoProducer((Activity) context, data -> {
                ArrayList<VideoItem> videoItems = (ArrayList<VideoItem>) data;

                // Each batch of picked videos gets a new progress dialog. Cancelling it stops the
                // producer's upload rather than just closing the view.
                UploadVideoLoading progressDialog = new UploadVideoLoading(context, com.jalrarix.library.R.style.dialog);
                progressDialog.setOnCancelListener(dialog -> {
                    if (mVideoProducer != null) {
                        mVideoProducer.cancelUpload();
                    }
                });


                // The upload callback reports a code: 0 means started and shows the dialog, 3
                // means finished with a URL string, and -1 means failed. Other codes are ignored.
                mVideoProducer.upload(videoItems, (code, progress, url) -> {
                    switch (code) {
                        case 0:
                            progressDialog.setMessage("上传中...");
                            progressDialog.show();
                            break;
                        case 3:
                            progressDialog.dismiss();
                            // A finished upload with an empty URL only closes the dialog.
                            // Otherwise the first comma-separated part is used, e.g. "a.mp4,b.jpg"
                            // gives "a.mp4", which is stored on the first VideoItem and saved
                            // through editVideo against this listing.
                            if (!TextUtils.isEmpty(url)) {
                                String[] urls = url.split(",");
                                videoItems.get(0).setVideoNetUrl(urls[0]);
                                Map<String, String> map = new HashMap<>();
                                map.put("video", urls[0]);
                                map.put("rent_id", item.getId());
                                RetrofitSingleton.create(NewRentUrlService.class)
                                        .editVideo(map)
                                        .compose(RxAndroidUtils.asyncAndDialog((Activity) context, "视频修改中...", -1, (errorCode, canRetry, errorType) -> {
                                            // Network errors from editVideo only show a toast
                                            // here. The list is reloaded only after a successful
                                            // save.
                                            ToastUtils.showShort("网络异常");

                                        }))
                                        .subscribe(
                                                baseRoot -> {
                                                    if (ApiUtils.isSuccess(baseRoot)) {
                                                        ToastUtils.showShort("视频上传成功");
                                                        if (null != onRefreshListener) {
                                                            onRefreshListener.onRefresh();
                                                        }
                                                    } else {
                                                        ToastUtils.showShort(baseRoot.getMsg());
                                                    }
                                                }
                                        );
                            }
                            break;
                        case -1:
                            progressDialog.dismiss();
                            ToastUtils.showShort("视频上传失败");
                            break;
                    }

                });

            });
        }

        SingleSelectPopupwindow popupwindow = new SingleSelectPopupwindow((Activity) context, takeTypes);
        popupwindow.setOnSingleSelectListener((OnSingleSelectListener<String>) item1 -> {

            if ("拍视频".equals(item1)) {
                // Camera capture needs camera, storage read and audio recording permissions; the
                // album needs only storage read. Without them, the flow goes to
                // TranslucentActivity, and the RxBus subscription from setCompositeDisposable
                // later resumes selection.
                if (PermissionUtils.isGranted(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO)) {
                    // The flag is set before the picker opens, so it is already true when the host
                    // comes back from the camera or album screen.
                    resumeNotRefresh = true;
                    mVideoProducer.selectFromCamera();
                } else {
                    TranslucentActivity.rePublishVideo(context, 1);
                }
            } else {
                if (PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    resumeNotRefresh = true;
                    mVideoProducer.selectFromAlbum(new ArrayList<>());
                } else {
                    TranslucentActivity.rePublishVideo(context, 1);
                }
            }
        });
        popupwindow.showAtBottom((Activity) context);
    }

    /**
     * Releases the video producer if one was created. The field is not nulled here, so the adapter
     * should not start another upload after this call.
     */
    public void onDestroy() {
        if (mVideoProducer != null) {
            mVideoProducer.onDestroy();
        }
    }
}
