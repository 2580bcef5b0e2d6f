/*
 * Shows one auction's details and keeps them current. initData takes the AuctionInfo from the
 * launching intent and passes it to updateAuctionInfo. That method fills the text views, gets a
 * state object from AuctionStateFactory that supplies the prompt, bid-record and bottom-toolbar
 * fragments, and fills the picture pager. While the screen is resumed, mHandler drives refreshes:
 * HANDLER_UPDATE_WHOLE runs GetAuctionInfoTask, whose result is merged into the shared
 * mAuctionInfo by copyPropertiesExclude and redrawn. HANDLER_UPDATE_APPLY_NUM runs
 * GetApplyNumTask, which reposts itself every minute while the status is 2. The state object can
 * ask for a full refresh through its update listener, and onPause removes pending messages and
 * stops the pager timer.
 */
package com.jalrarix.newhouse.ui.auction.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.view.ScrollViewHorzFling;
import com.jalrarix.core.view.viewpager.PageIndicator;
import com.jalrarix.core.view.viewpager.ex.ViewPagerCustomDuration;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.AuctionInfo;
import com.jalrarix.newhouse.tool.RMBFormatter;
import com.jalrarix.newhouse.tool.ShareOperation;
import com.jalrarix.newhouse.ui.auction.detail.adapter.AuctionDetailThumbsAdapter;
import com.jalrarix.newhouse.ui.auction.detail.fragment.AuctionBidRecordsFragment;
import com.jalrarix.newhouse.ui.auction.detail.fragment.AuctionBiddingPromptFragment;
import com.jalrarix.newhouse.ui.auction.detail.state.AuctionStateFactory;
import com.jalrarix.newhouse.ui.auction.detail.state.IAuctionState;
import com.jalrarix.newhouse.ui.im.IMUtils;
import com.jalrarix.newhouse.ui.newhome.NewHouseDetailActivity;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Also the click listener for the header buttons and the three detail rows; onClick routes them by
 * view id.
 */
public class AuctionDetailActivity extends BaseCommonActivity implements
		View.OnClickListener {

	private static final String TAG = "AuctionDetailActivity";
	private static final boolean DEBUG = true;

	/**
	 * Message codes for mHandler; onPause removes all three.
	 */
	private static final int HANDLER_UPDATE_WHOLE = 201;
	private static final int HANDLER_AUTO_PLAY_IMG = 202;
	private static final int HANDLER_UPDATE_APPLY_NUM = 203;

	/**
	 * Extra key used when passing mAuctionInfo on to the introduction and rules screens; the
	 * incoming extra is read under INTEN_DATA instead.
	 */
	public static final String INTENT_DATA_AUCTION_INFO = "INTENT_DATA_AUCTION_INFO";
	/**
	 * Key under which initData expects the launching intent to carry a Serializable AuctionInfo;
	 * it must be present, because initData and onResume dereference it.
	 */
	public static final String INTEN_DATA = "data";

	private TextView title;
	private Button btn_left;
	private ImageView btn_right;
	private Button btn_share;

	private ImageView mAuciontStateImageView;

	private TextView mBidApplyNumTextView;
	private TextView mAuctionHoseNameTextView;
	private TextView mAuctionWayIcoTextView;
	private TextView mAuctionWayTextView;
	private TextView mAuctionAddressTextView;
	private TextView mAuctionHouseLocationTextView;
	// 房源描述
	private TextView mAuctionOtherDesTextView;

	// 楼盘详情
	private View mProjectDetailView;
	// 拍品介绍
	private View mAuctionIntrodutionView;
	// 拍卖规则
	private View mLayoutAuctionRulesView;

	private TextView mAuctionMarketPrice;

	private ScrollViewHorzFling scrollViewHorzFling;
	private int mScrollY = 0;

	private int currentCount = 0;
	/**
	 * True until the first GetAuctionInfoTask completes; while true, a failed or empty fetch
	 * closes the screen, and afterwards failures leave the last shown data in place.
	 */
	private boolean isFirstIn = true;
	// 图片轮播
	private PageIndicator mIndicator;
	private ViewPagerCustomDuration vf;
	private View.OnTouchListener mImageFliperOnTouchListener;
	private int imgW;
	private int imgH;
	/**
	 * Read from the application in initView; when false the pager is disabled and
	 * updateAuctionInfo shows only the default image.
	 */
	private boolean isShowPic;
	/**
	 * Created on the first render that has pictures and reused afterwards by clearing and
	 * refilling it.
	 */
	private AuctionDetailThumbsAdapter picThumbAdapter;
	/**
	 * Chosen on each render by AuctionStateFactory from status and ustatus; null means no state
	 * exists for that pair and the screen closes.
	 */
	private IAuctionState mAuctionState;
	/**
	 * Single shared copy of the auction; refreshes merge new values into this object instead of
	 * replacing it.
	 */
	private AuctionInfo mAuctionInfo;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {

		setContentView(R.layout.activity_auction_detail);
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
		mAuctionMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		mAuctionHoseNameTextView.setOnClickListener(this);
		btn_left.setOnClickListener(this);
		btn_share.setOnClickListener(this);
		mProjectDetailView.setOnClickListener(this);
		mAuctionIntrodutionView.setOnClickListener(this);
		mLayoutAuctionRulesView.setOnClickListener(this);

		// 图片轮播

		vf = (ViewPagerCustomDuration) this.findViewById(R.id.flipper_house_pic);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// The pager gets a 16:9 box across the full width; for a 1080-pixel-wide screen the height
		// is 1080*9/16 = 607 after integer division.
		int height = (screenWidth * 9) / 16;

		vf.getLayoutParams().width = screenWidth;
		vf.getLayoutParams().height = height;

		mIndicator = (PageIndicator) findViewById(R.id.indicator);
		// The same 16:9 size is computed again from the resources' metrics and written through
		// RelativeLayout params, so the pager's parent must be a RelativeLayout or the cast
		// throws.
		imgW = getResources().getDisplayMetrics().widthPixels;
		imgH = (imgW * 9) / 16;
		RelativeLayout.LayoutParams vfParams = (RelativeLayout.LayoutParams) vf
				.getLayoutParams();
		vfParams.width = imgW;
		vfParams.height = imgH;
		isShowPic = mApplication.isEnableImg();
		isShowPic = mApplication.isEnableImg();
		if (!isShowPic) {
			vf.setEnabled(false);
		}
		vf.setScrollDuration(1000);
		vf.setTimeSpan(3000);

		findViewById(R.id.detail_photo_layout).setFocusable(true);
		findViewById(R.id.detail_photo_layout).setFocusableInTouchMode(true);
		findViewById(R.id.detail_photo_layout).requestFocus();
		scrollViewHorzFling = (ScrollViewHorzFling) findViewById(R.id.scrollView);

	}

	@Override
	protected void initData() {

		// The cast assumes the extra is an AuctionInfo; with no extra the debug log below throws
		// NullPointerException, since DEBUG is true.
		mAuctionInfo = (AuctionInfo) getIntent().getSerializableExtra(INTEN_DATA);
		if (DEBUG) {
			Log.d(TAG, "mAuctionInfo status :" + mAuctionInfo.getStatus());
		}

		// Here the parameter and the field are the same object, so the property copy inside
		// updateAuctionInfo writes each value back onto itself and only the rendering has effect.
		updateAuctionInfo(mAuctionInfo);

	}

	/**
	 * Fragments currently placed in the three containers; each is set to null when building or
	 * committing it throws.
	 */
	private Fragment promptFragment;
	private Fragment bidRecordFragment;
	private Fragment bottomToolFragment = null;

	/**
	 * Merges the given info into the shared mAuctionInfo and redraws the whole screen from the
	 * field; called by initData and after each non-null fetch. The parameter shadows the field, so
	 * every read below goes through this.mAuctionInfo.
	 */
	private void updateAuctionInfo(AuctionInfo mAuctionInfo) {

		String[] excludes = { "serialVersionUID" };
		// A failure in the reflective copy is only printed; rendering continues with whatever
		// values were copied before it.
		try {
			AuctionDetailActivity.copyPropertiesExclude(mAuctionInfo, this.mAuctionInfo,
					excludes);
		} catch (Exception e) {
			e.printStackTrace();
		}

		int auctionState = this.mAuctionInfo.getStatus();
		// Status picks the corner badge: 3 gives red, 4 and 5 grey, and 2 or any other value
		// green.
		switch (auctionState) {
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

		int num = this.mAuctionInfo.getApplyNumTotal();
		mBidApplyNumTextView.setText(num + "人报名");

		// With an empty offer description the title is only the building name; otherwise the two
		// are joined by one space.
		if (TextUtils.isEmpty(this.mAuctionInfo.getOfferDesc())) {
			mAuctionHoseNameTextView.setText(this.mAuctionInfo.getBuildingName());
		} else {
			mAuctionHoseNameTextView.setText(this.mAuctionInfo.getBuildingName() + " "
					+ this.mAuctionInfo.getOfferDesc());
		}

		// Line status "1" gets the orange online label and badge; any other value, null included,
		// gets the green offline look.
		if ("1".equals(this.mAuctionInfo.getLineStatus())) {
			mAuctionWayIcoTextView.setText(R.string.text_auction_xianshang);
			mAuctionWayIcoTextView.setBackgroundResource(R.drawable.img_hover);
			mAuctionWayTextView.setText(R.string.text_auction_xianshang);
			mAuctionWayTextView.setTextColor(getResources().getColor(
					R.color.textColor_orange));
		} else {
			mAuctionWayIcoTextView.setText(R.string.text_auction_xianxia);
			mAuctionWayIcoTextView.setBackgroundResource(R.drawable.img_hoverg);
			mAuctionWayTextView.setText(R.string.text_auction_xianxia);
			mAuctionWayTextView.setTextColor(getResources().getColor(
					R.color.textColor_green));

		}

		// The address row appears only for offline auctions that have a non-empty address.
		if (!"1".equals(this.mAuctionInfo.getLineStatus())
				&& !TextUtils.isEmpty(this.mAuctionInfo.getTheLineAddress())) {
			findViewById(R.id.title_auction_address_title).setVisibility(View.VISIBLE);
			mAuctionAddressTextView.setText(this.mAuctionInfo.getTheLineAddress());
			mAuctionAddressTextView.setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.title_auction_address_title).setVisibility(View.GONE);
			mAuctionAddressTextView.setVisibility(View.GONE);
		}

		mAuctionHouseLocationTextView.setText(this.mAuctionInfo.getSubTitle());

		mAuctionOtherDesTextView.setText(this.mAuctionInfo.getGroupBuildingSource());

		/** 1.线上、2.线下 **/
		if (!"1".equals(this.mAuctionInfo.getLineStatus())
				&& 3 == this.mAuctionInfo.getStatus()) {
			// The market price row is visible only for offline auctions with status 3, though its
			// text below is set in every case.
			findViewById(R.id.market_price_layout).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.market_price_layout).setVisibility(View.GONE);
		}
		mAuctionMarketPrice.setText(("￥")
				+ RMBFormatter.toWan(this.mAuctionInfo.getMarketPrice()) + ("万"));

		/** 更新竞拍状态，分别对应不同情形 **/
		AuctionStateFactory auctionStateFactory = new AuctionStateFactory();
		/** 竞拍相关状态 **/
		mAuctionState = auctionStateFactory.create(this.mAuctionInfo.getStatus(),
				this.mAuctionInfo.getUstatus(), this.mAuctionInfo,
				getApplicationContext());

		// No state exists for this status/ustatus pair, so the user is told the item does not
		// exist and the screen closes.
		if (mAuctionState == null) {
			if (DEBUG) {
				Log.w(TAG, "! auctionState null! status :"
						+ this.mAuctionInfo.getStatus());
			}

			Toast.makeText(this, R.string.this_info_not_exist, Toast.LENGTH_LONG)
					.show();
			finish();

		} else {

			/**
			 * 竞拍不同状态，分別显示不同view
			 * 
			 * */

			FragmentManager fragmentManager = getSupportFragmentManager();

			/** 1。竞拍价提示 **/
			try {
				promptFragment = null;
				// Prompt and toolbar fragments are rebuilt on every render;
				// commitAllowingStateLoss lets the replace go through even when the render comes
				// from a task finishing after the activity state was saved.
				promptFragment = mAuctionState.addBidPromptView();

				FragmentTransaction transaction = fragmentManager.beginTransaction();
				transaction.replace(R.id.layout_auction_prompt, promptFragment);
				transaction.commitAllowingStateLoss();

			} catch (Exception e) {
				// Any exception leaves the container empty, so no prompt from an earlier render
				// stays visible.
				e.printStackTrace();

				promptFragment = null;

				FrameLayout mFl = (FrameLayout) this
						.findViewById(R.id.layout_auction_prompt);
				mFl.removeAllViews();

			}

			/** 2.竞拍记录 **/
			try {

				// The bid-record fragment is replaced only while none is in place or the current
				// one is not an AuctionBidRecordsFragment; once an AuctionBidRecordsFragment is
				// shown it is kept across refreshes.
				if (bidRecordFragment == null
						|| !(bidRecordFragment instanceof AuctionBidRecordsFragment)) {
					bidRecordFragment = null;
					bidRecordFragment = mAuctionState.addAuctionBidRecordsView();

					FragmentTransaction transaction = fragmentManager.beginTransaction();
					transaction.replace(R.id.layout_auction_bid_records,
							bidRecordFragment);
					transaction.commitAllowingStateLoss();

				}

			} catch (Exception e) {
				e.printStackTrace();

				bidRecordFragment = null;

				FrameLayout mFl = (FrameLayout) this
						.findViewById(R.id.layout_auction_bid_records);
				mFl.removeAllViews();

			}

			/** 3。竞拍项显示内容不同，公用tool bar **/
			try {
				bottomToolFragment = null;
				bottomToolFragment = mAuctionState.addBottomToolBar();

				FragmentTransaction transaction = fragmentManager.beginTransaction();
				transaction.replace(R.id.layout_bottom_toolbar, bottomToolFragment);
				transaction.commitAllowingStateLoss();

			} catch (Exception e) {
				e.printStackTrace();

				bottomToolFragment = null;

				FrameLayout mFl = (FrameLayout) this
						.findViewById(R.id.layout_bottom_toolbar);
				mFl.removeAllViews();

			}

			/** 接口：不同状态转换。 **/
			mAuctionState.setOnUpdateListener(new IAuctionState.OnUpdateListener() {

				// Debounces full refreshes: each call cancels any pending HANDLER_UPDATE_WHOLE and
				// posts a new one 1000 ms later, so a burst of updates yields one fetch one second
				// after the last.
				@Override
				public void onUpdate() {

					if (DEBUG) {
						Log.d(TAG, "--- onUpdate ---");
					}

					// 状态更新 瞬间间隔时间
					mHandler.removeMessages(HANDLER_UPDATE_WHOLE);
					mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_WHOLE, 1000);

				}

				@Override
				public void onThresholdArrive() {

					if (DEBUG) {
						Log.v(TAG, "onThresholdArrive()");
					}
				}

				// Only an AuctionBiddingPromptFragment is told to redraw; a null prompt or another
				// prompt type ignores the event.
				@Override
				public void onUpdateTopRecord() {
					if (DEBUG) {
						Log.v(TAG, "onUpdateTopRecord()");
					}

					if (promptFragment != null
							&& promptFragment instanceof AuctionBiddingPromptFragment) {
						AuctionBiddingPromptFragment fragment = (AuctionBiddingPromptFragment) promptFragment;
						fragment.notifyAuctionChanged();
					}

				}

			});

			int vfCount = 0;
			// 图片轮播
			List<String> pic_list = new ArrayList<String>();
			// Thumbs is a comma-separated URL string, so "a,b,c" gives three pictures; the parts
			// are not trimmed.
			if (this.mAuctionInfo.getThumbs() != null) {
				String[] thumbUrls = this.mAuctionInfo.getThumbs().split(",");
				Collections.addAll(pic_list, thumbUrls);
			}

			// vfCount stays 0 when there are no thumbs or pictures are turned off.
			if (pic_list != null && !pic_list.isEmpty()) {
				if (isShowPic) {
					vfCount = pic_list.size();// 轮播图片
				}
			}
			vf.removeAllViews();

			if (vfCount > 0) {
				// At most the first 8 pictures are shown; with 12 URLs only indices 0 to 7 reach
				// the adapter.
				if (pic_list.size() > 8) {
					if (picThumbAdapter == null) {
						picThumbAdapter = new AuctionDetailThumbsAdapter(this,
								pic_list.subList(0, 8));
					} else {
						picThumbAdapter.clear();
						picThumbAdapter.addAll(pic_list.subList(0, 8));
					}
				} else {
					if (picThumbAdapter == null) {
						picThumbAdapter = new AuctionDetailThumbsAdapter(this, pic_list);
					} else {
						picThumbAdapter.clear();
						picThumbAdapter.addAll(pic_list);
					}
				}

				vf.setAdapter(picThumbAdapter);
				vf.setCurrentItem(0);
				picThumbAdapter.notifyDataSetChanged();
				mIndicator.setViewPager(vf);
				// Auto-play starts only with two or more pictures; a single picture stays still.
				if (picThumbAdapter.getCount() > 1) {
					vf.startAutoFlowTimer();
				}
			} else {
				// Without pictures the pager holds one plain ImageView with the default ad
				// drawable instead of adapter pages.
				ImageView iv = new ImageView(this);
				setImage(iv, "", R.drawable.bg_default_ad, 1);
				vf.addView(iv);
			}

			if (this.mAuctionInfo != null) {

			}

		}

	}

	/**
	 * Fetches the latest detail off the main thread, merges it into mAuctionInfo there, and passes
	 * it to updateAuctionInfo on completion; on the first run any failure closes the screen.
	 */
	private class GetAuctionInfoTask extends CommonAsyncTask<AuctionInfo> {

		public GetAuctionInfoTask(Context context) {
			super(context);
		}

		// 页面正在关闭时不显示加载框
		private void initLoadDialog(int resid) {
			if (context instanceof Activity && ((Activity) context).isFinishing()) {
				loadingresid = 0;
			}
		}

		@Override
		public AuctionInfo onDoInBackgroup() throws IOException {

			if (DEBUG) {
				Log.v(TAG, "onDoInBackgroup()");
			}

			AuctionInfo auctionInfo = null;
			// A missing user id is sent as "-1".
			String userId = ((NewHouseApplication) getApplication()).userProfile
					.getUserId();
			if (TextUtils.isEmpty(userId))
				userId = "-1";

			// With no shared info there is nothing to request and null is returned, which on the
			// first run closes the screen.
			if (null != mAuctionInfo) {

				String id = mAuctionInfo.getId();
				String productNo = mAuctionInfo.getProductNo();
				auctionInfo = ((NewHouseApplication) getApplication()).getApi()
						.getAuctionDetail(id, userId, productNo);

				if (auctionInfo != null) {

					// 拷贝属性
					String[] excludes = { "serialVersionUID" };
					try {
						// The merge happens here on the background thread, before
						// onAfterDoInBackgroup runs; null values and empty collections from the
						// server leave the old ones in place.
						copyPropertiesExclude(auctionInfo, mAuctionInfo, excludes);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}

			return auctionInfo;
		}

		@Override
		public void onAfterDoInBackgroup(AuctionInfo result) {

			if (DEBUG) {
				Log.v(TAG, "onAfterDoInBackgroup()");
			}

			if (result == null) {

				// A null result closes the screen only on the first load or when there is no info
				// at all; later null results keep the current display.
				if (mAuctionInfo == null || isFirstIn) {
					Toast.makeText(AuctionDetailActivity.this,
							R.string.this_info_not_exist, Toast.LENGTH_LONG).show();
					finish();
				}

			} else {

				/** 时间倒转 **/
				if (result.getStartTime() < 0
						&& mAuctionInfo.getStatus() == 2
						&& result.getStatus() != 3) {
					// The status check reads mAuctionInfo, which the background step has normally
					// already overwritten with fetched values; a forced status 3 on result is
					// copied into the field by updateAuctionInfo and rendered as the red state.
					result.setStatus(3);
				}

				updateAuctionInfo(result);

			}

			// Set whatever the outcome, so only the first fetch can close the screen on failure.
			isFirstIn = false;

		}

		@Override
		protected void onDialogCancel() {
			// Cancelling the loading dialog closes the screen.
			AuctionDetailActivity.this.finish();
		}

		@Override
		protected void onNetworkUnavailable() {
			Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
			// The toast shows every time, but network loss closes the screen only on the first
			// load.
			if (isFirstIn) {
				finish();
			}
		}

		@Override
		protected void onHttpRequestError() {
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
	 * Fetches the sign-up count; while the status is 2, each result schedules the next run 60,000
	 * ms later, forming a chain that onPause breaks and onResume restarts.
	 */
	private class GetApplyNumTask extends CommonAsyncTask<Integer> {
		public GetApplyNumTask(Context context) {
			super(context);
		}

		@Override
		public Integer onDoInBackgroup() throws IOException {

			if (DEBUG) {
				Log.v(TAG, "onDoInBackgroup()");
			}

			// Starts at 0, so with no mAuctionInfo the label reads "0人报名".
			Integer auctionApplyNum = 0;
			if (mAuctionInfo != null) {
				String id = mAuctionInfo.getId();
				auctionApplyNum = ((NewHouseApplication) getApplication()).getApi()
						.getAuctionApplyNum(id);
			}

			return auctionApplyNum;
		}

		@Override
		public void onAfterDoInBackgroup(Integer result) {

			if (DEBUG) {
				Log.v(TAG, "onAfterDoInBackgroup() apply num :" + result);
			}

			mBidApplyNumTextView.setText(result + "人报名");

			// Only status 2 keeps polling; any other status ends the chain after this update.
			if (mAuctionInfo.getStatus() == 2) {

				// 一分钟刷新一次
				mHandler.sendEmptyMessageDelayed(HANDLER_UPDATE_APPLY_NUM,
						1 * 60 * 1000);
			}
		}

	}

	@Override
	public void finish() {
		super.finish();
		// IMUtils.exit runs after the normal finish on every exit path, including the error cases
		// above and the back button.
		IMUtils.exit(this);
	}

	@Override
	public void onClick(View v) {
		if (DEBUG) {
			Log.v(TAG, "onClick()");
		}

		Intent intent = null;
		int id = v.getId();
		if (id == R.id.layout_project_detail) {
			intent = new Intent(this, NewHouseDetailActivity.class);
			// The project screen receives only the building id, under "h_id".
			intent.putExtra("h_id", mAuctionInfo.getBuildingId());

		} else if (id == R.id.layout_auction_introdution) {
			intent = new Intent(this, AuctionIntroductionActivity.class);
			intent.putExtra(INTENT_DATA_AUCTION_INFO, mAuctionInfo);
		} else if (id == R.id.layout_auction_rules) {
			intent = new Intent(this, AuctionRulesActivity.class);
			intent.putExtra(INTENT_DATA_AUCTION_INFO, mAuctionInfo);
		} else if (id == R.id.share_button) {
			if (mAuctionInfo != null) {
				ShareOperation.shareAuction(this, findViewById(android.R.id.content),
						mAuctionInfo);
			}
		} else if (id == R.id.top_left_btn) {
			finish();
		}

		if (intent != null) {
			startActivity(intent);
		}

	}

	/**
	 * 从一个对象向另一个对象复制属性值，忽略某些字段。
	 * 
	 * @param from
	 * @param to
	 * @param excludsArray 需要排除的属性字段名
	 * @throws Exception
	 */
	public static void copyPropertiesExclude(Object from, Object to,
			String[] excludsArray) throws Exception {
		// A null or empty exclude array disables filtering.
		List<String> excludesList = null;
		if (excludsArray != null && excludsArray.length > 0) {
			excludesList = Arrays.asList(excludsArray);
		}
		// Only methods declared by the classes themselves are seen, so inherited getters and
		// setters are not copied.
		Method[] fromMethods = from.getClass().getDeclaredMethods();
		Method[] toMethods = to.getClass().getDeclaredMethods();
		Method fromMethod = null, toMethod = null;
		String fromMethodName = null, toMethodName = null;
		for (int i = 0; i < fromMethods.length; i++) {
			fromMethod = fromMethods[i];
			fromMethodName = fromMethod.getName();
			// Any name containing "get" is treated as a getter, and its text after the first three
			// characters names the property, so getBuildingName maps to setBuildingName.
			if (!fromMethodName.contains("get"))
				continue;
			// 排除列表检测
			if (excludesList != null
					&& excludesList.contains(fromMethodName.substring(3)
							.toLowerCase())) {
				// Exclusion compares the lowercased property part, such as "buildingname", with
				// the list entries exactly as given.
				continue;
			}
			toMethodName = "set" + fromMethodName.substring(3);
			toMethod = AuctionDetailActivity.findMethodByName(toMethods, toMethodName);
			// Properties with no setter of that name on the target are skipped.
			if (toMethod == null)
				continue;
			// The getter is invoked with no arguments; any exception from an invoke propagates and
			// ends the copy part-way, leaving earlier properties already copied.
			Object value = fromMethod.invoke(from);
			// Null values and, below, empty collections are never copied, so the target keeps its
			// previous value for them.
			if (value == null)
				continue;
			// 集合类判空处理
			if (value instanceof Collection) {
				Collection newValue = (Collection) value;
				if (newValue.size() <= 0)
					continue;
			}
			if (DEBUG) {
				Log.v(TAG, "--- value:" + value);
			}

			toMethod.invoke(to, value);
		}
	}

	/**
	 * 在方法数组中获取指定名字的方法
	 * 
	 * @param methods
	 * @param name
	 * @return Method
	 */
	public static Method findMethodByName(Method[] methods, String name) {
		// Linear scan that returns the first method with exactly that name, or null; with
		// overloads only the first in array order is found.
		for (int j = 0; j < methods.length; j++) {
			if (methods[j].getName().equals(name)) {
				return methods[j];
			}
		}
		return null;
	}

	@Override
	protected void onResume() {
		if (DEBUG) {
			Log.v(TAG, "onResume()");
		}

		super.onResume();

		// Pending refreshes are cleared before new ones are sent, so resuming never queues
		// duplicates; a full refresh runs at once, and the sign-up poll restarts only for status
		// 2.
		mHandler.removeMessages(HANDLER_UPDATE_WHOLE);
		mHandler.removeMessages(HANDLER_UPDATE_APPLY_NUM);

		mHandler.sendEmptyMessage(HANDLER_UPDATE_WHOLE);

		if (mAuctionInfo.getStatus() == 2) {
			mHandler.sendEmptyMessage(HANDLER_UPDATE_APPLY_NUM);
		}

	}

	@Override
	protected void onPause() {
		if (DEBUG) {
			Log.v(TAG, "onPause()");
		}

		// Removing these messages stops both polling chains while the screen is hidden.
		mHandler.removeMessages(HANDLER_UPDATE_WHOLE);
		mHandler.removeMessages(HANDLER_AUTO_PLAY_IMG);
		mHandler.removeMessages(HANDLER_UPDATE_APPLY_NUM);

		vf.stopAutoFlowTimer();
		super.onPause();

	}

	/**
	 * Created during activity construction on the main thread, so its messages run on the main
	 * looper, where views may be touched.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (DEBUG) {
				Log.v(TAG, "handleMessage()");
			}

			switch (msg.what) {
			case HANDLER_UPDATE_WHOLE:

				// Records the current scroll offset into mScrollY before starting the refresh.
				mScrollY = scrollViewHorzFling.getScrollY();

				// 网络请求
				GetAuctionInfoTask getAuctionInfoTask = new GetAuctionInfoTask(
						AuctionDetailActivity.this);
				// A new task is created for each message.
				getAuctionInfoTask.execute();

				break;

			case HANDLER_UPDATE_APPLY_NUM:
				new GetApplyNumTask(AuctionDetailActivity.this).execute();
				break;
			default:
				break;
			}
		}
	};

}
