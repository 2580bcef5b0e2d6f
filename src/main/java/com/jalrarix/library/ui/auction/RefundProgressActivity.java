/*
 * Shows the refund progress for one auction. It reads an AuctionInfo from the intent, fetches the
 * refund status by that auction's product number, and fills two progress icons and a text from the
 * first returned entry. The payment status 4 marks both steps and 3 marks only the first; any
 * other value leaves the layout as inflated. Failures only toast, and the screen stays open.
 */
package com.jalrarix.library.ui.auction;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.TaofangAsyncTask;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.AuctionInfo;
import com.jalrarix.newhouse.model.RefundStatusInfo;
import com.jalrarix.taofang.net.http.TaofangPaiUrlProtectedService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.common.ResultData;

import java.io.IOException;
import java.util.List;

public class RefundProgressActivity extends BaseCommonActivity {
    /**
     * Key for the AuctionInfo extra, filled by MyAuctionActivity's progress button.
     */
    public static final String INTENT_DATA = "data";

    private AuctionInfo mInfo;

    private ImageView ivIng;
    private ImageView ivFinish;
    private TextView statusTextView1;
    private TextView statusTextView2;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_refund_progress);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        findViewById(R.id.top_back_btn).setOnClickListener(v -> finish());
        ivIng = (ImageView) findViewById(R.id.ing_point);
        ivFinish = (ImageView) findViewById(R.id.finish_point);
        statusTextView1 = (TextView) findViewById(R.id.status_text1);
        statusTextView2 = (TextView) findViewById(R.id.status_start);
    }

    @Override
    protected void initData() {
        mInfo = (AuctionInfo) getIntent().getSerializableExtra(INTENT_DATA);
        new GetStatusTask(this).execute();
    }

    /**
     * The text takes the last non-empty source from a fixed order: the default string, then the
     * server description, then the intent record's refundProcessDesc. For example, a server
     * description "A" and a record description "B" give "B". With neither, the default string is
     * used.
     */
    private void fillView(RefundStatusInfo info) {
        String desc = getString(R.string.text_refund_progressing);
        if (!TextUtils.isEmpty(info.getDescription())) {
            desc = info.getDescription();
        }
        if (mInfo != null && !TextUtils.isEmpty(mInfo.getRefundProcessDesc())) {
            desc = mInfo.getRefundProcessDesc();
        }

        // Status 4 sets both icons to the same drawable and both labels to black. Status 3 changes
        // only the first icon and label.
        if (info.getSecurityPaymentStatus() == 4) {
            ivIng.setImageResource(R.drawable.icon_refund_ing);
            ivFinish.setImageResource(R.drawable.icon_refund_ing);
            statusTextView1.setTextColor(Color.parseColor("#000000"));
            statusTextView2.setTextColor(Color.parseColor("#000000"));
            if (!TextUtils.isEmpty(desc)) {
                // Same literal backslash-r-backslash-n conversion to <br/> as the prompt in
                // MyAuctionActivity. Both branches render the text as HTML.
                if (desc.indexOf("\\r\\n") != -1) {
                    desc = desc.replace("\\r\\n","<br/>");
                    statusTextView1.setText(Html.fromHtml(desc));
                } else {
                    statusTextView1.setText(Html.fromHtml(desc));
                }

            }
        } else if (info.getSecurityPaymentStatus() == 3) {
            ivIng.setImageResource(R.drawable.icon_refund_ing);
            statusTextView1.setTextColor(Color.parseColor("#000000"));
            if (!TextUtils.isEmpty(desc)) {
                if (desc.indexOf("\\r\\n") != -1) {
                    // replace matches the literal backslash sequence, the same one that the
                    // status 4 branch replaces.
                    desc = desc.replace("\\r\\n","<br/>");
                    statusTextView1.setText(Html.fromHtml(desc));
                } else {
                    statusTextView1.setText(Html.fromHtml(desc));
                }
            }
        }
    }

    /**
     * Result 1 with data but an empty list returns silently, so the screen keeps its inflated look
     * with no message. A non-1 result toasts the server text; a null root toasts a fixed message.
     */
    private class GetStatusTask extends TaofangAsyncTask<BaseRoot<ResultData<RefundStatusInfo>>> {

        public GetStatusTask(Context context) {
            super(context);
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<ResultData<RefundStatusInfo>> root) {
            if (root != null) {
                if (root.getResult() == 1 && root.getData() != null) {
                    List<RefundStatusInfo> list = root.getData().getList();
                    if (!list.isEmpty()) {
                        fillView(list.get(0));
                    }
                    return;
                }
                ActivityUtil.showToast(context, root.getMsg());
            } else {
                ActivityUtil.showToast(context, "获取退款状态失败！");
            }
        }

        @Override
        public BaseRoot<ResultData<RefundStatusInfo>> onDoInBackgroup() throws IOException {
            // The status is looked up by product number rather than by auction id, matching the
            // key RefundTask uses to apply for the refund.
            return RetrofitSingleton.create(TaofangPaiUrlProtectedService.class)
                    .getRefundStatus(UserProfile.instance().getUserId("-1"), mInfo.getProductNo())
                    .execute().body();
        }
    }
}
