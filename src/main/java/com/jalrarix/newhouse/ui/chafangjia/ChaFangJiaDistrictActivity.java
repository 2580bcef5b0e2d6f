/*
 * Shows house-price trends for one district, whose name arrives as an intent extra. initView wires
 * up the views and listeners, and initData then starts RequestDataTask, which queries the district
 * trend through the application's OkHttp API. When the task finishes it calls bindData, which sets
 * the price and month-on-month figure and fills the rise/fall ranking, the district-versus-city
 * line chart and the street list. The lists filled by bindData are shared state: the up/down radio
 * listener, the street click handler and the show-all toggle read them afterwards.
 */
package com.jalrarix.newhouse.ui.chafangjia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.module.chart.ChartUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.MockActivity;
import com.jalrarix.newhouse.ui.chafangjia.adapter.StreetAdapter;
import com.jalrarix.newhouse.ui.chafangjia.adapter.UpDownAdapter;
import com.jalrarix.newhouse.ui.chafangjia.fragment.CFJSearchFragment;
import com.jalrarix.newhouse.ui.util.MathUtil;
import com.jalrarix.taofang.net.model.BlockBoardList;
import com.jalrarix.taofang.net.model.CityPriceList;
import com.jalrarix.taofang.net.model.DistrictPriceList;
import com.jalrarix.taofang.net.model.DistrictTrendData;
import com.jalrarix.taofang.net.model.DistrictTrendRoot;
import com.jalrarix.taofang.net.model.StreetList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChaFangJiaDistrictActivity extends BaseCommonActivity implements OnChartValueSelectedListener{
	/**
	 * Intent extra key for the district name; initData reads it, and a missing extra gives a null
	 * district that string concatenation renders as "null" in the title.
	 */
	public final static String DISTRICT = "district";
	private Context mContext;

	/**
	 * Created in initData and handed to RequestDataTask, whose constructor shows it; whichever
	 * path ends the request dismisses it.
	 */
	private CustomProgressDialog dialog;
	/**
	 * 上涨版块
	 */
	private List<BlockBoardList> streetListRose = new ArrayList<>();
	/**
	 * 下跌版块
	 */
	private List<BlockBoardList> streetListDown = new ArrayList<>();
	/**
	 * 当前行政区走势数据
	 */
	private List<ChartUtil.TrendData> currentTrendData = new ArrayList<>();
	/**
	 * 全市上级走势数据
	 */
	private List<ChartUtil.TrendData> upperTrendData = new ArrayList<>();
	/**
	 * 街道
	 */
	private List<StreetList> streetList = new ArrayList<>();
	
	/*********************************************************views******************************************************/
	private NoScrollListView streetListview;
	private StreetAdapter streetAdapter;
	private UpDownAdapter rankAdapter;
	private NoScrollListView rankListview;
	private TextView distinctName,housePrice,HB;
	private Button assessBtn;
	private ImageView back;
	private ImageView moreIcon;
	private TextView searchView;
	
	private RadioButton radioYearOne;
	private RadioButton radioYearTwo;
	private RadioGroup yearRadio;
	private RadioGroup upDownRadio;
	/**
	 * 价格走势表
	 */
	private LineChart priceTrend;
	/**
	 * Looked up with the same view id as priceTrend, so the height set on priceTrend in initView
	 * applies to the chart that bindData fills through this field.
	 */
	private LineChart priceTrendChat;
	/**
	 * 所属区
	 */
	private String district;
	private View showAllDistinctsLayout;
	/**
	 * False while the street list shows only its first six entries; showOrHideAllDistricts reads
	 * it and then flips it.
	 */
	private boolean distinctShowAll;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_cha_fang_jia_district);
		this.mContext = this;

	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.imageview_back);
		moreIcon = (ImageView) findViewById(R.id.open_close_icon);
		searchView = (TextView) findViewById(R.id.search_text);
		distinctName = (TextView) findViewById(R.id.tv_distinct);
		housePrice = (TextView) findViewById(R.id.house_price);
		priceTrendChat = (LineChart) findViewById(R.id.price_trend_graph);
		HB = (TextView) findViewById(R.id.huan_bi);
		yearRadio = (RadioGroup) findViewById(R.id.radio_group_year);
		radioYearOne = (RadioButton) findViewById(R.id.radio_one_year);
		radioYearTwo = (RadioButton) findViewById(R.id.radio_two_year);
		upDownRadio = (RadioGroup) findViewById(R.id.radio_up_down);
		priceTrend = (LineChart) findViewById(R.id.price_trend_graph);
		// Keeps the chart at a 367:189 width-to-height ratio of the screen width, e.g. width 1080
		// gives 1080/367 ≈ 2.943, times 189 ≈ 556.2, truncated to 556 px.
		priceTrend.getLayoutParams().height = (int)(((double) mApplication.getScreenWidth() / 367) * 189);
		// Setting the params again makes the view re-read the changed height.
		priceTrend.setLayoutParams(priceTrend.getLayoutParams());
		streetListview = (NoScrollListView) findViewById(R.id.distinct_listview);
		rankListview = (NoScrollListView) findViewById(R.id.rank_listview);
		showAllDistinctsLayout = findViewById(R.id.consultant_open_close);
		assessBtn = (Button) findViewById(R.id.assess_house);
		streetAdapter = new StreetAdapter(mContext);
		rankAdapter = new UpDownAdapter(mContext);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		searchView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsAgent.onCustomClick(getClass().getName(),"Price-District-01",null);
				startActivity(MockActivity.genIntent(CFJSearchFragment.class,null));
			}
		});
		showAllDistinctsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the other click events, this one passes the district along as extra
				// analytics data.
				AnalyticsAgent.onCustomClick(getClass().getName(),"Price-District-02",null,district);
				showOrHideAllDistricts();
			}
		});
		yearRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
			}
		});
		upDownRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Clears the adapter before adding so the rising and falling lists never pile up
				// on each other; an empty list leaves the ranking blank and shows a toast.
				if (checkedId == R.id.radio_up) {
					rankAdapter.clear();
					if (streetListRose != null && streetListRose.size() > 0) {
						rankAdapter.addAll(streetListRose);
					} else {
						Toast.makeText(mContext, "暂无上涨数据", Toast.LENGTH_SHORT).show();
					}
					rankAdapter.notifyDataSetChanged();
				} else if (checkedId == R.id.radio_down) {
					rankAdapter.clear();
					if (streetListDown != null && streetListDown.size() > 0) {
						rankAdapter.addAll(streetListDown);
					} else {
						Toast.makeText(mContext, "暂无下跌数据", Toast.LENGTH_SHORT).show();
					}
					rankAdapter.notifyDataSetChanged();
				}
			}
		});

		assessBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsAgent.onCustomClick(getClass().getName(),"Price-District-03",null);
				Intent intent = new Intent(mContext, ChaFangJiaAssessActivity.class);
				startActivity(intent);
			}
		});
		streetListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes streetList directly; this holds because the adapter always
				// shows either the first six streets or all of them, both prefixes of streetList
				// in the same order.
				String streetName = streetList.get(position).getStreetname();
				Map<String, String> pMap = new HashMap<>();
				JsonObject jsonObject = new JsonObject();
				jsonObject.addProperty("chaFangJiaBanKuaiMing", streetName);
				pMap.put("content", jsonObject.toString());
				AnalyticsAgent.onCustomClickMap(getClass().getName(),"qyzs-bkmc",pMap);

				Intent intent = new Intent(mContext, ChaFangJiaStreetActivity.class);
				intent.putExtra("district", district);
				intent.putExtra("street", streetList.get(position).getStreetname());
				// The street id is passed on as a String, not as its numeric type.
				intent.putExtra("streetId", String.valueOf(streetList.get(position).getStreetid()));
				mContext.startActivity(intent);
			}
		});
	}

	@Override
	protected void initData() {
		dialog = new CustomProgressDialog(mContext, R.style.dialog);
		// Must be set before the task runs, since onDoInBackgroup queries with this field;
		// distinctName must already be bound by initView.
		district = getIntent().getStringExtra(DISTRICT);
		distinctName.setText(district + "房价走势");
		dialog.setResId(R.string.text_mypublish_detail_loading);
		// execute returns at once; the rank, street and trend lists stay empty until bindData runs
		// on completion.
		new RequestDataTask(mContext, dialog).execute();
		if (streetListRose != null && streetListRose.size() == 0) {
			radioYearTwo.setVisibility(View.GONE);
			radioYearOne.setBackgroundResource(R.drawable.shape_titlebg_corner);
		}
	}
	public void bindData(DistrictTrendData data) {
		housePrice.setText(data.getCurrentDistrictPrice() + "元/㎡");
		// The sign of the change picks icon and colour (positive: up icon, red; negative: down
		// icon, green; zero: no icon, gray), while the text shows the absolute value, so the
		// direction is carried only by the icon.
		if (data.getCurrentDistrictHB() > 0) {
			HB.setText(MathUtil.d2StrWith2Dec(Math.abs(data.getCurrentDistrictHB())) + "%");
			HB.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_small_up, 0, 0, 0);
			HB.setTextColor(getResources().getColor(R.color.text_red_color));
		} else if (data.getCurrentDistrictHB() < 0) {
			HB.setText(MathUtil.d2StrWith2Dec(Math.abs(data.getCurrentDistrictHB())) + "%");
			HB.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_small_down, 0, 0, 0);
			HB.setTextColor(getResources().getColor(R.color.text_green_color));
		} else {
			HB.setText("0.00%");
			HB.setCompoundDrawables(null, null, null, null);
			HB.setTextColor(getResources().getColor(R.color.text_gray_color));
		}

		// The rising list is shown by default; the falling list is only stored below until the
		// user picks the down radio.
		rankListview.setAdapter(rankAdapter);
		if (data.getBlockIyncList()!=null&&data.getBlockIyncList().size()>0) {
			streetListRose.addAll(data.getBlockIyncList());
			rankAdapter.addAll(streetListRose);
			rankAdapter.notifyDataSetChanged();
		}
		if (data.getBlockDyncList()!=null&&data.getBlockDyncList().size()>0) {
			streetListDown.addAll(data.getBlockDyncList());
		}
		if (data.getStreetList() != null && data.getStreetList().size() > 0) {
			streetList.addAll(data.getStreetList());
		}
		// True when either the district or the city series has points; it decides whether the unit
		// label appears.
		boolean hasListData = false;
		if (data.getDistrictPriceList()!=null&&data.getDistrictPriceList().size()>0) {
			hasListData = true;
			for (int i = 0; i < data.getDistrictPriceList().size(); i++) {
				ChartUtil.TrendData trendData = new ChartUtil.TrendData();
				// The month string is split as four year digits then two month digits, so a
				// zero-padded month such as "07" parses to 7; a string shorter than six characters
				// throws StringIndexOutOfBoundsException.
				trendData.year = Integer.valueOf(data.getDistrictPriceList().get(i).getMonth().substring(0, 4));
				trendData.month = Integer.valueOf(data.getDistrictPriceList().get(i).getMonth().substring(4, 6));
				trendData.price = (float) data.getDistrictPriceList().get(i).getPrice();
				currentTrendData.add(trendData);
			}
		}
		if (data.getCityPriceList() !=null&&data.getCityPriceList().size()>0) {
			hasListData = true;
			for (int i = 0; i < data.getCityPriceList().size(); i++) {
				ChartUtil.TrendData trendData = new ChartUtil.TrendData();
				trendData.year = Integer.valueOf(data.getCityPriceList().get(i).getMonth().substring(0, 4));
				trendData.month = Integer.valueOf(data.getCityPriceList().get(i).getMonth().substring(4, 6));
				trendData.price = (float) data.getCityPriceList().get(i).getPrice();
				upperTrendData.add(trendData);
			}
		}
		// Called even when both series are empty, so the chart is always handed both lists plus
		// the district and city names for labelling.
		ChartUtil.setCFJChartData(getApplication(), priceTrendChat,currentTrendData, upperTrendData, district, mApplication.getCityName());
		if(hasListData){
			findViewById(R.id.unit_price).setVisibility(View.VISIBLE);
		}
		// Runs last because it depends on streetList having just been filled above.
		fillStreetList();
	}


	/**
	 * 显示版块
	 */
	private void fillStreetList(){
		// With no streets the whole street section is hidden, so the toggle and list handlers are
		// never reachable.
		if(streetList==null||streetList.isEmpty()) {
			findViewById(R.id.street_layout).setVisibility(View.GONE);
			return;
		}
		streetListview.setAdapter(streetAdapter);
		// More than six streets shows only the first six and reveals the expand toggle; six or
		// fewer shows all and hides it.
		if (streetList.size() > 6) {
			showAllDistinctsLayout.setVisibility(View.VISIBLE);
			List<StreetList> tempList = new ArrayList<>();
			for (int i = 0; i < 6; i++) {
				tempList.add(streetList.get(i));
			}
			streetAdapter.addAll(tempList);
			streetAdapter.notifyDataSetChanged();
		}else{
			showAllDistinctsLayout.setVisibility(View.GONE);
			streetAdapter.addAll(streetList);
			streetAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * distinctShowAll describes the state before this click: true collapses back to six streets,
	 * false expands to all, and the flag is inverted only after the adapter is refilled.
	 */
	private void showOrHideAllDistricts(){
		streetAdapter.clear();
			if (distinctShowAll) {
				List<StreetList> tempList = new ArrayList<>();
				for (int i = 0; i < 6; i++) {
					tempList.add(streetList.get(i));
				}
				streetAdapter.addAll(tempList);
				moreIcon.setImageResource(R.drawable.icon_detailshow);
			}
			else{
				streetAdapter.addAll(streetList);
				moreIcon.setImageResource(R.drawable.icon_detailhide);
			}
			streetAdapter.notifyDataSetChanged();
		distinctShowAll = !distinctShowAll;
	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

	}

	@Override
	public void onNothingSelected() {

	}


	/**
	 * Inner class so that it can read the outer district field and call bindData and finish on the
	 * activity.
	 */
	class RequestDataTask extends CommonAsyncTask<DistrictTrendRoot> {

		private CustomProgressDialog dialog;

		public RequestDataTask(Context context, CustomProgressDialog dialog) {
			super(context);
			this.dialog = dialog;
			// The dialog appears as soon as the task is constructed, before execute is called.
			this.dialog.show();
		}

		@Override
		public void onAfterDoInBackgroup(DistrictTrendRoot jsonroot) {
			// A cancelled task neither binds data nor finishes the activity.
			if (!isCancelled()) {
				if (dialog != null) {
					dialog.dismiss();
				}
				if (jsonroot != null) {
					bindData(jsonroot.getData());
				} else {
					Toast.makeText(mContext, mContext.getResources().getString(R.string.load_error), Toast.LENGTH_SHORT).show();
					// A null result, including the one returned after a caught request exception,
					// shows the load-error toast and closes the screen.
					finish();

				}
			}
		}

		@Override
		public DistrictTrendRoot onDoInBackgroup() throws IOException {
			if (isCancelled()) {
				return null;
			} else {
				DistrictTrendRoot districtTrendRoot = null;
				// Any exception is caught and logged, leaving the result null so that
				// onAfterDoInBackgroup takes the error path.
				try {
					districtTrendRoot = ((NewHouseApplication) mApplication).getOkHttpApi().queryDistrictTrend(district);
				} catch (Exception e) {
					e.printStackTrace();
					if (dialog != null) {
						dialog.dismiss();
					}
				}
				return districtTrendRoot;
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			if (dialog != null) {
				dialog.dismiss();
				// Nulling the field makes the later null checks skip a second dismiss.
				dialog = null;
			}
		}

	}
}
