/*
 * Shows one of four article lists in a pull-to-refresh list: questions or wiki entries, either
 * public or from the user's collection, chosen by the "type" argument. The inflated root view is
 * kept for the fragment's lifetime, so initView and initData run once per instance, and later
 * onCreateView calls only detach and return the same view. Pulling the header calls refresh and
 * pulling the footer calls loadMore. Both set refreshInfo.refresh and hand the list, adapter and
 * empty-state view to the task matching the type, which fills them. A city-change broadcast, and
 * returning after an item was un-collected on a detail screen, also trigger refresh.
 */
package com.jalrarix.newhouse.ui.fangboshi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.task.FbsListAsyncTask;
import com.jalrarix.newhouse.task.GetFbsNewQaCollectionListTask;
import com.jalrarix.newhouse.task.GetFbsNewWikiCollectionListTask;
import com.jalrarix.newhouse.task.GetFbsNewWikiListTask;
import com.jalrarix.newhouse.task.GetFbsQaListTask;
import com.jalrarix.newhouse.tool.CityManager;
import com.jalrarix.newhouse.ui.MockActivity;
import com.jalrarix.newhouse.ui.fangboshi.adpter.FbsBaseAdapter;
import com.jalrarix.newhouse.ui.fangboshi.adpter.FbsNewQaAdapter;
import com.jalrarix.newhouse.ui.fangboshi.adpter.FbsWikiNewAdapter;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.newhouse.ui.publish.selloffer.image.Density;
import com.jalrarix.taofang.net.model.BkData;
import com.jalrarix.taofang.net.model.FbsBase;
import com.jalrarix.taofang.net.model.QaData;

import java.util.ArrayList;
import java.util.List;

public class FbsRefreshNewFragment extends BaseFragment implements
		FbsPullToRefreshListView.GetRefreshTime {
	/**
	 * Values of the "type" argument; each one selects an adapter, a divider height, an empty-state
	 * text, a load task and a detail screen.
	 */
	public final static String QA="qa";
	public final static String WIKI="wiki";
	public final static String QA_COLLECTION="qa_collection";
	public final static String WIKI_COLLECTION="wiki_collection";
	
	private static final String TAG = "FbsRefreshNewFragment";
	private static final boolean DEBUG = false;
	private FbsPullToRefreshListView listView;
	private View noDataView; 
	private TextView noDataText; 
	private FbsBaseAdapter adapter;
	private RefreshInfo refreshInfo;
	private String type;
	private String cityKey;
	/**
	 * Last refresh time reported by the list through onGetRefreshTime; initData writes it back
	 * into the list when it reuses an existing adapter.
	 */
	private long refreshTime;
	private String tag;
	/**
	 * Inflated once and reused, so the list and adapter contents survive when the fragment's view
	 * is torn down and rebuilt.
	 */
	private View rootView;
	/**
	 * Row position of the last opened question, or -1; onResume passes it to
	 * QADetailFragment.checkPraise after the detail screen closes, then resets it.
	 */
	private int clickedQaIndex = -1;
	
	public static FbsRefreshNewFragment newInstance(String type,String tag) {
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		bundle.putString("tag", tag);
		FbsRefreshNewFragment f = new FbsRefreshNewFragment();
		f.setArguments(bundle);
		return f;
	}
	@Override
	protected boolean isAnalyse() {
		return false;
	}
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// On a rebuild the kept view may still be attached to the old container, so it is removed
		// from that parent first; a view can have only one parent, and adding it again would
		// throw.
		if(rootView==null){
			rootView = inflater.inflate(R.layout.fragment_fangboshi_refresh_new, container, false);
			initView(rootView);
		}else{
			ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
		}
		return rootView;
	}
	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
 	
	@Override
	public void onResume() {
		super.onResume();
		// For the two collection types, a flag set by the detail screen when an item was
		// un-collected forces a reload. The flag is cleared first so the reload happens once, and
		// the praise check is skipped on that path.
		if(QA_COLLECTION.equals(type)){
			if(QADetailFragment.isDeleteCollect){
				QADetailFragment.isDeleteCollect= false;
				refresh();
				return;
			}
		}else if(WIKI_COLLECTION.equals(type)){
			if(WikiDetailNewActivity.isDeleteCollect){
				WikiDetailNewActivity.isDeleteCollect = false;
				refresh();
				return;
			}
		}
		QADetailFragment.checkPraise(adapter,clickedQaIndex);
		if(clickedQaIndex != -1){
			clickedQaIndex = -1;
		}
	}
 
	@Override
	public void onDestroy() {
		// Registration happens only when rootView is first created, once per instance, so the
		// receiver is unregistered once, when the fragment itself is destroyed, and city changes
		// still reach the kept list while its view is rebuilt.
		getActivity().unregisterReceiver(changeCityReceiver);
		super.onDestroy();
	}

	/**
	 * Reloads the list in refresh mode whenever the city-change action registered in initView is
	 * broadcast.
	 */
	private BroadcastReceiver changeCityReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refresh();
		}
	};
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initView(View rootView) {
		getActivity().registerReceiver(changeCityReceiver,
				new IntentFilter("com.jalrarix.newhouse.intent.action.CHANGE_CITY"));
		type = getArguments().getString("type");
		noDataView = rootView.findViewById(R.id.nodata_layout);
		noDataText = (TextView)rootView.findViewById(R.id.tv_nodata);
		// Collection types get their own empty-state text; every other type falls back to the
		// generic one.
		if(QA_COLLECTION.equals(type)){
			noDataText.setText("您还没有问答收藏");
		}else if(WIKI_COLLECTION.equals(type)){
			noDataText.setText("您还没有百科收藏");
		}else {
			noDataText.setText("暂无数据");
		}
		ImageView imgView = (ImageView)noDataView.findViewById(R.id.iv_nodata);
		imgView.setImageResource(R.drawable.ico_no_net);
		listView = (FbsPullToRefreshListView) rootView
				.findViewById(R.id.listview);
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
		initData();

	}

	private void initData() {
		type = getArguments().getString("type");
		tag =  getArguments().getString("tag");
		// Questions get a 13dp gap between rows and wiki entries none; a type outside the four
		// keeps the divider from the layout.
		if(QA.equals(type)||QA_COLLECTION.equals(type)){
			listView.getActureListView().setDividerHeight(Density.dip2px(getActivity(), 13));
		}else if(WIKI.equals(type) || WIKI_COLLECTION.equals(type)){
			listView.getActureListView().setDividerHeight(0);
		}
		// First setup records the city the data belongs to, builds the adapter for the type, binds
		// it and starts a refresh; refreshInfo is created here and shared by every later load.
		if (adapter == null) {
			cityKey = CityManager.getInstance().getCityKey();
			if (QA.equals(type)||QA_COLLECTION.equals(type)) {
				FbsNewQaAdapter qadapter = new FbsNewQaAdapter(getActivity());
				qadapter.setType(type);
				adapter = qadapter;
			} else if (WIKI.equals(type) || WIKI_COLLECTION.equals(type)) {
				adapter = new FbsWikiNewAdapter(getActivity());
			}
			listView.setAdapter(adapter);
			refreshInfo = new RefreshInfo();
			refresh();
		} else {
			// With an adapter already present, a changed city reloads the rows, while the same
			// city shows the cached rows again without starting a task.
			if (!CityManager.getInstance().getCityKey().equals(cityKey)) {
				cityKey = CityManager.getInstance().getCityKey();
				listView.setAdapter(adapter);
				refresh();
			} else {
				// While a load is in progress, the cached rows are not redrawn.
				if (listView.isRefreshing())
					return;
				long time = refreshTime;

				List<?> list = adapter.getList();
				if (list == null || list.isEmpty()) {
					noDataView.setVisibility(View.VISIBLE);
				} else {
					// The cached rows are replayed as a refresh result: a copy of a non-empty list
					// goes to ViewUtil.onListDataComplete with refresh set and the footer off. An
					// empty or null list shows the empty-state view instead.
					list = new ArrayList<Object>(list);
				}
				
				refreshInfo.refresh = true;
				refreshInfo.hasFooter = false;
				listView.setAdapter(adapter);
				ViewUtil.onListDataComplete(getActivity(), list, refreshInfo,
						adapter, listView);
				listView.getHeaderLayout().reset();
				listView.getFooterLayout().reset();
				listView.setRefreshTime(time);
				refreshTime = time;
				// The last item carries the no-more-data flag; when it is set, the footer view is
				// hidden and refreshInfo.hasFooter stays false.
				if (null != list && list.size() > 0) {
					FbsBase item = (FbsBase) list.get(list.size() - 1);
					if (item.getHasNoMore()) {
						listView.setFooterViewVisible(View.GONE);
						refreshInfo.hasFooter = false;
					}
				}

				FbsListAsyncTask.initList(listView, adapter);
			}
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Wiki rows open WikiDetailNewActivity with the news id and the type as "from".
				// Question rows open FbsMyRequestDetailFragment in MockActivity and remember the
				// position for the praise check in onResume.
				if(WIKI.equals(type) || WIKI_COLLECTION.equals(type)){
					Intent intent = new Intent(getActivity(), WikiDetailNewActivity.class);
					intent.putExtra("id",((BkData.BkItem) adapter.getItem(position)).getNews_id());
					intent.putExtra("from",type);
					startActivity(intent);
				}else if(QA.equals(type) || QA_COLLECTION.equals(type)){
					Intent intent = MockActivity.genIntent(FbsMyRequestDetailFragment.class, null);
					clickedQaIndex = position;
					intent.putExtra("intent_id",((QaData.QaItem)adapter.getItem(position)).getId());
					intent.putExtra("intent_questionid",((QaData.QaItem)adapter.getItem(position)).getQuestiontype());
					intent.putExtra("from", "detail");
					startActivity(intent);
				}
			}
		});
	}
	
	private void refresh() {
		refreshInfo.refresh = true;
		loadData();
	}

	private void loadMore() {
		refreshInfo.refresh = false;
		loadData();
	}

	/**
	 * Each type has its own task, and all of them receive the shared refreshInfo whose refresh
	 * flag was just set by refresh or loadMore; a type outside the four starts nothing.
	 */
	private void loadData() {
		if(QA.equals(type)){
			new GetFbsQaListTask(getActivity(), listView,refreshInfo,adapter, noDataView,1).execute();
		}else if(WIKI.equals(type)){
			new GetFbsNewWikiListTask(getActivity(), listView, refreshInfo, adapter,
					noDataView, tag).execute();
		}else if(QA_COLLECTION.equals(type)){
			new GetFbsNewQaCollectionListTask(getActivity(), listView,refreshInfo,adapter, noDataView).execute();
		}else if(WIKI_COLLECTION.equals(type)){
			new GetFbsNewWikiCollectionListTask(getActivity(), listView,refreshInfo,adapter, noDataView).execute();
		}
	}



	/**
	 * Called by the list through the GetRefreshTime listener set in initView.
	 */
	@Override
	public void onGetRefreshTime(long time) {
		refreshTime = time;
	}

}
