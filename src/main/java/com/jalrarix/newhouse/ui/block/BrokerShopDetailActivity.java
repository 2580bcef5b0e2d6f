/*
 * Shows one broker's profile and three pull-to-refresh house lists: recommended, for sale and for
 * rent. The broker data comes from Intent extras, read in preparedCreate and initData. initView
 * finds the views and wires the tabs, and initData fills the profile and starts the first load.
 * Each list has its own adapter and RefreshInfo; the refresh/getMore method pairs flip
 * RefreshInfo.refresh and run a new GetBrokerHouseListTask, which calls the broker house list
 * service and then fills its list or shows the shared no-data view. Whether the message button
 * shows depends on the "esf_im_conf" extra, or failing that on a flag fetched by GetConfigTask.
 */
package com.jalrarix.newhouse.ui.block;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.BrokerInfo;
import com.jalrarix.newhouse.model.HouseBaseInfo;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.newhouse.task.GetConfigTask;
import com.jalrarix.newhouse.task.GetHouseListTask;
import com.jalrarix.newhouse.tool.CityManager;
import com.jalrarix.newhouse.ui.im.IMUtils;
import com.jalrarix.newhouse.ui.secondhouse.adapter.HouseListAdapter;
import com.jalrarix.newhouse.ui.secondrent.SecondRentDetailActivity;
import com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity;
import com.jalrarix.newhouse.ui.util.TelUtil;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;

/**
 * initData uses the views found in initView (img_broker, txt_message, the list views), so initView
 * has to run first.
 */
public class BrokerShopDetailActivity extends BaseCommonActivity {
	private Context context;
	private HeadNavigateView head_view;
	private String brokerid;
	private String photoUrl;
	private String truename;
	private String agentshortname;
	private String telno;
	private String app;
	private String broker_online;

	private ImageView img_broker;
	private ImageView text_grade_ig;
	private ImageView im_online;
	private TextView text_grade;
	private TextView txt_broker;
	private TextView txt_broker_shop;
	private TextView txt_broker_tel;
	private TextView txt_message;
	private TextView txt_broker_net_in, txt_call, text_StarGrade;
	private LinearLayout star_group;

	private PullToRefreshListView listview_rec;
	private PullToRefreshListView listview_sell;
	private PullToRefreshListView listview_rent;
	private HouseListAdapter adapter_rec;
	private HouseListAdapter adapter_sell;
	private HouseListAdapter adapter_rent;
	private RefreshInfo refreshInfo_rec_house;
	private RefreshInfo refreshInfo_sell_house;
	private RefreshInfo refreshInfo_rent_house;
	private RadioGroup tab_group;
	private View nodata_layout;
	private HouseBaseInfo baseInfo;

	private String from;
	private String level;
	private String starLevel;
	private String imid;
	private String imid_str;
	private String netIn;
	private String regdate;
	private String esf_im_conf;
	private String mSecondImControl;
	/**
	 * Maps a star count to its label by index count - 1, so "3" picks index 2; getStarLevel falls
	 * back to the raw string outside 1 to 5.
	 */
	private String[] starLevelList = {"一", "二", "三", "四", "五"};

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.broker_shop_detail);
		context = this;
		brokerid = getIntent().getStringExtra("brokerid");
		broker_online = getIntent().getStringExtra("broker_online");
		app = getIntent().getStringExtra("app");
		from = getIntent().getStringExtra("from");
		level = getIntent().getStringExtra("level");
		starLevel = getIntent().getStringExtra("starLevel");
		regdate = getIntent().getStringExtra("regdate");
		esf_im_conf = getIntent().getStringExtra("esf_im_conf");

		imid = getIntent().getStringExtra("imid");
		imid_str = getIntent().getStringExtra("imid_str");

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
		refreshInfo_rec_house = new RefreshInfo();
		refreshInfo_sell_house = new RefreshInfo();
		refreshInfo_rent_house = new RefreshInfo();
		nodata_layout = findViewById(R.id.nodata_layout);

		img_broker = (ImageView) findViewById(R.id.img_head_broker);
		txt_broker = (TextView) findViewById(R.id.txt_broker);
		txt_broker_shop = (TextView) findViewById(R.id.txt_broker_shop);
		txt_broker_tel = (TextView) findViewById(R.id.txt_broker_tel);
		txt_broker_net_in = (TextView) findViewById(R.id.txt_broker_net_in);
		txt_call = (TextView) findViewById(R.id.txt_call);
		txt_message = (TextView) findViewById(R.id.txt_message);
		im_online = (ImageView) findViewById(R.id.icon_im_online);

		star_group = (LinearLayout) findViewById(R.id.star_group);
		text_StarGrade = (TextView) findViewById(R.id.tlt_level);
		text_grade = (TextView) findViewById(R.id.text_grade);
		text_grade_ig = (ImageView) findViewById(R.id.text_grade_ig);
		// A star level wins over the plain grade, which shows only when starLevel is empty and
		// level is not blank. A grade longer than one character gets size 6 instead of 8, so "A"
		// is drawn at 8 and "AB" at 6.
		if (TextUtils.isEmpty(starLevel)) {
			if (!TextUtils.isEmpty(level) && level.trim().length() > 0) {
				if (level.length() > 1) {
					text_grade.setTextSize(6);
				} else {
					text_grade.setTextSize(8);
				}
				text_grade.setVisibility(View.VISIBLE);
				text_grade_ig.setVisibility(View.VISIBLE);
				text_StarGrade.setVisibility(View.GONE);
				text_grade.setText(level);
			}
		} else {
			addStarLevel(starLevel);
		}
		// Only the exact value "1" counts as online; null or any other value hides the online icon
		// and uses the leave-message text.
		if (broker_online != null && broker_online.equals("1")) {
			txt_message.setText(getResources().getString(R.string.text_house_online_message));
		} else {
			im_online.setVisibility(View.GONE);
			txt_message.setText(getResources().getString(R.string.text_house_leave_message));
		}
		// Hides messaging when opened from an IM screen; showImUI, run later from initData and the
		// config callbacks, sets this visibility again.
		if (!TextUtils.isEmpty(from) && from.equals("IM")) {
			txt_message.setVisibility(View.GONE);
		}
		txt_broker_net_in.setText(regdate);
		if(CityManager.getInstance().isJoinCityFullname((((NewHouseApplication)mApplication).cityManager.getCity()))){
			txt_message.setVisibility(View.GONE);
		}

		listview_rec = (PullToRefreshListView) findViewById(R.id.listview_rec);
		listview_sell = (PullToRefreshListView) findViewById(R.id.listview_sell);
		listview_rent = (PullToRefreshListView) findViewById(R.id.listview_rent);

		// The sell and rent adapters have fixed types, while the recommended adapter uses the
		// "app" extra, so its items are either sale or rental houses.
		adapter_sell = new HouseListAdapter(this, "sell");
		listview_sell.setAdapter(adapter_sell);
		adapter_sell.notifyDataSetChanged();

		adapter_rec = new HouseListAdapter(this, app);
		listview_rec.setAdapter(adapter_rec);
		adapter_rec.notifyDataSetChanged();

		adapter_rent = new HouseListAdapter(this, "rent");
		listview_rent.setAdapter(adapter_rent);
		adapter_rent.notifyDataSetChanged();

		// A header pull reloads from the first page; a footer pull asks for the next page through
		// the same RefreshInfo.
		listview_rec.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onHeaderRefresh() {
				refreshRec_houseData();
			}

			@Override
			public void onFooterRefresh() {
				getMoreRec_houseData();
			}
		});
		listview_sell.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onHeaderRefresh() {
				refreshSell_houseData();
			}

			@Override
			public void onFooterRefresh() {
				getMoreSell_houseData();
			}
		});
		listview_rent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onHeaderRefresh() {
				refreshRent_houseData();
			}

			@Override
			public void onFooterRefresh() {
				getMoreRent_houseData();
			}
		});
		tab_group = (RadioGroup) findViewById(R.id.tab_group);
		// Each tab change hides the no-data view, shows only the chosen list and always reloads
		// that list from scratch rather than keeping its old data.
		tab_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				nodata_layout.setVisibility(View.GONE);
				if (checkedId == R.id.bt_rec_house) {
					listview_rec.setVisibility(View.VISIBLE);
					listview_sell.setVisibility(View.GONE);
					listview_rent.setVisibility(View.GONE);
					refreshRec_houseData();
				} else if (checkedId == R.id.bt_sell_house) {
					listview_rec.setVisibility(View.GONE);
					listview_sell.setVisibility(View.VISIBLE);
					listview_rent.setVisibility(View.GONE);
					refreshSell_houseData();
				} else if (checkedId == R.id.bt_rent_house) {
					listview_rec.setVisibility(View.GONE);
					listview_sell.setVisibility(View.GONE);
					listview_rent.setVisibility(View.VISIBLE);
					refreshRent_houseData();
				}
			}
		});

	}

	/**
	 * Adds one star icon per unit of the parsed count at index 0, ahead of the group's existing
	 * children, then sets the label. For "3", three icons are added and the label uses "三". A
	 * non-numeric value throws and is caught here, leaving no icons and the label as it was; "0"
	 * or a negative count adds no icons.
	 */
	private void addStarLevel(String starLevelStr) {
		try {
			int starNum = Integer.valueOf(starLevelStr);

			for (int i = 0; i < starNum; i++) {
				ImageView imageView = new ImageView(this);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_star));
				star_group.addView(imageView, 0);
			}
			text_StarGrade.setText(getStarLevel(starLevelStr) + "星经纪人");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Integer.valueOf is outside the try, so a non-numeric string throws to the caller. An index
	 * out of range, as for "0" or "7", is caught and the raw string is returned, so "7" yields
	 * "7".
	 */
	private String getStarLevel(String starLevelStr) {
		int starLevel = Integer.valueOf(starLevelStr);
		String starLevelString = starLevelStr;
		try {
			starLevelString = starLevelList[starLevel - 1];
		} catch (Exception e) {
			starLevelString = starLevelStr;
			e.printStackTrace();
		}
		return starLevelString;
	}

	@Override
	protected void initData() {
		// Profile fields are read only here, after the views exist; brokerid is read again from
		// the same extra.
		brokerid = getIntent().getStringExtra("brokerid");
		photoUrl = getIntent().getStringExtra("photoUrl");
		truename = getIntent().getStringExtra("truename");
		agentshortname = getIntent().getStringExtra("agentshortname");
		telno = getIntent().getStringExtra("telno");

		setImage(img_broker, photoUrl, R.drawable.bg_default_img_photo, 1);
		txt_broker.setText(truename);
		txt_broker_shop.setText(agentshortname);
		txt_broker_tel.setText(telno);

		// The message click handler is attached only inside this non-null telno branch, so with no
		// phone number the message button does nothing when tapped.
		if (telno == null) {
			txt_call.setVisibility(View.GONE);
		} else {
			txt_call.setVisibility(View.VISIBLE);
			txt_call.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (telno != null) {
						try {
							TelUtil.getCallIntent(telno, BrokerShopDetailActivity.this, "sell");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			txt_message.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An empty imid_str means the broker cannot be messaged. Otherwise the uid
					// joins brokerid, the city key and "|sell", so broker "123" in a city keyed
					// "k" gives "123_k|sell".
					if (TextUtils.isEmpty(imid_str)) {
						showToast("该经纪人不存在");
					} else {
						BrokerInfo info = new BrokerInfo();
						info.setUid(brokerid + "_" + ((NewHouseApplication) mApplication).cityManager.getCityKey() + "|sell");
						info.setIMID(imid);
						info.setImid_str(imid_str);
						info.setAgentshortname(agentshortname);
						info.setSmallphoto(photoUrl);
						info.setTelno(telno);
						info.setTruename(truename);
						info.setRegdate(regdate);
						// A missing "broker_online" extra counts as offline; a non-numeric one
						// still makes Integer.parseInt throw.
						info.setOnline(TextUtils.isEmpty(broker_online) ? 0 : Integer.parseInt(broker_online));
						info.setLevel(level);
						IMUtils im = IMUtils.getInstance();
						im.startConversationActivity(BrokerShopDetailActivity.this, null, 1, info);
					}
				}
			});
		}
		// Starts on the recommended list, matching the first load below.
		listview_rec.setVisibility(View.VISIBLE);
		listview_sell.setVisibility(View.GONE);
		listview_rent.setVisibility(View.GONE);
		listview_rec.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The "app" extra picks the detail screen for recommended items; values other than
				// "sell" or "rent" open nothing.
				if (app.equals("sell")) {
					Intent intent = new Intent(context, SecondSellDetailActivity.class);
					intent.putExtra("id", ((SecondHouse) adapter_rec.getItem(position)).getId());
					startActivity(intent);
				} else if (app.equals("rent")) {
					Intent intent = new Intent(context, SecondRentDetailActivity.class);
					intent.putExtra("id", ((SecondHouse) adapter_rec.getItem(position)).getId());
					startActivity(intent);
				}
			}
		});
		listview_sell.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, SecondSellDetailActivity.class);
				intent.putExtra("id", ((SecondHouse) adapter_sell.getItem(position)).getId());
				startActivity(intent);
			}
		});
		listview_rent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, SecondRentDetailActivity.class);
				intent.putExtra("id", ((SecondHouse) adapter_rent.getItem(position)).getId());
				startActivity(intent);
			}
		});

		// showImUI runs now with the extra or a still-null config flag, and again when the config
		// request ends, so the message button can change once the config arrives.
		refreshRec_houseData();
		getConfig(0);
		showImUI();
	}

	/**
	 * Only the recommended list passes "2" as isTop; on an empty result the task uses that value
	 * to hide the recommended tab.
	 */
	public void refreshRec_houseData() {
		refreshInfo_rec_house.refresh = true;
		new GetBrokerHouseListTask(BrokerShopDetailActivity.this, listview_rec, refreshInfo_rec_house, adapter_rec, app, brokerid, "2", nodata_layout).execute();
	}

	public void getMoreRec_houseData() {
		refreshInfo_rec_house.refresh = false;
		new GetBrokerHouseListTask(BrokerShopDetailActivity.this, listview_rec, refreshInfo_rec_house, adapter_rec, app, brokerid, "2", nodata_layout).execute();
	}

	public void refreshSell_houseData() {
		refreshInfo_sell_house.refresh = true;
		new GetBrokerHouseListTask(BrokerShopDetailActivity.this, listview_sell, refreshInfo_sell_house, adapter_sell, "sell", brokerid, "sell", nodata_layout).execute();
	}

	public void getMoreSell_houseData() {
		refreshInfo_sell_house.refresh = false;
		new GetBrokerHouseListTask(BrokerShopDetailActivity.this, listview_sell, refreshInfo_sell_house, adapter_sell, "sell", brokerid, "sell", nodata_layout).execute();
	}

	public void refreshRent_houseData() {
		refreshInfo_rent_house.refresh = true;
		new GetBrokerHouseListTask(BrokerShopDetailActivity.this, listview_rent, refreshInfo_rent_house, adapter_rent, "rent", brokerid, "sell", nodata_layout).execute();
	}

	public void getMoreRent_houseData() {
		refreshInfo_rent_house.refresh = false;
		new GetBrokerHouseListTask(BrokerShopDetailActivity.this, listview_rent, refreshInfo_rent_house, adapter_rent, "rent", brokerid, "sell", nodata_layout).execute();
	}

	/**
	 * Loads one page of a broker's houses for one list and, unless a finish listener is set, fills
	 * that list's adapter or shows the shared no-data view.
	 */
	public class GetBrokerHouseListTask extends BaseListAsyncTask<SecondHouse> {
		private PullToRefreshListView pulllistView;
		private RefreshInfo listRefresh;
		private BaseListAdapter adapter;
		private String app;
		private String brokerid;
		/**
		 * When set, it receives every result and the task's own list and no-data handling is
		 * skipped.
		 */
		GetHouseListTask.GetHouseListOnFinishListener houseListOnFinishListener;
		private View nodata_layout;
		private String isTop;

		public GetBrokerHouseListTask(Context context, PullToRefreshListView listView_main, RefreshInfo listRefresh, BaseListAdapter adapter_main, String app, String brokerid, String isTop, View nodata_layout) {
			super(context, listView_main, listRefresh, adapter_main);
			this.app = app;
			this.pulllistView = listView_main;
			this.listRefresh = listRefresh;
			this.adapter = adapter_main;
			this.brokerid = brokerid;
			this.isTop = isTop;
			this.nodata_layout = nodata_layout;
		}

		public GetHouseListTask.GetHouseListOnFinishListener getHouseListOnFinishListener() {
			return houseListOnFinishListener;
		}

		public void setHouseListOnFinishListener(GetHouseListTask.GetHouseListOnFinishListener houseListOnFinishListener) {
			this.houseListOnFinishListener = houseListOnFinishListener;
		}

		public View getNodata_layout() {
			return nodata_layout;
		}

		public void setNodata_layout(View nodata_layout) {
			this.nodata_layout = nodata_layout;
		}

		@Override
		public List<SecondHouse> onDoInBackgroup() throws IOException {
			List<SecondHouse> result = null;
			String mthodName = null;
			if (app.equals("sell")) {
				mthodName = "HouseSell";
			} else if (app.equals("rent")) {
				mthodName = "HouseRent";
			}
			BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
			Call<List<SecondHouse>> reslut = service.getBrokerHouseList(mthodName, brokerid, isTop, listRefresh.page, listRefresh.getAvgpage());
			result = reslut.execute().body();
			return result;
		}

		@Override
		protected void onAfterRefresh(List<SecondHouse> v) {
			if (houseListOnFinishListener != null) {
				houseListOnFinishListener.OnFinish(v);
			} else {
				if (v != null && v.size() > 0) {
					if (listRefresh != null && pulllistView != null) {
						adapter.clear();
						ViewUtil.onListDataComplete(context, v, listRefresh, adapter, pulllistView);
						adapter.notifyDataSetChanged();
					}
					if (nodata_layout != null) {
						nodata_layout.setVisibility(View.GONE);
					}
				} else {
					// A null or empty result empties the list and shows the no-data view with a
					// message for the list type.
					adapter.clear();
					adapter.notifyDataSetChanged();
					if (nodata_layout != null) {
						nodata_layout.setVisibility(View.VISIBLE);
						((ImageView) nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
						// An empty recommended list hides its tab button and clicks the sell tab.
						// That fires onCheckedChanged, which shows the sell list and starts
						// refreshSell_houseData.
						if (isTop.equals("2") && app != null) {
							((TextView) nodata_layout.findViewById(R.id.tv_nodata)).setText(R.string.text_brokershop_rechouse_nodata);
							findViewById(R.id.bt_rec_house).setVisibility(View.GONE);
							findViewById(R.id.bt_sell_house).performClick();
						} else if (app.equals("sell")) {
							((TextView) nodata_layout.findViewById(R.id.tv_nodata)).setText(R.string.text_brokershop_sellhouse_nodata);
						} else if (app.equals("rent")) {
							((TextView) nodata_layout.findViewById(R.id.tv_nodata)).setText(R.string.text_brokershop_renthouse_nodata);
						}

					}

				}
			}
		}

		@Override
		protected void onNetworkUnavailable() {
			if (nodata_layout != null) {
				adapter.clear();
				adapter.notifyDataSetChanged();
				nodata_layout.setVisibility(View.VISIBLE);
				((ImageView) nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_no_net);
				((TextView) nodata_layout.findViewById(R.id.tv_nodata)).setText(R.string.text_no_network_pull_down_refresh);
			}
		}

	}

	/**
	 * resid is passed straight to GetConfigTask. The no-network case is overridden to do nothing,
	 * which leaves the message button as showImUI last set it.
	 */
	private void getConfig(int resid) {
		GetConfigTask getConfig = new GetConfigTask(this, resid, 1) {
			@Override
			protected void onNetworkUnavailable() {
			}
		};
		getConfig.setConfigOnSuccessListener(new GetConfigTask.GetConfigOnSuccessListener() {

			@Override
			public void OnSuccess(HouseBaseInfo info) {
				// Only a non-null config replaces the stored flag; OnError keeps the previous flag
				// and just reapplies the visibility.
				if (info != null) {
					baseInfo = info;
					mSecondImControl = baseInfo.getmSecondImControl();
					showImUI();
				}

			}

			@Override
			public void OnError(HouseBaseInfo info) {
				showImUI();
			}
		});
		getConfig.execute();
	}

	private void showImUI() {
		// A non-empty "esf_im_conf" extra decides alone; otherwise the config flag decides, and it
		// stays null until the config request succeeds. In both cases only "1" shows the button,
		// and this overrides any visibility set earlier in initView, including the IM-origin and
		// joined-city cases.
		if (!TextUtils.isEmpty(esf_im_conf)) {
			txt_message.setVisibility(TextUtils.isEmpty(esf_im_conf) ? View.GONE : (("1").equals(esf_im_conf) ? View.VISIBLE : View.GONE));
		} else {
			txt_message.setVisibility(TextUtils.isEmpty(mSecondImControl) ? View.GONE : (("1").equals(mSecondImControl) ? View.VISIBLE : View.GONE));
		}
	}
}
