/*
 * A lazily loaded fragment showing one of four lists, QA, wiki, QA collection or wiki collection,
 * chosen by its "type" argument. On first visibility it picks the adapter and divider height by
 * type and starts a refresh. Each refresh or load-more sets refreshInfo.refresh and runs the
 * matching async task, which fills the adapter, the list and the no-data view. If the fragment
 * keeps its adapter, it rebinds the cached data instead of reloading, unless the city changed.
 * onResume reloads a collection list after a detail screen flags a deletion; otherwise it passes
 * the last clicked QA index to QADetailFragment.checkPraise.
 */
package com.jalrarix.library.ui.fangboshi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.library.R;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.task.FbsListAsyncTask;
import com.jalrarix.library.task.GetFbsQaCollectionListTask;
import com.jalrarix.library.task.GetFbsQaListTask;
import com.jalrarix.library.task.GetFbsWikiCollectionListTask;
import com.jalrarix.library.task.GetFbsWikiListTask;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.fangboshi.adpter.FbsBaseAdapter;
import com.jalrarix.library.ui.fangboshi.adpter.FbsQaAdapter;
import com.jalrarix.library.ui.fangboshi.adpter.FbsWikiAdapter;
import com.jalrarix.library.ui.views.image.Density;
import com.jalrarix.taofang.net.model.BkData;
import com.jalrarix.taofang.net.model.FbsBase;
import com.jalrarix.taofang.net.model.QaData;

import java.util.ArrayList;
import java.util.List;

/**
 * Acting as the list's GetRefreshTime listener lets the fragment keep the last refresh time beyond
 * the life of one list view.
 */
public class FbsRefreshFragment extends BaseLazyFragment implements FbsPullToRefreshListView.GetRefreshTime {
	public static final String QA = "qa";
	public static final String WIKI = "wiki";
	public static final String QA_COLLECTION = "qa_collection";
	public static final String WIKI_COLLECTION = "wiki_collection";
	private FbsPullToRefreshListView listView;
	private View noDataView;
	private TextView noDataText;
	private String type;
	private FbsBaseAdapter adapter;
	private RefreshInfo refreshInfo;
	private String cityKey;
	private int index;
	/**
	 * The last refresh completion time reported by the list view, written back into a new list
	 * view when cached data is rebound.
	 */
	private long refreshTime;
	private static final boolean DEBUG = false;
	private static final String TAG = FbsRefreshFragment.class.getSimpleName();
	/**
	 * -1 means no QA item has been opened since the last resume.
	 */
	private int clickedQaIndex=-1;//记录qa问答列表点击位置

	/**
	 * type should be one of the four constants above; index is passed only to the QA and wiki list
	 * tasks.
	 */
	public static FbsRefreshFragment newInstance(String type, int index) {
		Bundle args = new Bundle();
		args.putString("type", type);
		args.putInt("index", index);
		FbsRefreshFragment fragment = new FbsRefreshFragment();
		fragment.setArguments(args);
		return fragment;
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
		// True once initDataFromType has created an adapter on this fragment instance.
		return this.adapter != null;
	}

	@Override
	protected void initView() {
		initView(getView());
	}

	@Override
	public void onCityChange(OnCityChange ocg) {
		// refresh returns without loading until refreshInfo has been created.
		refresh();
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
		if (QA_COLLECTION.equals(type)) {
			// The static flag is reset before refreshing, so the reload happens once per deletion;
			// the early return skips checkPraise.
			if (QADetailFragment.isDeleteCollect) {
				//如果是问答收藏列表中点击删除按钮
				QADetailFragment.isDeleteCollect=false;
				refresh();//只考虑删除一条
				return;
			}
		} else if (WIKI_COLLECTION.equals(type)) {
			if (WikiDetailActivity.isDeleteCollect) {//点击百科详情中收藏按钮
				WikiDetailActivity.isDeleteCollect=false;
				refresh();//只考虑删除一条
				return;
			}
		}

		// Called on every resume, with -1 when no item was clicked.
		QADetailFragment.checkPraise(adapter, clickedQaIndex);
		//设置默认值
		if (clickedQaIndex != -1) {
			clickedQaIndex = -1;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initView(View v) {
		noDataView = v.findViewById(R.id.nodata_layout);
		noDataText = (TextView) v.findViewById(R.id.tv_nodata);
		if (QA_COLLECTION.equals(type)) {
			noDataText.setText("您还没有问答收藏");
		} else if (WIKI_COLLECTION.equals(type)) {
			noDataText.setText("您还没有百科收藏");
		} else {
			noDataText.setText("暂无数据");
		}
		((ImageView) noDataView.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_no_net);
		listView = (FbsPullToRefreshListView) v.findViewById(R.id.listview);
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
		// The list view reports each completed refresh time back through onGetRefreshTime.
		listView.setRefreshTimeListener(this);
	}

	private void initDataFromType() {
		type = getArguments().getString("type");
		index = getArguments().getInt("index", 0);
		// QA lists get 13dp dividers and wiki lists none; an unknown type keeps the default
		// divider.
		if (QA.equals(type) || QA_COLLECTION.equals(type)) {
			listView.getActureListView().setDividerHeight(Density.dip2px(getActivity(), 13));
		} else if (WIKI.equals(type) || WIKI_COLLECTION.equals(type)) {
			listView.getActureListView().setDividerHeight(0);
		}
		if (adapter == null) {
			// The city key is captured so that a later city change can be detected and trigger a
			// reload.
			cityKey = CityManager.getInstance().getCityKey();
			if (QA.equals(type) || QA_COLLECTION.equals(type)) {
				FbsQaAdapter qaAdapter = new FbsQaAdapter(getActivity());
				qaAdapter.setType(type);
				adapter = qaAdapter;
			} else if (WIKI.equals(type) || WIKI_COLLECTION.equals(type)) {
				adapter = new FbsWikiAdapter(getActivity());
			}
			listView.setAdapter(adapter);
			refreshInfo = new RefreshInfo();
			refresh();
		} else {
			//如果城市变化，则刷新
			if (!CityManager.getInstance().getCityKey().equals(cityKey)) {
				cityKey = CityManager.getInstance().getCityKey();
				listView.setAdapter(adapter);
				refresh();
			} else {
				// A load already in progress is left to finish, and cached data is not rebound
				// over it.
				if (listView.isRefreshing()) {
					//正在刷新，则不刷新
					return;
				}
				// The previous time is saved before rebinding and then written to both the new
				// list view and this field, so the "last updated" label keeps it.
				long refreshTimeBefore = refreshTime;
				//内存重启后，onFirstUserVisible不会调用,但视图存在
				//如果老数据存在，则先展示
				List list = adapter.getList();
				if (list != null && !list.isEmpty()) {
					// ViewUtil.onListDataComplete gets a copy, not the adapter's own list object.
					list=new ArrayList(list);
				} else {
					noDataView.setVisibility(View.VISIBLE);
				}
				// The rebind is flagged as a first-page load with no footer; the footer flag is
				// then adjusted below from the last item.
				refreshInfo.refresh = true;
				refreshInfo.hasFooter = false;
				listView.setAdapter(adapter);
				ViewUtil.onListDataComplete(getActivity(), list, refreshInfo, adapter, listView);
				listView.getHeaderLayout().reset();
				listView.getFooterLayout().reset();
				listView.setRefreshTime(refreshTimeBefore);
				this.refreshTime = refreshTimeBefore;
				if (list != null && list.size() > 0) {
					// If the last cached item says there is no more data, the footer is hidden so
					// load-more is not offered.
					if (((FbsBase) list.get(list.size() - 1)).getHasNoMore()) {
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
				if (WIKI.equals(type) || WIKI_COLLECTION.equals(type)) {
					Intent intent = new Intent(getActivity(), WikiDetailActivity.class);
					intent.putExtra("id", ((BkData.BkItem) adapter.getItem(position)).getNews_id());
					intent.putExtra("from", type);
					startActivity(intent);
				} else if (QA.equals(type) || QA_COLLECTION.equals(type)) {
					Intent intent = MockActivity.genIntent(QADetailFragment.class, null);
					// The clicked position is remembered so onResume can pass it to
					// QADetailFragment.checkPraise when the user returns.
					clickedQaIndex = position;
					intent.putExtra("intent_id", ((QaData.QaItem) adapter.getItem(position)).getId());
					intent.putExtra("intent_from", type);
					startActivity(intent);
				}
			}
		});
	}

	private void refresh() {
		// refreshInfo is null before initDataFromType runs, so city changes before first display
		// are ignored.
		if (refreshInfo == null) {
			return;
		}
		refreshInfo.refresh = true;
		loadData();
	}

	private void loadMore() {
		// Unlike refresh, this has no null check, so it relies on initDataFromType having already
		// created refreshInfo.
		refreshInfo.refresh = false;
		loadData();
	}

	private void loadData() {
		// The type picks the task; collection tasks take no index, and an unknown type loads
		// nothing.
		if (QA.equals(type)) {
			new GetFbsQaListTask(getActivity(), listView, refreshInfo, adapter, noDataView, index).execute();
		} else if (WIKI.equals(type)) {
			new GetFbsWikiListTask(getActivity(), listView, refreshInfo, adapter, noDataView, index).execute();
		} else if (QA_COLLECTION.equals(type)) {
			new GetFbsQaCollectionListTask(getActivity(), listView, refreshInfo, adapter, noDataView).execute();
		} else if (WIKI_COLLECTION.equals(type)) {
			new GetFbsWikiCollectionListTask(getActivity(), listView, refreshInfo, adapter, noDataView).execute();
		}
	}

	@Override
	public void onGetRefreshTime(long refreshTime) {
		// Stored so initDataFromType can restore it when rebinding cached data.
		this.refreshTime = refreshTime;
	}
}
