package com.jalrarix.library.ui.newhome.fragment;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.app.NotificationManagerCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.type.HistoryType;
import com.jalrarix.library.ui.base.ContainerActivity;
import com.jalrarix.library.ui.decorate.DecorateDetailFragment;
import com.jalrarix.library.ui.decorate.DecorateListFragment;
import com.jalrarix.library.ui.fangboshi.FbsUtils;
import com.jalrarix.library.ui.fangboshi.adpter.QaHeaderHolder;
import com.jalrarix.library.ui.newhome.CouponDetailActivity;
import com.jalrarix.library.ui.newhome.NewHouseCouponActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxReqErrorListener;
import com.jalrarix.library.ui.newhome.loaction.HouseLocationMapActivity;
import com.jalrarix.library.ui.newhome.view.ShopDistributionActivity;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.views.OneLineLayout;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.FbsOnDutyBean;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.model.MessageSend;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.http.FbsOnDutyUrlService;
import com.jalrarix.taofang.net.model.Decorate;
import com.jalrarix.taofang.net.model.PromotionAndReturncash;
import com.jalrarix.taofang.net.model.PromotionDetail;
import com.jalrarix.taofang.net.service.PromotionUrlService;
import com.tencent.bugly.crashreport.CrashReport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseBaseFragment extends BaseHouseFragment implements View.OnClickListener, RxReqErrorListener {
    private FbsOnDutyBean loginFbsOnDutyBean;
    private String type;
    private RelativeLayout vRlTenYearsLay;
    private ImageView vDiscountStatus;
    private TextView vLpName;
    private List<PromotionDetail> couponList = new ArrayList<>();

    /**
     * 装修客服提示，全局配置中没有时返回默认值
     */
    final String getDecorCustomerTip(String defaultTip) {
        // The configured tip is used only when the config exists and the tip is non-empty;
        // otherwise the caller's default is returned.
        if (AppProfile.instance().getGlobalConfig() != null
                && !TextUtils.isEmpty(AppProfile.instance().getGlobalConfig().getDecor_customer_tip())) {
            return AppProfile.instance().getGlobalConfig().getDecor_customer_tip();
        }
        return defaultTip;
    }

    /**
     * 装修跳转地址，全局配置中没有时返回默认值
     */
    private String getDecorRedirectUrl(String defaultUrl) {
        // This follows the same rule as the tip: an empty configured URL falls back to the
        // default.
        if (AppProfile.instance().getGlobalConfig() != null
                && !TextUtils.isEmpty(AppProfile.instance().getGlobalConfig().getDecor_redirect_url())) {
            return AppProfile.instance().getGlobalConfig().getDecor_redirect_url();
        }
        return defaultUrl;
    }

    private void showDecorateKfDialog() {
        String hint=getResources().getString(R.string.text_decorate_kf_num,"exampleDecorKf");
        new NewHouseDecorateCustomerServiceDialog(getActivity(), R.layout.dialog_newhouse_decorate_customer_service_num, 260, "exampleDecorKf",hint){

        }.setWH().show();

    }

    @Override
    public void onLogin(OnLogin event) {

        // The pageId check makes sure only logins started from this fragment are handled. The flag
        // selects the action to resume after login: 1 reloads coupons, 2 opens the ask page,
        // 8103/8107 subscribe by SMS with type "1"/"2", and 9107 signs up for the offer. These
        // flags must match what is passed to the login route.
        if (event.pageId.equals(HouseBaseFragment.class.getSimpleName()) && event.flag == 1) {
            reqCouponBackCash();
        } else if (event.pageId.equals(HouseBaseFragment.class.getSimpleName()) && event.flag == 2 && loginFbsOnDutyBean != null) {
            QaHeaderHolder.gotoAsk(getActivity(), UserProfile.instance().getUserInfo().getData().getPassport_goldNum(), loginFbsOnDutyBean.getCoin(), loginFbsOnDutyBean.getFbsid(), "1",
                    loginFbsOnDutyBean.getFbsimg(), loginFbsOnDutyBean.getTitle());
        } else if (event.pageId.equals(HouseBaseFragment.class.getSimpleName()) && event.flag == 8103) {
            subscibeBySms("1");
        } else if (event.pageId.equals(HouseBaseFragment.class.getSimpleName()) && event.flag == 8107) {
            subscibeBySms("2");
        }else if (event.pageId.equals(HouseBaseFragment.class.getSimpleName()) && event.flag == 9107){
            requestPreferentialSignUp();
        }
    }

    private void getFbsOnDutyInfo() {
        RetrofitSingleton.create(FbsOnDutyUrlService.class)
                .getFbsOnDutyInfo()
                .compose(RxAndroidUtils.asyncAndError(this, -1, (errorCode, retry, errorType) -> {
                }))
                .subscribe(listResponse -> {
                    if (listResponse == null || listResponse.getData() == null) {
                        return;
                    }
                    loginFbsOnDutyBean = listResponse.getData();
                    // A logged-out user is sent to login with flag 2. onLogin then resumes with
                    // the loginFbsOnDutyBean stored above, so it must be assigned before this
                    // branch.
                    if (FbsUtils.isFbsStarOnLine(loginFbsOnDutyBean.getIsonline())) {
                        if (!UserProfile.instance().isLogin()) {
                            ARouter.getInstance()
                                    .build("/library/login")
                                    .withString("pageId", HouseBaseFragment.class.getSimpleName())
                                    .withInt("flag", 2).navigation();
                        } else {
                            QaHeaderHolder.gotoAsk(getActivity(), UserProfile.instance().getUserInfo().getData().getPassport_goldNum(), loginFbsOnDutyBean.getCoin(), loginFbsOnDutyBean.getFbsid(), "1",
                                    loginFbsOnDutyBean.getFbsimg(), loginFbsOnDutyBean.getTitle());
                        }
                    } else {
                        ToastUtils.showShort(R.string.fbs_offline_text);
                    }
                }, e -> {
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result returns here before data is read. Any other result for 8105 assumes
        // data is non-null.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        if (requestCode == 8104) {
            reqCouponBackCash();
        }else if (requestCode == 8105) {
            boolean isSuccessTop = data.getBooleanExtra("checkup_status", false);
            String topStatus = data.getStringExtra("top_status");
            // Status "1" hides the status icon. Statuses "2" and "3" show it with different
            // images, and "3" also greys out the background and the name colour. Any other value
            // leaves the views as they were.
            if ("1".equals(topStatus)) {
                vDiscountStatus.setVisibility(View.GONE);
                vRlTenYearsLay.setBackgroundResource(R.drawable.icon_ten_years_bg);
                vLpName.setTextColor(Color.parseColor("#FFF66A"));
            } else if ("2".equals(topStatus)) {
                vDiscountStatus.setVisibility(View.VISIBLE);
                vDiscountStatus.setImageResource(R.drawable.icon_ylq);
                vRlTenYearsLay.setBackgroundResource(R.drawable.icon_ten_years_bg);
                vLpName.setTextColor(Color.parseColor("#FFF66A"));
            } else if ("3".equals(topStatus)) {
                vDiscountStatus.setVisibility(View.VISIBLE);
                vDiscountStatus.setImageResource(R.drawable.icon_ysx);
                vRlTenYearsLay.setBackgroundResource(R.drawable.bg_ten_years_gray);
                vLpName.setTextColor(Color.parseColor("#B0B0B0"));
            }
            // Coupons are refetched only when the returned flag says a coupon was taken. Otherwise
            // only the header look changes.
            if (isSuccessTop) {
                reqCouponBackCash();
            }
        }
    }

    /**
     * This needs houseData set, because it is not null-checked here. Request code 9105 is not
     * handled in onRxError, so a failure only goes through the dialog wrapper.
     */
    private void reqCouponBackCash() {
        RetrofitSingleton.create(PromotionUrlService.class)
                .fetchActivitiesByLp(houseData.getPrj_id(), houseData.getH_channel_new(), UserProfile.instance().getUserId())
                .compose(RxAndroidUtils.async())
                .compose(asyncWithDialog("数据加载中", 9105, this))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_VIEW_DESTORYED))
                .subscribe(root -> {
                    if (root != null) {
                        PromotionAndReturncash data = root.getData();
                        if (data != null) {
                            tenYears(data);
                        }
                    }
                });
    }

    /**
     * 短信订阅
     */
    private void subscibeBySms(String type) {
        if (houseData == null) {
            return;
        }
        // The subscription goes to the logged-in mobile number and is tied to the view lifecycle,
        // so no result is delivered after the view is destroyed.
        RetrofitSingleton.create(BaseUrlService.class)
                .fetchSmsMsg(UserProfile.instance().getMobile(), houseData.getH_id(), houseData.getH_channel_new(),
                        "add", type, CityManager.getInstance().getCityKey())
                .compose(RxAndroidUtils.async())
                .compose(asyncWithDialog("数据加载中", 9103, this))
                .compose(LifecycleBinder.<MessageSend>subscribeUtilEvent(this, LifecycleEvent.ON_VIEW_DESTORYED))
                .subscribe(root -> {
                    operateSmsResult(root);
                });
    }

    private void operateSmsResult(MessageSend data) {
        // A missing or empty message skips both the dialog and the history record. onRxError calls
        // this with null for code 9103, so a failed request changes nothing.
        if (data == null || TextUtils.isEmpty(data.getMsg())) {
            return;
        }
        showNoticeDialog(data.getMsg());
        HouseInfo houseInfoHistory = new HouseInfo("house", houseData, HistoryType.SUBSCRIBE.getType());
        AppProfile.instance().saveHistory(houseInfoHistory, HistoryType.SUBSCRIBE);
    }

    private void showNoticeDialog(String msg) {
        CustomDialogUtil.showNoticeDialog(getActivity(), msg, "我知道了", new ConfirmDialogListener() {
            @Override
            public void onPositive(DialogInterface dialog) {
                // The subscription only reaches the user through push, so after the notice the
                // user is offered the app settings page when notifications are turned off.
                boolean isNotify = NotificationManagerCompat.from(getContext().getApplicationContext()).areNotificationsEnabled();
                if (!isNotify) {
                    CustomDialogUtil.showCustomerDialog(getActivity(), "订阅消息需允许推送才可接收，请打开365淘房通知开关。"
                            , "马上去", "稍后", new ConfirmDialogListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            // Some devices may not resolve the settings intent. The failure is
                            // reported instead of crashing.
                            try {
                                Intent intent = new Intent();
                                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", HouseTinkerApplicationLike.getInstance().getApplication().getPackageName(), null));
                                startActivity(intent);
                            } catch (Exception e) {
                                CrashReport.postCatchedException(e);
                            }
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {

                        }
                    });

                }
            }

            @Override
            public void onNegative(DialogInterface dialog) {

            }
        });
    }

    @Override
    public void onRxError(int requestCode, boolean shouldRetry, RxAndroidUtils.RxErrorType errorType) {
        switch (requestCode) {
            case 9103:
                operateSmsResult(null);
                break;
            case 9104:
                Toast.makeText(getContext().getApplicationContext(), "申请失败", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    private void jumpToShopDistributionActivity() {
        if (houseData != null && houseData.getFb_airscape() != null && !TextUtils.isEmpty(houseData.getFb_airscape().getA_pic())
                && houseData.getFb_airscape().getA_blocks() != null && !houseData.getFb_airscape().getA_blocks().isEmpty()) {
            Intent intent = new Intent(getActivity(), ShopDistributionActivity.class);
            intent.putExtra("h_id", houseData.getH_id());
            intent.putExtra("h_name", houseData.getH_name());
            startActivity(intent);
        } else {
            ToastUtils.showShort(R.string.toast_yifangyijia);
        }
    }

    /**
     * 领取优惠处理策略
     */
    private void couponHandleStrategy() {
        // Exactly one coupon is handled here: status "1" claims it and statuses "2"/"3" open its
        // detail. Any other status for a single coupon does nothing. Several coupons open the list
        // for a result under 8105.
        if (couponList != null && couponList.size() > 0) {
            if (couponList.size() == 1) {
                if ("1".equals(couponList.get(0).getPromotion_status())) {//领取
                    pickUpCounon();
                } else if ("2".equals(couponList.get(0).getPromotion_status()) || "3".equals(couponList.get(0).getPromotion_status())) {//已领取和已使用
                    Intent intent = new Intent(getActivity(), CouponDetailActivity.class);
                    intent.putExtra("PromotionDetailInfo", couponList.get(0));
                    startActivity(intent);
                }

            } else {
                Intent intent = new Intent();
                intent.setClass(getActivity(), NewHouseCouponActivity.class);
                intent.putExtra("lp_id", houseData.getPrj_id());
                intent.putExtra("lp_channel", channel);
                startActivityForResult(intent, 8105);
            }
        }

    }

    private void pickUpCounon() {
        CustomDialogUtil.showCouponDialog(getActivity(), (promotionUserName, promotionUserPhone, dialog) -> {
            Map params = new HashMap();
            params.put("promotion_id", couponList.get(0).getPromotion_id());
            params.put("user_id", UserProfile.instance().getUserId());
            params.put("promotionUser_name", promotionUserName);
            params.put("promotionUser_phone", promotionUserPhone);
            // The "new coupon" flag is set before the request is sent, so it stays set even if
            // claiming fails.
            AppProfile.instance().setCouponNew(true);
            RetrofitSingleton.create(PromotionUrlService.class)
                    .putinPromotion(params)
                    .flatMap(rootPickCoupon -> {
                        // After a successful claim, the activity list is fetched again so the
                        // header shows the new status. Any other result returns null from flatMap.
                        if (null != rootPickCoupon && 1 == rootPickCoupon.getResult()) {
                            return RetrofitSingleton.create(PromotionUrlService.class)
                                    .fetchActivitiesByLp(houseData.getPrj_id(), houseData.getH_channel_new(), UserProfile.instance().getUserId());
                        } else {
                            return null;
                        }
                    })
                    .compose(RxAndroidUtils.async())
                    .compose(asyncWithError(9106, this))
                    .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_VIEW_DESTORYED))
                    .subscribe(root -> {
                        // The input dialog is dismissed only when a result arrives, so it stays
                        // open if the request fails.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (root != null) {
                            PromotionAndReturncash couponModelData = root.getData();
                            if (couponModelData != null) {
                                tenYears(couponModelData);
                            }
                        }
                    });
        });

    }

    /**
     * 特色标签，第一个之后的标签左侧留出间距
     */
    private void featureHouseLabel(OneLineLayout tagLayout, ArrayList<String> tags) {
        // An empty list leaves the old tags in place, because views are removed only when there is
        // at least one tag.
        if (tags.size() > 0) {
            tagLayout.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin = ScreenUtil.dip2px(getContext().getApplicationContext(), 2.0f);
            int index = 0;
            // One params object is shared by every tag after the first, giving each a 2dp left
            // margin; the first tag gets none.
            params.setMargins(margin, 0, 0, 0);
            for (String tag : tags) {
                View tagView = LayoutInflater.from(getActivity()).inflate(R.layout.view_feature_tag_new1, null);
                ((TextView) tagView.findViewById(R.id.feature_tag_text)).setText(tag);
                if (index > 0) {
                    tagLayout.addView(tagView, params);
                } else {
                    tagLayout.addView(tagView);
                }
                index++;
            }
        }
    }

    /**
     * Flat status "5" counts as sold out.
     */
    private boolean isSoldOut(String hasFlat) {
        return "5".equals(hasFlat);
    }


    class NewhouseDecorateMoreItem implements ItemViewDelegate {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_newhouse_decorate_more;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            // This matches only the exact marker string "bottom_decorate_more" used as the list
            // item.
            return "bottom_decorate_more".equals(item);
        }

        @Override
        public void convert(ViewHolder holder, Object o, int position) {
            holder.getConvertView().setOnClickListener(v -> {
                AnalyticsAgent.onCustomClick(HouseBaseFragment.class.getSimpleName(), "xfxqy-zxalgd", null);
                ContainerActivity.start(HouseBaseFragment.this.getActivity(), DecorateListFragment.newInstance(HouseBaseFragment.this.hId, HouseBaseFragment.this.channel));
            });
        }
    }

    /**
     * 装修案例
     */
    class NewHouseDecorateCommonItem implements ItemViewDelegate {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_huxing_detail_descrate;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof Decorate;
        }

        @Override
        public void convert(ViewHolder holder, final Object item, int position) {
            final Decorate decorate = (Decorate) item;

            HouseDraweeView mImg = holder.getView(R.id.m_img);
            mImg.setImageUrl(decorate.cover);

            holder.setText(R.id.m_title, decorate.getShowTitle());
            holder.setText(R.id.m_area, decorate.getArea());
            holder.setText(R.id.m_company, decorate.getShowCompany());

            holder.getConvertView().setOnClickListener(v -> {
                AnalyticsAgent.onCustomClick(HouseBaseFragment.class.getSimpleName(), "xfxqy-zxallb", null);
                ContainerActivity.start(HouseBaseFragment.this.getActivity(), DecorateDetailFragment.newInstance(decorate.case_id, decorate.house_id, HouseBaseFragment.this.channel));
            });
        }
    }

    class LineClickListener implements View.OnClickListener {

        private String clickIndex = "";

        public LineClickListener(String clickIndex) {
            this.clickIndex = clickIndex;
        }

        @Override
        public void onClick(View v) {
            // The analytics page name is a fixed string and does not come from this class.
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.newhome.NewHouseRefectorActivity", clickIndex, null, contextId);

            if (houseData != null) {
                // A zero latitude or longitude is treated as "no map data" and the map page is not
                // opened.
                if (houseData.getH_lat() == 0 || houseData.getH_long() == 0) {
                    Toast.makeText(getContext().getApplicationContext(), "该楼盘无地图信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    Intent intent_location_map = new Intent(getActivity(), HouseLocationMapActivity.class);
                    intent_location_map.putExtra("name", houseData.getH_name());
                    intent_location_map.putExtra("hId", hId);
                    intent_location_map.putExtra("channel", channel);
                    intent_location_map.putExtra("curHouse_lat", houseData.getH_lat());
                    intent_location_map.putExtra("curHouse_lng", houseData.getH_long());
                    intent_location_map.putExtra("head_style", 2);
                    startActivity(intent_location_map);
                } catch (Exception e) {
                    Toast.makeText(getContext().getApplicationContext(), "您的手机木有安装地图应用哦", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    class FlatsGestureListener extends GestureDetector.SimpleOnGestureListener {

        public float velocityX;

        /**
         * This is in pixels, positive when the finger moves right to left. It is reset to 0 only
         * by setting reTrack back to true.
         */
        public int sumDistanceX = 0;//手滑动过的距离

        public boolean reTrack = true;

        /**
         * -1 is only a starting value; it is never used in a sum because reTrack starts as true.
         */
        float lastRawX = -1;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {

            // The horizontal velocity is recorded only for mostly horizontal flings; otherwise the
            // previous value is kept. Returning false leaves the event unconsumed.
            if (Math.abs(velocityX) > Math.abs(velocityY)) {
                this.velocityX = velocityX;
            }
            return false;
        }

        /**
         * @param distanceX 手指从左往右滑动的时候distanceX小于0 反之大于0
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The first scroll callback after reTrack is set only resets the sum and records a
            // position; accumulation starts on the next callback. Without this step, the stale
            // lastRawX from the previous gesture (or -1 at start) would be subtracted and produce
            // a bogus jump.
            if (reTrack) {
                sumDistanceX = 0;//开始滑动的那一刻赋0;之后e1会变化,所以需要记录
                reTrack = false;
            } else {
                // The sum is built from consecutive raw X positions rather than e1, so it follows
                // the finger even though e1 can change. Example: raw X going 300, 280, 250 adds 20
                // then 30, giving 50, which is positive for a right-to-left swipe, matching the
                // sign of distanceX.
                sumDistanceX += (lastRawX - e2.getRawX());
            }
            lastRawX = e2.getRawX();
            return false;
        }
    }


}
