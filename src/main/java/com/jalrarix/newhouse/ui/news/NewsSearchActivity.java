/*
 * Lets the user search news by keyword within one numbered channel and shows paged results in a
 * pull-to-refresh list. The keyword tool's listener starts a search, pull gestures reload or
 * append pages, and a broadcast sent when the condition popup finishes switches the channel and
 * reloads. Every load goes through SearchNewsTask, which reads the shared keyword and channelValue
 * fields when it runs and uses mRefreshInfo to tell a fresh load from a next page. initData writes
 * into the views and the keyword tool that initView sets up, so it must run after initView.
 */
package com.jalrarix.newhouse.ui.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.tool.AppMethods;
import com.jalrarix.newhouse.ui.news.adapter.NewsAdapter;
import com.jalrarix.newhouse.ui.search.KeyWordSearchTool;
import com.jalrarix.newhouse.ui.search.SearchConditionPopView;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 
 * 资讯搜索
 * 
 */
public class NewsSearchActivity extends BaseCommonActivity {
	// ////////////////////////////////////////////////////////////////////////
	// View

	private InputMethodManager imm;

	/**
	 * Visible channel label; its text is matched against channelNames to find the channel number.
	 */
	private TextView channel;
	/**
	 * Receives the popup's selection text, which mChooseFinishReceiver parses into the visible
	 * label.
	 */
	private TextView channelHidden;

	private KeyWordSearchTool<News> mKeySearch;

	private SearchConditionPopView mSearchPop;

	private PullToRefreshListView mResultList;

	private NewsAdapter mAdapter;

	/**
	 * Indexed by channel number, so entries 0, 5 and 7 are empty placeholders that keep each name
	 * at its number's position.
	 */
	private String[] channelNames;

	// ///////////////////////////////////////////////////////////////////////
	// Data
	private Handler mHandler = new Handler();
	/**
	 * Shared by every SearchNewsTask: refresh true means the results replace the list, false means
	 * the next page is appended.
	 */
	private RefreshInfo mRefreshInfo = new RefreshInfo();
	/**
	 * Read by SearchNewsTask in the background when it runs, not when the task is created.
	 */
	private String keyword = "";
	LinkedHashMap<String, LinkedHashMap<String, String>> mChannelData;
	List<String> mNewsChannel;
	/**
	 * Both the index into channelNames and the channel sent with the query.
	 */
	private int channelValue;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.news_search, null);
		setContentView(contentView);

		float scale = getResources().getDisplayMetrics().density;
		// Converts 120 dp to pixels, with +0.5 rounding before the int cast: at density 1.5, 120 *
		// 1.5 + 0.5 = 180.5, which becomes 180.
		float height = (120.0f * scale + 0.5f);

		mSearchPop = new SearchConditionPopView(this, findViewById(R.id.black_alpha_view), mApplication.getScreenWidth(), (int) height);
		mSearchPop.setShowBottom(true);
		mSearchPop.setShowGroup(false);
		mSearchPop.setParentView(contentView);
		mSearchPop.setSearch_type("sell_search");

		/*
		 * 设置搜索返回的广播
		 */
		registerReceiver(mChooseFinishReceiver, new IntentFilter("com.jalrarix.newhouse.intent.action.INTENT_SEARCH_CONDITION_FINISH"));
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in preparedCreate; a receiver still registered
		// after onDestroy is reported as leaked.
		unregisterReceiver(mChooseFinishReceiver);
		super.onDestroy();
	}

	@Override
	protected void initView() {
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// 新闻频道选择区
		channel = (TextView) findViewById(R.id.channel);
		channelHidden = (TextView) findViewById(R.id.channel_hidden);

		// 搜索框
		final EditText edit = ((EditText) findViewById(R.id.keyword_text));

		// 返回上一层
		HeadNavigateView headView = (HeadNavigateView) findViewById(R.id.head_view);
		headView.getBtn_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		channel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the keyboard before the channel popup opens.
				imm.hideSoftInputFromWindow(getCurrentFocus()
						.getApplicationWindowToken(), 0);
				CorePreferences.DEBUG("search pop"
						+ channelHidden.getText().toString());
				String cityId = ((NewHouseApplication) mApplication).cityManager.getCity();
				// The popup opens unless the city is virtual and second-hand listings are
				// disabled; in that case tapping the label does nothing.
				if (!AppMethods.isVirtual(cityId) || !isDisableSecondHouse()) {
					// Offers mNewsChannel as the choices, with the current hidden text as the
					// selection; channelHidden is passed as the target view, and its text is what
					// mChooseFinishReceiver later parses.
					mSearchPop.setGradeData(mNewsChannel, channelHidden, channelHidden.getText().toString(), 5);
				}
			}
		});

		/*
		 * 关键词搜索
		 */
		mKeySearch = new KeyWordSearchTool<News>(this,
				findViewById(R.id.search_bar),
				findViewById(R.id.pop_keysearch_layout), "news_search",
				9, mSearchListener);

		// The keyword popup is shown straight away, before any search has run.
		mKeySearch.preparedCreate();
		mKeySearch.popShow();

		findViewById(R.id.ico_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the box reopens the keyword popup and the keyboard so a new term can be
				// typed.
				edit.setText("");
				mKeySearch.popShow();
				edit.requestFocus();
				imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
			}

		});

		// The keyboard is requested 500 ms later through mHandler rather than at once.
		edit.requestFocus();

		// 延迟弹出软键盘
		mHandler.postDelayed(new Runnable() {
			public void run() {
				imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
			}
		}, 500);

		// 搜索结果列表
		mResultList = (PullToRefreshListView) findViewById(R.id.searchList);
		mResultList.setOnItemClickListener(mOnItemClickListener);

		// 资讯适配器
		mAdapter = new NewsAdapter(this);
	}

	@Override
	protected void initData() {
		String cityId = ((NewHouseApplication) mApplication).cityManager.getCity();
		
		// 新闻频道名称
		channelNames = new String[] {
				"",
				getResources().getString(R.string.text_news_type_1),
				getResources().getString(R.string.text_news_type_2),
				getResources().getString(R.string.text_news_type_3),
				getResources().getString(R.string.text_news_type_4),
				"",
				getResources().getString(R.string.text_news_type_5),
				"",
				getResources().getString(R.string.text_news_type_8) };

		//昆明动态
		mNewsChannel = new ArrayList<String>();
		// Popup choices are channels 1 and 2, plus 8 only when the city id is "kunming".
		mNewsChannel.add(channelNames[1]);
		mNewsChannel.add(channelNames[2]);
		if (cityId.equals("kunming")) {
			mNewsChannel.add(channelNames[8]);
		}
		
		// Maps each channel name to its number as a string; channels 2 and 6 are added only for
		// non-virtual cities, and 8 only for "kunming".
		LinkedHashMap<String, String> dataNew = new LinkedHashMap<String, String>(
				3);
		dataNew.put(channelNames[1], String.valueOf(1));
		if (!AppMethods.isVirtual(cityId)) {
			dataNew.put(channelNames[2], String.valueOf(2));
			dataNew.put(channelNames[6], String.valueOf(6));
		}
		if(cityId.equals("kunming")) {
			dataNew.put(channelNames[8], String.valueOf(8));
		}

		LinkedHashMap<String, String> dataSecond = new LinkedHashMap<String, String>(
				2);
		dataSecond.put(channelNames[3], String.valueOf(3));
		if (!AppMethods.isVirtual(cityId)) {
			dataSecond.put(channelNames[4], String.valueOf(4));
		}

		// Groups the name-to-number maps by section; the second-hand section is added only when
		// isDisableSecondHouse is false.
		mChannelData = new LinkedHashMap<String, LinkedHashMap<String, String>>(
				2);
		mChannelData.put(
				getResources().getString(R.string.text_newhome_title), dataNew);
		if (!isDisableSecondHouse()) {
			mChannelData.put(
					getResources().getString(R.string.text_second_house_title),
					dataSecond);
		}

		// Intent 传入的搜索频道
		channelValue = getIntent().getIntExtra("channel", 1);
		CorePreferences.DEBUG("Initial channel: " + channelValue);

		// channelValue comes from the "channel" extra (default 1) and indexes channelNames
		// directly, so it must be 0 to 8; anything else throws ArrayIndexOutOfBoundsException
		// here, and 0, 5 or 7 give an empty label.
		channel.setText(channelNames[channelValue]);
		Map<String, Object> searchExtra = new HashMap<String, Object>();
		searchExtra.put("channel", channelValue);
		// The keyword tool gets this map as its extra; mChooseFinishReceiver later updates the
		// same map through getExtra.
		mKeySearch.setExtra(searchExtra);
		
		// Channel 6 is fixed: the label loses its drawable and can no longer be tapped.
		if(6 == channelValue){
			channel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			channel.setClickable(false);
		}

		// Seeds channelHidden with the starting channel's name; any value outside these cases
		// leaves it as the layout set it.
		switch (channelValue) {
		case 1:
		case 2:
		case 6:
		case 8:
			channelHidden.setText(channelNames[channelValue]);
			break;
		case 3:
		case 4:
			channelHidden.setText(channelNames[channelValue]);
			break;
		default:
			break;
		}
	}
	
	// 查询关键字
	protected KeyWordSearchTool.SearchListener mSearchListener = new KeyWordSearchTool.SearchListener() {
		@Override
		public void doSearch(Intent intent) {
			mAdapter.clear();
			mAdapter.notifyDataSetChanged();

			keyword = intent.getExtras().getString("keywords");

			// Only non-empty keywords are trimmed and written back into the box; an empty or null
			// keyword is kept as it is.
			if (!TextUtils.isEmpty(keyword)) {
				keyword = keyword.trim();
				((TextView) findViewById(R.id.keyword_text)).setText(keyword);
			}
			imm.hideSoftInputFromWindow(getCurrentFocus()
					.getApplicationWindowToken(), 0);

			// The list gets its adapter and refresh listener only once a search runs.
			mRefreshInfo.refresh = true;
			mResultList.setAdapter(mAdapter);
			mResultList.setOnRefreshListener(mOnRefreshListener);
			CorePreferences.DEBUG("Search listener triggered. key: " + keyword
					+ ", channel:" + channelValue);
			// The trailing channel argument isn't stored; the task reads channelValue and keyword
			// when it executes.
			new SearchNewsTask(NewsSearchActivity.this, mResultList,
					mRefreshInfo, mAdapter, channelValue).execute();
			mKeySearch.popDismiss();

			EditText edit = ((EditText) findViewById(R.id.keyword_text));
			edit.setSelection(edit.getText().length());
		}
	};

	protected AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			News news = (News) mAdapter.getItem(position);
			// A null item or a null intent from NewsUtils opens nothing.
			if (news != null) {
				Intent intent = NewsUtils.getActivityIntent(
						NewsSearchActivity.this, news, channelValue);
				if (intent != null) {
					startActivity(intent);
				}
			}
		}
	};

	protected PullToRefreshBase.OnRefreshListener mOnRefreshListener = new PullToRefreshBase.OnRefreshListener() {

		@Override
		public void onHeaderRefresh() {
			// Clears the list and sets refresh so the reload replaces the results.
			mAdapter.clear();
			mAdapter.notifyDataSetChanged();
			mRefreshInfo.refresh = true;
			new SearchNewsTask(NewsSearchActivity.this, mResultList,
					mRefreshInfo, mAdapter, channelValue).execute();
		}

		@Override
		public void onFooterRefresh() {
			// refresh false makes the loaded page append to what is already shown.
			mRefreshInfo.refresh = false;
			new SearchNewsTask(NewsSearchActivity.this, mResultList,
					mRefreshInfo, mAdapter, channelValue).execute();
		}
	};

	// 搜索事件广播接受者
	private BroadcastReceiver mChooseFinishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String v = channelHidden.getText().toString();

			// With "A+B", pos is 1 and the label becomes "B"; with "+B" (pos 0) or no '+' (pos -1)
			// the whole text is used.
			int pos = v.indexOf('+');
			if (pos > 0) {
				channel.setText(v.substring(pos + 1));
			} else {
				channel.setText(v);
			}

			v = channel.getText().toString();
			// Takes the first matching index; an empty label matches index 0, so channelValue
			// becomes 0, and text that matches no name leaves channelValue unchanged.
			for (int i = 0; i < channelNames.length; i++) {
				if (v.equals(channelNames[i])) {
					channelValue = i;
					CorePreferences.DEBUG("Channel changed: " + channelValue);
					break;
				}
			}
			// Updates the keyword tool's extra to the new channel, then reloads from the start.
			mKeySearch.getExtra().put("channel", channelValue);
			mOnRefreshListener.onHeaderRefresh();
		}
	};

	class SearchNewsTask extends BaseListAsyncTask<News> {
		public SearchNewsTask(Context context, PullToRefreshListView listView,
				RefreshInfo listRefresh, BaseListAdapter<?> adapter,
				int chanel_type) {
			// chanel_type is not passed on; the task uses the activity's channelValue.
			super(context, listView, listRefresh, adapter);
		}

		@Override
		public List<News> onDoInBackgroup() throws IOException {
			BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
			// Page number and page size come from the shared RefreshInfo; keyword and channelValue
			// are read at this moment, so a change made before the task runs takes effect.
			Call<List<News>> reslut = service.getNews(keyword, channelValue, listRefresh.getPage(), listRefresh.getAvgpage());
			// Blocking Retrofit call on the background thread; body() is null for a non-2xx
			// response, so null can reach onAfterRefresh.
			return reslut.execute().body();
		}

		/**
		 * On a refresh the adapter is cleared before ViewUtil fills it, so it redraws from scratch.
		 */
		@Override
		protected void onAfterRefresh(List<News> data) {
			if (mRefreshInfo.refresh) {
				mAdapter.clear();
				mAdapter.notifyDataSetChanged();
			}
			if (mResultList != null) {

				if(data != null){
					// Reported only for non-null data, with the result count as a string.
					AnalyticsAgent.onSearch(keyword, "4", data.size()+"");
				}
				// 填充数据
				ViewUtil.onListDataComplete(context, data, mRefreshInfo,
						mAdapter, mResultList);

				// 判断无数据
				View nodata = findViewById(R.id.nodata_layout);
				// The no-data panel appears only for a fresh load with null or empty data: a
				// refresh returning 0 items shows it, while a next page returning 0 items keeps
				// the list visible.
				if ((data != null && data.size() > 0) || !mRefreshInfo.refresh) {
					nodata.setVisibility(View.GONE);
					mResultList.setVisibility(View.VISIBLE);
				} else {
					nodata.setVisibility(View.VISIBLE);
					mResultList.setVisibility(View.GONE);
					((ImageView) nodata.findViewById(R.id.iv_nodata))
							.setImageResource(R.drawable.ico_nodata);
					((TextView) nodata.findViewById(R.id.tv_nodata))
							.setText(R.string.text_news_serach_nodata);
				}
			}
		}

		@Override
		protected void onNetworkUnavailable() {
			// Clears results and shows the no-network panel whether this was a reload or a next
			// page.
			mAdapter.clear();
			mAdapter.notifyDataSetChanged();
			View nodata = findViewById(R.id.nodata_layout);
			nodata.setVisibility(View.VISIBLE);
			mResultList.setVisibility(View.GONE);
			((ImageView) nodata.findViewById(R.id.iv_nodata))
					.setImageResource(R.drawable.ico_no_net);
			((TextView) nodata.findViewById(R.id.tv_nodata))
					.setText(R.string.text_no_network_pull_down_refresh);
		}
	}
	
	/**
	 * 是否去除二手房
	 */
	private boolean isDisableSecondHouse(){
		// Returns false only for the six listed keys; any other key, null included, returns true.
		String cityKey = ((NewHouseApplication) mApplication).cityManager.getCityKey();
		if("nj".equals(cityKey) || "sz".equals(cityKey) || "wx".equals(cityKey) || "cz".equals(cityKey) || "hz".equals(cityKey) || "hf".equals(cityKey)){
			return false;
		}else{
			return true;
		}
	}
}
