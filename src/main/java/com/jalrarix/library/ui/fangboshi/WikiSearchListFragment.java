/*
 * Shows a search screen for wiki entries, with a keyword box, a pull-to-refresh list and an
 * empty-state layout. The first query comes from the fragment arguments, and initView runs a
 * search right away. startSearch stores the query in the keyword field, the adapter and the
 * arguments, then asks refreshHandler to refresh. Refreshes and load-more both go through
 * loadData, which runs a GetListTask that requests one page for the current keyword. The task
 * callbacks end the refresh state and show or hide the empty layout based on the adapter's item
 * count.
 */
package com.jalrarix.library.ui.fangboshi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.task.PagingRecyclerTask;
import com.jalrarix.library.ui.adapter.RecyclerAdapter;
import com.jalrarix.library.ui.fangboshi.adpter.WikiListAdapter;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.library.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.BkData;
import com.jalrarix.taofang.net.service.FbsNewUrlService;

import java.util.List;

import okhttp3.CacheControl;

public class WikiSearchListFragment extends BaseFragment implements View.OnClickListener {

    public final static String QA_SEARCH_KEYWORD = "com.jalrarix.library.ui.fangboshi.QaListFragment.keyword";

    /**
     * Kept across onCreateView calls so the layout is inflated and initialised only once per
     * fragment instance.
     */
    private View rootView;
    private EditText keywordEditView;

    private ImageView deleteBtn;

    private WikiListAdapter wikiListAdapter;
    private PullToRefreshLayout pullToRefreshLayout;
    private RefreshHandler refreshHandler;
    /**
     * Replaced on every loadData call; the earlier task is not cancelled here.
     */
    private GetListTask getListTask;
    /**
     * Last non-empty query. GetListTask reads it when the request is built, not when the task is
     * created.
     */
    private String keyword;
    private View noDataLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On later calls the cached view is detached from its old parent first, because a View can
        // have only one parent and adding it to the new container would otherwise fail.
        if (rootView == null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                // The key read here is QA_SEARCH_KEYWORD. initView fills the edit text from the
                // "keyword" argument and falls back to this value when that argument is absent.
                keyword = bundle.getString(QA_SEARCH_KEYWORD);
            }
            rootView = inflater.inflate(R.layout.fbs_qa_search_list, container, false);
            initView(rootView);

        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        StatusBarUtil.setStatusBarColorWithPaddingTop(getActivity(), Color.WHITE);
        return rootView;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

    }

    private void initView(View rootView) {
        HeadNavigateViewNew headNavigateView = rootView.findViewById(R.id.head_view);
        // The back button finishes the whole hosting activity rather than popping this fragment.
        headNavigateView.getBtn_left().setOnClickListener(v -> getActivity().finish());
        noDataLayout = rootView.findViewById(R.id.no_data_layout);
        TextView tv_nodata = rootView.findViewById(R.id.tv_nodata);
        tv_nodata.setText("无相关搜索结果");

        keywordEditView = rootView.findViewById(R.id.fragment_search_editText);
        keywordEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. Returning true consumes it,
                // and any other action falls through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch();
                    return true;
                }
                return false;
            }
        });
        keywordEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible exactly while the box holds text, including text set
                // from code such as the initial keyword.
                if (!TextUtils.isEmpty(s.toString())) {
                    deleteBtn.setVisibility(View.VISIBLE);
                } else {
                    deleteBtn.setVisibility(View.GONE);
                }
            }
        });
        deleteBtn = rootView.findViewById(R.id.fragment_search_editText_del);
        deleteBtn.setVisibility(View.GONE);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text hides the button through the watcher above, but it does not
                // start a search and does not reset keyword.
                keywordEditView.setText("");
            }
        });

        View fragment_search_textView = rootView.findViewById(R.id.fragment_search_textView);
        fragment_search_textView.setOnClickListener(this);
        initRecyclerView(rootView);
        initPullToRefresh(rootView);

        // The "keyword" argument is written by startSearch, so a recreated view shows the last
        // search. On first use it is absent and the QA_SEARCH_KEYWORD value is used; for example,
        // arguments holding only QA_SEARCH_KEYWORD = "学区" fill the box with "学区".
        keywordEditView.setText(getArguments().getString("keyword", keyword));
        // If the box is still empty here, the user sees the empty-query toast as soon as the
        // screen opens.
        startSearch();
    }

    private void startSearch() {
        String text = keywordEditView.getText().toString();
        // An empty query shows a toast and stops. No request is sent, and the previous keyword
        // stays for loading more of its results.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(getActivity(), "搜索内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The same text goes to three places: the field for paging requests, the arguments for
        // restoring the box, and the adapter below.
        keyword = text;

        getArguments().putString("keyword", keywordEditView.getText().toString());
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding the keyboard and clearing focus keep the soft keyboard from covering the results
        // that are about to load.
        imm.hideSoftInputFromWindow(keywordEditView.getWindowToken(), 0);
        keywordEditView.clearFocus();
        // The adapter gets the new query before the refresh starts, so rows bound from the new
        // results can use it.
        wikiListAdapter.setKeyword(keyword);
        // The refresh runs through the handler instead of calling loadData directly. The load()
        // listener from initPullToRefresh is what issues loadData(true), and the callbacks call
        // loadFinished to end it.
        refreshHandler.manualRefresh();
    }

    private void initRecyclerView(View rootView) {

        wikiListAdapter = new WikiListAdapter(getActivity());
        // Load-more requests the next page of the current keyword with isRefresh false, so the
        // empty layout and refresh state are left alone.
        wikiListAdapter.setOnLoadMoreListener(new RecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData(false);
            }
        });
        wikiListAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {

            }
        });
        // Opens the detail screen with the row's news_id as "id" and the source tag "wiki".
        wikiListAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {

                Intent intent = new Intent(getActivity(), WikiDetailNewActivity.class);
                intent.putExtra("id", wikiListAdapter.getItem(pos).getNews_id());
                intent.putExtra("from", "wiki");
                WikiSearchListFragment.this.startActivity(intent);
            }
        });
        // A reload after a failed page is retried as a load-more request, not a full refresh.
        wikiListAdapter.setOnReloadListener(new RecyclerAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                loadData(false);
            }
        });
        RecyclerView mRecyclerView = rootView.findViewById(R.id.pull_to_refresh_content);
        // The same layout manager instance is handed to both the adapter and the RecyclerView.
        CatchLinearLayoutManager layoutManager = new CatchLinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        wikiListAdapter.setLinearLayoutManager(layoutManager);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(wikiListAdapter);
    }

    private void initPullToRefresh(View rootView) {
        pullToRefreshLayout = rootView.findViewById(R.id.pull_to_refresh_layout);
        LoadStateListener loadStateListener = new LoadStateListener() {
            @Override
            public void onPull(final int distance, final int offset, final boolean isLoading) {
            }

            @Override
            public void load() {
                // Pull-to-refresh and manualRefresh both end up here, loading the first page again
                // with isRefresh true.
                refresh();
            }
        };
        refreshHandler = RefreshUtils.createCommonRefresh(getActivity(), pullToRefreshLayout, loadStateListener, true);
    }

    private void refresh() {
        loadData(true);
    }

    /**
     * Each call builds a new task bound to this fragment's adapter. isRefresh is passed in and
     * handed back to the callbacks below.
     */
    private void loadData(boolean isRefresh) {
        getListTask = new GetListTask(getActivity(), isRefresh);
        getListTask.execute();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Inner class so it can read keyword, wikiListAdapter, refreshHandler and noDataLayout of the
     * enclosing fragment.
     */
    class GetListTask extends PagingRecyclerTask<BkData.BkItem> {

        GetListTask(Context context, boolean isReresh) {
            super(context, isReresh, wikiListAdapter);
        }

        @Override
        protected BaseRoot<List<BkData.BkItem>> onRequest(int totalRow, int pageSize) throws Exception {
            FbsNewUrlService fbsNewUrlService = RetrofitSingleton.create(FbsNewUrlService.class);
            return fbsNewUrlService.bkSearch(keyword, totalRow, pageSize).execute(CacheControl.FORCE_NETWORK).body();
        }

        @Override
        protected PagingTaskCallback<BkData.BkItem> onCreateCallback() {
            return new PagingTaskCallback<BkData.BkItem>() {
                @Override
                public void onFailed(boolean isRefresh, Exception exception) {
                    // Only refresh failures touch the UI. A failed load-more leaves the list and
                    // empty layout as they were, and earlier results stay on screen after a failed
                    // refresh.
                    if (isRefresh) {
                        refreshHandler.loadFinished();
                        if (wikiListAdapter.getAdapterItemCount() > 0) {
                            noDataLayout.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onSuccess(boolean isRefresh, BaseRoot<List<BkData.BkItem>> root) {
                    if (isRefresh) {
                        // The empty layout follows the adapter's item count when the callback
                        // runs. For example, 0 items shows the "无相关搜索结果" layout and 20 items hides
                        // it.
                        if (wikiListAdapter.getAdapterItemCount() > 0) {
                            noDataLayout.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        refreshHandler.loadFinished();
                    }

                }
            };
        }
    }

    @Override
    public void onClick(View view) {
        // The search text next to the box does the same as the keyboard's search action.
        if (R.id.fragment_search_textView == view.getId()) {
            startSearch();
        }
    }
}
