/*
 * Runs a keyword search over Q&A or wiki entries and lists the results with pull-to-refresh
 * paging. A new view is inflated each time and wired in onViewStateRestored. initDataFromType
 * fills the search box from the arguments and, on first use, creates the adapter and searches. The
 * IME search key or the search text view calls startSearch, which checks the text, saves it as
 * keyword and back into the arguments, hides the keyboard and reloads; pulls then reload or page
 * with that saved keyword. The empty-result view's ask button opens question publishing, going
 * through login first when no user id is set.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.GetFbsQaSearchListTask;
import com.jalrarix.library.task.GetFbsWikiSearchListTask;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.fangboshi.adpter.FbsBaseAdapter;
import com.jalrarix.library.ui.fangboshi.adpter.FbsQaAdapter;
import com.jalrarix.library.ui.fangboshi.adpter.FbsWikiAdapter;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.image.Density;
import com.jalrarix.taofang.net.model.BkData;
import com.jalrarix.taofang.net.model.QaData;

/**
 * 搜索
 */
public class FbsSearchContentFragment extends BaseFragment implements
        View.OnClickListener ,FbsPullToRefreshListView.GetRefreshTime{
    private static final String TAG = "FbsSearchContentFragment";
    private static final boolean DEBUG = false;

    private EditText keywordEditView;
    private ImageView deleteBtn;
    private TextView noDataText;
    private View noDataView;
    private FbsPullToRefreshListView listview;
    private RefreshInfo refreshInfo;
    private FbsBaseAdapter adapter;
    private String type;
    /**
     * Last submitted search text. refresh and loadMore use it rather than the box's current text,
     * so editing without submitting changes nothing.
     */
    private String keyword;
    /**
     * Last tapped Q&A position for the praise check in onResume; -1 when none.
     */
    private int clickedQaIndex = -1;
    private long refreshTime;

    /**
     * A type of "qa" selects the Q&A adapter and tasks, and any other value selects wiki; keyword
     * prefills the box for the first search.
     */
    public static FbsSearchContentFragment newInstance(String type, String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("keyword", keyword);
        FbsSearchContentFragment fragment = new FbsSearchContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new view is inflated on every call, so all wiring is left to onViewStateRestored,
        // which runs for each new view.
        View rootView = inflater.inflate(R.layout.fbs_search_content_fragment,container,false);
        StatusBarUtil.setStatusBarColorWithPaddingTop(getActivity(),Color.WHITE);
        return rootView;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // getView() returns the view just created, so initView rebinds every field to the current
        // views.
        initView(getView());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        QADetailFragment.checkPraise(adapter, clickedQaIndex);
        if (clickedQaIndex != -1) {
            clickedQaIndex = -1;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initView(View view) {
        noDataView = view.findViewById(R.id.no_data_layout);
        keywordEditView = (EditText) view.findViewById(R.id.fragment_search_editText);
        keywordEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; returning false leaves other actions to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch();
                    return true;
                }
                return false;
            }
        });
        keywordEditView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the box holds text.
                if (!TextUtils.isEmpty(s.toString())) {
                    deleteBtn.setVisibility(View.VISIBLE);
                } else {
                    deleteBtn.setVisibility(View.GONE);
                }
            }
        });
        // deleteBtn is assigned after the watcher is added but before initDataFromType sets the
        // text. This order ensures the first afterTextChanged finds it non-null.
        deleteBtn = (ImageView) view.findViewById(R.id.fragment_search_editText_del);
        deleteBtn.setVisibility(View.GONE);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keywordEditView.setText("");
            }
        });
        view.findViewById(R.id.fragment_search_textView).setOnClickListener(this);
        noDataText = (TextView) view.findViewById(R.id.tv_nodata);
        noDataText.setText("无相关搜索结果");
        listview = (FbsPullToRefreshListView) view
                .findViewById(R.id.listview);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onHeaderRefresh() {
                FbsSearchContentFragment.this.refresh();
            }

            @Override
            public void onFooterRefresh() {
                loadMore();
            }
        });
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        noDataView.findViewById(R.id.ask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs a click event first, then starts the ask flow from the empty-result view.
                AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-ssy-tw", null);
                startAsk(FbsSearchContentFragment.this);
            }
        });
        listview.setRefreshTimeListener(this);
        initDataFromType();

    }

    private void initDataFromType() {
        type = getArguments().getString("type");
        // The arguments hold the last submitted keyword, because startSearch writes it back, so a
        // rebuilt view shows that text.
        keywordEditView.setText(getArguments().getString("keyword"));
        // On first use this builds the adapter and RefreshInfo, binds the list and searches with
        // the prefilled keyword; an empty keyword only shows the toast. Later passes rebind the
        // kept adapter with the stored refresh time and do not search again.
        if (adapter == null) {
            if ("qa".equals(type)) {
                adapter = new FbsQaAdapter(getActivity());
            } else {
                adapter = new FbsWikiAdapter(getActivity());
            }
            refreshInfo = new RefreshInfo();
            listview.setAdapter(adapter);
            startSearch();
        } else {
            listview.setAdapter(adapter);
            listview.setRefreshTime(refreshTime);
        }
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Wiki rows open WikiDetailActivity by news id. Q&A rows record the position and
                // open QADetailFragment in MockActivity by id.
                if ("wiki".equals(type)) {
                    Intent intent = new Intent(getActivity(), WikiDetailActivity.class);
                    intent.putExtra("id", ((BkData.BkItem) adapter.getItem(position)).getNews_id());
                    getActivity().startActivity(intent);
                } else if ("qa".equals(type)) {
                    clickedQaIndex = position;
                    Intent intent = MockActivity.genIntent(QADetailFragment.class, null);
                    intent.putExtra("intent_id", ((QaData.QaItem) adapter.getItem(position)).getId());
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    private void refresh() {
        // The divider height is reapplied on every reload: 13 dp between Q&A rows and none for
        // wiki. loadMore leaves it as set.
        refreshInfo.refresh = true;
        if ("qa".equals(type)) {
            listview.getActureListView().setDividerHeight(Density.dip2px(getActivity(), 13));
            new GetFbsQaSearchListTask(getActivity(), listview, refreshInfo,
                    adapter, noDataView, keyword).execute();
        } else {
            listview.getActureListView().setDividerHeight(0);

            new GetFbsWikiSearchListTask(getActivity(), listview,
                    refreshInfo, adapter, noDataView, keyword).execute();
        }
    }

    private void loadMore() {
        // Marks a next-page load for the same saved keyword.
        refreshInfo.refresh = false;
        if ("qa".equals(type)) {
            new GetFbsQaSearchListTask(getActivity(), listview, refreshInfo,
                    adapter, noDataView, keyword).execute();
        } else {
            new GetFbsWikiSearchListTask(getActivity(), listview,
                    refreshInfo, adapter, noDataView, keyword).execute();
        }

    }

    public String getType() {
        return type;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fragment_search_textView) {   // 搜索点击事件
            startSearch();  // 开始搜索
        }
    }

    // 开始搜索
    private void startSearch() {
        String text = keywordEditView.getText().toString();
        // Empty text shows a short toast and leaves both keyword and the current results
        // unchanged.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(getActivity(), "搜索内容不能为空",
                    Toast.LENGTH_SHORT).show();
            return;
        } else {
            keyword = text;
            // Writing into the arguments lets initDataFromType restore this text when the view is
            // rebuilt.
            getArguments().putString("keyword", keywordEditView.getText().toString());
            ((InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(keywordEditView.getWindowToken(), 0);
            keywordEditView.clearFocus();
            // The adapter gets the keyword before the reload so rows built from the new results
            // see it.
            adapter.setKeyword(keyword);     // 设置搜索关键字
            refresh();      // 刷新搜索内容
        }
    }

    /**
     * Flag sent with the login route and checked in onLogin to recognize this screen's own
     * request.
     */
    private static final int REQUEST_LOGIN = 111;

    @Override
    public void onLogin(OnLogin onLogin) {
        super.onLogin(onLogin);
        // Only a login started from here, matched on both page id and flag, goes on to open
        // question publishing; other login events are passed to super and otherwise ignored.
        if (onLogin.pageId.equals("FbsSearchContentFragment") && onLogin.flag == REQUEST_LOGIN) {
            startActivity(new Intent(getActivity(), QuestionPublishActivity.class));
        }
    }

    private void startAsk(Fragment fragment) {
        // With no user id, this routes to the login screen tagged with this page id, a scene and
        // REQUEST_LOGIN, and onLogin continues afterward. Otherwise the publish screen opens
        // directly.
        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            ARouter.getInstance().build("/library/login")
                    .withString("pageId", "FbsSearchContentFragment")
                    .withString("intent_login_from_scene", "DocQuiz")
                    .withInt("flag", REQUEST_LOGIN)
                    .navigation();
        } else {
            fragment.startActivity(new Intent(fragment.getActivity(), QuestionPublishActivity.class));
        }
    }

    @Override
    public void onGetRefreshTime(long refreshTime) {
        // Keeps the list's reported time so it can be restored when the adapter is reused.
        this.refreshTime=refreshTime;
    }
}
