/*
 * Shows a single introduction image for one auction, taken from the auction passed in as an intent
 * extra. It sits under a title bar whose only active control is the back button.
 */
package com.jalrarix.library.ui.auction.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.model.AuctionInfo;

/**
 * 竞价简介
 */
public class AuctionIntroductionActivity extends BaseCommonActivity implements View.OnClickListener {

    private static final String TAG = "AuctionRulesActivity";
    private static final boolean DEBUG = false;

    private Button btn_left;
    private ImageView btn_right;
    private Button btn_share;
    private TextView title;
    private HouseDraweeView mIntroductionImageView;

    private AuctionInfo mAuctionInfo;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_auction_introduction);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        // initView uses this value to get the image URL, so the starting intent must carry this
        // extra.
        mAuctionInfo = (AuctionInfo) getIntent().getSerializableExtra("INTENT_DATA_AUCTION_INFO");
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.title);
        title.setText("竞拍简介");

        btn_left = (Button) findViewById(R.id.top_left_btn);
        btn_right = (ImageView) findViewById(R.id.top_right_imagebtn);
        btn_right.setVisibility(View.GONE);

        btn_share = (Button) findViewById(R.id.share_button);
        btn_share.setVisibility(View.GONE);

        mIntroductionImageView = (HouseDraweeView) findViewById(R.id.img_introduction);
        // FIT_CENTER scales the whole image into the view without cropping. The same album
        // drawable is shown both as the placeholder and when loading fails.
        mIntroductionImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mIntroductionImageView.setDefaultImageResId(R.drawable.img_newhouse_album);
        mIntroductionImageView.setErrorImageResId(R.drawable.img_newhouse_album);
        mIntroductionImageView.setImageUrl(mAuctionInfo.getBidDescApp());

        btn_left.setOnClickListener(this);
    }

    /**
     * Nothing to load here, because initView already sets the image URL.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // The back button is the only view given this listener, so this one id check is what
        // closes the screen.
        if (v.getId() == R.id.top_left_btn) {
            finish();
        }
    }
}
