/*
 * Shows a paged, pull-to-refresh list of news tied to one scroll-news item, with that item's title
 * as the list header. preparedCreate reads the News and channel from the intent, and initView
 * builds the header bar, share button and list. initData needs both: it sets the title, loads the
 * first page, sets up sharing and saves a read record. Header and footer pulls call refreshData or
 * getMoreData. These set refreshInfo.refresh and start a GetNewsTask that fetches a page through
 * HttpApi.getNews.
 */
package com.jalrarix.newhouse.ui.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.HttpApi;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.tool.AppMethods;
import com.jalrarix.newhouse.tool.ShareOperation;
import com.jalrarix.newhouse.ui.news.adapter.ScrollNewsAdapter;

import java.io.IOException;
import java.util.List;

public class ScrollNewsActivity extends BaseCommonActivity {
	private RefreshInfo refreshInfo;
	private PullToRefreshListView listView;
	private ScrollNewsAdapter adapter;
	private News news;
	/**
	 * Defaults to 1, the same fallback used when the intent has no channel extra.
	 */
	private int channel = 1;
	private TextView newsTitleView ;
	public static final String INTENT_NEWS = "news";
	public static final String INTENT_CHANNEL = "channel";
	
	private NewHouseApplication mApp;
	private HeadNavigateView headView;
	private Button shareButton;

	private PullToRefreshBase.OnRefreshListener refreshListener = new PullToRefreshBase.OnRefreshListener() {

		@Override
		public void onHeaderRefresh() {
			refreshData();
		}

		@Override
		public void onFooterRefresh() {
			getMoreData();
		}
	};
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
				long arg3) {
			// The title header view takes list position 0, so rows are shifted by one. Tapping the
			// first news row gives pos 1 and item 0; tapping the header gives pos 0 and is
			// ignored.
			if(adapter.getCount()>0 && pos-1>=0){
				News news=adapter.getItem(pos-1);
				// A null intent from NewsUtils means the tap does nothing.
				Intent intent=NewsUtils.getActivityIntent(ScrollNewsActivity.this, news, channel);
				if(intent!=null)
					startActivity(intent);
			}
		}
	};

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_scroll_news);
		mApp = (NewHouseApplication) mApplication;
		
		if (getIntent() != null) {
			// news can still be null if the extra is absent. initData dereferences it without a
			// check.
			news = (News) getIntent().getSerializableExtra(INTENT_NEWS);
			channel = getIntent().getIntExtra(INTENT_CHANNEL,1);
		}

	}

	@Override
	protected void initView() {
		View titleView=LayoutInflater.from(this).inflate(R.layout.news_title_layout, null);
		titleView.setBackgroundColor(getResources().getColor(R.color.gray0_common));
		newsTitleView=(TextView) titleView.findViewById(R.id.news_title);
		
		headView=(HeadNavigateView) findViewById(R.id.head_view);
		headView.getBtn_left().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		shareButton=headView.getBtn_right();
		// The right header button's text is cleared; the button is later handed to ShareOperation.
		shareButton.setText("");
		
		listView = (PullToRefreshListView) findViewById(R.id.list);
		// The header is added before setAdapter, which ListView required before API 19.
		listView.getRefreshableView().addHeaderView(titleView);
		listView.setOnRefreshListener(refreshListener);
		
		adapter = new ScrollNewsAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected void initData() {
		refreshInfo = new RefreshInfo();
		// Requests pages of 10 items.
		refreshInfo.setAvgpage(10);
		newsTitleView.setText(news.getN_title());
		refreshData();//刷新数据
		setShareView();
		mApp.appProfile.saveNewsReadRecord(news.getN_id());
	}
	
	/**
	 * 共享视图
	 */
	private void setShareView() {
		View contentView = findViewById(android.R.id.content);
		// Sharing is set up only when AppMethods.isVirtual reports false for the current city.
		if (!AppMethods.isVirtual(mApp.cityManager.getCity()))
			ShareOperation.shareNews(this, contentView, "滚动资讯", news.getN_title()+"   ", news.getN_pic(), shareButton, null, "news", news.getN_id(),
					"scrollNews-"+news.getN_id());
	}

	private void refreshData() {
		// refreshInfo is shared with the task, which reads this flag and the page number.
		refreshInfo.refresh = true;
		new GetNewsTask(this, listView, refreshInfo, adapter).execute();
	}

	private void getMoreData() {
		refreshInfo.refresh = false;
		new GetNewsTask(this, listView, refreshInfo, adapter).execute();
	}

	class GetNewsTask extends BaseListAsyncTask<News> {
		public GetNewsTask(Context context, PullToRefreshListView listView,
				RefreshInfo listRefresh, @SuppressWarnings("rawtypes") BaseListAdapter adapter) {
			super(context, listView, listRefresh, adapter);
		}

		@Override
		public List<News> onDoInBackgroup() throws IOException {
			// Fetches the page given by listRefresh, with a null first argument and the
			// scroll-news id of the News passed in the intent.
			return ((HttpApi) mApp.getApi()).getNews(null,news.getScroll_news_id(),channel,listRefresh.getPage());
		}
	}


}
