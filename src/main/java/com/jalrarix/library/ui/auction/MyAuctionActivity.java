/*
 * Shows the current user's entry in one auction. It takes an AuctionInfo from the launching intent
 * and refetches the user's detail for that auction by id in GetMyAuctionDetailTask. It then swaps
 * in the first returned record before fillView renders it. fillView picks one of four fill methods
 * from the auction status (2 to 5) and the user-level ustatus (1 to 4). Each of those methods sets
 * the margin and status texts and stores a string tag on operButton, and onClick reads that tag to
 * open a refund confirm dialog, the pay screen or the refund progress screen. A successful pay
 * result or a successful refund reruns the detail fetch, so the screen always redraws from the
 * latest server record.
 */
package com.jalrarix.library.ui.auction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.auction.detail.AuctionDetailActivity;
import com.jalrarix.library.ui.auction.detail.AuctionPayActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.ConfirmDialog;
import com.jalrarix.library.ui.views.TaofangAsyncTask;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.AuctionInfo;
import com.jalrarix.taofang.net.http.TaofangPaiUrlProtectedService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.common.ResultData;

import java.io.IOException;

public class MyAuctionActivity extends BaseCommonActivity implements View.OnClickListener {

    /**
     * Key for the serialized AuctionInfo extra. A launch without an AuctionInfo under this key
     * closes the screen in initData.
     */
    public static final String ITNENT_DATA = "data";
    private HouseDraweeView picView;
    private TextView titleView;
    private TextView descView;
    private TextView signTimeView;
    private TextView marginsTitleView;
    private TextView marginsView;
    private TextView statusView;
    private Button operButton;
    private TextView promptView;
    /**
     * Starts as the intent's object and is replaced by each successful detail fetch. Both
     * background tasks read its id or product number, so it must be non-null before either runs.
     */
    private AuctionInfo mInfo;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_auction);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        picView = (HouseDraweeView) findViewById(R.id.pic);
        titleView = (TextView) findViewById(R.id.title);
        descView = (TextView) findViewById(R.id.desc);
        signTimeView = (TextView) findViewById(R.id.sign_time);
        marginsTitleView = (TextView) findViewById(R.id.title_margins);
        marginsView = (TextView) findViewById(R.id.margins);
        statusView = (TextView) findViewById(R.id.status);
        operButton = (Button) findViewById(R.id.oper_button);
        promptView = (TextView) findViewById(R.id.prompt);
        operButton.setOnClickListener(this);
        findViewById(R.id.head_layout).setOnClickListener(this);
        findViewById(R.id.top_back_btn).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A missing extra gives null, and the screen finishes before any request is made.
        mInfo = (AuctionInfo) getIntent().getSerializableExtra(ITNENT_DATA);
        if (mInfo == null) {
            finish();
            return;
        }
        // The intent's object supplies only the id for this request. Nothing is drawn until the
        // server answers, so the layout shows no intent data.
        new GetMyAuctionDetailTask(this).execute();
    }

    private void fillView() {
        if (mInfo == null) {
            finish();
            return;
        }
        picView.setImageUrl(mInfo.getThumbs());
        titleView.setText(mInfo.getBuildingName() + " "
                + (TextUtils.isEmpty(mInfo.getOfferDesc()) ? "" : mInfo.getOfferDesc()));
        descView.setText(mInfo.getGroupBuildingSource());
        // The enroll date is divided by 1000 before being formatted as yyyy-MM-dd HH:mm.
        signTimeView.setText(TimeUtil.toDateWithFormat(mInfo.getEnrollDate()/1000, "yyyy-MM-dd HH:mm"));
        marginsTitleView.setText(getString(R.string.text_auction_margins, mInfo.getSecurityPayment()));
        // For status 2 only an applyEndTime of exactly 0 selects fillSignupView. For example, 120
        // and -1 both reach fillNoStartView, and 0 reaches fillSignupView. A status outside 2 to 5
        // runs no fill method, so the margin, status and button keep their previous content.
        if (mInfo.getStatus() == 2) {
            if (mInfo.getApplyEndTime() > -1) {
                if (mInfo.getApplyEndTime() > 0) {
                    fillNoStartView();
                } else {
                    fillSignupView();
                }
            } else {
                fillNoStartView();
            }
        } else if (mInfo.getStatus() == 3) {
            fillhasStartView();
        } else if (mInfo.getStatus() == 4) {
            fillFinishedView();
        } else if (mInfo.getStatus() == 5) {
            fillFailedView();
        }
        // The search and replace match the literal escape text backslash-r-backslash-n, not a real
        // line break, and turn it into <br/>. Both branches then render the text as HTML. An empty
        // or null description clears the prompt.
        String desc = mInfo.getRefundDesc();
        if (!TextUtils.isEmpty(desc)) {
            if (desc.indexOf("\\r\\n") != -1) {
                desc = desc.replace("\\r\\n","<br/>");
                promptView.setText(Html.fromHtml(desc));
            } else {
                promptView.setText(Html.fromHtml(desc));
            }
        } else {
            promptView.setText("");
        }
    }

    /**
     * Same layout as fillNoStartView, except that ustatus 1 gets the btn_org3 background and an
     * empty tag. With that tag, onClick matches nothing and a tap does nothing.
     */
    private void fillSignupView() {
        // Visibility is reset first because ustatus 4 hides the button, and fillView runs again
        // after every refresh. Without this reset, the button would stay gone after the state
        // changes.
        operButton.setVisibility(View.VISIBLE);
        if (mInfo.getUstatus() == 1) {
            marginsView.setText(R.string.text_auction_status_nopay);
            marginsView.setTextColor(Color.rgb(68, 139, 196));
            statusView.setText("");
            operButton.setText(R.string.text_pay_margins);
            operButton.setBackgroundResource(R.drawable.btn_org3);
            operButton.setTag("");
        } else if (mInfo.getUstatus() == 2) {
            marginsView.setText(R.string.text_auction_status_payed);
            statusView.setTextColor(getResources().getColor(R.color.text_red_color));
            statusView.setText(R.string.text_auction_status_wait);
            operButton.setText(R.string.text_apply_refund_margins);
            operButton.setBackgroundResource(R.drawable.btn_org_selector);
            operButton.setTag("refund");
        } else if (mInfo.getUstatus() == 3) {
            marginsView.setText(R.string.text_auction_status_refunding);
            marginsView.setTextColor(Color.rgb(104, 179, 56));
            statusView.setText("");
            operButton.setText(R.string.text_view_refund_progress);
            operButton.setBackgroundResource(R.drawable.btn_org_selector);
            operButton.setTag("progress");
        } else if (mInfo.getUstatus() == 4) {
            marginsView.setText("");
            statusView.setText("");
            operButton.setVisibility(View.GONE);
        }
    }

    /**
     * The only fill method where ustatus 1 gets the "pay" tag. This makes it the only path in this
     * class that opens AuctionPayActivity.
     */
    private void fillNoStartView() {
        operButton.setVisibility(View.VISIBLE);
        if (mInfo.getUstatus() == 1) {
            marginsView.setText(R.string.text_auction_status_nopay);
            marginsView.setTextColor(Color.rgb(68, 139, 196));
            statusView.setText("");
            operButton.setText(R.string.text_pay_margins);
            operButton.setBackgroundResource(R.drawable.btn_org_selector);
            operButton.setTag("pay");
        } else if (mInfo.getUstatus() == 2) {
            marginsView.setText(R.string.text_auction_status_payed);
            statusView.setTextColor(getResources().getColor(R.color.text_red_color));
            statusView.setText(R.string.text_auction_status_wait);
            operButton.setText(R.string.text_apply_refund_margins);
            operButton.setBackgroundResource(R.drawable.btn_org_selector);
            operButton.setTag("refund");
        } else if (mInfo.getUstatus() == 3) {
            marginsView.setText(R.string.text_auction_status_refunding);
            marginsView.setTextColor(Color.rgb(104, 179, 56));
            statusView.setText("");
            operButton.setText(R.string.text_view_refund_progress);
            operButton.setBackgroundResource(R.drawable.btn_org_selector);
            operButton.setTag("progress");
        } else if (mInfo.getUstatus() == 4) {
            marginsView.setText("");
            statusView.setText("");
            operButton.setVisibility(View.GONE);
        }
    }

    /**
     * While status is 3, ustatus 1 and 2 both get an empty tag, so the button is shown but does
     * nothing. Only ustatus 3 leads to the progress screen.
     */
    private void fillhasStartView() {
        operButton.setVisibility(View.VISIBLE);
        if (mInfo.getUstatus() == 1) {
            marginsView.setText(R.string.text_auction_status_nopay);
            marginsView.setTextColor(getResources().getColor(R.color.text_red_color));
            statusView.setText("");
            operButton.setText(R.string.text_pay_margins);
            operButton.setBackgroundResource(R.drawable.btn_org3);
            operButton.setTag("");
        } else if (mInfo.getUstatus() == 2) {
            marginsView.setText(R.string.text_auction_status_payed);
            statusView.setTextColor(getResources().getColor(R.color.text_org_color));
            statusView.setText(R.string.text_auction_status_doing);
            operButton.setText(R.string.text_apply_refund_margins);
            operButton.setBackgroundResource(R.drawable.btn_org3);
            operButton.setTag("");
        } else if (mInfo.getUstatus() == 3) {
            statusView.setText("");
            marginsView.setText(R.string.text_auction_status_refunding);
            marginsView.setTextColor(Color.rgb(104, 179, 56));
            operButton.setText(R.string.text_view_refund_progress);
            operButton.setTag("progress");
        } else if (mInfo.getUstatus() == 4) {
            marginsView.setText("");
            statusView.setText("");
            operButton.setVisibility(View.GONE);
        }
    }

    /**
     * Inside ustatus 2, 3 and 4, the separate userStatus field decides the texts. userStatus 2
     * keeps the refund button inactive (empty tag) for ustatus 2 and hides it for ustatus 4. Any
     * other userStatus shows the fixed end-of-activity literal and enables refund or progress.
     */
    private void fillFinishedView() {
        operButton.setVisibility(View.VISIBLE);
        if (mInfo.getUstatus() == 1) {
            marginsView.setText(R.string.text_auction_status_nopay);
            marginsView.setTextColor(getResources().getColor(R.color.text_red_color));
            statusView.setText("");
            operButton.setText(R.string.text_pay_margins);
            operButton.setBackgroundResource(R.drawable.btn_org3);
            operButton.setTag("");
        } else if (mInfo.getUstatus() == 2) {
            marginsView.setText(R.string.text_auction_status_payed);
            if (mInfo.getUserStatus() == 2){
                statusView.setTextColor(getResources().getColor(R.color.text_yellow_color));
                statusView.setText(R.string.text_auction_status_suc);
                operButton.setText(R.string.text_apply_refund_margins);
                operButton.setBackgroundResource(R.drawable.btn_org3);
                operButton.setTag("");
            }else {
                statusView.setTextColor(getResources().getColor(R.color.text_gray_color));
                statusView.setText("活动结束");
                operButton.setText(R.string.text_apply_refund_margins);
                operButton.setBackgroundResource(R.drawable.btn_org_selector);
                operButton.setTag("refund");
            }
        } else if (mInfo.getUstatus() == 3) {
            marginsView.setText(R.string.text_auction_status_refunding);
            // For ustatus 3 the branch changes only the status text. The margin text, button and
            // tag are the same either way.
            if (mInfo.getUserStatus()!=2) {
                statusView.setText("活动结束");
            }else {
                statusView.setText("");
            }
            operButton.setText(R.string.text_view_refund_progress);
            operButton.setBackgroundResource(R.drawable.btn_org_selector);
            operButton.setTag("progress");
        } else if (mInfo.getUstatus() == 4) {
            if (mInfo.getUserStatus()!=2) {
                marginsView.setText(R.string.text_auction_status_refund_suc);
                statusView.setText("活动结束");
                operButton.setText(R.string.text_view_refund_progress);
                operButton.setBackgroundResource(R.drawable.btn_org_selector);
                operButton.setTag("progress");
            }else {
                marginsView.setText("");
                statusView.setText("");
                operButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unlike the other fill methods, this one does not touch the button's visibility. Every
     * ustatus from 2 to 4 gets an active tag ("refund" or "progress"); ustatus 1 gets an empty
     * tag.
     */
    private void fillFailedView() {
        if (mInfo.getUstatus() == 1) {
            marginsView.setText(R.string.text_auction_status_nopay);
            marginsView.setTextColor(getResources().getColor(R.color.text_red_color));
            statusView.setText("");
            operButton.setText(R.string.text_pay_margins);
            operButton.setBackgroundResource(R.drawable.btn_org3);
            operButton.setTag("");
        } else if (mInfo.getUstatus() == 2) {
            marginsView.setText(R.string.text_auction_status_payed);
            statusView.setTextColor(getResources().getColor(R.color.text_gray_color));
            statusView.setText(R.string.text_auction_status_finish);
            operButton.setText(R.string.text_apply_refund_margins);
            operButton.setBackgroundResource(R.drawable.btn_org_selector);
            operButton.setTag("refund");
        } else if (mInfo.getUstatus() == 3) {
            marginsView.setText(R.string.text_auction_status_refunding);
            statusView.setText(R.string.text_auction_status_finish);
            operButton.setBackgroundResource(R.drawable.btn_org_selector);
            operButton.setText(R.string.text_view_refund_progress);
            operButton.setTag("progress");
        } else if (mInfo.getUstatus() == 4) {
            marginsView.setText(R.string.text_auction_status_refund_suc);
            statusView.setText(R.string.text_auction_status_finish);
            operButton.setBackgroundResource(R.drawable.btn_org_selector);
            operButton.setText(R.string.text_view_refund_progress);
            operButton.setTag("progress");
        }
    }

    /**
     * Three ids are handled. For operButton the action comes entirely from the tag set by the last
     * fill method. A null tag, an empty tag or any other value does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_back_btn) {
            finish();
        } else if (id == R.id.oper_button) {
            String tag = (String) v.getTag();
            if (tag != null) {
                if (tag.equals("refund")) {
                    showRefundDialog();
                } else if (tag.equals("pay")) {
                    // The stored mobile number, not the user id, decides whether the user counts
                    // as logged in. When it is empty, the app routes to /library/login through
                    // ARouter and does not start payment.
                    String userId = UserProfile.instance().getMobile();
                    if (TextUtils.isEmpty(userId)) {
                        ARouter.getInstance()
                                .build("/library/login")
                                .navigation();
                    } else {
                        Intent intent = new Intent(this, AuctionPayActivity.class);
                        intent.putExtra("INTENT_DATA_AUCTION_INFO", mInfo);
                        // Request code 9001 must match the check in onActivityResult, or a
                        // finished payment will not trigger a refresh.
                        startActivityForResult(intent, 9001);
                    }
                } else if (tag.equals("progress")) {
                    Intent intent = new Intent(this, RefundProgressActivity.class);
                    intent.putExtra(RefundProgressActivity.INTENT_DATA, mInfo);
                    startActivity(intent);
                }
            }
        } else if (id == R.id.head_layout) {
            Intent intent = new Intent(this, AuctionDetailActivity.class);
            // Uses the literal "data", the same value as ITNENT_DATA, to pass the current record
            // to the detail screen.
            intent.putExtra("data", mInfo);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the pay request refetches. A cancelled payment leaves the
        // current view unchanged.
        if (requestCode == 9001 && resultCode == Activity.RESULT_OK) {
            new GetMyAuctionDetailTask(this).execute();
        }
    }

    private void showRefundDialog() {
        // Confirming starts RefundTask; cancelling does nothing, so no request is sent.
        new ConfirmDialog(this, true).showConfirmDilaog(getString(R.string.text_confirm_apply_refund), new ConfirmDialog.DialogListener() {
            @Override
            public void ok() {
                new RefundTask(MyAuctionActivity.this).execute();
            }

            @Override
            public void cancel() {

            }
        }, "确定");
    }

    /**
     * Fetches the user's record for mInfo's id and redraws the screen. Only result 1 with a
     * non-empty list keeps the screen open. Every other outcome shows a toast and finishes the
     * activity, and this includes a refetch after a refund or payment.
     */
    private class GetMyAuctionDetailTask extends TaofangAsyncTask<BaseRoot<ResultData<AuctionInfo>>> {

        public GetMyAuctionDetailTask(Context context) {
            super(context);
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<ResultData<AuctionInfo>> root) {
            if (root != null) {
                if (root.getResult() == 1) {
                    ResultData<AuctionInfo> rd = root.getData();
                    // Result 1 with no data or an empty list shows two toasts: the fixed message
                    // here, then the server message below.
                    if (rd != null && !rd.getList().isEmpty()) {
                        mInfo = rd.getList().get(0);
                        fillView();
                        return;
                    } else {
                        ActivityUtil.showToast(context, "获取我的竞拍信息失败");
                    }
                }
                ActivityUtil.showToast(context, root.getMsg());
            } else {
                ActivityUtil.showToast(context, "获取我的竞拍信息失败");
            }
            finish();
        }

        @Override
        public BaseRoot<ResultData<AuctionInfo>> onDoInBackgroup() throws IOException {
            return RetrofitSingleton.create(TaofangPaiUrlProtectedService.class)
                    .getMyAuctionDetail(UserProfile.instance().getUserId("-1"), mInfo.getId())
                    .execute().body();
        }
    }

    /**
     * Sends the refund request for mInfo's product number. On result 1 it chains a new
     * GetMyAuctionDetailTask so the buttons and texts reflect the new ustatus.
     */
    private class RefundTask extends TaofangAsyncTask<BaseRoot<ResultData<AuctionInfo>>> {

        public RefundTask(Context context) {
            super(context);
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<ResultData<AuctionInfo>> root) {
            // The server message is shown whether or not the refund succeeded. A null root
            // produces no toast and no refresh.
            if (root != null) {
                if (root.getResult() == 1) {
                    new GetMyAuctionDetailTask(context).execute();
                }
                ActivityUtil.showToast(context, root.getMsg());
            }
        }

        @Override
        public BaseRoot<ResultData<AuctionInfo>> onDoInBackgroup() throws IOException {
            return RetrofitSingleton.create(TaofangPaiUrlProtectedService.class)
                    .applyRefund(UserProfile.instance().getUserId("-1"), mInfo.getProductNo())
                    .execute().body();
        }
    }
}
