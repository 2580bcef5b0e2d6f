/*
 * Shows the auction's bidding rules, taken from the AuctionInfo in the intent, as HTML text under
 * a title bar whose left button closes the screen.
 */
package com.jalrarix.library.ui.auction.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.model.AuctionInfo;

/**
 * 活动细则界面
 */
public class AuctionRulesActivity extends BaseCommonActivity implements View.OnClickListener {
    private static final String TAG = "AuctionRulesActivity";
    private static final boolean DEBUG = false;
    private AuctionInfo mAuctionInfo;
    private TextView title;
    private Button btn_left;
    private Button btn_share;
    private ImageView btn_right;
    private TextView mRulesTextView;


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // 沉浸式
        setContentView(R.layout.activity_auction_rules);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        // 获取 intent 参数
        mAuctionInfo = (AuctionInfo) getIntent().getSerializableExtra("INTENT_DATA_AUCTION_INFO");
    }

    @Override
    protected void initView() {
        // 标题栏
        title = (TextView) findViewById(R.id.title);
        title.setText("活动细则");
        btn_left = (Button) findViewById(R.id.top_left_btn);
        btn_right = (ImageView) findViewById(R.id.top_right_imagebtn);
        btn_right.setVisibility(View.GONE);
        btn_share = (Button) findViewById(R.id.share_button);
        btn_share.setVisibility(View.GONE);
        // TextView
        mRulesTextView = (TextView) findViewById(R.id.tlt_rules);
        // 竞买规则
        String rulesStr = mAuctionInfo.getBidRule();
        if (!TextUtils.isEmpty(rulesStr)) {
            // The rules text holds the escaped sequence backslash r backslash n instead of real
            // line breaks; for example "A\r\nB" becomes "A<br/>B" and renders on two lines.
            if (rulesStr.indexOf("\\r\\n") != -1) {
                rulesStr = rulesStr.replace("\\r\\n", "<br/>");
                mRulesTextView.setText(Html.fromHtml(rulesStr));
            } else {
                mRulesTextView.setText(Html.fromHtml(rulesStr));
            }
        } else {
            // Empty or null rules leave the text view blank.
            mRulesTextView.setText("");
        }
        btn_left.setOnClickListener(this);
    }
    

    @Override
    protected void initData() {
    }

    /**
     * 单击事件
     *
     * @param v view对象
     */
    @Override
    public void onClick(View v) {
        // The top-left button is the only view registered with this listener, so it is the only
        // click handled.
        if (v.getId() == R.id.top_left_btn) {
            finish();
        }
    }
}
