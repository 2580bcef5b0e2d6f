/*
 * Searches Q&A items by a keyword typed into a header field and shows the results in a paged,
 * pull-to-refresh list. The starting keyword comes from the arguments. initView wires the search
 * field, the clear button and the search text button, builds the list and refresh handler, and
 * then calls startSearch at once. startSearch stores the keyword, hides the keyboard and triggers
 * a refresh. Each refresh or load-more runs a GetListTask that queries by that keyword, and after
 * a refresh the callbacks show or hide the no-results layout depending on the adapter's item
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.task.PagingRecyclerTask;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.fangboshi.adpter.QaListAdapter;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.RecyclerDividerDecoration;
import com.jalrarix.library.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.library.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.QaData;
import com.jalrarix.taofang.net.service.FbsNewUrlService;

import java.util.List;

import okhttp3.CacheControl;

public class QaSearchListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Argument key for the keyword to search for when the screen opens.
     */
    public final static String QA_SEARCH_KEYWORD = "com.jalrarix.library.ui.fangboshi.QaListFragment.keyword";

    private View rootView;
    private View noDataLayout;
    private PullToRefreshLayout pullToRefreshLayout;
    private RefreshHandler refreshHandler;
    private QaListAdapter qaListAdapter;
    private EditText keywordEditView;
    private ImageView deleteBtn;
    private GetListTask getListTask;
    /**
     * The last submitted search text. The page task reads it on a background thread for every
     * page.
     */
    private String keyword;

    public QaSearchListFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built once; when the view is recreated, the kept view is detached from its old parent
        // before it is returned.
        if (rootView == null) {
            Bundle bundle = getArguments();
            if(null != bundle) {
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
        HeadNavigateViewNew headView = rootView.findViewById(R.id.head_view);
        headView.getBtn_left().setOnClickListener(v -> {
            getActivity().finish();
        });
        noDataLayout = rootView.findViewById(R.id.no_data_layout);
        TextView tvNoData = rootView.findViewById(R.id.tv_nodata);
        tvNoData.setText("无相关搜索结果");
        //头部搜索框
        keywordEditView = (EditText) rootView.findViewById(R.id.fragment_search_editText);
        keywordEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action submits the search. Other actions return false so
                // that default handling continues.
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

                // Shows the clear button only while the field has text.
                if (!TextUtils.isEmpty(s.toString())) {
                    deleteBtn.setVisibility(View.VISIBLE);
                } else {
                    deleteBtn.setVisibility(View.GONE);
                }
            }
        });

        // deleteBtn is assigned here, after the watcher is registered but before any text is set,
        // so the watcher never runs while it is null.
        deleteBtn = (ImageView) rootView.findViewById(R.id.fragment_search_editText_del);
        deleteBtn.setVisibility(View.GONE);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher, which hides this button.
                keywordEditView.setText("");
            }
        });

        // The search text button submits through onClick.
        rootView.findViewById(R.id.fragment_search_textView).setOnClickListener(this);

        initRecyclerView(rootView);
        initPullToRefresh(rootView);
        // The text is read from the "keyword" argument, falling back to QA_SEARCH_KEYWORD. startSearch
        // writes the same key, so a recreated view restores the last searched text.
        keywordEditView.setText(getArguments().getString("keyword", keyword));
        // Runs the search straight away. With no starting keyword this shows the empty-input toast
        // and sends no request.
        startSearch();
    }

    private void startSearch() {
        //若搜索内容为空，弹出提示
        String text = keywordEditView.getText().toString();
        // Empty input never reaches the server, and the previous keyword and results stay.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(getActivity(), "搜索内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        keyword = text;
        getArguments().putString("keyword", keywordEditView.getText().toString());
        // The keyboard is hidden and focus dropped, then the adapter gets the keyword and the
        // refresh handler starts a fresh load.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(keywordEditView.getWindowToken(), 0);
        keywordEditView.clearFocus();
        qaListAdapter.setKeyword(keyword);
        refreshHandler.manualRefresh();
    }

    private void initRecyclerView(View rootView) {
        // Built with the context-only constructor and no header data, unlike the tag list.
        qaListAdapter = new QaListAdapter(getActivity());
        qaListAdapter.setOnLoadMoreListener(() -> loadData(false));
        qaListAdapter.setOnItemClickListener(position -> {
            if (qaListAdapter.getAdapterItemCount() > 0) {
                // The position must lie within the data items. A valid click opens the detail
                // screen with the item's id and question type.
                if (position >= 0 && position < qaListAdapter.getAdapterItemCount()) {
                    Intent intent = MockActivity.genIntent(FbsMyRequestDetailFragment.class, null);
                    intent.putExtra("intent_id", qaListAdapter.getItem(position).getId());
                    intent.putExtra("intent_questionid", qaListAdapter.getItem(position).getQuestiontype());
                    intent.putExtra("from", "detail");
                    getActivity().startActivity(intent);
                    return;
                }
            }
        });
        // Reload retries with isRefresh false, the same as load-more.
        qaListAdapter.setOnReloadListener(() -> loadData(false));
        RecyclerView listView = rootView.findViewById(R.id.pull_to_refresh_content);
        RecyclerDividerDecoration recyclerDividerDecoration = new RecyclerDividerDecoration(Color.parseColor("#F1F2F5"), ConvertUtils.dp2px(11));
        recyclerDividerDecoration.setExcludeLast(true);
        listView.addItemDecoration(recyclerDividerDecoration);
        CatchLinearLayoutManager linearLayoutManager = new CatchLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        qaListAdapter.setLinearLayoutManager(linearLayoutManager);
        listView.setLayoutManager(linearLayoutManager);
        listView.setAdapter(qaListAdapter);
    }


    private void initPullToRefresh(View rootView) {
        pullToRefreshLayout = rootView.findViewById(R.id.pull_to_refresh_layout);
        LoadStateListener loadStateListener = new LoadStateListener() {
            @Override
            public void onPull(int status, int height, boolean pullFinish) {
            }

            @Override
            public void load() {
                refresh();
            }
        };
        refreshHandler = RefreshUtils.createCommonRefresh(getActivity(), pullToRefreshLayout, loadStateListener, true);
    }

    private void refresh() {
        // A pull always starts a refresh load with the current keyword.
        loadData(true);
    }

    private void loadData(boolean isRefresh) {
        // A new task starts on every call. execute() uses AsyncTask's serial executor, so the
        // tasks run one at a time in call order.
        getListTask = new GetListTask(getActivity(), isRefresh);
        getListTask.execute();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onClick(View v) {
        // Only the search text button is registered with this listener.
        int i = v.getId();
        if (R.id.fragment_search_textView == i) {
            startSearch();
        }
    }

    class GetListTask extends PagingRecyclerTask<QaData.QaItem> {

        GetListTask(Context context, boolean isRefresh) {
            super(context, isRefresh, qaListAdapter);
        }

        @Override
        protected BaseRoot<List<QaData.QaItem>> onRequest(int pageNo, int pageSize) throws Exception {
            // Blocking keyword query that skips the HTTP cache. The body is returned unchanged,
            // including when it is null.
            BaseRoot<List<QaData.QaItem>> baseRoot = RetrofitSingleton.create(FbsNewUrlService.class)
                    .qaSearch(keyword, pageNo, pageSize).execute(CacheControl.FORCE_NETWORK).body();

            return baseRoot;
        }

        @Override
        protected PagingTaskCallback<QaData.QaItem> onCreateCallback() {
            return new PagingTaskCallback<QaData.QaItem>() {
                @Override
                public void onFailed(boolean isRefresh, Exception e) {
                    // On a failed refresh, the indicator stops and the full-screen no-results
                    // layout shows only if the adapter holds no items. A failed load-more changes
                    // nothing here.
                    if (isRefresh) {
                        refreshHandler.loadFinished();
                        if (qaListAdapter.getAdapterItemCount() > 0) {
                            noDataLayout.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onSuccess(boolean isRefresh, BaseRoot<List<QaData.QaItem>> root) {
                    if (isRefresh) {
                        // After a refresh, the no-results layout follows the adapter's item count:
                        // zero items for the keyword shows the text set in initView. The indicator
                        // stops afterwards.
                        if (qaListAdapter.getAdapterItemCount() > 0) {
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
