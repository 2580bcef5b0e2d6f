/*
 * Shows one auction's detail screen. The AuctionInfo passed in the launching intent supplies the
 * id for fetching, and GetAuctionInfoTask fetches the full record and hands it to
 * updateAuctionInfo. That method fills the header views, the picture pager and three fragment
 * slots chosen by a state object built from the auction status and the user status. The state
 * object reports back through OnUpdateListener, whose callbacks post debounced messages to
 * mHandler, and the handler starts new fetch tasks, so every refresh runs through the same
 * fetch-then-update path. Login, payment and screen-on events also trigger refetches, with flags
 * that adjust the fetched record before it is shown.
 */
package com.jalrarix.library.ui.auction.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.image.CacheImageUtil;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.view.viewpager.PageIndicator;
import com.jalrarix.core.view.viewpager.ex.ViewPagerCustomDuration;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.ScreenListener;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.auction.detail.adapter.AuctionDetailThumbsAdapter;
import com.jalrarix.library.ui.auction.detail.fragment.AuctionBiddingPromptFragment;
import com.jalrarix.library.ui.auction.detail.state.AuctionStateFactory;
import com.jalrarix.library.ui.auction.detail.state.IAuctionLogin;
import com.jalrarix.library.ui.auction.detail.state.IAuctionState;
import com.jalrarix.library.ui.base.MyBaseCommonActivity;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.AuctionApplyNumInfo;
import com.jalrarix.newhouse.model.AuctionBidRecord;
import com.jalrarix.newhouse.model.AuctionInfo;
import com.jalrarix.taofang.net.http.TaofangPaiUrlProtectedService;
import com.jalrarix.taofang.net.http.TaofangPaiUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.common.ResultData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AuctionDetailActivity extends MyBaseCommonActivity implements View.OnClickListener, IAuctionLogin {

    /**
     * Extra key under which the launching intent carries a serialized AuctionInfo; initData reads
     * it, and its id is what every fetch asks the server for.
     */
    public static final String INTEN_DATA = "data";
    /**
     * Extra key used when this screen passes the current AuctionInfo on to the pay, introduction
     * and rules screens.
     */
    public static final String INTENT_DATA_AUCTION_INFO = "INTENT_DATA_AUCTION_INFO";
    /**
     * Bundle key read by the HANDLER_UPDATE_WHOLE branch. A value of 0 or more makes the refetch
     * carry that price index into the refreshed record, while a missing key reads as -1 and falls
     * back to a plain refetch.
     */
    public static final String BIDDING_SELECT_PRICE_INDEX = "BIDDING_SELECT_PRICE_INDEX";

    /**
     * Flags sent with a login route and matched in onLogin: 7002 refetches with showTip set and
     * 7004 refetches with autoClick set. 7003 is the request code of the pay screen checked in
     * onActivityResult.
     */
    public static final int Refresh_Detail_After_Login = 7002;
    public static final int Refresh_Detail_After_Pay = 7003;
    public static final int Refresh_Click_After_Login = 7004;

    /**
     * Message codes for mHandler; handleMessage acts on the whole-detail refresh and the
     * applicant-count poll, and onPause removes all three codes from the queue.
     */
    public final static int HANDLER_UPDATE_WHOLE = 201;
    private final static int HANDLER_AUTO_PLAY_IMG = 202;
    private final static int HANDLER_UPDATE_APPLY_NUM = 203;

    private TextView title;
    private Button btn_left, btn_share;
    private ImageView btn_right;

    private AuctionInfo mAuctionInfo;

    private TextView mBidApplyNumTextView, mAuctionHoseNameTextView, mAuctionHouseLocationTextView, mAuctionOtherDesTextView;
    private TextView mAuctionWayTextView, mAuctionWayIcoTextView, mAuctionAddressTextView, mAuctionMarketPrice;
    private View mAuctionIntrodutionView, mProjectDetailView, mLayoutAuctionRulesView;
    private ImageView mAuciontStateImageView, vImgNoPic;

    private ViewPagerCustomDuration vf;//广告栏
    private AuctionDetailThumbsAdapter picThumbAdapter;
    private PageIndicator mIndicator;//广告栏标粗
    /**
     * True until the first fetch result is handled. While it is true, a failed or empty fetch
     * closes the screen; afterwards failures leave the last shown data in place.
     */
    private boolean isFirstIn = true;
    /**
     * Read from the application-wide image setting; when false the pager is disabled and
     * thumbnails are not shown even if the record lists some.
     */
    private boolean isShowPic;

    /**
     * Built anew by updateAuctionInfo after every successful fetch; it chooses the three fragments
     * and reports back through OnUpdateListener.
     */
    private IAuctionState mAuctionState;
    /**
     * Turns queued messages into network tasks, so delayed refresh requests from the state
     * listener and the applicant-count poll all end up here.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_UPDATE_WHOLE:
                    // getInt returns -1 when the key is absent, so only a bundle holding an index
                    // of 0 or more takes this branch; for example, index 2 refetches with
                    // autoClick false and curPriceIndex set to 2.
                    if (null != msg.getData() && msg.getData().getInt(BIDDING_SELECT_PRICE_INDEX, -1) >= 0) {
                        new GetAuctionInfoTask(AuctionDetailActivity.this, false, msg.getData().getInt(BIDDING_SELECT_PRICE_INDEX, -1)).execute();
                    } else {
                        // The one-argument task leaves showTip and autoClick false, usStatus -1
                        // and priceIndex 0, so the refreshed record gets curPriceIndex 0.
                        new GetAuctionInfoTask(AuctionDetailActivity.this).execute();
                    }
                    break;
                case HANDLER_UPDATE_APPLY_NUM:
                    // Fetches the applicant count; its post-step reposts this same message a
                    // minute later while the status stays 2, which forms the polling loop.
                    new GetApplyNumTask(AuctionDetailActivity.this).execute();
                    break;
            }
        }
    };

    /**
     * Hold the fragments last placed into the prompt, bid-record and bottom-toolbar slots. Each is
     * reset to null when its slot fails to fill, and onUpdateTopRecord checks the prompt slot's
     * type before pushing bid records into it.
     */
    private Fragment promptFragment, bidRecordFragment, bottomToolFragment = null;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_auction_detail);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.title);
        title.setText("竞拍详情");
        btn_left = (Button) findViewById(R.id.top_left_btn);
        btn_right = (ImageView) findViewById(R.id.top_right_imagebtn);
        btn_right.setVisibility(View.GONE);
        btn_share = (Button) findViewById(R.id.share_button);
        mAuciontStateImageView = (ImageView) findViewById(R.id.img_auction_state);
        vImgNoPic = (ImageView) findViewById(R.id.iv_no_data);
        mBidApplyNumTextView = (TextView) findViewById(R.id.tlt_bid_num_count);
        mAuctionHoseNameTextView = (TextView) findViewById(R.id.tlt_auction_house_name);
        mAuctionHouseLocationTextView = (TextView) findViewById(R.id.tlt_auction_house_location);
        mAuctionOtherDesTextView = (TextView) findViewById(R.id.tlt_auction_other_des);
        mProjectDetailView = findViewById(R.id.layout_project_detail);
        mAuctionIntrodutionView = findViewById(R.id.layout_auction_introdution);
        mLayoutAuctionRulesView = findViewById(R.id.layout_auction_rules);
        mAuctionWayIcoTextView = (TextView) findViewById(R.id.tlt_auction_way_ico);
        mAuctionWayTextView = (TextView) findViewById(R.id.tlt_auction_way_content);
        mAuctionAddressTextView = (TextView) findViewById(R.id.title_auction_address_content);
        mAuctionMarketPrice = (TextView) findViewById(R.id.tlt_market_price_content);
        // The strike-through flag draws the market price crossed out; setFlags replaces the
        // paint's whole flag set rather than adding to it.
        mAuctionMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        mAuctionHoseNameTextView.setOnClickListener(this);
        btn_left.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        mProjectDetailView.setOnClickListener(this);
        mAuctionIntrodutionView.setOnClickListener(this);
        mLayoutAuctionRulesView.setOnClickListener(this);

        vf = (ViewPagerCustomDuration) findViewById(R.id.flipper_house_pic);
        mIndicator = (PageIndicator) findViewById(R.id.indicator);
        isShowPic = HouseTinkerApplicationLike.getInstance().isEnableImg();

        isShowPic = HouseTinkerApplicationLike.getInstance().isEnableImg();
        if (!isShowPic) {
            vf.setEnabled(false);
        }
        // Tuning for the custom pager's scroll and auto-flow. Auto-flow is started in
        // updateAuctionInfo only when more than one thumbnail is loaded, and again in onResume.
        vf.setScrollDuration(1000);
        vf.setTimeSpan(3000);

        // Gives the photo area focus at creation so no other focusable view takes the initial
        // focus.
        findViewById(R.id.detail_photo_layout).setFocusable(true);
        findViewById(R.id.detail_photo_layout).setFocusableInTouchMode(true);
        findViewById(R.id.detail_photo_layout).requestFocus();

        // Created here but only begun in initData when the screen-on trigger is enabled; onDestroy
        // ends it in either case.
        screenListener = new ScreenListener(this);
    }


    @Override
    protected void initData() {
        // Only the id of this intent record is needed to fetch; until the first fetch returns,
        // this record is also what onResume and the share button read.
        mAuctionInfo = (AuctionInfo) getIntent().getSerializableExtra(INTEN_DATA);

        // With the trigger setting on, the first fetch is left to the screen-on callback, and
        // every later screen-on refetches; otherwise one fetch starts right away. Both pass
        // showTip false and leave priceIndex 0.
        if (AppProfile.AUCTION_TRIGGER_SCREEN) {
            screenListener.begin(new ScreenListener.ScreenStateListener() {
                @Override
                public void onScreenOn() {
                    new GetAuctionInfoTask(AuctionDetailActivity.this, false).execute();
                }

                @Override
                public void onScreenOff() {

                }

                @Override
                public void onUserPresent() {
                }
            });
        } else {
            new GetAuctionInfoTask(this, false).execute();
        }
    }

    /**
     * Applies a fetched record to the views; a null argument reuses the current record, and if
     * there is none nothing is drawn. When no state object can be built for the status pair, it
     * shows a toast and closes the screen before the picture section is reached.
     */
    private void updateAuctionInfo(AuctionInfo data) {
        if (data != null) {
            mAuctionInfo = data;
        }
        if (mAuctionInfo == null) {
            return;
        }

        // Status picks the corner badge: 2 and any unlisted value give green, 3 gives red, 4 and 5
        // give grey.
        switch (mAuctionInfo.getStatus()) {
            case 2:
                mAuciontStateImageView.setImageResource(R.drawable.img_greentrangle);
                break;
            case 3:
                mAuciontStateImageView.setImageResource(R.drawable.img_redtrangle);
                break;
            case 4:
                mAuciontStateImageView.setImageResource(R.drawable.img_greytrangle);
                break;
            case 5:
                mAuciontStateImageView.setImageResource(R.drawable.img_greytrangle);
                break;
            default:
                mAuciontStateImageView.setImageResource(R.drawable.img_greentrangle);
                break;
        }
        // The count shown here comes from the detail record; GetApplyNumTask later overwrites the
        // same text with the polled count.
        int applyNum = mAuctionInfo.getApplyNumTotal();
        mBidApplyNumTextView.setText(applyNum + "人报名");
        if (TextUtils.isEmpty(mAuctionInfo.getOfferDesc())) {
            mAuctionHoseNameTextView.setText(mAuctionInfo.getBuildingName());
        } else {
            mAuctionHoseNameTextView.setText(mAuctionInfo.getBuildingName() + " " + mAuctionInfo.getOfferDesc());
        }

        // lineStatus is compared as a string, so only exactly "1" counts as online; null or any
        // other value falls to the offline styling.
        if ("1".equals(mAuctionInfo.getLineStatus())) {//线上
            mAuctionWayIcoTextView.setText(R.string.text_auction_xianshang);
            mAuctionWayIcoTextView.setBackgroundResource(R.drawable.img_hover);
            mAuctionWayTextView.setText(R.string.text_auction_xianshang);
            mAuctionWayTextView.setTextColor(getResources().getColor(R.color.textColor_orange));
        } else {//线下
            mAuctionWayIcoTextView.setText(R.string.text_auction_xianxia);
            mAuctionWayIcoTextView.setBackgroundResource(R.drawable.img_hoverg);
            mAuctionWayTextView.setText(R.string.text_auction_xianxia);
            mAuctionWayTextView.setTextColor(getResources().getColor(R.color.textColor_green));
        }

        if (!"1".equals(mAuctionInfo.getLineStatus()) && !TextUtils.isEmpty(mAuctionInfo.getTheLineAddress())) {//线下显示地址
            findViewById(R.id.layout_auction_address).setVisibility(View.VISIBLE);
            mAuctionAddressTextView.setText(mAuctionInfo.getTheLineAddress());
        } else {
            findViewById(R.id.layout_auction_address).setVisibility(View.GONE);
        }
        mAuctionHouseLocationTextView.setText(mAuctionInfo.getSubTitle());
        mAuctionOtherDesTextView.setText(mAuctionInfo.getGroupBuildingSource());

        // The factory picks the state from status and user status. A null result means the record
        // cannot be shown and sends control to the else branch that closes the screen.
        mAuctionState = new AuctionStateFactory().create(mAuctionInfo.getStatus(), mAuctionInfo.getUstatus(), mAuctionInfo, this);
        if (null != mAuctionState) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Each slot is filled in its own try block, so a failure in one clears only that
            // container and the others still show. commitAllowingStateLoss lets the swap go
            // through even when a fetch finishes after the activity has saved its state.
            try {
                // Cleared first so that, if the state throws, the field does not keep the previous
                // fragment.
                promptFragment = null;
                promptFragment = mAuctionState.addBidPromptView();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.layout_auction_prompt, promptFragment);
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
                promptFragment = null;
                ((FrameLayout) findViewById(R.id.layout_auction_prompt)).removeAllViews();
            }

            try {
                bidRecordFragment = null;
                bidRecordFragment = mAuctionState.addAuctionBidRecordsView();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.layout_auction_bid_records, bidRecordFragment);
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
                bidRecordFragment = null;
                ((FrameLayout) findViewById(R.id.layout_auction_bid_records)).removeAllViews();
            }

            try {
                bottomToolFragment = null;
                bottomToolFragment = mAuctionState.addBottomToolBar();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.layout_bottom_toolbar, bottomToolFragment);
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
                bottomToolFragment = null;
                ((FrameLayout) findViewById(R.id.layout_bottom_toolbar)).removeAllViews();
            }

            // The listener is attached to the new state object; each callback goes through
            // mHandler instead of refetching directly.
            mAuctionState.setOnUpdateListener(new IAuctionState.OnUpdateListener() {
                @Override
                public void onUpdate() {
                    // Removing any queued refresh before posting means several update requests
                    // within one second collapse into a single fetch.
                    mHandler.removeMessages(HANDLER_UPDATE_WHOLE);
                    mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_WHOLE, 1000);
                }

                @Override
                public void onUpdate(Message msg) {
                    // The same debounce, keyed on the caller's message code; the message keeps its
                    // own data, so a BIDDING_SELECT_PRICE_INDEX bundle reaches handleMessage
                    // intact.
                    mHandler.removeMessages(msg.what);
                    mHandler.sendMessageDelayed(msg, 1000);
                }

                @Override
                public void onUpdateTopRecord(AuctionBidRecord bidRecord) {
                    // Records are only forwarded when the prompt slot holds the bidding prompt;
                    // with any other prompt, or none, the record is dropped.
                    if (promptFragment != null && promptFragment instanceof AuctionBiddingPromptFragment) {
                        if (!TextUtils.isEmpty(bidRecord.getBidStatus()) && bidRecord.getBidStatus().equals("2")) {//已领先，页面延迟1秒刷新
                            mHandler.removeMessages(HANDLER_UPDATE_WHOLE);
                            mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_WHOLE, 1000);
                        } else {
                            ((AuctionBiddingPromptFragment) promptFragment).notifyAuctionChanged(bidRecord);
                        }
                    }
                }

                @Override
                public void onThresholdArrive() {
                }
            });
        } else {
            // Status 6 gets the sold-out message, and any other status without a state gets the
            // not-found message. Returning after finish skips the picture section.
            if (mAuctionInfo.getStatus() == 6) {
                Toast.makeText(AuctionDetailActivity.this, R.string.this_info_sold_out, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(AuctionDetailActivity.this, R.string.this_info_not_exist, Toast.LENGTH_LONG).show();
            }
            finish();
            return;
        }

        // Thumbs is one comma-separated string; for example, "a.jpg,b.jpg,c.jpg" becomes three
        // entries and three pager pages.
        List<String> pis = new ArrayList<>();
        if (mAuctionInfo.getThumbs() != null) {
            Collections.addAll(pis, mAuctionInfo.getThumbs().split(","));
        }

        // Stays 0 when pictures are turned off, so the placeholder branch runs even if the record
        // lists thumbnails.
        int lengthPic = 0;
        if (!pis.isEmpty() && isShowPic) {
            lengthPic = pis.size();
        }

        // Old pages are cleared before the adapter is set again, since this runs on every refresh.
        vf.removeAllViews();
        if (lengthPic > 0) {
            vf.setVisibility(View.VISIBLE);
            vImgNoPic.setVisibility(View.GONE);
            // At most eight pictures are paged: twelve entries give pages for the first eight
            // only. The adapter is created once and refilled with clear and addAll on later
            // refreshes.
            if (pis.size() > 8) {
                if (picThumbAdapter == null) {
                    picThumbAdapter = new AuctionDetailThumbsAdapter(this, pis.subList(0, 8));
                } else {
                    picThumbAdapter.clear();
                    picThumbAdapter.addAll(pis.subList(0, 8));
                }
            } else {
                if (picThumbAdapter == null) {
                    picThumbAdapter = new AuctionDetailThumbsAdapter(this, pis);
                } else {
                    picThumbAdapter.clear();
                    picThumbAdapter.addAll(pis);
                }
            }
            vf.setAdapter(picThumbAdapter);
            vf.setCurrentItem(0);
            picThumbAdapter.notifyDataSetChanged();
            mIndicator.setViewPager(vf);
            // Auto-flow starts only with two or more pages; a single picture stays still.
            if (picThumbAdapter.getCount() > 1) {
                vf.startAutoFlowTimer();
            }
        } else {
            // With no pictures, the pager is hidden and the placeholder image is shown on a grey
            // background instead.
            vf.setVisibility(View.GONE);
            vImgNoPic.setVisibility(View.VISIBLE);
            CacheImageUtil.setCacheImage(vImgNoPic, "", R.drawable.img_newhouse_album);
            vImgNoPic.setBackgroundColor(Color.parseColor("#c5c5c5"));
        }
    }

    /**
     * Login route tagged with this page and flag 7002; onLogin matches both and refetches with
     * showTip set.
     */
    @Override
    public void toLogin() {
        ARouter.getInstance().build("/library/login")
                .withString("pageId", AuctionDetailActivity.class.getSimpleName())
                .withInt("flag", Refresh_Detail_After_Login).navigation();
    }

    /**
     * Same route with flag 7004, which makes onLogin refetch with autoClick set and priceIndex -1,
     * so curPriceIndex is left as fetched.
     */
    @Override
    public void toLoginPending() {
        ARouter.getInstance().build("/library/login")
                .withString("pageId", AuctionDetailActivity.class.getSimpleName())
                .withInt("flag", Refresh_Click_After_Login).navigation();
    }

    /**
     * A user without a stored mobile number is sent to login with flag 1, and onLogin then opens
     * the pay screen; otherwise it opens directly. Either way the pay screen is started for a
     * result with request code 7003.
     */
    @Override
    public void toPay() {
        if (TextUtils.isEmpty(UserProfile.instance().getMobile())) {
            ARouter.getInstance().build("/library/login")
                    .withString("pageId", AuctionDetailActivity.class.getSimpleName())
                    .withInt("flag", 1).navigation();
        } else {
            Intent intent = new Intent(AuctionDetailActivity.this, AuctionPayActivity.class);
            intent.putExtra(INTENT_DATA_AUCTION_INFO, mAuctionInfo);
            startActivityForResult(intent, Refresh_Detail_After_Pay);
        }
    }

    /**
     * Indexes 0 and 1 both lead to payment; any other index does nothing.
     */
    @Override
    public void intentPage(int index) {
        switch (index) {
            case 0:
            case 1:
                toPay();
                break;
        }
    }

    /**
     * Forwards the state object's click tracking under this activity's class name.
     */
    @Override
    public void analyticMap(String click_flag, Map<String, String> append_params) {
        AnalyticsAgent.onCustomClickMap(this.getClass().getName(), click_flag, append_params);
    }

    /**
     * Every close, including those triggered by failed first loads and by the state factory, also
     * calls IMUtils.exit.
     */
    @Override
    public void finish() {
        super.finish();
        IMUtils.exit(this);
    }

    /**
     * Fetches the detail record in onDoInBackgroup and applies it in onAfterDoInBackgroup. Each
     * constructor sets one group of tweaks: showTip, a forced user status, or autoClick with a
     * price index. Fields left unset keep their defaults: false, -1 for usStatus and 0 for
     * priceIndex.
     */
    private class GetAuctionInfoTask extends CommonAsyncTask<AuctionInfo> {
        boolean showTip;
        boolean autoClick;
        int usStatus = -1;
        int priceIndex;

        public GetAuctionInfoTask(Context _context, boolean _showTip) {
            super(_context);
            this.showTip = _showTip;
        }

        public GetAuctionInfoTask(Context _context, int _usStatus) {
            super(_context);
            this.usStatus = _usStatus;
        }

        public GetAuctionInfoTask(Context _context, boolean _autoClick, int _priceIndex) {
            super(_context);
            this.autoClick = _autoClick;
            this.priceIndex = _priceIndex;
        }

        public GetAuctionInfoTask(Context _context) {
            super(_context);
        }

        @Override
        public void onAfterDoInBackgroup(AuctionInfo result) {
            // Null means no record came back; the screen closes only on the first load, and later
            // refreshes keep what is shown.
            if (null == result) {
                if (isFirstIn) {
                    Toast.makeText(AuctionDetailActivity.this, R.string.this_info_not_exist, Toast.LENGTH_LONG).show();
                    finish();
                }
            } else {
                result.setShowTip(showTip);
                // -1 means keep the server's user status; the pay result passes 2 to override it.
                if (usStatus > -1) {
                    result.setUstatus(usStatus);
                }
                // Because priceIndex defaults to 0, tasks built without an index still set
                // curPriceIndex to 0; only an explicit -1 skips this.
                if (priceIndex > -1) {
                    result.setCurPriceIndex(priceIndex);
                }
                result.setAutoClick(autoClick);
                // a negative start time while status is 2 is treated as status 3
                if (result.getStartTime() < 0 && result.getStatus() == 2 && result.getStatus() != 3) {
                    result.setStatus(3);
                }
                updateAuctionInfo(result);
            }
            // Set after either outcome is handled, so only the first result can close the screen
            // on a null record.
            isFirstIn = false;
        }

        @Override
        public AuctionInfo onDoInBackgroup() throws IOException {
            // Without an intent record there is no id to ask for, so null is returned, which
            // closes the screen on the first load.
            if (mAuctionInfo != null) {
                BaseRoot<ResultData<AuctionInfo>> baseRoot = RetrofitSingleton
                        .create(TaofangPaiUrlProtectedService.class)
                        .getAuctionDetail(UserProfile.instance().getUserId("-1"), mAuctionInfo.getId()).execute().body();

                AuctionInfo auctionInfo = null;
                // Only a result code of 1 with a non-empty list counts; the first list item is the
                // record and the rest are ignored.
                if (baseRoot != null && baseRoot.getResult() == 1 && baseRoot.getData() != null) {
                    List<AuctionInfo> items = baseRoot.getData().getList();
                    if (items != null && !items.isEmpty()) {
                        auctionInfo = items.get(0);
                    }
                }
                return auctionInfo;
            }
            return null;
        }

        @Override
        protected void onDialogCancel() {
            // Cancelling the task's dialog closes the screen.
            finish();
        }

        @Override
        protected void onNetworkUnavailable() {
            // The no-network toast shows on every attempt, but the screen closes only on the first
            // load.
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
            if (isFirstIn) {
                finish();
            }
        }

        @Override
        protected void onHttpRequestError() {
            // The base handling runs first; after that, as with parse errors below, the screen
            // closes only on the first load.
            super.onHttpRequestError();
            if (isFirstIn) {
                finish();
            }
        }

        @Override
        protected void onParseError() {
            super.onParseError();
            if (isFirstIn) {
                finish();
            }
        }
    }

    /**
     * Polls the applicant count and writes it into the same text view that updateAuctionInfo
     * fills.
     */
    private class GetApplyNumTask extends CommonAsyncTask<AuctionApplyNumInfo> {

        public GetApplyNumTask(Context _context) {
            super(_context);
        }

        @Override
        public AuctionApplyNumInfo onDoInBackgroup() throws IOException {
            if (mAuctionInfo != null) {
                BaseRoot<ResultData<AuctionApplyNumInfo>> baseRoot = RetrofitSingleton
                        .create(TaofangPaiUrlService.class)
                        .getAuctionApplyNum(UserProfile.instance().getUserId("-1"),
                                mAuctionInfo.getId()).execute().body();

                if (baseRoot != null && baseRoot.getResult() == 1 && baseRoot.getData() != null) {
                    List<AuctionApplyNumInfo> items = baseRoot.getData().getList();
                    if (items != null && !items.isEmpty()) {
                        return items.get(0);
                    }
                }
            }
            // An empty object rather than null is returned when there is no id, a bad result or an
            // empty list, so the post-step can always set the text.
            return new AuctionApplyNumInfo();
        }

        @Override
        public void onAfterDoInBackgroup(AuctionApplyNumInfo result) {
            mBidApplyNumTextView.setText(result.getApplyNumTotal() + "人报名");
            // The next poll is scheduled only while the cached record's status is 2; onPause
            // removes it and onResume restarts the loop.
            if (mAuctionInfo.getStatus() == 2) {
                mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_APPLY_NUM, 60 * 1000);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the three navigation rows set an intent; back and share act directly and start
        // nothing at the end.
        Intent intent = null;
        int id = view.getId();
        if (id == R.id.top_left_btn) {
            finish();
        } else if (id == R.id.share_button) {
            if (mAuctionInfo != null) {
                ShareOperation.shareAuction(AuctionDetailActivity.this, findViewById(android.R.id.content), mAuctionInfo);
            }
        } else if (id == R.id.layout_project_detail) {
            AnalyticsAgent.onCustomClick(AuctionDetailActivity.class.getName(), "tfpjpxq-xmxq", null);
            intent = NewHouseRefectorActivity.getActivityIntent(this, null);
            intent.putExtra("h_id", mAuctionInfo.getBuildingId());
        } else if (id == R.id.layout_auction_introdution) {
            AnalyticsAgent.onCustomClick(AuctionDetailActivity.class.getName(), "tfpjpxq-jpjj", null);
            intent = new Intent(this, AuctionIntroductionActivity.class);
            intent.putExtra(AuctionDetailActivity.INTENT_DATA_AUCTION_INFO, mAuctionInfo);
        } else if (id == R.id.layout_auction_rules) {
            AnalyticsAgent.onCustomClick(AuctionDetailActivity.class.getName(), "tfpjpxq-hdxz", null);
            intent = new Intent(this, AuctionRulesActivity.class);
            intent.putExtra(AuctionDetailActivity.INTENT_DATA_AUCTION_INFO, mAuctionInfo);
        }
        if (intent != null) {
            startActivity(intent);
        }
    }


    private ScreenListener screenListener;

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the picture auto-flow that onPause stopped.
        if (vf != null) {
            vf.startAutoFlowTimer();
        }
        // Removing first avoids a second polling chain when an earlier message is still queued;
        // the count is fetched at once only while the status is 2.
        mHandler.removeMessages(HANDLER_UPDATE_APPLY_NUM);
        if (mAuctionInfo.getStatus() == 2) {
            mHandler.sendEmptyMessage(HANDLER_UPDATE_APPLY_NUM);
        }
    }

    @Override
    public void onLogin(OnLogin event) {
        super.onLogin(event);
        // Only events tagged with this class's simple name are handled. The flag picks the action,
        // and flag 1 with a record opens the pay screen that toPay deferred.
        if (event.pageId.equals(AuctionDetailActivity.class.getSimpleName())
                && event.flag == Refresh_Detail_After_Login) {
            new GetAuctionInfoTask(AuctionDetailActivity.this, true).execute();
        } else if (event.pageId.equals(AuctionDetailActivity.class.getSimpleName())
                && event.flag == Refresh_Click_After_Login) {
            new GetAuctionInfoTask(AuctionDetailActivity.this, true, -1).execute();
        } else if (event.pageId.equals(AuctionDetailActivity.class.getSimpleName())
                && event.flag == 1 && mAuctionInfo != null) {
            Intent intent = new Intent(AuctionDetailActivity.this, AuctionPayActivity.class);
            intent.putExtra(INTENT_DATA_AUCTION_INFO, mAuctionInfo);
            startActivityForResult(intent, Refresh_Detail_After_Pay);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pay result refreshes; with result data the refreshed record's user
        // status is forced to 2, and without it the server's value stays.
        if (requestCode == Refresh_Detail_After_Pay && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                new GetAuctionInfoTask(AuctionDetailActivity.this, 2).execute();
            } else {
                new GetAuctionInfoTask(AuctionDetailActivity.this, -1).execute();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pending refreshes and polls are dropped so no fetch starts while paused; onResume
        // restarts only the applicant poll.
        mHandler.removeMessages(HANDLER_UPDATE_WHOLE);
        mHandler.removeMessages(HANDLER_AUTO_PLAY_IMG);
        mHandler.removeMessages(HANDLER_UPDATE_APPLY_NUM);
        vf.stopAutoFlowTimer();
    }

    @Override
    protected void onDestroy() {
        // Ends the listener created in initView, whether or not it was begun.
        screenListener.end();
        super.onDestroy();
    }
}
