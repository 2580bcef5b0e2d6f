/*
 * Adapts the generic my-published-listings list to sale listings by overriding its per-item hooks
 * for row setup, resend, refresh, delete, modify, purchase, detail, the more-menu and delisting.
 * Each network hook first checks that the context is an Activity, then sends one request through
 * RetrofitSingleton with a blocking progress dialog. It shows the server result as a toast and, on
 * success, calls the shared onRefreshListener so the owner reloads the list. The other hooks pick
 * a screen or route from the item status and FunctionConf flags. getPushSurplusTime formats the
 * remaining promotion time shown in each row.
 */
package com.jalrarix.publish.list;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.http.MD5Util;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.config.HouseProfileConfig;
import com.jalrarix.library.model.HouseBaseInfo;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.base.ContainerActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.popup.select.SingleSelectPopupwindow;
import com.jalrarix.library.ui.popup.select.listener.OnSingleSelectListener;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.PublishHouse;
import com.jalrarix.publish.R;
import com.jalrarix.publish.model.PublishForm;
import com.jalrarix.publish.mypublish.PublishBuyRefreshActivity;
import com.jalrarix.publish.newpublish.PublishFragment;
import com.jalrarix.publish.type.MyPublishStatus;
import com.jalrarix.publish.type.PackageType;
import com.jalrarix.publish.utils.PublishUtils;
import com.jalrarix.sdk.net.util.DigestUtils;
import com.jalrarix.taofang.net.http.SecondUpUrlService;
import com.jalrarix.taofang.net.model.ConfigBean;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;
import com.jalrarix.taofang.net.service.SecondNewRentUrlService;

import java.util.ArrayList;
import java.util.List;

public class MyPublishSellAdapter extends MyPublishAdapter {
    public MyPublishSellAdapter(Context context, OnRefreshListener onRefreshListener, HouseBaseInfo mConfig) {
        super(context, onRefreshListener,mConfig);
    }

    @Override
    protected void onInitViews(ViewHolder holder, PublishHouse item) {
        MyPublishStatus status = MyPublishStatus.getStatus(item.new_status);
        // Sale rows never show the rent-status block, whatever the status.
        holder.setVisible(R.id.m_rent_status_layout, false);

        // Pushed items show the remaining promotion time, which may be an empty string once it has
        // run out; other items show a fixed prompt label.
        holder.setText(R.id.m_push_time, item.isPush()
                ? getPushSurplusTime(item.getOrder_end_time()) : "优先展示");

        // Auto-refresh is shown only for valid listings that still have paid refreshes left
        // (payrefrashnum > 0).
        holder.setVisible(R.id.m_auto_refresh, item.getPayrefrashnum() > 0 && status == MyPublishStatus.VALID);
    }

    @Override
    protected void onResend(Context context, PublishHouse item) {
        // asyncAndDialog takes an Activity for its progress dialog, so with a plain Context the
        // resend does nothing at all.
        if (!(context instanceof Activity)) return;
        // The signature is the MD5 of the listing id joined to a fixed suffix; the request also
        // carries the user's mobile and the current time in milliseconds as a string.
        RetrofitSingleton.create(SecondUpUrlService.class)
                .republishMyHouse(item.getId(), "sell", UserProfile.instance().getMobile(), System.currentTimeMillis() + "", MD5Util.GetMD5Code(item.getId() + "house365"))
                .compose(RxAndroidUtils.asyncAndDialog((Activity) context,
                        context.getResources().getString(R.string.text_mypublish_republishing)))
                .subscribe(baseRoot -> {
                    // Result 1 means the listing was republished and triggers a list reload; 0
                    // shows an error; any other code is ignored without a message.
                    switch (baseRoot.getResult()) {
                        case 1:
                            ToastUtils.showShort(R.string.text_mypublish_republish_success);

                            if (onRefreshListener != null) {
                                onRefreshListener.onRefresh();
                            }
                            break;
                        case 0:
                            ToastUtils.showShort(R.string.text_mypublish_republih_err);
                            break;
                    }
                });
    }

    @Override
    protected void onRefresh(Context context, PublishHouse item, boolean isPush) {
        // The click is logged before the Activity check, so it is recorded even when the refresh
        // itself is skipped.
        AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.publish.list.MyPublishListFragment","csfylby-sx-tj",null);
        if (!(context instanceof Activity)) return;
        // isPush selects the push-refresh endpoint, keyed by the user's mobile; otherwise the
        // paid-refresh endpoint is called with the order price, the order id and a signature.
        if (isPush) {
            RetrofitSingleton.create(SecondNewRentUrlService.class)
                    .publishRefreshSellHouse(item.getId(), UserProfile.instance().getMobile(), System.currentTimeMillis() + "")
                    .compose(RxAndroidUtils.asyncAndDialog((Activity) context,
                            context.getResources().getString(R.string.text_mypublish_refreshing)))
                    .subscribe(baseRoot -> {
                        // The try turns any exception while reading the result, including one from
                        // a null response, into the generic refresh error; code 3 has its own
                        // message, and other codes stay silent.
                        try {
                            switch (baseRoot.getResult()) {
                                case 1:
                                    ToastUtils.showShort(R.string.text_mypublish_refresh_success);

                                    if (onRefreshListener != null) {
                                        onRefreshListener.onRefresh();
                                    }
                                    break;
                                case 3:
                                    ToastUtils.showShort(R.string.text_mypublish_refresh_err_num);
                                    break;
                                case 0:
                                    ToastUtils.showShort(R.string.text_mypublish_refresh_err);
                                    break;
                            }
                        } catch (Exception e) {
                            ToastUtils.showShort(R.string.text_mypublish_refresh_err);
                        }
                    });
        } else {
            // The two literals join to "house_refresh__sell_" with a double underscore, so for id
            // 42 the hashed text is "house_refresh__sell_42", and the hex digest is then
            // lowercased.
            String sign = DigestUtils.md5Hex("house_refresh_" +
                    "_sell_" + item.getId()).toLowerCase();
            RetrofitSingleton.create(SecondNewRentUrlService.class)
                    .payRefreshHouse(item.getId(), "sell", item.getOrder_price(), item.getOrder_id(), sign)
                    .compose(RxAndroidUtils.asyncAndDialog((Activity) context,
                            context.getResources().getString(R.string.text_mypublish_refreshing)))
                    .subscribe(baseRoot -> {
                        // Same result handling as the push branch: 1 reloads the list, 3 and 0
                        // have their own messages, and exceptions fall back to the generic refresh
                        // error.
                        try {
                            switch (baseRoot.getResult()) {
                                case 1:
                                    ToastUtils.showShort(R.string.text_mypublish_refresh_success);

                                    if (onRefreshListener != null) {
                                        onRefreshListener.onRefresh();
                                    }
                                    break;
                                case 3:
                                    ToastUtils.showShort(R.string.text_mypublish_refresh_err_num);
                                    break;
                                case 0:
                                    ToastUtils.showShort(R.string.text_mypublish_refresh_err);
                                    break;
                            }
                        } catch (Exception e) {
                            ToastUtils.showShort(R.string.text_mypublish_refresh_err);
                        }
                    });
        }
    }

    @Override
    protected void onDelete(Context context, PublishHouse item) {
        if (!(context instanceof Activity)) return;
        RetrofitSingleton.create(SecondNewRentUrlService.class)
                .publishDeleteSellHouse(item.getId(), UserProfile.instance().getMobile())
                .compose(RxAndroidUtils.asyncAndDialog((Activity) context,
                        context.getString(R.string.text_submit_delete_ing)))
                .subscribe(baseRoot -> {
                    // The server message is shown on both success and failure; only a null
                    // response or a request error falls back to the local delete_error text.
                    if (baseRoot != null) {
                        if (baseRoot.getResult() == 1) {
                            ToastUtils.showShort(baseRoot.getMsg());
                            if (onRefreshListener != null) {
                                onRefreshListener.onRefresh();
                            }
                        } else {
                            ToastUtils.showShort(baseRoot.getMsg());
                        }

                    } else {
                        ToastUtils.showShort(R.string.delete_error);
                    }
                }, throwable -> {
                    ToastUtils.showShort(R.string.delete_error);
                });
    }

    @Override
    protected void onModify(Context context, PublishHouse item) {
        // When the new-form flag is on, the generic publish form opens in edit mode for this id
        // and is marked as a republish for resent items; otherwise the older sale-offer editor is
        // used with the adapter's config.
        if (FunctionConf.isSellHouseNewForm()){
            PublishForm form = new PublishForm();
            if (item.isReSend()){//重新发布的情况下
                form.isRepublish = "1";
            }
            form.id = item.getId();
            ContainerActivity.start(context, PublishFragment.newInstance(form));
        }else {
            PublishUtils.openModifyForSellOffer(context, item, mConfig);
        }
    }

    @Override
    protected void startBuy(Context context, String id, boolean isPush) {
        // Only non-push purchases under the NJ configuration use the REFRESH_NJ package; every
        // other case picks PUSH or REFRESH from isPush.
        if(!isPush&&FunctionConf.isNJ()){
            PublishBuyRefreshActivity.start(context, "sell", id, PackageType.REFRESH_NJ);
        }else {
            PublishBuyRefreshActivity.start(context, "sell", id, isPush ? PackageType.PUSH : PackageType.REFRESH);
        }

    }

    @Override
    protected void startDetail(Context context, PublishHouse item) {
        MyPublishStatus status = MyPublishStatus.getStatus(item.new_status);
        // Only a valid listing opens its detail page through the router; the two delisted statuses
        // report that the listing has expired, and WAIT or any other status says review must pass
        // first.
        switch (status) {
            case VALID:
                ARouter.getInstance().build("/secondhouse/seconddetail")
                        .withString("id", item.getId()).navigation();
                break;
            case GEREN_XIAJIA:
            case DAOQI_XIAJIA:
                ToastUtils.showShort("房源已失效无法查看房源页面");
                break;
            case WAIT:
            default:
                ToastUtils.showShort("审核通过才能查看房源页面");
                break;
        }
    }

    @Override
    protected List<String> getMoreMenu(PublishHouse item) {
        // Entries are added in display order: share for valid listings, phone consultation for
        // infotype "1" items still waiting when that flag is on, delete in every case, and delist
        // for valid listings when delisting is enabled.
        List<String> list = new ArrayList<>();
        if (MyPublishStatus.getStatus(item.new_status) == MyPublishStatus.VALID)
            list.add("分享");
        if (FunctionConf.showHuimaiInItem()&&"1".equals(item.getInfotype())&&MyPublishStatus.getStatus(item.new_status) == MyPublishStatus.WAIT){
            list.add("电话咨询");
        }
        list.add("删除");
        if (FunctionConf.showSoldOut()&&MyPublishStatus.getStatus(item.new_status) == MyPublishStatus.VALID)
            list.add("下架");
        return list;
    }


    /**
     * orderEndTime is compared with the current time in whole seconds, so it must be an epoch time
     * in seconds. With 3725 seconds left the result is 剩1小时2分钟 (3725/3600 = 1, 125/60 = 2); with
     * 1500 it is 剩25分钟; with 59 it is 剩0分钟, since partial minutes are truncated; zero or less
     * gives an empty string.
     */
    private String getPushSurplusTime(long orderEndTime) {
        long surplus_time = orderEndTime - System.currentTimeMillis() / 1000;
        if (surplus_time > 0) {
            if (surplus_time < 60 * 60) {
                return "剩" + surplus_time / 60 + "分钟";
            } else {
                return "剩" + surplus_time / (60 * 60) + "小时" +
                        (surplus_time % (60 * 60)) / 60 + "分钟";
            }
        } else {
            return "";
        }
    }

    @Override
    protected void onSoldOut(Context context, String houseId, int position) {
        if (!(context instanceof Activity)) return;
        // Delist reasons come from the house profile's sale section; if the profile, that section
        // or its reason list is null or empty, no picker appears and nothing happens.
        HouseProfileConfig.getHouseProfile((Activity)context,false).subscribe(houseProfile->{
            if (houseProfile!=null&&houseProfile.getSecondsell()!=null
                    &&houseProfile.getSecondsell().dismountReason!=null
                    &&houseProfile.getSecondsell().dismountReason.size()>0){
                SingleSelectPopupwindow popupwindow = new SingleSelectPopupwindow(context, houseProfile.getSecondsell().dismountReason);
                // Picking a reason closes the picker and sends the listing id with the reason's
                // tag id. On success the list reloads before the toast; a failure shows the server
                // message only if it is non-empty.
                popupwindow.setOnSingleSelectListener((OnSingleSelectListener<ConfigBean>) bean -> {
                    popupwindow.dismiss();
                    RetrofitSingleton.create(NewRentTFUrlService.class)
                            .dismountHouse(houseId, bean.getTagId())
                            .compose(RxAndroidUtils.asyncAndDialog((Activity) context))
                            .subscribe(baseRoot -> {
                                if (baseRoot != null && baseRoot.getResult() == 1) {
                                    if (onRefreshListener != null) {
                                        onRefreshListener.onRefresh();
                                    }
                                    ToastUtils.showShort("下架成功");
                                } else if (baseRoot != null && !TextUtils.isEmpty(baseRoot.getMsg())) {
                                    ToastUtils.showShort(baseRoot.getMsg());
                                }
                            });
                });
                popupwindow.showAtBottom((Activity) context);
            }
        });


    }
}
