/*
 * Shows the published house listings of one publish type, taken from the launching intent, in a
 * pull-to-refresh list, and lets each row be refreshed, republished, viewed, edited, shared,
 * matched or deleted. onResume first fetches a HouseBaseInfo config through GetConfigTask while
 * none is held, and only the success callback of that fetch starts the first list load. Row
 * actions arrive from PublishListAdapter as OperationListener callbacks keyed by list position;
 * each checks the row's status code and then shows a toast, asks for confirmation, or starts one
 * of the inner async tasks. Those tasks call the application's API in the background and
 * afterwards update the adapter, the visible row or the empty-state panel.
 */
package com.jalrarix.newhouse.ui.publish.mypublish;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonParseException;
import com.jalrarix.core.activity.BaseListActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.anim.ExpandAnimation;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.MD5Util;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.reflect.ReflectUtil;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.JsonUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.HouseBaseInfo;
import com.jalrarix.newhouse.model.PublishHouse;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.newhouse.task.GetConfigTask;
import com.jalrarix.newhouse.tool.ShareOperation;
import com.jalrarix.newhouse.ui.UrlGetActivity;
import com.jalrarix.newhouse.ui.bbs.bucket.StringUtils;
import com.jalrarix.newhouse.ui.publish.PublishTypes;
import com.jalrarix.newhouse.ui.publish.PublishUtils;
import com.jalrarix.newhouse.ui.publish.mypublish.PublishListAdapter.OperationListener;
import com.jalrarix.newhouse.ui.secondrent.SecondRentDetailActivity;
import com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.jalrarix.sdk.util.ToastUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 求购租列表
 */
public class PublishListActivity extends BaseListActivity {

	/**
	 * Empty-state panel, reused for both "no data" and "no network"; its icon and text are swapped
	 * by GetMyPublistListTask depending on which case occurred.
	 */
	private View nodata_layout;
	private PullToRefreshListView listView;
	private PublishListAdapter requireAdapter;

	/**
	 * Paging state shared with every GetMyPublistListTask: refresh is set true for a header pull
	 * or full reload and false for a footer pull, and page is read when building the API request.
	 */
	private RefreshInfo listRefresh = new RefreshInfo();
	private PublishTypes mPublishType;
	/**
	 * Codes compared against PublishHouse.getStatus(); the literal 2 used in the share and modify
	 * listeners equals PUBLISH_STATUS_INVAILD.
	 */
	public static final int PUBLISH_STATUS_AUDITING = 0; // 0未审核
	public static final int PUBLISH_STATUS_AUDITING__PASSED = 1; // 1审核通过
	public static final int PUBLISH_STATUS_INVAILD = 2; // 2失效
	public static final int PUBLISH_STATUS_AUDITING_NOT_PASSED = 3; // 3审核未通过
	/**
	 * Stays null until loadConfig receives a config with a non-null sell config; onResume uses the
	 * null check to choose between fetching config and just reloading the list.
	 */
	private HouseBaseInfo mConfig;

	public static final String EXTRA_PUBLISH_TYPE = "publish_type";
	private View hint_divider;
	private View hint_layout;
	private TextView tv_nodata;

	/**
	 * Toolbar view, arrow view and position of the row most recently expanded by expandItem;
	 * refreshData resets them because reloaded rows may reuse those views for other items.
	 */
	private View preOpenToolItem;
	private View preOpenToolStatus;
	private int preOpenToolPosition;
	private Handler mHandler;
	/**
	 * True from the start to the end of the arrow rotation; onItemClick drops taps while it is
	 * set.
	 */
	boolean isAnimating = false;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		// The layout must be in place before views are looked up, and mPublishType is read from
		// the intent here because initView, every listener and every task switch on it.
		setContentView(R.layout.mypublish);
		mPublishType = (PublishTypes) getIntent().getSerializableExtra(
				EXTRA_PUBLISH_TYPE);
		// Match info is enabled only when the current city key equals "nj"; the flag shapes the
		// adapter's rows and decides whether tapping a want row opens its detail.
		isShouldShowMatchinfo = "nj".equals(((NewHouseApplication) mApplication).cityManager.getCityKey());
	}

	private boolean isShouldShowMatchinfo;

	@SuppressWarnings("unchecked")
	private void doTask() {
		new GetMyPublistListTask(this, listView, listRefresh, requireAdapter)
				.execute();
	}

	/**
	 * Full reload: clears the remembered expanded row, asks for the first page again and shows the
	 * hint divider until the result arrives.
	 */
	private void refreshData() {
		preOpenToolItem = null;
		preOpenToolStatus = null;
		preOpenToolPosition = 0;
		listRefresh.refresh = true;
		hint_divider.setVisibility(ListView.VISIBLE);
		doTask();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On the first resume the list is loaded from loadConfig's success callback; on later
		// resumes the list is emptied and reloaded so changes made on detail, modify or delete
		// screens show up.
		if (mConfig == null) {
			loadConfig();
		} else {
			requireAdapter.setConfig(mConfig);
			requireAdapter.clear();
			requireAdapter.notifyDataSetChanged();
			refreshData();
		}
	}

	@Override
	protected void initView() {
		HeadNavigateView headView = (HeadNavigateView) findViewById(R.id.head_view);
		// The shared header bar is hidden on this screen.
		headView.setVisibility(View.GONE);

		tv_nodata = (TextView) findViewById(R.id.tv_nodata);
		nodata_layout = (View) findViewById(R.id.nodata_layout);
		hint_divider = findViewById(R.id.hint_divider);
		listView = (PullToRefreshListView) findViewById(R.id.list);
		listView.setOnItemClickListener(mOnItemClickListener);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				refreshData();
			}

			@Override
			public void onFooterRefresh() {
				// Footer pull marks the load as a continuation rather than a reload before
				// starting the same task.
				listRefresh.refresh = false;
				doTask();
			}
		});

		// The adapter is built before any config exists; setConfig is called later, in onResume or
		// in loadConfig's callback.
		requireAdapter = new PublishListAdapter(this, mPublishType, isShouldShowMatchinfo);
		requireAdapter.setOnRefreshClickListener(mOnRefreshListener);
		requireAdapter.setOnDetailClickListener(mOnDetailListener);
		requireAdapter.setOnModifyClickListener(mOnModifyListener);
		requireAdapter.setOnDeleteClickListener(mOnDeleteListener);
		requireAdapter.setOnMatchListener(mOnMatchListener);
		requireAdapter.setOnShareListener(mOnShareListener);
		listView.setAdapter(requireAdapter);

		// Scroll messages posted by expandItem are delivered to mHandlerCallback.
		mHandler = new Handler(mHandlerCallback);

		hint_layout = findViewById(R.id.hint_layout);
		hint_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The help page address ends with the current city key, so each city opens its own
				// page; the same address is passed as both the original and the current URL.
				String url = "http://user.propertyportal.example/help/publish_refresh/"
						+ ((NewHouseApplication) mApplication).cityManager
								.getCityKey();
				Intent intent = new Intent(PublishListActivity.this,
						UrlGetActivity.class);
				intent.putExtra(UrlGetActivity.INTENT_ORIGINAL_URL, url);
				intent.putExtra(UrlGetActivity.INTENT_URL, url);
				intent.putExtra(
						UrlGetActivity.INTENT_TITLE,
						getResources()
								.getString(
										R.string.text_mypublish_refresh_hint_title));
				startActivity(intent);
			}
		});

		// The refresh hint is hidden for want types; onAfterRefresh shows it again for offer types
		// once a load returns rows.
		if (mPublishType.isWant()) {
			hint_layout.setVisibility(View.GONE);
		} else {
			hint_layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Maps the two want types to the server's want_type values; any other type leaves want_type
	 * null and it is still put into the intent.
	 */
	private void openMatchhouseListActivity(String id, PublishTypes type) {

		String want_type = null;
		if (type.equals(PublishTypes.RENT_WANT)) {
			want_type = "rentwant";
		} else if (type.equals(PublishTypes.SELL_WANT)) {
			want_type = "buy";
		}

		Intent intent = new Intent(mApplication, PublishMatchListActivity.class);
		intent.putExtra("want_id", id);
		intent.putExtra("want_type", want_type);
		startActivity(intent);
	}

	@Override
	protected void initData() {
	}

	/**
	 * Checks run in order: auditing, invalid with republish "1", refresh count "0", invalid, then
	 * refresh; e.g. an invalid row with republish "1" and refrashnum "0" still gets the republish
	 * dialog because that check comes first.
	 */
	private OperationListener mOnRefreshListener = new OperationListener() {
		@Override
		public void onOperation(int position) {
			// Final so the dialog callback below can read its id after this method returns.
			final PublishHouse house = (PublishHouse) requireAdapter.getItem(position);
			if (house.getStatus() == PUBLISH_STATUS_AUDITING) {
				Toast.makeText(
						PublishListActivity.this,
						R.string.text_mypublish_refresh_auditing,
						Toast.LENGTH_SHORT).show();
			} else if(house.getStatus() == PUBLISH_STATUS_INVAILD
					&& house.getRepublish().equals("1")){
				CustomDialogUtil.showCustomerDialog(PublishListActivity.this, R.string.app_title, R.string.text_mypublish_Rerelease_text, R.string.text_login_dialog_confirm, R.string.dialog_button_cancel, new ConfirmDialogListener() {
					public void onPositive(DialogInterface dialog) {
						new RepublishTask(PublishListActivity.this, house.getId()).execute();
					}
					public void onNegative(DialogInterface dialog) {
					}
				});
			} else if(house.getRefrashnum().equals("0")){
				 Toast.makeText(PublishListActivity.this, "已经达到刷新上限，无法刷新", Toast.LENGTH_LONG).show();
			} else if(house.getStatus() == PUBLISH_STATUS_INVAILD){
				 Toast.makeText(PublishListActivity.this, "房源已失效，无法刷新", Toast.LENGTH_SHORT).show();
			}else{
				new RefreshPublishTask(PublishListActivity.this, house.getId(), position).execute();
			}
		}
	};

	private OperationListener mOnDetailListener = new OperationListener() {
		@Override
		public void onOperation(int position) {
			CorePreferences.DEBUG("Show detail: " + position);
			PublishHouse house = requireAdapter.getItem(position);
			// Each type opens its own detail screen and passes mConfig along.
			switch (mPublishType) {
			case SELL_WANT:
				PublishUtils.openDetailsForSellWant(PublishListActivity.this,
						house, mConfig);
				break;
			case RENT_WANT:
				PublishUtils.openDetailsForRentWant(PublishListActivity.this,
						house, mConfig);
				break;
			case SELL_OFFER:
				PublishUtils.openDetailsForSellOffer(PublishListActivity.this,
						house, mConfig);
				break;
			case RENT_OFFER:
				PublishUtils.openDetailsForRentOffer(PublishListActivity.this,
						house, mConfig);
				break;
			}
		}
	};

	private OperationListener mOnShareListener = new OperationListener() {
		@Override
		public void onOperation(int position) {
			PublishHouse house = requireAdapter.getItem(position);
			// Sharing is refused for auditing and invalid rows; other rows are turned into a
			// SecondHouse, the type ShareOperation accepts.
			if (house.getStatus() == PUBLISH_STATUS_AUDITING) {
				Toast.makeText(PublishListActivity.this, "房源审核中，无法分享",
						Toast.LENGTH_SHORT).show();
			} else if (house.getStatus() == 2) {
				Toast.makeText(PublishListActivity.this, "房源已失效，无法分享",
						Toast.LENGTH_SHORT).show();
			} else {
				SecondHouse secondHouse = new SecondHouse();
				secondHouse.setId(house.getId());
				// Room and hall arrive as strings; values that parseInt cannot read become 0, e.g.
				// "3" gives 3 and "" gives 0.
				secondHouse.setRoom(parseInt(house.getRoom(), 0));
				secondHouse.setHall(parseInt(house.getHall(), 0));
				secondHouse.setBuildarea(house.getBuildarea());
				secondHouse.setPrice(buildPriceStr(house));
				secondHouse.setRenttype(buildRentTypeStr(house));
				secondHouse.setPic(house.getPic());
				Block block = new Block();
				block.setBlockname(house.getBlockname());
				secondHouse.setBlockinfo(block);
				// Only the two offer types share; for want types neither call runs and nothing
				// happens.
				if (mPublishType == PublishTypes.SELL_OFFER)
					ShareOperation.shareSellHouse(PublishListActivity.this,
							findViewById(android.R.id.content), secondHouse);
				if (mPublishType == PublishTypes.RENT_OFFER)
					ShareOperation.shareRentHouse(PublishListActivity.this,
							findViewById(android.R.id.content), secondHouse);

			}
		}
	};

	private OperationListener mOnModifyListener = new OperationListener() {
		@Override
		public void onOperation(int position) {
			CorePreferences.DEBUG("Modify: " + position);
			PublishHouse house = requireAdapter.getItem(position);
			// Auditing rows and status-2 rows are refused with a toast; other rows open the editor
			// for offer types, while want types only log an error.
			if (house.getStatus() == PUBLISH_STATUS_AUDITING) {
				Toast.makeText(PublishListActivity.this,
						R.string.text_mypublish_modify_auditing,
						Toast.LENGTH_SHORT).show();
			} else if (house.getStatus() == PUBLISH_STATUS_AUDITING) {
				Toast.makeText(PublishListActivity.this,
						R.string.text_mypublish_modify_auditing,
						Toast.LENGTH_SHORT).show();
			} else if (house.getStatus() == 2) {
				Toast.makeText(PublishListActivity.this, "房源已失效，无法修改",
						Toast.LENGTH_SHORT).show();
			} else {
				switch (mPublishType) {
				case SELL_OFFER:
					PublishUtils.openModifyForSellOffer(
							PublishListActivity.this, house, mConfig);
					break;
				case RENT_OFFER:
					PublishUtils.openModifyForRentOffer(
							PublishListActivity.this, house, mConfig);
					break;
				default:
					CorePreferences.ERROR("Unsupported publish type for modify: "
							+ String.valueOf(mPublishType));
				}
			}
		}
	};

	private OperationListener mOnMatchListener = new OperationListener() {

		@Override
		public void onOperation(int position) {
			PublishHouse house = requireAdapter.getItem(position);
			// Opens the match list for this row's id, mapped to a want_type by
			// openMatchhouseListActivity.
			openMatchhouseListActivity(house.getId(), mPublishType);

		}
	};

	private OperationListener mOnDeleteListener = new OperationListener() {
		@Override
		public void onOperation(final int position) {
			CorePreferences.DEBUG("Delete: " + position);
			PublishHouse house = requireAdapter.getItem(position);
			// Auditing rows cannot be deleted; sell types use a string resource for the message,
			// rent types a literal.
			if (house.getStatus() == PUBLISH_STATUS_AUDITING) {
				if(mPublishType.isSell()){
					Toast.makeText(PublishListActivity.this,
							R.string.text_mypublish_delete_auditing,
							Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(PublishListActivity.this,
							"审核中，无法删除",
							Toast.LENGTH_SHORT).show();
				}
			}else {
				// Every other status asks for confirmation before deleting; position is final so
				// the dialog callback can pass it on.
				CustomDialogUtil
						.showCustomerDialog(
								PublishListActivity.this,
								R.string.app_title,
								R.string.text_mypublish_confirm_delete,
								R.string.text_login_dialog_confirm,
								R.string.dialog_button_cancel,
								new ConfirmDialogListener() {
									public void onPositive(
											DialogInterface dialog) {
										// The task receives the adapter, tv_nodata and listView so
										// it can update the list after the server call.
										new PublishDeleteTask(
												PublishListActivity.this,
												requireAdapter, tv_nodata,
												mPublishType, position, listView)
												.execute();
									}

									public void onNegative(
											DialogInterface dialog) {
									}
								});
			}
		}
	};

	private void expandItem(View view, int position, View toolbar,
			View toolbarstatus) {
		// Toggles the toolbar under a row. When the toolbar is hidden it is recorded as the open
		// one and the list may scroll to reveal it. The arrow then turns 0 to 180 degrees on
		// expand and back on collapse.
		boolean islastest = false;
		boolean isExpand = false;
		if (toolbar.getVisibility() == View.GONE) {
			preOpenToolItem = toolbar;
			preOpenToolStatus = toolbarstatus;
			preOpenToolPosition = position;
			isExpand = true;
			int buttom = view.getBottom();
			int y = listView.getScrollY();
			int height = listView.getHeight();
			// The toolbar is GONE and has no layout yet, so it is measured explicitly to learn the
			// height it will take.
			ViewUtil.measureView(toolbar);
			int toolbarHeight = toolbar.getMeasuredHeight();
			// Distance the toolbar's bottom would sit below the list's visible area, e.g. bottom
			// 900 plus toolbar 120 minus (height 960 plus scroll 0) gives 60, so a scroll message
			// is sent.
			int needScrollY = buttom + toolbarHeight - (height + y);
			if (needScrollY > 0) {
				Message msg = new Message();
				msg.what = needScrollY;
				// When position equals the adapter count, the message is delayed by 100 ms and the
				// expand animation shortened to 10 ms instead of 300 ms.
				if (position == requireAdapter.getCount()) {
					islastest = true;
					mHandler.sendMessageDelayed(msg, 100);
				} else {
					mHandler.sendMessage(msg);
				}
			}
		}
		ExpandAnimation expand;
		if (islastest) {
			expand = new ExpandAnimation(toolbar, 10);
		} else {
			expand = new ExpandAnimation(toolbar, 300);
		}
		toolbar.startAnimation(expand);

		RotateAnimation rotate;
		if (isExpand) {
			rotate = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF,
					0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		} else {
			rotate = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF,
					0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		}

		rotate.setDuration(300);
		// Keeps the arrow at its final angle once the animation ends, so it shows whether the
		// toolbar is open.
		rotate.setFillAfter(true);
		rotate.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				isAnimating = true;
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				isAnimating = false;
			}
		});

		toolbarstatus.startAnimation(rotate);
	}

	private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Taps during the arrow rotation are ignored.
			if (isAnimating)
				return;
			PublishHouse house = requireAdapter.getItem(position);
			int status = house.getStatus();
			// Want types open their detail only when match info is enabled. Offer types open the
			// public detail page only for passed rows; invalid rows and every other status get a
			// toast instead.
			switch (mPublishType) {
			case SELL_WANT:
				if (isShouldShowMatchinfo) {
					mOnDetailListener.onOperation(position);
				}
				break;
			case RENT_WANT:
				if (isShouldShowMatchinfo) {
					mOnDetailListener.onOperation(position);
				}
				break;
			case SELL_OFFER:
				if (status == PUBLISH_STATUS_AUDITING__PASSED) {
					Intent intent = new Intent(PublishListActivity.this, SecondSellDetailActivity.class);
					intent.putExtra("id", house.getId());
					startActivity(intent);
				} else if (status ==PUBLISH_STATUS_INVAILD ) {
					ToastUtils.showMessage(PublishListActivity.this, "房源已失效无法查看房源页面");
				} else {
					ToastUtils.showMessage(PublishListActivity.this, "审核通过才能查看房源页面");
				}
				break;
			case RENT_OFFER:
				if (status == PUBLISH_STATUS_AUDITING__PASSED) {
					Intent intent = new Intent(PublishListActivity.this, SecondRentDetailActivity.class);
					intent.putExtra("id", house.getId());
					startActivity(intent);
				} else if (status == PUBLISH_STATUS_INVAILD) {
					ToastUtils.showMessage(PublishListActivity.this, "房源已失效无法查看房源页面");
				} else {
					ToastUtils.showMessage(PublishListActivity.this, "审核通过才能查看房源页面");
				}
				break;
			}
		}
	};

	/**
	 * Returns defValue when StringUtils.isNull reports the string empty or when Integer.parseInt
	 * throws, e.g. ("12", 0) gives 12 and ("12a", 0) gives 0.
	 */
	protected int parseInt(String str, int defValue) {
		if (!StringUtils.isNull(str)) {
			try {
				defValue = Integer.parseInt(str);
			} catch (Exception e) {
			}
		}
		return defValue;
	}

	private String buildRentTypeStr(PublishHouse h) {
		String s = "";
		// Uses the row's renttype as an index into the config's "renttype" list, e.g. "1" with
		// list [a, b, c] gives b; a missing config, list or out-of-range index gives "".
		if (mConfig != null && mConfig.getSell_config() != null) {
			List<String> list = mConfig.getSell_config().get(
					"renttype");
			int index = parseInt(h.getRenttype(), 0);
			if (index >= 0 && list != null && index < list.size()) {
				s = list.get(index);
			}
		}
		return s;
	}

	/**
	 * 构造 价钱的显示 例如 "1000元/月"
	 */
	private String buildPriceStr(final PublishHouse h) {

		// Empty price gives "". With no unit, sell offers append 万元 and rent offers append 元/月.
		// Otherwise the unit code is looked up in reverse in the per-infotype unit map, and the
		// last key whose value matches wins; with no match the bare price is returned.
		String s = "";
		if (TextUtils.isEmpty(h.getPrice())) {
			s = "";
		} else if (TextUtils.isEmpty(h.getPriceunit())
				&& mPublishType == PublishTypes.SELL_OFFER) {
			s = h.getPrice() + "万元";
		} else if (TextUtils.isEmpty(h.getPriceunit())
				&& mPublishType == PublishTypes.RENT_OFFER) {
			s = h.getPrice() + "元/月";
		} else {
			String priceunit = "";
			if (mConfig.getPersonPriceUnit() != null
					&& mConfig.getPersonPriceUnit().get(h.getInfotype()) != null) {
				for (Entry<String, String> e : mConfig.getPersonPriceUnit()
						.get(h.getInfotype()).entrySet()) {
					// Example: price "1000", unit code "2" and a map holding key K with value "2"
					// give "1000" followed by K.
					if (e.getValue().equals(h.getPriceunit())) {
						priceunit = e.getKey();
					}
				}
			}
			s = h.getPrice() + priceunit;
		}

		return s;

	}

	@Override
	protected void clean() {
		// Null check covers clean running when initView has not created the adapter.
		if (requireAdapter != null) {
			requireAdapter.clear();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press finishes; the method returns false for every key without
		// calling super, so the event is reported as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}

	/***
	 * 加载配置信息
	 */
	private void loadConfig() {
		CorePreferences.DEBUG("Loading publish config.");
		GetConfigTask task = new GetConfigTask(this,
				R.string.text_publish_config_loading);
		// Config type 1 is requested for sell types and 2 for the rest.
		task.setType(mPublishType.isSell() ? 1 : 2);
		task.setConfigOnSuccessListener(new GetConfigTask.GetConfigOnSuccessListener() {

			@Override
			public void OnSuccess(HouseBaseInfo h) {
				// The config is accepted only when it carries a sell config; otherwise, and on
				// error below, the screen shows a toast and closes, since detail, modify and
				// formatting code read mConfig.
				if (h != null && h.getSell_config() != null) {
					mConfig = h;
					CorePreferences.DEBUG("Publish config loaded.");
					requireAdapter.setConfig(mConfig);
					requireAdapter.clear();
					requireAdapter.notifyDataSetChanged();
					refreshData();
				} else {
					Toast.makeText(PublishListActivity.this,
							R.string.text_config_error, Toast.LENGTH_SHORT)
							.show();
					finish();
				}
			}

			@Override
			public void OnError(HouseBaseInfo h) {
				Toast.makeText(PublishListActivity.this,
						R.string.text_config_error, Toast.LENGTH_SHORT).show();
				finish();
			}
		});
		task.execute();
	}

	/**
	 * 刷新房源的后台任务
	 */
	private class RefreshPublishTask extends
			CommonAsyncTask<CommonResultInfo> {

		/**
		 * Id and adapter position are captured at tap time; the position later locates the row's
		 * view on screen.
		 */
		private String id;
		private int position;

		public RefreshPublishTask(Context context, String id, int position) {
			super(context, R.string.text_mypublish_refreshing);
			this.id = id;
			this.position = position;
		}

		@Override
		public CommonResultInfo onDoInBackgroup() throws IOException {
			// The refresh call passes 4 for sell types and 5 for the rest.
			CommonResultInfo ret = ((NewHouseApplication) mApplication)
					.getApi().publishRefreshHouse(id,
							mPublishType.isSell() ? 4 : 5);
			return ret;
		}

		@Override
		public void onAfterDoInBackgroup(CommonResultInfo r) {
			try {
				CorePreferences.DEBUG("Refresh result: " + r.getResult()
						+ ", " + r.getData());
				// Result 1 is success, while 0 and 3 show different error toasts; any other code
				// shows nothing.
				switch (r.getResult()) {
				case 1:
					Toast.makeText(context,
							R.string.text_mypublish_refresh_success, Toast.LENGTH_SHORT)
							.show();
					ListView list = listView.getActureListView();
					// Child index is adapter position minus first visible position, e.g. 12 minus
					// 10 gives child 2; a row scrolled off screen yields null and only the toast
					// appears.
					View view = list.getChildAt(position
							- list.getFirstVisiblePosition());
					if (view != null) {
						// The response data must hold "num"; if it does not, JSONException is
						// caught below and an error toast is shown even though the server reported
						// success.
						JSONObject data = new JSONObject(r.getData());

						TextView txt_refresh_count = (TextView) view
								.findViewById(R.id.txt_refresh_count);
						String refreshCount = context.getResources()
								.getString(
										R.string.text_mypublish_refresh_count,
										data.getString("num"));
						if (txt_refresh_count != null) {
							txt_refresh_count.setText(refreshCount);
						}
						TextView txt_time = (TextView) view
								.findViewById(R.id.txt_time);
						// The shown update time is the device clock at the moment the response is
						// handled, not a server time.
						String time = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm", Locale.getDefault())
								.format(new Date());
						time = time
								+ context.getResources().getString(
										R.string.text_mypublish_update_time);
						txt_time.setText(time);
					}
					break;
				case 0:
					Toast.makeText(context,
							R.string.text_mypublish_refresh_err, Toast.LENGTH_SHORT)
							.show();
					break;
				case 3:
					Toast.makeText(context,
							R.string.text_mypublish_refresh_err_num, Toast.LENGTH_SHORT)
							.show();
					break;
				}
			} catch (Resources.NotFoundException e) {
				CorePreferences.ERROR("Failed to refresh published house.", e);
				Toast.makeText(context, R.string.text_mypublish_refresh_err,
						Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				CorePreferences.ERROR("Failed to refresh published house.", e);
				Toast.makeText(context, R.string.text_mypublish_refresh_err,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 我的房源列表查询数据
	 */
	private class GetMyPublistListTask extends
			BaseListAsyncTask<PublishHouse> {

		public GetMyPublistListTask(Context context,
				PullToRefreshListView listView, RefreshInfo listRefresh,
				BaseListAdapter adapter) {
			super(context, listView, listRefresh, adapter);
		}

		@Override
		protected void onAfterRefresh(List<PublishHouse> result) {
			// A non-empty page hides the empty state and divider and shows the refresh hint for
			// offer types. A null or empty result clears the adapter and shows the no-data panel.
			if (result != null && result.size() > 0) {
				nodata_layout.setVisibility(View.GONE);
				hint_divider.setVisibility(ListView.GONE);

				((NewHouseApplication) mApplication).cityManager
						.getCity();
				if (mPublishType.isOffer()) {
					findViewById(R.id.hint_layout).setVisibility(
							View.VISIBLE);
				}
			} else {
				requireAdapter.clear();
				requireAdapter.notifyDataSetChanged();
				hint_divider.setVisibility(ListView.VISIBLE);
				nodata_layout.setVisibility(View.VISIBLE);
				((ImageView) nodata_layout.findViewById(R.id.iv_nodata))
						.setImageResource(R.drawable.ico_nodata);
				((TextView) nodata_layout.findViewById(R.id.tv_nodata))
						.setText(R.string.text_publish_nodata);

			}
		}

		@Override
		public List<PublishHouse> onDoInBackgroup() throws IOException {
			try {
				// The API method name follows the publish type and falls back to the rent list
				// name.
				String method = "getRentHouseList";
				switch (mPublishType) {
				case SELL_WANT:
					method = "getBuyHouseList";
					break;
				case RENT_WANT:
					method = "getRentWantedHouseList";
					break;
				case SELL_OFFER:
					method = "getSellHouseList";
					break;
				case RENT_OFFER:
					method = "getRentHouseList";
					break;
				}

				CommonResultInfo ret = ((NewHouseApplication) mApplication)
						.getApi().publishGetMyPublishList(method,
								listRefresh.page);
				// A null response or a result other than 1 returns null, which leads to the
				// no-data panel; parse and reflection exceptions are logged and also return null.
				if (ret != null && ret.getResult() == 1) {
					JsonArray arr = JsonUtil.getJsonArray(ret.getData());
					List<PublishHouse> list = new ArrayList<PublishHouse>();

					for (int i = 0; i < arr.size(); i++) {
						// Each JSON element is copied into a new PublishHouse by ReflectUtil.copy.
						PublishHouse h = (PublishHouse) ReflectUtil.copy(
								PublishHouse.class, arr.get(i));
						Log.d("PublishHouse", "getId" + h.getId());
						list.add(h);
					}
					return list;
				}

				return null;
			} catch (JsonParseException e) {
				CorePreferences.ERROR("", e);
			} catch (IllegalStateException e) {
				CorePreferences.ERROR("", e);
			} catch (ReflectException e) {
				CorePreferences.ERROR("", e);
			}
			return null;
		}
		@Override
		protected void onNetworkUnavailable() {
			// Acts only once the views exist; it empties the list and shows the no-network icon
			// and pull-down hint.
			if(nodata_layout != null){
				requireAdapter.clear();
				requireAdapter.notifyDataSetChanged();
				nodata_layout.setVisibility(View.VISIBLE);
				((ImageView) nodata_layout.findViewById(R.id.iv_nodata))
						.setImageResource(R.drawable.ico_no_net);
				((TextView) nodata_layout.findViewById(R.id.tv_nodata))
						.setText(R.string.text_no_network_pull_down_refresh);
				hint_divider.setVisibility(ListView.VISIBLE);
			}
		}
	}

	/**
	 * 重新发布房源的后台任务
	 */
	private class RepublishTask extends
			CommonAsyncTask<CommonResultInfo> {

		private String id;

		public RepublishTask(Context context, String id) {
			super(context, R.string.text_mypublish_republishing);
			this.id = id;
		}

		@Override
		public CommonResultInfo onDoInBackgroup() throws IOException {
			// Sends "sell" or "rent" with an MD5 digest of the id followed by a fixed suffix,
			// computed by MD5Util.
			CommonResultInfo ret = ((NewHouseApplication) mApplication)
					.getApi().republishMyHouse(id,
							mPublishType.isSell() ? "sell" : "rent", MD5Util.GetMD5Code(id+"YOUR_SIGN_SALT"));
			return ret;
		}

		@Override
		public void onAfterDoInBackgroup(CommonResultInfo r) {
				// Success shows a toast and reloads from the first page so the republished row
				// shows its new state; 0 shows an error, and other codes show nothing.
				switch (r.getResult()) {
				case 1:
					Toast.makeText(context,
							R.string.text_mypublish_republish_success, Toast.LENGTH_SHORT)
							.show();
					refreshData();
					break;
				case 0:
					Toast.makeText(context,
							R.string.text_mypublish_republih_err, Toast.LENGTH_SHORT)
							.show();
					break;
				}
		}
	}


	/**
	 * Consumes every message by giving the list focus.
	 */
	private Handler.Callback mHandlerCallback = new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			listView.requestFocus();
			return true;
		}
	};
}
