/*
 * Shows one pull-to-refresh list of Q&A or wiki entries, either a general feed or a collection
 * list, chosen by the "type" argument. The root view is inflated once and kept. initView builds
 * the empty-state view and the list listeners, then initData picks the divider height and adapter
 * by type and starts the first load. Header pull, footer pull, city change and resuming while a
 * detail screen's isDeleteCollect flag is set all go through refresh or loadMore into loadData.
 * loadData starts the task for the type with the shared RefreshInfo, whose refresh flag marks a
 * reload or a next-page load.
 */
package com.jalrarix.library.ui.fangboshi;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.task.FbsListAsyncTask;
import com.jalrarix.library.task.GetFbsNewQaCollectionListTask;
import com.jalrarix.library.task.GetFbsNewWikiCollectionListTask;
import com.jalrarix.library.task.GetFbsNewWikiListTask;
import com.jalrarix.library.task.GetFbsQaListTask;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.fangboshi.adpter.FbsBaseAdapter;
import com.jalrarix.library.ui.fangboshi.adpter.FbsNewQaAdapter;
import com.jalrarix.library.ui.fangboshi.adpter.FbsWikiNewAdapter;
import com.jalrarix.library.ui.views.image.Density;
import com.jalrarix.taofang.net.model.BkData;
import com.jalrarix.taofang.net.model.FbsBase;
import com.jalrarix.taofang.net.model.QaData;

import java.util.ArrayList;
import java.util.List;

public class FbsRefreshNewFragment extends BaseFragment implements FbsPullToRefreshListView.GetRefreshTime {


    private static final String TAG = "FbsRefreshNewFragment";
    private static final boolean DEBUG = false;

    /**
     * The four type values newInstance accepts; for any other value no adapter is created and
     * loadData starts no task.
     */
    public static final String QA = "qa";
    public static final String WIKI = "wiki";
    public static final String QA_COLLECTION = "qa_collection";
    public static final String WIKI_COLLECTION = "wiki_collection";

    private FbsPullToRefreshListView listView;
    private View rootView;
    private RefreshInfo refreshInfo;
    private FbsBaseAdapter adapter;
    private TextView noDataText;
    private View noDataView;
    /**
     * Position of the last tapped Q&A row, handed to QADetailFragment.checkPraise on resume; -1
     * means none.
     */
    private int clickedQaIndex = -1;
    private String cityKey;
    private String type;
    private String tag;
    /**
     * Last time reported by the list view through onGetRefreshTime; it is put back on the list
     * when the existing adapter is reused.
     */
    private long refreshTime;

    /**
     * Stores type and tag in the arguments so initView and initData can read them back; tag only
     * reaches the wiki list task.
     */
    public static FbsRefreshNewFragment newInstance(String type, String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("tag", tag);
        FbsRefreshNewFragment fragment = new FbsRefreshNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is built once per fragment instance. On later calls the cached view is
        // first detached from its old parent, because a view that still has a parent cannot be
        // returned for a new container. As a result initView runs only on the first inflate.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_fangboshi_refresh_new, container, false);
            initView(rootView);
        } else {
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
        // For collection lists, a set static flag on the detail screen forces a reload. The flag
        // is cleared first so the next resume does not reload again. The early return skips the
        // praise check and leaves clickedQaIndex as it is.
        if (QA_COLLECTION.equals(type)) {
            if (QADetailFragment.isDeleteCollect) {
                QADetailFragment.isDeleteCollect = false;
                refresh();
                return;
            }
        } else if (WIKI_COLLECTION.equals(type)) {
            if (WikiDetailNewActivity.isDeleteCollect) {
                WikiDetailNewActivity.isDeleteCollect = false;
                refresh();
                return;
            }
        }
        // After the check the index is cleared, so the same row is not checked again on a later
        // resume.
        QADetailFragment.checkPraise(adapter, clickedQaIndex);
        if (clickedQaIndex != -1) {
            clickedQaIndex = -1;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCityChange(OnCityChange onCityChange) {
        refresh();
    }

    private void initView(View view) {
        // type is needed here to pick the empty-list text
        type = getArguments().getString("type");
        noDataView = view.findViewById(R.id.nodata_layout);
        noDataText = (TextView) view.findViewById(R.id.tv_nodata);
        if (QA_COLLECTION.equals(type)) {
            noDataText.setText("您还没有问答收藏");
        } else if (WIKI_COLLECTION.equals(type)) {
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
        initData();
    }

    private void initData() {
        type = getArguments().getString("type");
        tag = getArguments().getString("tag");
        // Q&A lists get a 13 dp gap between rows, converted to pixels for the current screen; wiki
        // lists get no gap.
        if (QA.equals(type) || QA_COLLECTION.equals(type)) {
            listView.getActureListView().setDividerHeight(Density.dip2px(getActivity(), 13));
        } else if (WIKI.equals(type) || WIKI_COLLECTION.equals(type)) {
            listView.getActureListView().setDividerHeight(0);
        }
        if (adapter == null) {
            // cityKey remembers the city the data was loaded for, so a later pass can detect a
            // switch of city.
            cityKey = CityManager.getInstance().getCityKey();
            if (QA.equals(type) || QA_COLLECTION.equals(type)) {
                FbsNewQaAdapter adapter = new FbsNewQaAdapter(getActivity());
                adapter.setType(type);
                this.adapter = adapter;
            } else if (WIKI.equals(type) || WIKI_COLLECTION.equals(type)) {
                this.adapter = new FbsWikiNewAdapter(getActivity());
            }
            listView.setAdapter(adapter);
            // refreshInfo is only created here, so refresh, loadMore and onCityChange rely on this
            // branch having run first.
            refreshInfo = new RefreshInfo();
            refresh();
        } else {
            // With an adapter already present, a changed city forces a reload, while the same city
            // re-shows the held items without fetching.
            if (!CityManager.getInstance().getCityKey().equals(cityKey)) {
                cityKey = CityManager.getInstance().getCityKey();
                listView.setAdapter(adapter);
                refresh();
            } else {
                if (listView.isRefreshing()) {
                    return;
                }
                // The time is captured before the adapter, header and footer are reset and written
                // back afterward, so the shown time stays that of the last real load.
                long refreshTime = this.refreshTime;
                List tempList = adapter.getList();
                // A non-empty list is copied before it is handed back together with the adapter;
                // an empty or null list shows the empty-state view instead.
                if (adapter.getList() != null && !adapter.getList().isEmpty()) {
                    tempList = new ArrayList(adapter.getList());
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                }
                refreshInfo.refresh = true;
                refreshInfo.hasFooter = false;
                listView.setAdapter(adapter);

                ViewUtil.onListDataComplete(getActivity(), tempList, refreshInfo, adapter, listView);
                listView.getHeaderLayout().reset();
                listView.getFooterLayout().reset();
                listView.setRefreshTime(refreshTime);
                this.refreshTime = refreshTime;
                if (tempList != null && tempList.size() > 0) {
                    // If the last held item reports no more pages, the footer is hidden and
                    // load-more stays off. For example, a 20-item list whose 20th item returns
                    // true from getHasNoMore gets no footer.
                    if (((FbsBase) tempList.get(tempList.size() - 1)).getHasNoMore()) {
                        listView.setFooterViewVisible(View.GONE);
                        refreshInfo.hasFooter = false;
                    }
                }
                FbsListAsyncTask.initList(listView, adapter);
            }

        }
        // Wiki rows open WikiDetailNewActivity with the news id and the list type as "from". Q&A
        // rows record the position for the resume check and open FbsMyRequestDetailFragment in
        // MockActivity with the id and question type.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (WIKI.equals(type) || WIKI_COLLECTION.equals(type)) {
                    Intent intent = new Intent(getActivity(), WikiDetailNewActivity.class);
                    intent.putExtra("id", ((BkData.BkItem) adapter.getItem(position)).getNews_id());
                    intent.putExtra("from", type);
                    startActivity(intent);
                } else if (QA.equals(type) || QA_COLLECTION.equals(type)) {
                    Intent intent = MockActivity.genIntent(FbsMyRequestDetailFragment.class, null);
                    clickedQaIndex = position;
                    intent.putExtra("intent_id", ((QaData.QaItem) adapter.getItem(position)).getId());
                    intent.putExtra("intent_questionid", ((QaData.QaItem) adapter.getItem(position)).getQuestiontype());
                    intent.putExtra("from", "detail");

                    startActivity(intent);
                }
            }
        });

    }

    /**
     * refresh and loadMore differ only in the refresh flag they set on the shared RefreshInfo
     * before loadData: true for a reload, false for the next page.
     */
    private void refresh() {
        refreshInfo.refresh = true;
        loadData();
    }

    private void loadMore() {
        refreshInfo.refresh = false;
        loadData();
    }

    private void loadData() {
        if (QA.equals(type)) {
            // Q&A passes a fixed 1 to its task, wiki passes the tag from the arguments, and the
            // collection tasks take neither.
            new GetFbsQaListTask(getActivity(), listView, refreshInfo, adapter, noDataView, 1).execute();
        } else if (WIKI.equals(type)) {
            new GetFbsNewWikiListTask(getActivity(), listView, refreshInfo, adapter, noDataView, tag).execute();
        } else if (QA_COLLECTION.equals(type)) {

            new GetFbsNewQaCollectionListTask(getActivity(), listView, refreshInfo, adapter, noDataView).execute();
        } else if (WIKI_COLLECTION.equals(type)) {
            new GetFbsNewWikiCollectionListTask(getActivity(), listView, refreshInfo, adapter, noDataView).execute();
        }
    }

    @Override
    public void onGetRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    @Override
    protected boolean isAnalyse() {
        return false;
    }
}
