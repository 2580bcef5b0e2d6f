/*
 * Shows the confirmation screen after a sell listing is published, using the PublishHouse and
 * rePublish flag that getData reads from the arguments. initViews starts separate requests. One
 * checks whether the user has a buy record and, if so, shows a want-to-buy entry. The other, when
 * enabled, fetches a red-packet draw URL. Tapping the verify entry sets checkVerify, so a later
 * onResume leaves for the my-publish list once the user is certified. onResume also checks the
 * WeChat binding when isNJ and the rePublish flag are both true. The list button and back key
 * finish this activity and PublishTipActivity, then route to my-publish.
 */
package com.jalrarix.publish.newpublish;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.base.BaseFragment;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newsecond.BridgeActivity;
import com.jalrarix.library.ui.user.RealNameVerifyActivity;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.CommonBean;
import com.jalrarix.newhouse.model.PublishHouse;
import com.jalrarix.publish.PublishTipActivity;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.FragmentPublishSuccessSurveyBinding;
import com.jalrarix.taofang.net.http.PublishDrawService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.WXBindBean;
import com.jalrarix.taofang.net.service.NewRentUrlService;
import com.jalrarix.taofang.net.service.SecondNewRentUrlService;

import rx.functions.Action1;

public class PublishSuccessSurveyFragment extends BaseFragment {

    FragmentPublishSuccessSurveyBinding binding;
    /**
     * Must be non-null: initViews reads house.drawUrl, and the click handlers read drawUrl and
     * getId(). A missing argument makes these throw.
     */
    PublishHouse house;
    private static final String KEY_HOUSE = "house";
    private static final String KEY_REPUBLISH = "rePublish";
    /**
     * Set only when the verify entry is tapped and never reset here. After one tap, every later
     * resume rechecks certification.
     */
    boolean checkVerify;
    /**
     * Read from KEY_REPUBLISH with a default of false; together with isNJ it gates the WeChat
     * binding check in onResume.
     */
    private boolean publish;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_publish_success_survey;
    }

    @Override
    protected void findViews() {
        binding = (FragmentPublishSuccessSurveyBinding) getBinding();
    }

    @Override
    protected void initViews() {

        RetrofitSingleton.create(SecondNewRentUrlService.class)
                .checkIsBuy()
                .compose(RxAndroidUtils.asyncAndError(this))
                .subscribe(new Action1<BaseRoot<CommonBean>>() {
                    @Override
                    public void call(BaseRoot<CommonBean> commonBeanBaseRoot) {
                        if (commonBeanBaseRoot != null && commonBeanBaseRoot.getData() != null) {
                            // The entry appears only when hasBuy is exactly "1". Comparing with
                            // "1".equals means a null hasBuy simply leaves the entry as laid out.
                            if ("1".equals(commonBeanBaseRoot.getData().getHasBuy())) {
                                binding.mBuyhouseLayout.setVisibility(View.VISIBLE);
                                binding.mBuyhouseLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AnalyticsAgent.onCustomClick(getClass().getName(), "csfb-qg-fbwc", null);
                                        // The NJ variant opens BridgeActivity with fixed source
                                        // extras. Logged-in users go there directly; everyone else
                                        // goes to login first.
                                        if (FunctionConf.isNJ()) {
                                            Intent intent = new Intent(getActivity(), BridgeActivity.class);
                                            intent.putExtra("routeFrom", "i_want_buy_house");
                                            intent.putExtra("type", 1);
                                            intent.putExtra("active_from", "SecondHouseHelpBuySource_FBWCY");
                                            intent.putExtra("activename", "求购-发布完成页");
                                            if (UserProfile.instance().isLogin()) {
                                                startActivity(intent);
                                            } else {
                                                // The prepared intent is handed to the login route
                                                // as a PendingIntent under "pending_intent".
                                                // FLAG_CANCEL_CURRENT cancels any earlier matching
                                                // pending intent with request code 0, so the newest
                                                // extras are the ones carried.
                                                PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                                                ARouter.getInstance()
                                                        .build("/library/login")
                                                        .withParcelable("pending_intent", pendingIntent)
                                                        .withInt("tologin", 12)
                                                        .navigation();
                                            }
                                        } else {
                                            // Other variants open the sell-want publish page with
                                            // a fixed remark and login scene.
                                            ARouter.getInstance()
                                                    .build("/publish/publish_sellwant")
                                                    .withString("crm_remark", "求购-发布完成页")
                                                    .withString("intent_login_from_scene", "sellHouseUserWantBuy")
                                                    .navigation();
                                        }
                                    }
                                });
                            }
                        }
                    }
                });


        // Depends only on certification status. Unlike PublishSuccessFragment, it ignores whether
        // real-name auth is enabled.
        binding.mVerifyLayout.setVisibility(UserProfile.instance().isPassportCertStatus() ? View.GONE : View.VISIBLE);
        // The starting visibility comes from house.drawUrl. The red-packet request below can still
        // make the layout visible even when drawUrl is empty.
        binding.mDrawLayout.setVisibility(!TextUtils.isEmpty(house.drawUrl) ? View.VISIBLE : View.GONE);
        // A null or empty response leaves the visibility set above. A non-empty URL shows the
        // layout and makes the inner mDraw view open that URL; the outer layout's click handler
        // still opens house.drawUrl.
        if (FunctionConf.showPublishDraw()) {
            RetrofitSingleton.create(PublishDrawService.class)
                    .getSecondRedPacket()
                    .compose(RxAndroidUtils.asyncAndError(this))
                    .subscribe(s -> {
                        if (s == null || TextUtils.isEmpty(s.getData())) {
                            return;
                        }
                        final String url = s.getData();
                        binding.mDrawLayout.setVisibility(View.VISIBLE);
                        binding.mDraw.setOnClickListener(v -> UrlGetActivity.start(getActivity(), url));
                    });

        }
        // There is no else branch, so when the flag is off the layout keeps its visibility from
        // the layout file.
        if (AppProfile.instance().hasSecondDayDayEggOpen) {
            binding.llCaidan.setVisibility(View.VISIBLE);
            binding.llCaidan.setOnClickListener(v -> UrlGetActivity.start(getActivity(), AppProfile.instance().secondDayDayEggUrl));
        }
    }

    @Override
    protected void addListener() {
        binding.mToList.setOnClickListener(v -> {
            getActivity().finish();
            ActivityUtils.finishActivity(PublishTipActivity.class);
            ARouter.getInstance()
                    .build("/publish/mypublish")
                    .navigation();
        });
        binding.mVerifyLayout.setOnClickListener(v -> {
            checkVerify = true;
            RealNameVerifyActivity.start(getActivity());
        });
        // Opens the service list for this listing, passing its id and marking it as a sale.
        binding.clToHuimai.setOnClickListener(v -> {
            ARouter.getInstance()
                    .build("/publish/serviceList")
                    .withString("houseId", house.getId())
                    .withBoolean("isSell", true)
                    .navigation();
        });
        // Opens the house's own draw URL. The server URL fetched in initViews is bound to mDraw,
        // not to this layout.
        binding.mDrawLayout.setOnClickListener(v -> UrlGetActivity.start(getActivity(), house.drawUrl));
    }

    @Override
    public boolean onBackPressedSupport() {
        // Exits the same way as the list button, then returns false after handling navigation
        // itself.
        getActivity().finish();
        ActivityUtils.finishActivity(PublishTipActivity.class);
        ARouter.getInstance()
                .build("/publish/mypublish")
                .navigation();
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on resumes after the verify tap. When the user is now certified, the screen exits
        // to my-publish exactly as the list button does.
        if (checkVerify) {
            if (UserProfile.instance().isPassportCertStatus()) {
                getActivity().finish();
                ActivityUtils.finishActivity(PublishTipActivity.class);
                ARouter.getInstance()
                        .build("/publish/mypublish")
                        .navigation();
            }
        }
        // Runs on every resume while both conditions hold, so returning from the bind page
        // refreshes the result.
        if (FunctionConf.isNJ() && publish) {
            RetrofitSingleton.create(NewRentUrlService.class)
                    .getWXbindInfo()
                    .compose(RxAndroidUtils.asyncAndError(this))
                    .subscribe(new Action1<BaseRoot<WXBindBean>>() {
                        @Override
                        public void call(BaseRoot<WXBindBean> commonBeanBaseRoot) {
                            if (commonBeanBaseRoot != null && commonBeanBaseRoot.getData() != null) {
                                if ("1".equals(commonBeanBaseRoot.getData().getHasBind())) {
                                    // The result goes into the shared static AppProfile.isBindWx
                                    // (1 bound, 0 otherwise) as well as driving the bind entry. A
                                    // null response leaves both unchanged.
                                    AppProfile.isBindWx = 1;
                                    binding.mWchatLayout.setVisibility(View.GONE);
                                } else {
                                    AppProfile.isBindWx = 0;
                                    binding.mWchatLayout.setVisibility(View.VISIBLE);
                                    binding.mWchatLayout.setOnClickListener(v -> {
                                        AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "grcsfbwc-gzwx", null);
                                        UrlGetActivity.start(getActivity(), UrlGetActivity.wxbindUrl);
                                    });
                                }
                            }
                        }
                    });
        }
    }


    @Override
    protected void getData() {
        // The argument must be a PublishHouse; any other Serializable fails this cast.
        house = (PublishHouse) getArguments().getSerializable(KEY_HOUSE);
        publish = getArguments().getBoolean(KEY_REPUBLISH, false);
    }


    /**
     * Stores the house and rePublish flag under the keys that getData reads.
     */
    public static PublishSuccessSurveyFragment newInstance(PublishHouse house, boolean rePublish) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_HOUSE, house);
        bundle.putBoolean(KEY_REPUBLISH, rePublish);
        final PublishSuccessSurveyFragment fragment = new PublishSuccessSurveyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
