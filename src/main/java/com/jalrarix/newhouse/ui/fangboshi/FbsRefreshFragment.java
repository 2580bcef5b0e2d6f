/*
 * One lazily loaded tab showing a Q&A list, a wiki list, or the collection version of either,
 * chosen by the "type" argument. initView registers a city-change receiver and binds the views.
 * onFirstUserVisible reads the arguments, sets the divider and adapter, and then either loads
 * fresh data or rebinds what the adapter already holds. refresh and loadMore share refreshInfo,
 * and loadData picks one of four task classes by type. The list reports refresh times through
 * GetRefreshTime, and these are kept so the header label can be put back on rebinding.
 */
package com.jalrarix.newhouse.ui.fangboshi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.task.FbsListAsyncTask;
import com.jalrarix.newhouse.task.GetFbsQaCollectionListTask;
import com.jalrarix.newhouse.task.GetFbsQaListTask;
import com.jalrarix.newhouse.task.GetFbsWikiCollectionListTask;
import com.jalrarix.newhouse.task.GetFbsWikiListTask;
import com.jalrarix.newhouse.tool.CityManager;
import com.jalrarix.newhouse.ui.MockActivity;
import com.jalrarix.newhouse.ui.fangboshi.adpter.FbsBaseAdapter;
import com.jalrarix.newhouse.ui.fangboshi.adpter.FbsQaAdapter;
import com.jalrarix.newhouse.ui.fangboshi.adpter.FbsWikiAdapter;
import com.jalrarix.newhouse.ui.publish.selloffer.image.Density;
import com.jalrarix.taofang.net.model.BkData;
import com.jalrarix.taofang.net.model.FbsBase;
import com.jalrarix.taofang.net.model.QaData;

import java.util.ArrayList;
import java.util.List;

/** 问答/百科列表 tab Fragment*/
public class FbsRefreshFragment extends BaseLazyFragment implements FbsPullToRefreshListView.GetRefreshTime{

	private static final String TAG = FbsRefreshFragment.class.getSimpleName();
	private static final boolean DEBUG = false;

	private FbsPullToRefreshListView listView;
	/**
	 * This is null until initDataFromType first builds the adapter. refresh() returns early while
	 * it is null.
	 */
	private RefreshInfo refreshInfo;
	private FbsBaseAdapter adapter;
	private TextView noDataText;
	private View noDataView;

	private int clickedQaIndex=-1;
	/**
	 * Read from the arguments and passed only to the Q&A and wiki list tasks, not to the
	 * collection tasks.
	 */
	private int index;
	private String type;
	public static final String WIKI = "wiki";
	public static final String QA = "qa";
	public static final String WIKI_COLLECTION = "wiki_collection"; //百科收藏
	public static final String QA_COLLECTION = "qa_collection"; //问答收藏

	private String cityKey;
	private long refreshTime;
	/**
	 * A city-change broadcast reloads this tab's first page.
	 */
	private BroadcastReceiver changeCityReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refresh();
		}
	};

	/**
	 * The arguments are read later, in initDataFromType.
	 */
	public static FbsRefreshFragment newInstance(String type,int index){
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		bundle.putInt("index", index);
		FbsRefreshFragment fbsRecommendFragment=new FbsRefreshFragment();
		fbsRecommendFragment.setArguments(bundle);
		return fbsRecommendFragment;
	}

	@Override
	protected boolean isAnalyse() {
		return false;
	}

	@Override
	protected void onFirstUserVisible(Bundle savedInstanceState) {
		initDataFromType();
	}

	@Override
	protected boolean isBindDataWithInvisibleView(Bundle savedInstanceState) {
		// Reports true once initDataFromType has built an adapter.
		return adapter!=null;
	}

	@Override
	protected void initView() {
		// Registered here and unregistered in onDestroyView, so each registration is paired with
		// the view's lifetime.
		getActivity().registerReceiver(changeCityReceiver, new IntentFilter("com.jalrarix.newhouse.intent.action.CHANGE_CITY"));
		initView(getView());

	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.fragment_fangboshi_refresh;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// For a collection tab, a deletion flagged by the detail screen forces a reload. The
		// return skips checkPraise, since the rows are replaced.
		if (QA_COLLECTION.equals(type)) {
			if(QADetailFragment.isDeleteCollect) {
				// The static flag is cleared first, so each deletion causes only one reload.
				QADetailFragment.isDeleteCollect = false;
				refresh();
				return ;
			}
		} else if (WIKI_COLLECTION.equals(type)) {
			if (WikiDetailActivity.isDeleteCollect) {
				WikiDetailActivity.isDeleteCollect = false;
				refresh();
				return;
			}
		}
		QADetailFragment.checkPraise(adapter, clickedQaIndex);
		if (clickedQaIndex != -1) {
			clickedQaIndex = -1;
		}
	}

	@Override
	public void onDestroyView() {
		getActivity().unregisterReceiver(changeCityReceiver);
		super.onDestroyView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	private void initView(View view) {
		noDataView = view.findViewById(R.id.nodata_layout);
		noDataText = (TextView) view.findViewById(R.id.tv_nodata);
		if(QA_COLLECTION.equals(type)) {
			noDataText.setText("您还没有问答收藏");
		} else if(WIKI_COLLECTION.equals(type)) {
			noDataText.setText("您还没有百科收藏");
		} else {
			noDataText.setText("暂无数据");
		}

		((ImageView) noDataView.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_no_net);

		listView = (FbsPullToRefreshListView) view.findViewById(R.id.listview);
		listView.getActureListView().setBackgroundColor(getResources().getColor(R.color.white));
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				refresh();
			}

			@Override
			public void onFooterRefresh() {
				loadMore();
			}
		});
		listView.setRefreshTimeListener(this);
	}

	private void initDataFromType() {
		type=getArguments().getString("type");
		//为了区分每个页面的标识
		index=getArguments().getInt("index",0);

		if (QA.equals(type) || QA_COLLECTION.equals(type)){
			// Q&A lists get a 13dp gap between items, and wiki lists get none.
			listView.getActureListView().setDividerHeight(Density.dip2px(getActivity(), 13));
		} else if (WIKI.equals(type) || WIKI_COLLECTION.equals(type)){
			listView.getActureListView().setDividerHeight(0);
		}

		if (adapter == null) {
			// The city key is saved at creation, so a later visit can spot a city change.
			cityKey = CityManager.getInstance().getCityKey();
			if (QA.equals(type) || QA_COLLECTION.equals(type)) {
				FbsQaAdapter adapter_qa = new FbsQaAdapter(getActivity());
				adapter_qa.setType(type);
				adapter=adapter_qa;
			} else if (WIKI.equals(type) || WIKI_COLLECTION.equals(type)) {
				adapter=new FbsWikiAdapter(getActivity());
			}
			listView.setAdapter(adapter);
			// refreshInfo is created here, so any refresh() before this point does nothing.
			refreshInfo = new RefreshInfo();
			refresh();
		} else {

			if (!CityManager.getInstance().getCityKey().equals(cityKey)) {
				cityKey = CityManager.getInstance().getCityKey();
				listView.setAdapter(adapter);
				refresh();
			} else if (listView.isRefreshing()) {
				return;
			} else {
				long time = refreshTime;
				List list = adapter.getList();
				if (list != null && !list.isEmpty()) {
					// The rebind works on a copy of the adapter's list, not the same list object.
					list = new ArrayList(list);
				} else {
					noDataView.setVisibility(View.VISIBLE);
				}
				// The rebind acts like a finished first-page refresh with no footer.
				refreshInfo.refresh = true;
				refreshInfo.hasFooter = false;
				listView.setAdapter(adapter);

				ViewUtil.onListDataComplete(getActivity(), list, refreshInfo, adapter, listView);

				listView.getHeaderLayout().reset();
				listView.getFooterLayout().reset();

				// Puts back the last time captured through onGetRefreshTime, after the header was
				// reset above.
				listView.setRefreshTime(time);
				refreshTime = time;
				if (list != null && list.size() > 0) {
					// The last item's getHasNoMore decides the footer. For example, if item 20 of
					// 20 says there is no more, the footer is hidden and hasFooter stays false.
					FbsBase fbsBase = (FbsBase) list.get(list.size() - 1);
					if (fbsBase.getHasNoMore()) {
						listView.setFooterViewVisible(View.GONE);
						refreshInfo.hasFooter = false;
					}
				}
				FbsListAsyncTask.initList(listView, adapter);
			}
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Wiki rows open WikiDetailActivity, and Q&A rows open QADetailFragment. Only the
				// Q&A branch records clickedQaIndex.
				if (WIKI.equals(type) || WIKI_COLLECTION.equals(type)) {
					Intent intent = new Intent(getActivity(), WikiDetailActivity.class);
					intent.putExtra("id", ((BkData.BkItem) adapter.getItem(i)).getNews_id());
					intent.putExtra("from", type);

					startActivity(intent);

				} else if (QA.equals(type) || QA_COLLECTION.equals(type)) {

					Intent intent = MockActivity.genIntent(QADetailFragment.class, null);
					clickedQaIndex = i;
					intent.putExtra("intent_id", ((QaData.QaItem) adapter.getItem(i)).getId());
					intent.putExtra("intent_from", type);
					startActivity(intent);

				}
			}
		});
	}

	private void refresh() {
		// This covers calls that come in before the first adapter setup, such as a city broadcast
		// or onResume.
		if (refreshInfo == null) {
			return;
		}
		refreshInfo.refresh=true;
		loadData();
	}

	private void loadMore() {
		refreshInfo.refresh=false;
		loadData();
	}

	/**
	 * Only the four known types load anything. Any other type starts no task.
	 */
	private void loadData() {
		if (QA.equals(type)) {
			new GetFbsQaListTask(getActivity(),listView,refreshInfo,adapter,noDataView,index).execute();
		} else if (WIKI.equals(type)) {
			new GetFbsWikiListTask(getActivity(),listView,refreshInfo,adapter,noDataView,index).execute();
		} else if (QA_COLLECTION.equals(type) ) {
			new GetFbsQaCollectionListTask(getActivity(),listView,refreshInfo,adapter,noDataView).execute();
		} else if (WIKI_COLLECTION.equals(type)) {
			new GetFbsWikiCollectionListTask(getActivity(),listView,refreshInfo,adapter,noDataView).execute();
		}
	}

	@Override
	public void onGetRefreshTime(long time) {
		// The time is only stored here. It is used when initDataFromType rebinds the existing
		// adapter.
		refreshTime = time;
	}
}
