package com.jalrarix.library.ui.newhome.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.databinding.FragmentHouseBaseBinding;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.CallHistoryManager;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.base.ContainerActivity;
import com.jalrarix.library.ui.bbs.ThreadlistActivity;
import com.jalrarix.library.ui.community.CommunityUtils;
import com.jalrarix.library.ui.decorate.DecorateListFragment;
import com.jalrarix.library.ui.fangboshi.FbsSearchContentFragment;
import com.jalrarix.library.ui.fangboshi.QaSearchListFragment;
import com.jalrarix.library.ui.newhome.ConsultantListActivity;
import com.jalrarix.library.ui.newhome.HouseCashbackActivity;
import com.jalrarix.library.ui.newhome.LouDongAirscapeActivity;
import com.jalrarix.library.ui.newhome.LouDongHouseListTableViewActivity;
import com.jalrarix.library.ui.newhome.NewHouseCouponActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxReqErrorListener;
import com.jalrarix.library.ui.news.NewsDispatchActivity;
import com.jalrarix.library.ui.rank.RankFragment;
import com.jalrarix.library.ui.shop.view.ShopEntrustRentDialog;
import com.jalrarix.library.ui.tools.LoanCalActivity;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.taofang.net.model.CommunityForum;
import com.jalrarix.taofang.net.model.HouseNews;
import com.jalrarix.taofang.net.model.LouDongInfo;
import com.jalrarix.taofang.net.model.LouDongPicInfo;
import com.jalrarix.taofang.net.model.PromotionDetail;
import com.jalrarix.taofang.net.model.ReturnCash;
import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen for one listing: the click router for its sections plus bottom-bar helpers. Most
 * branches read houseData, which can still be null when a click arrives, so each target decides
 * for itself whether to guard it.
 */
public class HouseBaseFragment extends BaseHouseFragment implements View.OnClickListener, RxReqErrorListener {
    private AutoClearedValue<FragmentHouseBaseBinding> binding;
    private BaseCommentFragment baseCommentFragment;

    private String returnFlag = ""; //优惠券返回参数
    private HouseNews houseNews;
    private ReturnCash returncash;
    private List<PromotionDetail> couponList = new ArrayList<>(); //优惠券列表数据
    /**
     * Shows the shop-market entry only for shop-type listings. The listener is attached only in
     * that case, so a hidden button never routes a click.
     */
    private void setShopMarket() {
        if (isShopType) {
            binding.get().ivShopMarket.setOnClickListener(this);
            binding.get().ivShopMarket.setVisibility(View.VISIBLE);
        } else {
            binding.get().ivShopMarket.setVisibility(View.GONE);
        }
    }

    @Override
    public void operateBottomAd(int visibility) {
        // Can be called before the view exists or after it is torn down, so every link in the
        // binding chain is checked before the visibility is set.
        if (binding != null && binding.get() != null && binding.get().bottomAdPlacer != null) {
            binding.get().bottomAdPlacer.setVisibility(visibility);
        }
    }

    /**
     * Shows the bottom call bar only when the listing has a phone number. It returns without
     * change if the view or houseData is not ready yet, so it must be called again once data
     * arrives.
     */
    private void refreshBottomPlacer() {
        if (binding == null || binding.get() == null
                || binding.get().bottomLayPlacer == null
                || houseData == null)
            return;

        if (!TextUtils.isEmpty(houseData.getH_tel())) {
            binding.get().bottomLayPlacer.setVisibility(View.VISIBLE);
        } else {
            binding.get().bottomLayPlacer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // One handler for every clickable view in the layout, dispatched by view id. Branches that
        // share a destination are grouped with ||, so a new id added to the layout needs its own
        // branch here or its clicks are silently ignored.
        if (v.getId() == R.id.text_into_calculator) {
            //计算器页面统计
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "NewHouse-Detail-02", null, contextId);
            startActivity(new Intent(getActivity(), LoanCalActivity.class));

        } else if (v.getId() == R.id.lay_kptz) {
            //开盘通知
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-kptzw", houseData != null ? houseData.getH_id() : null, contextId);
            // A user with no id goes to login with flag 8103 and no subscription is sent. Only a
            // logged-in user reaches subscibeBySms("1"), the opening-notice type.
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                ARouter.getInstance()
                        .build("/library/login")
                        .withString("pageId", "HouseBaseFragment")
                        .withString("intent_login_from_scene",
                                "newHouseHouseDetailSub")
                        .withInt("flag", 8103)
                        .navigation();
            } else {
                subscibeBySms("1");
            }
        } else if (v.getId() == R.id.lay_jjtz) {
            //降价通知
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-jjtzw", houseData != null ? houseData.getH_id() : null, contextId);
            // Same login-or-subscribe split as the opening notice, but with flag 8107 and type "2"
            // for the price-drop notice. The flag tells the two login returns apart, so it must
            // stay distinct.
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                ARouter.getInstance()
                        .build("/library/login")
                        .withString("pageId", "HouseBaseFragment")
                        .withString("intent_login_from_scene",
                                "newHouseHouseDetailSub")
                        .withInt("flag", 8107)
                        .navigation();
            } else {
                subscibeBySms("2");
            }
        } else if (v.getId() == R.id.coupon_rule) {
            Intent intent = new Intent(getActivity(), UrlGetActivity.class);
            intent.putExtra(UrlGetActivity.INTENT_TITLE, "常见问题");
            // The city key from CityManager is appended so the rule page matches the current city.
            // type=1 is fixed here.
            intent.putExtra(UrlGetActivity.INTENT_URL, "https://m.portal.example/H5/ten/returnRule.php?city=" + CityManager.getInstance().getCityKey() + "&type=1");
            startActivity(intent);
        } else if (v.getId() == R.id.ten_year_active) {
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "NewHouse-Detail-22", null, contextId);
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                // With exactly one coupon the user is sent straight to login (flag 1). With zero
                // or several, the coupon list opens for result 8105 instead. That needs houseData,
                // so nothing happens if it is null.
                if (couponList != null && couponList.size() == 1) {//直接弹出验证码登录
                    ARouter.getInstance().build("/library/login")
                            .withString("pageId", "HouseBaseFragment")
                            .withInt("flag", 1)
                            .navigation();
                } else if (houseData != null) {//未登录跳转到优惠券列表
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), NewHouseCouponActivity.class);
                    intent.putExtra("lp_id", houseData.getPrj_id());
                    intent.putExtra("lp_channel", channel);
                    intent.putExtra("contextId", contextId);
                    startActivityForResult(intent, 8105);
                }
            } else { //已登录
                // A logged-in user skips both paths and goes straight to the shared coupon
                // handling.
                couponHandleStrategy();
            }
        } else if (v.getId() == R.id.back_cash_apply) {
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "NewHouse-Detail-23", null, contextId);
            // Both the listing and the cashback entry must be loaded, otherwise the click does
            // nothing.
            if (houseData != null && returncash != null) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), HouseCashbackActivity.class);
                intent.putExtra("house_name", houseData.getH_name());
                intent.putExtra("house_id", houseData.getPrj_id());
                intent.putExtra("house_cashback_id", returncash.getReturncash_id());
                intent.putExtra("house_cashback_money", returncash.getReturncash_money());
                intent.putExtra("house_cashback_number", returncash.getReturncash_allowance());
                intent.putExtra("house_type", houseData.getH_channel_new());
                // The ticket number is required only when returnFlag is exactly "1". Its default
                // is "", which gives false.
                intent.putExtra("need_ticket_number", "1".equals(returnFlag) ? true : false);
                intent.putExtra("contextId", contextId);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.fuli) {
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "NewHouse-Detail-18", null, contextId);
            Intent intent = new Intent();
            intent.setClass(getActivity(), UrlGetActivity.class);
            intent.putExtra(UrlGetActivity.INTENT_URL, "https://m.portal.example/H5/yaojiang/index.php?city=" + CityManager.getInstance().getCityKey());
            intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
            startActivity(intent);

        } else if (v.getId() == R.id.house_dynamic_layout || v.getId() == R.id.house_detail_dynamic_layout || v.getId() == R.id.house_dynamic_total_layout) {
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-lpdtgdan", null, contextId);
            if (houseData != null) {
                ARouter.getInstance().build("/newhome/houseDynamicAndNews")
                        .withSerializable("house", houseData)
                        .navigation();
            }
        } else if (v.getId() == R.id.house_daogou_layout) {
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-lpdggd", null, contextId);
            if (houseData != null) {
                // house_info_type 1 selects the guide tab of the same dynamic/news page.
                ARouter.getInstance().build("/newhome/houseDynamicAndNews")
                        .withSerializable("house", houseData)
                        .withInt("house_info_type", 1)
                        .navigation();
            }
        } else if (v.getId() == R.id.house_detail_daogou_layout) {
            if (houseNews != null) {
                AnalyticsAgent.onCustomClick(this.getClass().getName(), "xfxq-lpdglbx", null, houseNews.getNews_id());
                Intent intent = new Intent(getActivity(), NewsDispatchActivity.class);
                intent.putExtra("id", houseNews.getNews_id());
                startActivity(intent);
            }
        } else if (v.getId() == R.id.more_flats_layout) {//楼盘户型全部更多
            //户型解析，更多户型全部统计
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "NewHouse-Detail-08", null, contextId);
            // An empty or missing floor-plan list shows a toast instead of opening an empty page.
            // The same check is repeated in the other floor-plan entries.
            if (houseData == null || houseData.getH_hx() == null || houseData.getH_hx().isEmpty()) {
                ToastUtils.showShort(R.string.toast_hxjiexi);
            } else {
                ARouter.getInstance()
                        .build("/newhome/houseType")
                        .withSerializable("house", houseData)
                        .navigation();
            }
        } else if (v.getId() == R.id.new_more_flats_layout) {//户型解析，更多户型全部统计
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-zlhxgdan", null, contextId);
            if (houseData == null || houseData.getH_hx() == null || houseData.getH_hx().isEmpty()) {
                ToastUtils.showShort(R.string.toast_hxjiexi);
            } else {
                ARouter.getInstance()
                        .build("/newhome/houseType")
                        .withSerializable("house", houseData)
                        .navigation();
            }
        } else if (v.getId() == R.id.rl_more_shop_distribution) {//铺位分布全部更多
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-zlsp-gd", null, contextId);
            // No null check is made on houseData here, so the shop page may receive null.
            ARouter.getInstance()
                    .build("/newhome/houseShop")
                    .withSerializable("house", houseData)
                    .navigation();
        } else if (v.getId() == R.id.house_shop_layout || v.getId() == R.id.layout_shop_distribution) {//铺位分布，类似依房依价
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-spfb", null, contextId);
            jumpToShopDistributionActivity();
        } else if (v.getId() == R.id.lou_dong_layout || v.getId() == R.id.lay_house_distribution) {//楼盘分布点击统计
            if (houseData != null) {
                AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-nktgdan", null, contextId);
                Intent intent = new Intent(getActivity(), LouDongAirscapeActivity.class);
                intent.putExtra("house", houseData);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.text_into_bbs) {
            // 社区入口点击统计
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-spltrk", null, contextId);
            if (houseData != null && houseData.getH_bbs() != null && houseData.getH_bbs().size() > 0) {
                // Config value 1 picks the community forum page. Any other value falls back to the
                // thread list keyed by forum id.
                if (AppProfile.COMMUNITY_HOUSE_DETAIL == 1) {
                    CommunityForum communityForum = new CommunityForum();
                    communityForum.setForumid(houseData.getH_forumid());
                    communityForum.setForumname(houseData.getH_name());
                    CommunityUtils.jumpToForumActivity(getActivity(), communityForum);
                } else {
                    Intent intent = new Intent(getActivity(), ThreadlistActivity.class);
                    intent.putExtra("h_name", houseData.getH_name());
                    intent.putExtra("from", true);
                    intent.putExtra("forumId", houseData.getH_forumid());
                    startActivity(intent);
                }
            }
        } else if (v.getId() == R.id.rl_yh_sign) {
            if (this.fragmentInteractLisener != null) {
                // 7001 and 7002 are request codes handed to the host through the interaction
                // listener. With no listener attached, the click does nothing.
                this.fragmentInteractLisener.intentTo(7001, null, false);
            }
        } else if (v.getId() == R.id.rl_kf_sign) {
            if (this.fragmentInteractLisener != null) {
                this.fragmentInteractLisener.intentTo(7002, null, false);
            }
        } else if (v.getId() == R.id.tv_wx_promotion_copy_number) {
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-fzwxh", null, contextId);
            // Copies only a non-empty number. Otherwise it returns quietly without showing the
            // "copied" toast.
            if (houseData == null || houseData.getWx_promotion() == null || TextUtils.isEmpty(houseData.getWx_promotion().getNumber()))
                return;
            copyToClipboard(houseData.getWx_promotion().getNumber());
            ToastUtils.showShort(R.string.text_code_has_copy);
        } else if (v.getId() == R.id.tv_qq_promotion_copy_number) {
            if (houseData == null || houseData.getQq_promotion() == null || TextUtils.isEmpty(houseData.getQq_promotion().getPp_idkey_android()))
                return;
            Utils.joinQQGroup(getActivity(), houseData.getQq_promotion().getPp_idkey_android());
        } else if (v.getId() == R.id.h_pic) {
            Toast.makeText(getContext().getApplicationContext(), "该楼盘暂无相册", Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.iv_shop_market) {
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-spwtbm", null, contextId);
            ShopEntrustRentDialog shopEntrustRentDialog = new ShopEntrustRentDialog(getActivity(), hId, "");
            shopEntrustRentDialog.show();
        } else if (v.getId() == R.id.m_decorate_more || v.getId() == R.id.m_decorate_more_1) {
            // 装修马上购列表 桩点
            AnalyticsAgent.onCustomClick("HouseBaseFragment", "xfxqy-zxalgd", null);
            // Uses a fixed page name for analytics rather than the activity class, unlike most
            // branches.
            ContainerActivity.start(getActivity(), DecorateListFragment.newInstance(hId, channel));
        } else if (v.getId() == R.id.tv_kf_num || v.getId() == R.id.tv_kf_num_1) { // 在线预约
            showDecorateKfDialog();
        } else if (v.getId() == R.id.tv_free_inspection || v.getId() == R.id.tv_free_inspection_1) { // 看样验房
            // getDecorRedirectUrl wraps the fixed inspection page URL before it is opened in the
            // web view.
            UrlGetActivity.start(getActivity(), getDecorRedirectUrl("http://mhome.portal.example/index.php?s=/pcmt/yanfang"));
        } else if (v.getId() == R.id.m_rank_layout) {
            AnalyticsAgent.onCustomClick("HouseBaseFragment", "xfxqy-bd", null);
            // Reads the ranking fields directly, so houseData and its bangdan must already be set
            // when this view is clickable.
            ContainerActivity.start(getActivity(), RankFragment.newInstance(houseData.bangdan.dist_id, houseData.bangdan.bdid, hId, channel));
        } else if (v.getId() == R.id.tv_dynamic) {
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-zxdticon", null, contextId);
            ARouter.getInstance().build("/newhome/houseDynamicAndNews").withSerializable("house", houseData).navigation();
        } else if (v.getId() == R.id.tv_hxjiexi) {
            // Shop-type listings reuse the floor-plan button for the shop page. Otherwise the
            // usual floor-plan empty check applies.
            if (isShopType) {
                AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-zlspicon", null, contextId);
                ARouter.getInstance()
                        .build("/newhome/houseShop")
                        .withSerializable("house", houseData)
                        .navigation();
            } else {
                AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-hxjxicon", null, contextId);
                if (houseData == null || houseData.getH_hx() == null || houseData.getH_hx().isEmpty()) {
                    ToastUtils.showShort(R.string.toast_hxjiexi);
                } else {
                    ARouter.getInstance()
                            .build("/newhome/houseType")
                            .withSerializable("house", houseData)
                            .navigation();
                }
            }
        } else if (v.getId() == R.id.tv_house_detail) {
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-lpxqicon", null, contextId);
            ARouter.getInstance().build("/newhome/houseDetail").withSerializable("house", houseData).navigation();
        } else if (v.getId() == R.id.tv_house_comment) {
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-lpdpicon", null, contextId);
            if (baseCommentFragment != null) {
                baseCommentFragment.startHouseCommentActivity();
            }
        } else if (v.getId() == R.id.tv_yifangyijia) {
            if (isShopType) {
                AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-spfbicon", null, contextId);
                jumpToShopDistributionActivity();
            } else {
                AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-yfyjicon", null, contextId);
                if (houseData == null || houseData.getAirscapelistall() == null || houseData.getAirscapelistall().isEmpty()) {
                    ToastUtils.showShort(R.string.toast_yifangyijia);
                } else {
                    // Collects every zone name in order. For the zone whose default flag is "1",
                    // it also records the index and the block with default "1". If several zones
                    // or blocks are flagged, the last one wins. If none is flagged, index 0 and an
                    // empty block id are sent.
                    ArrayList<String> jie_qu_list = new ArrayList<>();
                    int jie_qu_choose = 0;
                    String loudong_block_id = "";
                    int length = houseData.getAirscapelistall().size();
                    for (int j = 0; j < length; j++) {
                        jie_qu_list.add(houseData.getAirscapelistall().get(j).getName());
                        if ("1".equals(houseData.getAirscapelistall().get(j).getDefault_disp())) {
                            List<LouDongInfo> location_list = houseData.getAirscapelistall().get(j).getBlocklist();
                            if (location_list != null && location_list.size() > 0) {
                                for (LouDongInfo louDongInfo : location_list) {
                                    if ("1".equals(louDongInfo.getDefault_disp())) {
                                        loudong_block_id = louDongInfo.getBlock_id();
                                    }
                                }
                            }
                            jie_qu_choose = j;
                        }
                    }


                    Intent intent = new Intent(getActivity(), LouDongHouseListTableViewActivity.class);
                    intent.putExtra("com.jalrarix.library.ui.newhome.LouDongHouseListActivity.house", houseData);
                    // The zone list is copied into an ArrayList so it can be put into the intent
                    // as a Serializable extra. The extra keys must match what the table activity
                    // reads.
                    ArrayList<LouDongPicInfo> lou_dong_list = new ArrayList<>();
                    lou_dong_list.addAll(houseData.getAirscapelistall());
                    intent.putExtra("com.jalrarix.library.ui.newhome.LouDongHouseListActivity.lou_dong_list", lou_dong_list);
                    intent.putExtra("com.jalrarix.library.ui.newhome.LouDongHouseListActivity.jie_qu_list", jie_qu_list);
                    intent.putExtra("com.jalrarix.library.ui.newhome.LouDongHouseListActivity.jie_qu_choose", jie_qu_choose);
                    intent.putExtra("com.jalrarix.library.ui.newhome.LouDongHouseListActivity.house_lou_dong_choose", loudong_block_id);
                    startActivity(intent);
                }
            }

        } else if (v.getId() == R.id.rl_400_tel) {
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-dyp400", null, contextId);
            // Call and history saving share one try block. If starting the call throws, no call
            // history is recorded.
            try {
                TelUtil.getCallIntentNewHouse(get400Tel(), "", getActivity(), "house", contextId);
                new CallHistoryManager(HouseTinkerApplicationLike.getInstance()).saveCallHistory(new HouseInfo("house", houseData), "house");
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (v.getId() == R.id.new_more_consultant_layout) {
            ConsultantListActivity.start(getActivity(), hId, channel, houseData);
        } else if (v.getId() == R.id.rl_test_report) {
            AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxq-lpcp", null, contextId);
            // No null check is made on houseData here, unlike most branches.
            UrlGetActivity.start(getActivity(), houseData.getComment_link());
        } else if (v.getId() == R.id.bt_ask) {
            getFbsOnDutyInfo();
        } else if (v.getId() == R.id.new_more_fbs_layout) {
            String name = "";
            if (houseData != null && !TextUtils.isEmpty(houseData.getH_name())) {
                name = houseData.getH_name();
            }
            // Config value 1 opens the newer Q&A search. Otherwise the older content search runs
            // with type "qa". Both search by the listing name, or by "" if it is missing.
            if (AppProfile.FBS_NEW_OLD_ENTRANCE_CONFIG == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("keyword", name);
                startActivity(MockActivity.genIntent(QaSearchListFragment.class, bundle));
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("type", "qa");
                bundle.putString("keyword", name);
                startActivity(MockActivity.genIntent(FbsSearchContentFragment.class, bundle));
            }

        }
    }

    /**
     * Returns the configured decoration customer WeChat id. It falls back to defaultWx when the
     * global config is missing or the value is empty.
     */
    final String getDecorCustomerWx(String defaultWx) {
        if (AppProfile.instance().getGlobalConfig() == null
                || TextUtils.isEmpty(AppProfile.instance().getGlobalConfig().getDecor_customer_wx())) {
            return defaultWx;
        }
        return AppProfile.instance().getGlobalConfig().getDecor_customer_wx();
    }
}
