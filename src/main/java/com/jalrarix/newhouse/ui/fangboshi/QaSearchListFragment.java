package com.jalrarix.newhouse.ui.fangboshi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import com.jalrarix.newhouse.ui.MockActivity;
import com.jalrarix.newhouse.ui.adapter.RecyclerAdapter;
import com.jalrarix.newhouse.ui.fangboshi.adpter.QaListAdapter;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.newhouse.ui.views.CatchLinearLayoutManager;
import com.jalrarix.newhouse.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.newhouse.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.newhouse.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.newhouse.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.QaData;
import com.jalrarix.taofang.net.service.FbsNewUrlService;

import java.util.List;

import okhttp3.CacheControl;

import retrofit2.Call;
import retrofit2.Response;

public class QaSearchListFragment extends BaseFragment implements View.OnClickListener {

    public final static String QA_SEARCH_KEYWORD =
            "com.jalrarix.newhouse.ui.fangboshi.QaListFragment.keyword";
    private ImageView deleteBtn;

    private GetListTask getListTask;

    private EditText keywordEditView;

    private String keyword;
    private View noDataLayout;

    private QaListAdapter qaListAdapter;
    private PullToRefreshLayout pullToRefreshLayout;
    private RefreshHandler refreshHandler;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //判断fragment重用
        if (rootView == null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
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
        //搜索无数据
        noDataLayout = rootView.findViewById(R.id.no_data_layout);
        TextView tvNodata = (TextView) rootView.findViewById(R.id.tv_nodata);
        tvNodata.setText("无相关搜索结果");

        keywordEditView = (EditText) rootView.findViewById(R.id.fragment_search_editText);
        keywordEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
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
                if (!TextUtils.isEmpty(s.toString())) {
                    deleteBtn.setVisibility(View.VISIBLE);
                } else {
                    deleteBtn.setVisibility(View.GONE);
                }
            }
        });

        deleteBtn = (ImageView) rootView.findViewById(R.id.fragment_search_editText_del);
        deleteBtn.setVisibility(View.GONE);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keywordEditView.setText("");
            }
        });
        rootView.findViewById(R.id.fragment_search_textView).setOnClickListener(this);




        initRecyclerView(rootView);
        initPullToRefresh(rootView);
        keywordEditView.setText(getArguments().getString("keyword", keyword));
        startSearch();
    }

    private void startSearch() {
        String text = keywordEditView.getText().toString();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(getActivity(), "搜索内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            keyword = text;
            getArguments().putString("keyword", keywordEditView.getText().toString());
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(keywordEditView.getWindowToken(), 0);
            keywordEditView.clearFocus();
            qaListAdapter.setKeyword(keyword);
            refreshHandler.manualRefresh();
        }
    }

    private void initRecyclerView(View rootView) {
        qaListAdapter = new QaListAdapter(getActivity());
        qaListAdapter.setOnLoadMoreListener(new RecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData(false);
            }
        });
        qaListAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = MockActivity.genIntent(FbsMyRequestDetailFragment.class, null);
                intent.putExtra("intent_id", qaListAdapter.getItem(position).getId());
                intent.putExtra("intent_questionid", qaListAdapter.getItem(position)
                        .getQuestiontype());
                intent.putExtra("from", "detail");
                getActivity().startActivity(intent);
            }
        });

        qaListAdapter.setOnReloadListener(new RecyclerAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                loadData(false);
            }
        });

        RecyclerView recyclerView =
                (RecyclerView) rootView.findViewById(R.id.pull_to_refresh_content);
        CatchLinearLayoutManager layoutManager =
                new CatchLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        qaListAdapter.setLinearLayoutManager(layoutManager);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(qaListAdapter);
    }

    private void initPullToRefresh(View rootView) {
        pullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.pull_to_refresh_layout);
        LoadStateListener refreshListener = new LoadStateListener() {
            @Override
            public void onPull(int connectFrom, int curLoadType, boolean isPulling) {

            }

            @Override
            public void load() {
                refresh();
            }
        };
        refreshHandler = RefreshUtils.createCommonRefresh(getActivity(), pullToRefreshLayout, refreshListener, true);
    }

    private void refresh() {
        loadData(true);
    }

    private void loadData(boolean isRefresh) {
        getListTask = new GetListTask(getActivity(), isRefresh);
        getListTask.execute();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fragment_search_textView://搜索
                startSearch();
                break;
        }

    }

    class GetListTask extends PagingRecyclerTask<QaData.QaItem> {


        GetListTask(Context context, boolean isRefresh) {
            super(context, isRefresh, qaListAdapter);
        }

        @Override
        protected BaseRoot<List<QaData.QaItem>> onRequest(int page, int pageSize) throws Exception {
            FbsNewUrlService fbsNewUrlService =
                    RetrofitSingleton.getInstance().create(FbsNewUrlService.class);
            Call<BaseRoot<List<QaData.QaItem>>> call =
                    fbsNewUrlService.qaSearch(keyword, page, pageSize);
            Response<BaseRoot<List<QaData.QaItem>>> response =
                    call.execute(CacheControl.FORCE_NETWORK);
            return response.body();
        }

        @Override
        protected PagingTaskCallback<QaData.QaItem> onCreateCallback() {
            return new PagingTaskCallback<QaData.QaItem>() {
                @Override
                public void onSuccess(boolean isRefresh, BaseRoot<List<QaData.QaItem>> result) {
                    if (isRefresh) {
                        if (qaListAdapter.getAdapterItemCount() > 0){
                            noDataLayout.setVisibility(View.GONE);
                        }else {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        refreshHandler.loadFinished();
                    }
                }

                @Override
                public void onFailed(boolean isRefresh, Exception e) {
                    if (isRefresh) {
                        refreshHandler.loadFinished();
                        if (qaListAdapter.getAdapterItemCount() > 0){
                            noDataLayout.setVisibility(View.GONE);
                        }else {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            };
        }
    }
}
