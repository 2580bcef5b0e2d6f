/*
 * Shows the sale price trend of one residential block. The block id and title come from the
 * launching Intent, and GetTrendInfoTask loads the block in the background. initInfo then fills in
 * the average price, monthly change, district ranking and trend chart. The loaded block is kept in
 * the block field, and every click handler does nothing until it is set. The follow button either
 * sends the user to login or runs AttendTask, which flips the block's followed state, relabels the
 * button and broadcasts the change; load failures close the screen.
 */
package com.jalrarix.newhouse.ui.secondsell.trend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.module.chart.ChartUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.HttpApi;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.HousePriceTrendModel;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.block.BlockDetailActivity;
import com.jalrarix.newhouse.ui.im.IMUtils;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;

import java.io.IOException;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 租房/出售二手房的 小区行情的详情界面
 * 
 */
public class SellTrendDetailActivity extends BaseCommonActivity {
	/**
	 * Intent extra keys; the block-id key string is also reused in the attend broadcast.
	 */
	public static final String INTENT_BLOCKID = "sell_blockid";
	public static final String INTENT_TITLE = "title";
	private static final String TAG = "SellTrendDetailActivity";
	private HeadNavigateView head_view;
	private View block_entry_layout, house_type_layout;
	private TextView tv_avgPrice, tv_monRatio, tv_district, tv_ranking;
	private ImageView block_pic;
	private ImageView h_price_trend_pic, imgv_monTrend;
	private LineChart h_price_trend_graph;
	private Button btn_attend;// 关注
	private String blockId;
	private String title;
	/**
	 * Null until GetTrendInfoTask delivers a result; AttendTask later changes its followed flag in
	 * place.
	 */
	private Block block;// 当前小区

	private NewHouseApplication newhouseApplication;
	private static final boolean DEBUG = true;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {

		setContentView(R.layout.secondhouse_trend_detail);
		newhouseApplication = (NewHouseApplication) getApplication();
		// Read once here and sent unchanged to the trend request, the block detail screen and the
		// house-type list.
		blockId = getIntent().getStringExtra(INTENT_BLOCKID);
		title = getIntent().getStringExtra(INTENT_TITLE);
	}

	@Override
	protected void initView() {
		head_view = (HeadNavigateView) findViewById(R.id.head_view);
		head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The header keeps its layout title unless a non-empty title was passed in.
		if (!StringUtils.isEmpty(this.title)) {
			head_view.setTvTitleText(title);
		}
		tv_avgPrice = (TextView) findViewById(R.id.tv_avgPrice);
		tv_monRatio = (TextView) findViewById(R.id.tv_monRatio);
		tv_district = (TextView) findViewById(R.id.tv_district);

		tv_ranking = (TextView) findViewById(R.id.tv_ranking);
		block_pic = (ImageView) findViewById(R.id.block_pic);
		imgv_monTrend = (ImageView) findViewById(R.id.imgv_monTrend);
		h_price_trend_graph = (LineChart) findViewById(R.id.h_price_trend_graph);
		block_entry_layout = findViewById(R.id.block_entry_layout);
		house_type_layout = findViewById(R.id.house_type_layout);
		btn_attend = (Button) findViewById(R.id.btn_attend);

	}

	@Override
	protected void initData() {
		block_entry_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (block != null) {
					Intent intent = new Intent(SellTrendDetailActivity.this,
							BlockDetailActivity.class);
					intent.putExtra("rent_app", 1);
					intent.putExtra("rent_blockid", blockId);
					startActivity(intent);
				}
			}
		});
		house_type_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (block != null) {
					Intent intent = new Intent(SellTrendDetailActivity.this,
							SellTrendHouseTypeHouseActivity.class);
					intent.putExtra(SellTrendHouseTypeHouseActivity.INTENT_APP,
							"sell");
					intent.putExtra(INTENT_TITLE, title);
					intent.putExtra(
							SellTrendHouseTypeHouseActivity.INTENT_BLOCKID,
							blockId);
					startActivity(intent);
				}
			}
		});

		btn_attend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (block != null) {
					// Without a mobile number on the profile the user is treated as logged out and
					// sent to login instead of calling the server.
					if (TextUtils.isEmpty(newhouseApplication.userProfile
							.getMobile())) {
						Intent intent = new Intent(SellTrendDetailActivity.this,
								UserLoginActivity.class);
						intent.putExtra("tologin", 10);
						startActivity(intent);
					} else if (block.getIs_attended() == 1) {
						new AttendTask(SellTrendDetailActivity.this, block, 0)
								.execute();
					} else {
						new AttendTask(SellTrendDetailActivity.this, block, 1)
								.execute();
					}

				}

			}
		});
		// Started last, after all listeners exist; they stay inert until the task sets block.
		new GetTrendInfoTask(this, R.string.loading).execute();
	}

	public void initInfo(Block block) {

		final String pic_first = block.getPic();

		// With no picture the view is hidden, yet setImage still runs with an empty URL and the
		// default drawable.
		if (pic_first != null) {
			block_pic.setVisibility(View.VISIBLE);
			setImage(block_pic, pic_first, R.drawable.bg_default_ad, 1);
		} else {
			block_pic.setVisibility(View.GONE);

			setImage(block_pic, "", R.drawable.bg_default_ad, 1);
		}
		// 显示小区均价
		if ("0.00".equals(block.getSellaverprice())
				|| "0".equals(block.getSellaverprice())) {
			// Both zero spellings of the average price show as no price instead of a zero amount.
			tv_avgPrice.setText("暂无");
		} else {
			tv_avgPrice.setText(block.getSellaverprice() + "元/平");
		}

		// 根据排名显示百分比

		float rankRat = 1.0f * block.getPrice_rank()
				/ block.getBlock_count();
		// rankRat is price_rank divided by block_count; for rank 3 among 20 blocks it is 0.15 and
		// the label reads 85%, the share of district blocks priced below this one. rankRat is
		// reused by the bar animation below.
		int percent = Math.round((1 - rankRat) * 100);
		tv_ranking.setText(Html.fromHtml("该小区的均价高于" + block.getDistrict()
				+ " <font color='#f88e4d'>" + percent + "%</font> 的小区"));

        // The arrow starts visible and is hidden only when mon_trend is neither 1 nor -1.
        imgv_monTrend.setVisibility(View.VISIBLE);
		if (block.getMon_trend() == 1) {

			imgv_monTrend.setImageResource(R.drawable.ico_trend_white_up);
		} else if (block.getMon_trend() == -1) {

			imgv_monTrend.setImageResource(R.drawable.ico_trend_white_down);

		} else {
			imgv_monTrend.setVisibility(View.GONE);
		}
		try {
			// A zero ratio shows flat and hides the arrow. Otherwise the sign is dropped, so
			// "-2.5" shows 2.5%, and the arrow is made visible. An unparsable ratio is only
			// printed, and the label keeps its layout text.
			if ("0.00".equals(block.getMon_ratio())
					|| "0".equals(block.getMon_ratio())) {
				imgv_monTrend.setVisibility(View.GONE);
				tv_monRatio.setText("持平");
			}else{
                imgv_monTrend.setVisibility(View.VISIBLE);
                tv_monRatio.setText((Math.abs((Float.parseFloat(block.getMon_ratio())))) + "%");

            }

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		showPriceTrendGraph(block);
		if (block.getIs_attended() == 1) {
			btn_attend.setText("取消关注");
		} else {
			btn_attend.setText("立即关注");
		}
		View back_color = findViewById(R.id.back_color);
		View back_color2 = findViewById(R.id.back_color2);
		// Both bars slide from one full width to the left of their place to rankRat of their width
		// to the left, and fillAfter keeps them there. With rankRat 0.15 they end shifted left by
		// 15% of their width.
		TranslateAnimation translate = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
				-1.0f * rankRat, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0);
		translate.setFillAfter(true);
		translate.setDuration(1500);
		back_color.startAnimation(translate);
		back_color2.startAnimation(translate);
	}

	@Override
	public void finish() {
		// IMUtils.exit runs after the normal finish on every close path, including the task's
		// error handlers.
		super.finish();
		IMUtils.exit(this);
	}

	/**
	 * Loads the block by blockId off the main thread behind a progress dialog; a null result,
	 * cancel, missing network, HTTP error or parse error all close the activity.
	 */
	private class GetTrendInfoTask extends CommonAsyncTask<Block> {
		private CustomProgressDialog dialog;

		public GetTrendInfoTask(Context context, int resid) {
			super(context, resid);
			dialog = new CustomProgressDialog(context, R.style.dialog);
			loadingresid = resid;
			initLoadDialog(loadingresid);
		}

		/**
		 * loadingresid is cleared if the activity is already finishing, while the dialog is
		 * attached whenever the given resid is non-zero.
		 */
		private void initLoadDialog(int resid) {
			if (context instanceof Activity) {
				if (((Activity) context).isFinishing()) {
					loadingresid = 0;
				}
			}
			if (resid != 0) {
				dialog.setResId(resid);
				setLoadingDialog(dialog);
			}
		}

		@Override
		public void onAfterDoInBackgroup(Block v) {
			if (v == null) {
				ActivityUtil.showToast(context,
						R.string.block_trend_info_load_error);
				finish();
			} else {
				// Stored before initInfo so the click handlers become active.
				block = v;
				initInfo(block);
			}
		}

		@Override
		public Block onDoInBackgroup() throws IOException {
			return ((NewHouseApplication) mApplication).getApi()
					.getBlockTrendByid(blockId);
		}

		@Override
		protected void onDialogCancel() {
			finish();
		}

		@Override
		protected void onNetworkUnavailable() {
			Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG)
					.show();
			finish();
		}

		@Override
		protected void onHttpRequestError() {
			super.onHttpRequestError();
			finish();
		}

		@Override
		protected void onParseError() {
			super.onParseError();
			finish();
		}

	}

	/**
	 * Hides the whole trend container when the price list is null or empty, when ChartUtil leaves
	 * the chart GONE, or when any step throws.
	 */
	private void showPriceTrendGraph(Block secondHouse) {
		// 设置表格
		try {
			List<HousePriceTrendModel> priceTrendInfo = secondHouse
					.getPriceArr();
			if (priceTrendInfo == null || priceTrendInfo.size() < 1) {
				hidePriceTrend();
			} else {
				// Height keeps a 367:189 ratio to the screen width; a 1080-pixel-wide screen gives
				// 556 pixels.
				h_price_trend_graph.getLayoutParams().height = (int) (mApplication
						.getScreenWidth() / 367.0 * 189.0);
				h_price_trend_graph
						.setLayoutParams(h_price_trend_graph.getLayoutParams());

				String unit = "元/㎡";
				((TextView) findViewById(R.id.h_price_trend_unit)).setText(unit);
				ChartUtil.setChartBySecond(h_price_trend_graph, priceTrendInfo);
				if (h_price_trend_graph.getVisibility() == View.GONE) {
					hidePriceTrend();
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			hidePriceTrend();
		}
	}

	protected void hidePriceTrend() {
		((LinearLayout) findViewById(R.id.price_trend_container))
				.setVisibility(View.GONE);
	}

	/**
	 * Sends a follow (attendType 1) or unfollow (0) request for the given block, then updates the
	 * block and the button on success.
	 */
	private class AttendTask extends CommonAsyncTask<CommonResultInfo> {
		private Block block;
		private int attendType;
		private Context conext;

		public AttendTask(Context context, Block block, int attendType) {
			super(context);
			this.block = block;
			this.attendType = attendType;
			this.conext = context;
		}

		@Override
		public void onAfterDoInBackgroup(CommonResultInfo r) {
			if (r != null) {
				// Result codes 1 and 2 both count as success and trigger the state change and
				// broadcast. The server message is toasted whatever the code, and a null result
				// shows the network error instead.
				if (r.getResult() == 1 || r.getResult() == 2) {
					// 关注成功
					if (attendType == 1) {
						block.setIs_attended(1);
						btn_attend.setText("取消关注");
					} else {
						block.setIs_attended(0);
						btn_attend.setText("立即关注");
					}
					Intent intent = new Intent(
							"com.jalrarix.newhouse.intent.action.TREND_ATTEND_OPRATE");
					intent.putExtra(INTENT_BLOCKID, block.getId());
					intent.putExtra("attendType", attendType);
					conext.sendBroadcast(intent);
				}
				ActivityUtil.showToast(conext, r.getMsg());
			} else {
				ActivityUtil.showToast(conext, R.string.net_error);
			}
		}

		@Override
		public CommonResultInfo onDoInBackgroup() throws IOException {
			return ((HttpApi) newhouseApplication.getApi()).attendBlockTrend(
					block.getId(), attendType);
		}

	}
}
