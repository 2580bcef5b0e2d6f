/*
 * Shows the user's registration for one auction. The AuctionInfo passed in the intent only
 * supplies the id for GetMyAuctionDetailTask, whose result replaces mInfo and is drawn by
 * fillView. The auction status (2 not started, 3 in progress, 4 ended, 5 failed to sell, per the
 * comments) picks one of four fill methods. Inside each, the user's payment status ustatus (1
 * awaiting payment, 2 paid, 3 refunding, 4 refunded) sets the margins text, the status text and
 * the action button. The button's tag carries its action: "pay" opens AuctionApplyActivity,
 * "refund" confirms and runs RefundTask, "progress" opens RefundProgressActivity, and an empty tag
 * does nothing.
 */
package com.jalrarix.newhouse.ui.auction;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.HttpApi;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.AuctionInfo;
import com.jalrarix.newhouse.model.CommonListResultInfo;
import com.jalrarix.newhouse.ui.auction.detail.AuctionApplyActivity;
import com.jalrarix.newhouse.ui.auction.detail.AuctionDetailActivity;
import com.jalrarix.newhouse.ui.views.ConfirmDialog;
import com.jalrarix.newhouse.ui.views.TaofangAsyncTask;

import java.io.IOException;

public class MyAuctionActivity extends BaseCommonActivity implements View.OnClickListener {

    /**
     * Key of the serialized AuctionInfo extra read in initData; the same literal "data" is used
     * when this activity passes mInfo to RefundProgressActivity and AuctionDetailActivity.
     */
    public static final String ITNENT_DATA = "data";

    private NewHouseApplication mApp;

    private AuctionInfo mInfo;

    private ImageView picView;
    private TextView titleView;
    private TextView descView;
    private TextView signTimeView;
    private TextView marginsTitleView;
    private TextView marginsView;
    private TextView statusView;
    private TextView promptView;
    private Button operButton;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_auction);

        // mApp is set here because both tasks use it for the API object and the user id.
        mApp = (NewHouseApplication) mApplication;

    }

    @Override
    protected void initView() {
        picView = (ImageView) findViewById(R.id.pic);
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
        mInfo = (AuctionInfo) getIntent().getSerializableExtra(ITNENT_DATA);
        // The detail request needs mInfo's id, so without the extra the activity closes before any
        // request is made.
        if (mInfo == null) {
            finish();
            return;
        }

        // Views are not filled from the extra; they are drawn only after the fetch has replaced
        // mInfo.
        new GetMyAuctionDetailTask(this).execute();
    }

    private void fillView() {
        if (mInfo == null) {
            finish();
        } else {
            setImageByScale(picView, mInfo.getThumbs(), R.drawable.bg_pic_small, 1, ImageView.ScaleType.FIT_XY);
            // Name and offer description are joined with a space, so an empty or null description
            // gives e.g. "Building A " with a trailing space.
            titleView.setText(mInfo.getBuildingName() + " " + (TextUtils.isEmpty(mInfo.getOfferDesc()) ? "" : mInfo.getOfferDesc()));
            descView.setText(mInfo.getGroupBuildingSource());
            // The enrolment time is divided by 1000 with long division, so 1234567 becomes 1234,
            // before TimeUtil formats it with the pattern shown.
            signTimeView.setText(TimeUtil.toDateWithFormat(mInfo.getEnrollDate() / 1000L, "yyyy-MM-dd HH:mm"));
            marginsTitleView.setText(getString(R.string.text_auction_margins, mInfo.getSecurityPayment()));

            // Any other status value calls no fill method, so the status-specific views keep their
            // layout defaults or their last drawn state.
            if (mInfo.getStatus() == 2) { //未开拍
                fillNoStartView();
            } else if (mInfo.getStatus() == 3) { //已开拍,拍卖中
                fillhasStartView();
            } else if (mInfo.getStatus() == 4) { //拍卖结束
                fillFinishedView();
            } else if (mInfo.getStatus() == 5) { // 已流拍
                fillFailedView();
            }
        }
    }

    //未开拍
    private void fillNoStartView() {
        // This not-started, awaiting-payment case is the only one that tags the button "pay", so
        // it is the only route to AuctionApplyActivity.
        if (mInfo.getUstatus() == 1) {//待缴纳
            marginsView.setText(R.string.text_auction_status_waitpay);
            marginsView.setTextColor(Color.rgb(68, 139, 196));
            statusView.setText("");

            operButton.setText(R.string.text_pay_margins);
            operButton.setBackgroundResource(R.drawable.btn_org_selector);
            operButton.setTag("pay");
        } else if (mInfo.getUstatus() == 2) { //已缴纳
            marginsView.setText(R.string.text_auction_status_payed);
            statusView.setTextColor(getResources().getColor(R.color.text_red_color));
            statusView.setText(R.string.text_auction_status_wait);

            operButton.setVisibility(View.VISIBLE);
            operButton.setText(R.string.text_apply_refund_margins);
            operButton.setBackgroundResource(R.drawable.btn_org_selector);
            operButton.setTag("refund");
        } else if (mInfo.getUstatus() == 3) { //退款中
            statusView.setText("");

            marginsView.setText(R.string.text_auction_status_refunding);
            marginsView.setTextColor(Color.rgb(104, 179, 56));

            operButton.setText(R.string.text_view_refund_progress);
            operButton.setTag("progress");
        } else if (mInfo.getUstatus() == 4) {
            statusView.setText("");

            marginsView.setText(R.string.text_auction_status_refund_suc);
            // INVISIBLE hides the refund-success text but keeps its space in the layout, unlike
            // GONE.
            marginsView.setVisibility(View.INVISIBLE);

            operButton.setText(R.string.text_view_refund_progress);
            operButton.setTag("progress");
        }
    }

    //拍卖中
    private void fillhasStartView() {
        // Once bidding has started, the pay and refund buttons get the btn_org3 background and an
        // empty tag, so onClick ignores them; only the refund-progress button stays active.
        if (mInfo.getUstatus() == 1) { //待缴纳
            marginsView.setText(R.string.text_auction_status_nopay);
            marginsView.setTextColor(getResources().getColor(R.color.text_red_color));
            statusView.setText("");

            operButton.setText(R.string.text_pay_margins);
            operButton.setBackgroundResource(R.drawable.btn_org3);
            operButton.setTag("");
        } else if (mInfo.getUstatus() == 2) {//已缴纳
            marginsView.setText(R.string.text_auction_status_payed);
            statusView.setTextColor(getResources().getColor(R.color.text_org_color));
            statusView.setText(R.string.text_auction_status_doing);

            operButton.setText(R.string.text_apply_refund_margins);
            operButton.setBackgroundResource(R.drawable.btn_org3);
            operButton.setTag("");
        } else if (mInfo.getUstatus() == 3) { //退款中
            statusView.setText("");

            marginsView.setText(R.string.text_auction_status_refunding);
            marginsView.setTextColor(Color.rgb(104, 179, 56));

            operButton.setText(R.string.text_view_refund_progress);
            operButton.setTag("progress");
        } else if (mInfo.getUstatus() == 4) {//退款完成
            statusView.setText("");

            marginsView.setText(R.string.text_auction_status_refund_suc);
            marginsView.setVisibility(View.INVISIBLE);

            operButton.setText(R.string.text_view_refund_progress);
            operButton.setTag("progress");
        }
    }

    //拍卖结束
    private void fillFinishedView() {
        if (mInfo.getUstatus() == 1) { //待缴纳
            marginsView.setText(R.string.text_auction_status_nopay);
            marginsView.setTextColor(getResources().getColor(R.color.text_red_color));
            statusView.setText("");

            operButton.setText(R.string.text_pay_margins);
            operButton.setBackgroundResource(R.drawable.btn_org3);
            operButton.setTag("");
        } else if (mInfo.getUstatus() == 2) {//已缴纳
            marginsView.setText(R.string.text_auction_status_payed);

            // A userStatus of 2 shows the success text and leaves the refund button inert with an
            // empty tag; any other value shows the failure text and tags the button "refund".
            if (mInfo.getUserStatus() == 2) {
                statusView.setTextColor(getResources().getColor(R.color.text_yellow_color));
                statusView.setText(R.string.text_auction_status_suc);

                operButton.setText(R.string.text_apply_refund_margins);
                operButton.setBackgroundResource(R.drawable.btn_org3);
                operButton.setTag("");
            } else {
                statusView.setTextColor(getResources().getColor(R.color.text_gray_color));
                statusView.setText(R.string.text_auction_status_fail);

                operButton.setText(R.string.text_apply_refund_margins);
                operButton.setBackgroundResource(R.drawable.btn_org_selector);
                operButton.setTag("refund");
            }
        } else if (mInfo.getUstatus() == 3 || mInfo.getUstatus() == 4) {
            if (mInfo.getUserStatus() != 2) {
                statusView.setTextColor(getResources().getColor(R.color.text_gray_color));
                statusView.setText(R.string.text_auction_status_fail);

                // ustatus 3 gives the refunding text in green (104, 179, 56), and 4 gives the
                // refund-done text in the red color resource.
                marginsView.setText(mInfo.getUstatus() == 3 ? R.string.text_auction_status_refunding : R.string.text_auction_status_refund_suc);
                if (mInfo.getUstatus() == 3) {
                    marginsView.setTextColor(Color.rgb(104, 179, 56));
                } else {
                    marginsView.setTextColor(getResources().getColor(R.color.text_red_color));
                }

                operButton.setText(R.string.text_view_refund_progress);
                operButton.setTag("progress");
            }
        }
    }

    // 已流拍
    private void fillFailedView() {
        // Follows the ended case, but without the userStatus check: a paid user of an unsold
        // auction always gets an active refund button.
        if (mInfo.getUstatus() == 1) { //待缴纳
            marginsView.setText(R.string.text_auction_status_nopay);
            marginsView.setTextColor(getResources().getColor(R.color.text_red_color));
            statusView.setText("");

            operButton.setText(R.string.text_pay_margins);
            operButton.setBackgroundResource(R.drawable.btn_org3);
            operButton.setTag("");
        } else if (mInfo.getUstatus() == 2) {//已缴纳
            marginsView.setText(R.string.text_auction_status_payed);
            statusView.setTextColor(getResources().getColor(R.color.text_gray_color));
            statusView.setText(R.string.text_auction_status_finish);

            operButton.setText(R.string.text_apply_refund_margins);
            operButton.setBackgroundResource(R.drawable.btn_org_selector);
            operButton.setTag("refund");
        } else if (mInfo.getUstatus() == 3 || mInfo.getUstatus() == 4) { //退款中 , 退款完成
            statusView.setTextColor(getResources().getColor(R.color.text_gray_color));
            statusView.setText(R.string.text_auction_status_finish);

            marginsView.setText(mInfo.getUstatus() == 3 ? R.string.text_auction_status_refunding : R.string.text_auction_status_refund_suc);
            if (mInfo.getUstatus() == 3) {
                marginsView.setTextColor(Color.rgb(104, 179, 56));
            } else {
                marginsView.setTextColor(getResources().getColor(R.color.text_red_color));
            }

            operButton.setText(R.string.text_view_refund_progress);
            operButton.setTag("progress");
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.top_back_btn) {
            finish();
        } else if (i == R.id.oper_button) {
            // Every tag this class sets is a String. A missing tag is null and does nothing, and
            // "" matches no action.
            String tag = (String) v.getTag();
            if (tag != null) {
                if (tag.equals("refund")) {
                    showRefundDialog();
                } else if (tag.equals("pay")) {
                    Intent intent = new Intent(this, AuctionApplyActivity.class);
                    // AuctionApplyActivity receives the info under its own key rather than
                    // ITNENT_DATA.
                    intent.putExtra("INTENT_DATA_AUCTION_INFO", mInfo);
                    startActivity(intent);
                } else if (tag.equals("progress")) {
                    Intent intent = new Intent(this, RefundProgressActivity.class);
                    intent.putExtra("data", mInfo);
                    startActivity(intent);
                }
            }
        } else if (i == R.id.head_layout) {
            Intent intent = new Intent(this, AuctionDetailActivity.class);
            intent.putExtra("data", mInfo);
            startActivity(intent);
        }
    }

    private void showRefundDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this,true);
        confirmDialog.showConfirmDilaog(R.string.text_confirm_apply_refund,new ConfirmDialog.DialogListener() {
            @Override
            public void ok() {
                RefundTask refundTask = new RefundTask(MyAuctionActivity.this);
                refundTask.execute();
            }

            @Override
            public void cancel() {

            }
        });
    }

    private class GetMyAuctionDetailTask extends TaofangAsyncTask<CommonListResultInfo<AuctionInfo>> {

        public GetMyAuctionDetailTask(Context context) {
            super(context);
        }

        @Override
        public void onAfterDoInBackgroup(CommonListResultInfo<AuctionInfo> r) {
            // A result of 1 with a non-empty list replaces mInfo with the first element, redraws
            // and returns. Every other path shows a message and closes the activity, including a
            // failed re-fetch after a refund. A result of 1 with no usable list shows the fixed
            // failure toast and then the server message.
            if (r != null) {
                if (r.getResult() == 1) {
                    try {
                        // toList runs twice, once for the emptiness check and again to take the
                        // element.
                        if (r.getData() != null && !r.getData().toList(new AuctionInfo()).isEmpty()) {
                            mInfo = r.getData().toList(new AuctionInfo()).get(0);
                            fillView();
                            return;
                        }
                    } catch (IOException e) {
                        // A conversion IOException is only logged and falls through to the failure
                        // toast and finish.
                        e.printStackTrace();
                    }
                    ActivityUtil.showToast(context, "获取我的竞拍信息失败");
                }
                ActivityUtil.showToast(context, r.getMsg());
            } else {
                ActivityUtil.showToast(context, "获取我的竞拍信息失败");
            }
            finish();
        }

        @Override
        public CommonListResultInfo<AuctionInfo> onDoInBackgroup() throws IOException {
            // The request uses the auction id from the current mInfo and the user id from the
            // application's profile.
            return ((HttpApi) mApp.getApi()).getMyAuctionDetail(mInfo.getId(), mApp.userProfile.getUserId());
        }
    }

    private class RefundTask extends TaofangAsyncTask<CommonResultInfo> {

        public RefundTask(Context context) {
            super(context);
        }

        @Override
        public void onAfterDoInBackgroup(CommonResultInfo r) {
            if (r != null) {
                // On result 1 the detail fetch runs again, so the fill methods redraw from the
                // server's new ustatus; for example, 3 turns the button into the refund-progress
                // button. The server message is shown whether or not the refund succeeded, and a
                // null response shows nothing.
                if (r.getResult() == 1) {
                    GetMyAuctionDetailTask task = new GetMyAuctionDetailTask(context);
                    task.execute();
                }
                ActivityUtil.showToast(context,r.getMsg());
            }
        }

        @Override
        public CommonResultInfo onDoInBackgroup() throws IOException {
            // The refund is requested by user id and the auction's product number, not by the
            // auction id used for the detail fetch.
            return ((HttpApi) mApp.getApi()).applyRefund(mApp.userProfile.getUserId(),mInfo.getProductNo());
        }
    }
}
