/*
 * Lists the house types a user can publish, either as rental offers or as rent-wanted requests,
 * depending on the routed publishType. preparedCreate injects the extras and binds the layout.
 * initData sets up the header, the hint and verification areas, and the list adapter. Tapping an
 * entry routes to the matching publish screen; for offers, the user goes through the promise
 * screen first until acceptance is stored. Each tap also logs an analytics click keyed by house
 * type. onResume rechecks real-name verification for offers and shows or hides the verification
 * prompt.
 */
package com.jalrarix.publish.rentoffernew.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.model.rentoffer.RentHouseType;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.GetUserVerifyStateAction;
import com.jalrarix.library.tool.RentHouseTypeGenerator;
import com.jalrarix.library.type.PublishType;
import com.jalrarix.library.ui.user.RealNameVerifyActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.ActivityRentPublishBinding;
import com.jalrarix.publish.view.RentPublishHintDialog;

import java.util.List;

@Route(path = "/publish/rentOffer", extras = 1)
public class RentPublishHomeActivity extends BaseCommonActivity {

    /**
     * Prefix of a per-user preference key; the user id is appended, so user id "42" gives
     * "sp_publish_promise_accept42", which RentPublishPromiseActivity sets to true on acceptance.
     */
    public static final String SP_PUBLISH_PROMISE_ACCEPT = "sp_publish_promise_accept";
    private ActivityRentPublishBinding binding;
    @Autowired(name = "type")
    PublishType publishType;//发布类型

    private RentPublishHintDialog mRentPublishHintDialog;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rent_publish);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        binding.rvRentPublish.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    @Override
    protected void initData() {
        // Created once here and reused, so every tap on the header's right button shows the same
        // dialog.
        mRentPublishHintDialog = new RentPublishHintDialog(thisInstance);

        binding.headView.getBtn_left().setOnClickListener(v -> finish());
        binding.headView.getBtn_right().setOnClickListener(v -> {
            mRentPublishHintDialog.show();
        });

        // Any other publishType value leaves the title and these groups as the layout defines
        // them.
        if (publishType == PublishType.RENT_OFFER) {
            binding.headView.setTvTitleText("发布");
            // For offers, the hint visibility set here is overridden at the end of
            // createOptionListForRent according to FunctionConf.
            binding.llGroupPublishHint.setVisibility(View.VISIBLE);
            binding.tvAuthentication.setOnClickListener(view -> {
                AnalyticsAgent.onCustomClick("com.jalrarix.publish.rentoffernew.ui.RentPublishHomeActivity", "fbrk-rz", null);
                RealNameVerifyActivity.start(RentPublishHomeActivity.this);
            });
            binding.llParent.setBackgroundColor(Color.parseColor("#F4F4F4"));
        } else if (publishType == PublishType.RENT_WANT) {
            binding.headView.setTvTitleText("帮我找房");
            binding.llGroupPublishHint.setVisibility(View.GONE);
            binding.llGroupAuthentication.setVisibility(View.GONE);
            binding.llParent.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        createOptionListForRent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rent-wanted screens never show the verification group; it is hidden in initData and
        // never checked here.
        if (publishType == PublishType.RENT_OFFER) {
            // When verification is needed, the state is fetched again, and both callbacks call
            // setAuthenticationView so the prompt reflects the profile as it stands after the
            // request.
            if (isNeedCheckRealVerifyBoolean()) {
                //请求用户实名验证信息
                RealNameVerifyActivity.netUserVerifyState(this, new GetUserVerifyStateAction.UserVerifyStateListener() {
                    @Override
                    public void onFail() {
                        setAuthenticationView();
                    }

                    @Override
                    public void onSuccess() {
                        setAuthenticationView();
                    }
                });

            } else {
                binding.llGroupAuthentication.setVisibility(View.GONE);
            }

        }
    }

    private boolean isNeedCheckRealVerifyBoolean() {
        // True only when the passport certification has not passed and real-name authentication is
        // enabled.
        return !UserProfile.instance().isPassportCertStatus() && FunctionConf.isRealNameAuthEnable();
    }

    /****
     * <p>描述：设置 认证信息</p> <br/>
     */
    private void setAuthenticationView() {
        if (isNeedCheckRealVerifyBoolean()) {
            binding.llGroupAuthentication.setVisibility(View.VISIBLE);
        } else {
            binding.llGroupAuthentication.setVisibility(View.GONE);
        }
    }

    private void createOptionListForRent() {
        // The list content depends only on whether publishType is a rental offer.
        List<RentHouseType> data = RentHouseTypeGenerator.generate(publishType.isRentOffer());
        CommonAdapter<RentHouseType> adapter = new CommonAdapter<RentHouseType>(this, R.layout.item_rent_home_publish, data) {
            @Override
            protected void convert(ViewHolder holder, RentHouseType rentHouseType, int position) {
                holder.setImageResource(R.id.iv_icon, rentHouseType.getHouseIconRes())
                        .setText(R.id.tv_type, rentHouseType.getHouseName())
                        .setText(R.id.tv_des, rentHouseType.getHouseDes())
                        .setVisible(R.id.iv_new, rentHouseType.isShowNewLabel());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // An empty suffix means no per-type analytics event is sent for this tap.
                String suffix = "";
                if (publishType == PublishType.RENT_OFFER) {
                    // House type 20 opens a separate selection screen and leaves suffix empty, so
                    // it logs only its own click event.
                    if (adapter.getDatas().get(position).getHouseType() == 20) {
                        ARouter.getInstance().build("/rent/rentPublishSelect").navigation();
                        AnalyticsAgent.onCustomClick("com.jalrarix.publish.rentoffernew.ui.RentPublishHomeActivity", "sy-wycz-zsy", null);
                    } else {
                        // Users who already accepted the agreement go straight to the content
                        // screen; others see the promise screen, which forwards the same houseType
                        // after acceptance.
                        if (SPUtils.getInstance().getBoolean(SP_PUBLISH_PROMISE_ACCEPT + UserProfile.instance().getUserId())) {
                            ARouter.getInstance().build("/publish/rentNew")
                                    .withInt("houseType", adapter.getDatas().get(position).getHouseType())
                                    .navigation();
                        } else {
                            ARouter.getInstance().build("/publish/promise")
                                    .withInt("houseType", adapter.getDatas().get(position).getHouseType())
                                    .navigation();
                        }
                        suffix = "fbrk";
                    }
                } else if (publishType == PublishType.RENT_WANT) {
                    ARouter.getInstance().build("/publish/rentWantNew")
                            .withInt("houseType", adapter.getDatas().get(position).getHouseType())
                            .navigation();
                    suffix = "qzfbrk";
                }

                // Maps the house type to an analytics id suffix, so a rent-wanted tap on type 4
                // logs "qzfbrk-sp"; types outside 1 to 6 log nothing.
                if(!TextUtils.isEmpty(suffix)) {
                    switch (adapter.getDatas().get(position).getHouseType()) {
                        case 3:
                            AnalyticsAgent.onCustomClick("com.jalrarix.publish.rentoffernew.ui.RentPublishHomeActivity", suffix + "-xzl", null);
                            break;
                        case 2:
                            AnalyticsAgent.onCustomClick("com.jalrarix.publish.rentoffernew.ui.RentPublishHomeActivity", suffix + "-bs", null);
                            break;
                        case 4:
                            AnalyticsAgent.onCustomClick("com.jalrarix.publish.rentoffernew.ui.RentPublishHomeActivity", suffix + "-sp", null);
                            break;
                        case 5:
                            AnalyticsAgent.onCustomClick("com.jalrarix.publish.rentoffernew.ui.RentPublishHomeActivity", suffix + "-cf", null);
                            break;
                        case 6:
                            AnalyticsAgent.onCustomClick("com.jalrarix.publish.rentoffernew.ui.RentPublishHomeActivity", suffix + "-ckcw", null);
                            break;
                        case 1:
                            AnalyticsAgent.onCustomClick("com.jalrarix.publish.rentoffernew.ui.RentPublishHomeActivity", suffix + "-zz", null);
                            break;
                    }
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        binding.rvRentPublish.setAdapter(adapter);

        if (publishType == PublishType.RENT_OFFER) {
            // This runs at the end of initData, so for offers this feature flag decides the final
            // visibility of the hint group.
            if (FunctionConf.isPublicRentNoticeEnable()) {
                binding.llGroupPublishHint.setVisibility(View.VISIBLE);
            } else {
                binding.llGroupPublishHint.setVisibility(View.GONE);
            }
        }
    }

}
