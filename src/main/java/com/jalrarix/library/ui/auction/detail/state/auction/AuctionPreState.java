/*
 * Chooses the bottom toolbar and the prompt fragment for an auction detail page before bidding
 * starts. It works from the AuctionInfo given at construction and from the bid state and context
 * set afterwards. addBottomToolBar picks a layout from the apply end time, then hands off to
 * produceFragment, which picks by login status and bid state. The click listeners built there read
 * the shared fields when tapped, and send analytics, login, payment or phone actions to the
 * context when it implements IAuctionLogin. Set the context and bid state before asking for a
 * toolbar, since both are read while it is built; refund and bid records are unsupported here and
 * throw.
 */
package com.jalrarix.library.ui.auction.detail.state.auction;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.auction.detail.AuctionDetailActivity;
import com.jalrarix.library.ui.auction.detail.fragment.AuctionApplyToolBarFragment;
import com.jalrarix.library.ui.auction.detail.fragment.AuctionBidPrePromptFragment;
import com.jalrarix.library.ui.auction.detail.state.IAuctionLogin;
import com.jalrarix.library.ui.auction.detail.state.IAuctionState;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.newhouse.model.AuctionInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Fields are protected and listeners read mAuctionInfo, mContext and iAuctionLogin at tap time, so
 * later setter calls change what an already built toolbar does.
 */
public class AuctionPreState implements IAuctionState {
    protected AuctionInfo mAuctionInfo;
    protected Context mContext;
    /**
     * Bid state code chosen by the caller; produceFragment handles 0 to 3 and returns null for any
     * other value, and addBottomToolBar treats 3 specially when the apply end time is 0.
     */
    protected int mBidState;
    /**
     * Set only by setContext when the context implements IAuctionLogin; a later context that does
     * not implement it leaves the previous value in place. Each action behind it is skipped while
     * it is null.
     */
    protected IAuctionLogin iAuctionLogin;
    /**
     * Read by the callbacks from addBidPromptView when they fire, not when that fragment is built.
     */
    protected OnUpdateListener onUpdateListener;

    public AuctionPreState(AuctionInfo auctionInfo) {
        mAuctionInfo = auctionInfo;
    }

    @Override
    public void setBidState(int bidState) {
        // Read only while a toolbar is being built; changing it does not alter a toolbar that
        // already exists, only the next addBottomToolBar call.
        this.mBidState = bidState;
    }

    @Override
    public void setContext(Context context) {
        this.mContext = context;
        if (context != null && context instanceof IAuctionLogin) {
            iAuctionLogin = (IAuctionLogin) context;
        }
    }

    @Override
    public void refund() throws Exception {
        // Refunds are not handled in this state; callers must catch this.
        throw new Exception("not support");
    }

    @Override
    public Fragment addBottomToolBar() throws Exception {
        // Only an apply end time of exactly 0 takes the inner branch; any positive value, and any
        // value of -1 or less, goes to produceFragment. Example: 0 with bid state 1 shows the
        // waiting bar, not the deposit button.
        if (mAuctionInfo.getApplyEndTime() > -1) {
            if (mAuctionInfo.getApplyEndTime() > 0) {
                return produceFragment();
            }

            AuctionApplyToolBarFragment auctionApplyToolBarFragment;
            // Bid state 3 shows the refund bar; every other state, including 0 and 1, shows the
            // waiting prompt.
            if (mBidState != 3) {
                auctionApplyToolBarFragment = new AuctionApplyToolBarFragment();
                auctionApplyToolBarFragment.setPrompt("等待竞拍");
                // An empty mobile is treated as not logged in: the highlighted background marks
                // the prompt as a login button, and the grey one marks it as status only.
                if (TextUtils.isEmpty(UserProfile.instance().getMobile())) {
                    auctionApplyToolBarFragment.setPromptBgRes(R.drawable.shape_bg_ff5500_corner_5px);
                } else {
                    auctionApplyToolBarFragment.setPromptBgRes(R.drawable.shape_bg_cccccc_corner_5px);
                }

                auctionApplyToolBarFragment.setOnToolClickListener(new AuctionApplyToolBarFragment.OnToolClickListener() {
                    @Override
                    public void onPromptClick(View v) {
                        // With no context the tap does nothing, not even analytics.
                        if (mContext != null) {
                            if (iAuctionLogin != null) {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("content", "等待竞拍");
                                iAuctionLogin.analyticMap("tfpjpxq-dban", params);
                            }

                            // 检测登录状态,如登录则不做动作
                            if (TextUtils.isEmpty(UserProfile.instance().getMobile())) {
                                if (iAuctionLogin != null) {
                                    // Reached only when the mobile is empty; a logged-in user's
                                    // tap is just logged.
                                    iAuctionLogin.toLogin();
                                }
                            }
                        }
                    }

                    @Override
                    public void onPhoneClick(View v) {
                        if (iAuctionLogin != null) {
                            iAuctionLogin.analyticMap("tfpjpxq-dhzx", null);
                        }
                        // The listing telephone wins; the contact mobile is used whenever the
                        // telephone is empty, without checking whether it is empty too.
                        if (!TextUtils.isEmpty(mAuctionInfo.getTelphone())) {
                            TelUtil.getCallIntent(mAuctionInfo.getTelphone(), v.getContext(), "sell");
                        } else {
                            TelUtil.getCallIntent(mAuctionInfo.getContactMobile(), v.getContext(), "sell");
                        }
                    }
                });
            } else {
                auctionApplyToolBarFragment = new AuctionApplyToolBarFragment();
                auctionApplyToolBarFragment.setPrompt("退款中");
                auctionApplyToolBarFragment.setPromptBgRes(R.drawable.shape_bg_cccccc_corner_5px);
                auctionApplyToolBarFragment.setOnToolClickListener(new AuctionApplyToolBarFragment.OnToolClickListener() {
                    // Inert prompt: the refund is shown as a status only, and just the phone
                    // button acts.
                    @Override
                    public void onPromptClick(View v) {

                    }

                    @Override
                    public void onPhoneClick(View v) {
                        if (iAuctionLogin != null) {
                            iAuctionLogin.analyticMap("tfpjpxq-dhzx", null);
                        }
                        if (!TextUtils.isEmpty(mAuctionInfo.getTelphone())) {
                            TelUtil.getCallIntent(mAuctionInfo.getTelphone(), v.getContext(), "sell");
                        } else {
                            TelUtil.getCallIntent(mAuctionInfo.getContactMobile(), v.getContext(), "sell");
                        }
                    }
                });
            }
            return auctionApplyToolBarFragment;
        }
        return produceFragment();
    }

    // 未报名用户，点击按钮报名
    protected Fragment produceFragment() {
        // The login check comes before the bid state, so a user with no mobile gets the sign-up
        // button whatever mBidState is, but only when a context is set; with a null context the
        // switch below runs even for such users.
        if (mContext != null && TextUtils.isEmpty(UserProfile.instance().getMobile())) {
            AuctionApplyToolBarFragment auctionApplyToolBarFragment = new AuctionApplyToolBarFragment();
            auctionApplyToolBarFragment.setPrompt("我要报名");
            auctionApplyToolBarFragment.setPromptBgRes(R.drawable.shape_bg_ff5500_corner_5px);
            auctionApplyToolBarFragment.setOnToolClickListener(new AuctionApplyToolBarFragment.OnToolClickListener() {
                @Override
                public void onPromptClick(View v) {
                    if (iAuctionLogin != null) {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("content", "我要报名");
                        iAuctionLogin.analyticMap("tfpjpxq-dban", params);
                        // Analytics are sent before the login hand-off, and both are skipped when
                        // there is no IAuctionLogin.
                        iAuctionLogin.toLoginPending();
                    }
                }

                @Override
                public void onPhoneClick(View v) {
                    if (iAuctionLogin != null) {
                        iAuctionLogin.analyticMap("tfpjpxq-dhzx", null);
                    }
                    if (!TextUtils.isEmpty(mAuctionInfo.getTelphone())) {
                        TelUtil.getCallIntent(mAuctionInfo.getTelphone(), v.getContext(), "sell");
                    } else {
                        TelUtil.getCallIntent(mAuctionInfo.getContactMobile(), v.getContext(), "sell");
                    }
                }
            });
            return auctionApplyToolBarFragment;
        }

        // Stays null for bid states outside 0 to 3, so callers may receive null.
        AuctionApplyToolBarFragment auctionApplyToolBarFragment = null;
        switch (mBidState) {
            case 0:// 可报名
                auctionApplyToolBarFragment = new AuctionApplyToolBarFragment();
                auctionApplyToolBarFragment.setPrompt("我要报名");
                auctionApplyToolBarFragment.setPromptBgRes(R.drawable.shape_bg_ff5500_corner_5px);
                auctionApplyToolBarFragment.setOnToolClickListener(new AuctionApplyToolBarFragment.OnToolClickListener() {
                    @Override
                    public void onPromptClick(View v) {
                        // Taps before a positive start time are ignored entirely, including
                        // analytics.
                        if (mAuctionInfo.getStartTime() > 0) {
                            // Reported through AnalyticsAgent with the product number and building
                            // id, in addition to the map sent through iAuctionLogin.
                            AnalyticsAgent.onReport(AuctionDetailActivity.class.getName(), mAuctionInfo.getProductNo(), "淘房拍",
                                    mAuctionInfo.getBuildingId());
                            if (iAuctionLogin != null) {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("content", "我要报名");
                                iAuctionLogin.analyticMap("tfpjpxq-dban", params);
                                iAuctionLogin.toPay();
                            }
                        }
                    }

                    @Override
                    public void onPhoneClick(View v) {
                        if (iAuctionLogin != null) {
                            iAuctionLogin.analyticMap("tfpjpxq-dhzx", null);
                        }
                        if (!TextUtils.isEmpty(mAuctionInfo.getTelphone())) {
                            TelUtil.getCallIntent(mAuctionInfo.getTelphone(), v.getContext(), "sell");
                        } else {
                            TelUtil.getCallIntent(mAuctionInfo.getContactMobile(), v.getContext(), "sell");
                        }
                    }
                });
                // Runs while the toolbar is being built, not on tap, so each addBottomToolBar call
                // that reaches this case with auto click set triggers intentPage again.
                if (mAuctionInfo.isAutoClick() && iAuctionLogin != null) {
                    iAuctionLogin.intentPage(mBidState);
                }
                break;
            case 1:// 待缴保证金
                auctionApplyToolBarFragment = new AuctionApplyToolBarFragment();
                auctionApplyToolBarFragment.setPrompt("缴纳保证金");
                auctionApplyToolBarFragment.setPromptBgRes(R.drawable.shape_bg_ff5500_corner_5px);
                auctionApplyToolBarFragment.setOnToolClickListener(new AuctionApplyToolBarFragment.OnToolClickListener() {
                    @Override
                    public void onPromptClick(View v) {
                        if (iAuctionLogin != null) {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("content", "缴纳保证金");
                            iAuctionLogin.analyticMap("tfpjpxq-dban", params);
                            // Same payment hand-off as case 0, but without the start time check or
                            // the extra AnalyticsAgent report.
                            iAuctionLogin.toPay();
                        }
                    }

                    @Override
                    public void onPhoneClick(View v) {
                        if (iAuctionLogin != null) {
                            iAuctionLogin.analyticMap("tfpjpxq-dhzx", null);
                        }
                        if (!TextUtils.isEmpty(mAuctionInfo.getTelphone())) {
                            TelUtil.getCallIntent(mAuctionInfo.getTelphone(), v.getContext(), "sell");
                        } else {
                            TelUtil.getCallIntent(mAuctionInfo.getContactMobile(), v.getContext(), "sell");
                        }
                    }
                });
                // As in case 0, this navigates during the build on each call while auto click is
                // set.
                if (mAuctionInfo.isAutoClick() && iAuctionLogin != null) {
                    iAuctionLogin.intentPage(mBidState);
                }
                break;
            // Grey waiting prompt whose tap does nothing; only the phone button acts.
            case 2:
                auctionApplyToolBarFragment = new AuctionApplyToolBarFragment();
                auctionApplyToolBarFragment.setPrompt("等待竞拍");
                auctionApplyToolBarFragment.setPromptBgRes(R.drawable.shape_bg_cccccc_corner_5px);
                auctionApplyToolBarFragment.setOnToolClickListener(new AuctionApplyToolBarFragment.OnToolClickListener() {
                    @Override
                    public void onPromptClick(View v) {

                    }

                    @Override
                    public void onPhoneClick(View v) {
                        if (iAuctionLogin != null) {
                            iAuctionLogin.analyticMap("tfpjpxq-dhzx", null);
                        }
                        if (!TextUtils.isEmpty(mAuctionInfo.getTelphone())) {
                            TelUtil.getCallIntent(mAuctionInfo.getTelphone(), v.getContext(), "sell");
                        } else {
                            TelUtil.getCallIntent(mAuctionInfo.getContactMobile(), v.getContext(), "sell");
                        }
                    }
                });
                break;
            case 3:// 退款中
                // Matches the refund bar that addBottomToolBar builds for an apply end time of 0.
                auctionApplyToolBarFragment = new AuctionApplyToolBarFragment();
                auctionApplyToolBarFragment.setPrompt("退款中");
                auctionApplyToolBarFragment.setPromptBgRes(R.drawable.shape_bg_cccccc_corner_5px);
                auctionApplyToolBarFragment.setOnToolClickListener(new AuctionApplyToolBarFragment.OnToolClickListener() {
                    @Override
                    public void onPromptClick(View v) {

                    }

                    @Override
                    public void onPhoneClick(View v) {
                        if (iAuctionLogin != null) {
                            iAuctionLogin.analyticMap("tfpjpxq-dhzx", null);
                        }
                        if (!TextUtils.isEmpty(mAuctionInfo.getTelphone())) {
                            TelUtil.getCallIntent(mAuctionInfo.getTelphone(), v.getContext(), "sell");
                        } else {
                            TelUtil.getCallIntent(mAuctionInfo.getContactMobile(), v.getContext(), "sell");
                        }
                    }
                });
                break;
        }
        return auctionApplyToolBarFragment;
    }

    @Override
    public void nextStep() {

    }

    @Override
    public Fragment addAuctionBidRecordsView() throws Exception {
        // No bid records are offered before bidding; callers must catch this.
        throw new Exception("not support");
    }

    @Override
    public Fragment addBidPromptView() throws Exception {
        // Built from the same AuctionInfo; its refresh and threshold callbacks are forwarded to
        // onUpdateListener.
        AuctionBidPrePromptFragment bidPrePromptFragment = AuctionBidPrePromptFragment.instance(mAuctionInfo);
        bidPrePromptFragment.setOnRefreshListener(new AuctionBidPrePromptFragment.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The listener is read when the callback fires, so one set after this fragment is
                // built still gets events; with none set they are dropped.
                if (onUpdateListener != null) {
                    onUpdateListener.onUpdate();
                }
            }

            @Override
            public void onThresholdArrive() {
                if (onUpdateListener != null) {
                    onUpdateListener.onThresholdArrive();
                }
            }
        });
        return bidPrePromptFragment;
    }

    @Override
    public OnUpdateListener getOnUpdateListener() {
        return onUpdateListener;
    }

    @Override
    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
    }
}
