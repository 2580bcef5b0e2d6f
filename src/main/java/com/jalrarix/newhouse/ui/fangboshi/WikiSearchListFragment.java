/*
 * Runs a keyword search over wiki entries and shows the results as a paged list. A search from the
 * keyboard action or the search text view hides the keyboard, gives the keyword to WikiListAdapter
 * and asks the refresh handler for a manual refresh. Every load, whether refresh, load-more or
 * reload, starts a new GetListTask that requests one page from FbsNewUrlService.bkSearch with the
 * current keyword field. The task's callback ends the refresh indicator and shows the no-data
 * layout when a refresh leaves the adapter empty. The inflated root view is cached, so initView
 * runs once per fragment instance.
 */
package com.jalrarix.newhouse.ui.fangboshi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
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

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.task.PagingRecyclerTask;
import com.jalrarix.newhouse.ui.adapter.RecyclerAdapter;
import com.jalrarix.newhouse.ui.fangboshi.adpter.WikiListAdapter;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.newhouse.ui.views.CatchLinearLayoutManager;
import com.jalrarix.newhouse.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.newhouse.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.newhouse.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.newhouse.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.BkData;
import com.jalrarix.taofang.net.service.FbsNewUrlService;

import java.util.List;

import okhttp3.CacheControl;

import retrofit2.Call;
import retrofit2.Response;

public class WikiSearchListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Argument key for the initial keyword. initView prefers the "keyword" argument written by
     * startSearch, and falls back to this one when that key is absent.
     */
    public final static String QA_SEARCH_KEYWORD = "com.jalrarix.newhouse.ui.fangboshi.QaListFragment.keyword";
    /**
     * Cached root view. Once it is non-null, later onCreateView calls skip inflation and initView.
     */
    private View rootView;
    private PullToRefreshLayout pullToRefreshLayout;
    private WikiListAdapter wikiListAdapter;
    /**
     * Task started by the most recent loadData call; each load replaces this reference.
     */
    private GetListTask getListTask;
    private View noDataLayout;

    private RefreshHandler refreshHandler;

    private EditText keywordEditView;
    /**
     * Keyword sent by GetListTask.onRequest. It is set from the arguments in onCreateView and from
     * the edit box in startSearch, and the request reads it when it runs rather than capturing it.
     */
    private String keyword;
    private ImageView deleteBtn;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and wires the views. The arguments are read first so that
        // initView can fall back to them.
        if (rootView == null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                keyword = bundle.getString(QA_SEARCH_KEYWORD);
            }

            rootView = inflater.inflate(R.layout.fbs_qa_search_list, container, false);

            initView(rootView);
        } else {
            // A View can have only one parent, so the cached root is detached from its old
            // container before it is returned. Adding a view that still has a parent makes
            // ViewGroup.addView throw IllegalStateException.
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

    private void initView(View rootView) {
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        noDataLayout = rootView.findViewById(R.id.no_data_layout);
        TextView noDataText = (TextView)rootView.findViewById(R.id.tv_nodata);
        noDataText.setText("无相关搜索结果");
        keywordEditView = ((EditText) rootView.findViewById(R.id.fragment_search_editText));
        // Only the keyboard's search action starts a search and is consumed. Other actions return
        // false so their default handling still runs.
        keywordEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean rst = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch();
                    rst = true;
                }
                return rst;
            }
        });
        // Shows the clear button only while the box has text. The watcher reads deleteBtn only
        // when the text changes, and the first change is the setText call at the end of initView,
        // after deleteBtn is assigned.
        keywordEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    deleteBtn.setVisibility(View.VISIBLE);
                } else {
                    deleteBtn.setVisibility(View.GONE);
                }
            }
        });
        deleteBtn = ((ImageView) rootView.findViewById(R.id.fragment_search_editText_del));
        deleteBtn.setVisibility(View.GONE);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher above, which hides this button again.
                keywordEditView.setText("");
            }
        });

        // The search text view starts a search through this fragment's onClick.
        rootView.findViewById(R.id.fragment_search_textView).setOnClickListener(this);

        // The adapter and refresh handler must exist before startSearch below, which uses both.
        initRecyclerView(rootView);

        initPullToRefresh(rootView);

        // getArguments() must be non-null here, or this line throws. With no "keyword" argument
        // the box is filled from the QA_SEARCH_KEYWORD argument read in onCreateView.
        keywordEditView.setText(getArguments().getString("keyword", keyword));
        // Runs the first search. With an empty keyword it only shows the empty-input toast and
        // loads nothing.
        startSearch();
    }

    private void startSearch() {
        String text = keywordEditView.getText().toString();
        // Empty input shows a toast and leaves the keyword, the adapter and the list unchanged.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(getActivity(), "搜索内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            keyword = text;
            // Storing the text under "keyword" in the arguments lets this latest search take
            // priority over QA_SEARCH_KEYWORD whenever initView reads the arguments again.
            getArguments().putString("keyword", keywordEditView.getText().toString());
            // Hides the soft keyboard and drops focus so the results are not covered.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(keywordEditView.getWindowToken(), 0);
            keywordEditView.clearFocus();

            // The adapter receives the new keyword before the refresh starts, while the request
            // itself reads the keyword field.
            wikiListAdapter.setKeyword(keyword);
            refreshHandler.manualRefresh();
        }
    }

    private void initRecyclerView(View rootView) {
        wikiListAdapter = new WikiListAdapter(getActivity());
        // Load-more and reload requests from the adapter both fetch as non-refresh loads.
        wikiListAdapter.setOnLoadMoreListener(new RecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore() {

                loadData(false);
            }
        });
        wikiListAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        // Opens WikiDetailNewActivity with the extra "id" set to the item's news_id and "from" set
        // to "wiki".
        wikiListAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), WikiDetailNewActivity.class);
                intent.putExtra("id", wikiListAdapter.getItem(position).getNews_id());
                intent.putExtra("from","wiki");
                startActivity(intent);
            }
        });
        wikiListAdapter.setOnReloadListener(new RecyclerAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                loadData(false);
            }
        });
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.pull_to_refresh_content);
        CatchLinearLayoutManager layoutManager = new CatchLinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        wikiListAdapter.setLinearLayoutManager(layoutManager);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(wikiListAdapter);
    }


    private void initPullToRefresh(View rootView) {
        pullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.pull_to_refresh_layout);
        // Only load() is used and it starts a refreshing load. Pull progress reported to onPull is
        // ignored.
        LoadStateListener refreshListener = new LoadStateListener() {
            @Override
            public void load() {

                refresh();
            }

            @Override
            public void onPull(int current, int required, boolean canRefresh) {
            }
        };
        refreshHandler = RefreshUtils.createCommonRefresh(getActivity(), pullToRefreshLayout, refreshListener, true);
    }

    private void refresh() {
        loadData(true);

    }


    /**
     * refresh is true for pull and manual refreshes and false for load-more and reload. The flag
     * goes to the paging task together with the adapter.
     */
    private void loadData(boolean refresh) {

        getListTask = new GetListTask(getActivity(), refresh);
        getListTask.execute();


    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Only the search text view is routed here, and clicks from other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        if (R.id.fragment_search_textView == v.getId()) {
            startSearch();
        }
    }

    /**
     * Ties PagingRecyclerTask to wikiListAdapter and this fragment's keyword. The base class
     * supplies the page number and size to onRequest and takes its callback from onCreateCallback.
     */
    class GetListTask extends PagingRecyclerTask<BkData.BkItem> {

        GetListTask(Context context, boolean isRefresh) {
            super(context, isRefresh, wikiListAdapter);
        }

        @Override
        protected BaseRoot<List<BkData.BkItem>> onRequest(int pageNumber, int pageSize) throws Exception {
            FbsNewUrlService fbsNewUrlService = RetrofitSingleton.getInstance().create(FbsNewUrlService.class);
            Call<BaseRoot<List<BkData.BkItem>>> call = fbsNewUrlService.bkSearch(keyword, pageNumber, pageSize);
            // FORCE_NETWORK tells OkHttp to skip its cache, so every search page comes from the
            // server. Retrofit's body() is null for an unsuccessful response, and that null is
            // returned unchanged.
            Response<BaseRoot<List<BkData.BkItem>>> response = call.execute(CacheControl.FORCE_NETWORK);
            return response.body();

        }


        @Override
        protected PagingTaskCallback<BkData.BkItem> onCreateCallback() {
            return new PagingTaskCallback<BkData.BkItem>() {
                @Override
                public void onFailed(boolean isRefresh, Exception exception) {
                    // Only refresh outcomes end the refresh indicator and update the empty view. A
                    // failed load-more page changes nothing here.
                    if (isRefresh) {
                        refreshHandler.loadFinished();
                        // The empty view follows what the adapter still holds after the failure:
                        // with items left it stays hidden, and with none it is shown.
                        if (wikiListAdapter.getAdapterItemCount() > 0) {

                            noDataLayout.setVisibility(View.GONE);
                        } else {

                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onSuccess(boolean isRefresh, BaseRoot<List<BkData.BkItem>> result) {
                    // The result object is not inspected here. For example, if the adapter holds
                    // zero items after a refresh, the no-data layout is shown.
                    if (isRefresh) {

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
}
