/*
 * Shows the signed-in user's own questions in a pull-to-refresh list filled by a paged network
 * query. The initial view creation and a pull-down call refreshData, and a pull-up calls
 * loadMoreData. Both flip the flag on one shared RefreshInfo and start a GetMyQATask, which
 * fetches a page and, on refresh, toggles the empty-state view. Tapping a row remembers its
 * position and opens the detail screen; onResume hands that position and the adapter to
 * MyRequestDetailFragment.checkPraise and then clears it. The ask button either opens the question
 * form or routes to login, and the resulting OnLogin event is matched back here by page id and
 * flag.
 */
package com.jalrarix.library.ui.fangboshi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.FbsListAsyncTask;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.fangboshi.adpter.FbsBaseAdapter;
import com.jalrarix.library.ui.fangboshi.adpter.FbsMyQaAdapter;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.QaData;
import com.jalrarix.taofang.net.service.FangBoShiUrlService;

import java.io.IOException;
import java.util.List;

import okhttp3.CacheControl;

public class MyRequestFragment extends BaseFragment {
    private static final String TAG = "MyRequestFragment";
    private static final boolean DEBUG = false;

    private FbsPullToRefreshListView listView;
    private FbsMyQaAdapter myQaAdapter;
    private View noDataView;
    /**
     * Shared by every GetMyQATask this fragment starts; refreshData and loadMoreData set its
     * refresh flag just before creating the task, and the task reads the page number and page size
     * from it.
     */
    private RefreshInfo refreshInfo = new RefreshInfo();
    /**
     * Sent with the login route in startAsk and compared in onLogin, so only a login started from
     * this screen's ask button goes on to the question form.
     */
    private static final int REQUEST_LOGIN = 111;
    private List<QaData.QaItem> dataList;
    /**
     * Row position of the last opened question, or -1 when none is pending; set on item click and
     * consumed once in onResume.
     */
    private int clickedQaIndex = -1;

    public static MyRequestFragment getInstance() {
        return new MyRequestFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_fbs_request_fragment, container, false);
        StatusBarUtil.setStatusBarColorWithPaddingTop(getActivity(),Color.WHITE);
        HeadNavigateViewNew headView = (HeadNavigateViewNew) view.findViewById(R.id.head_view);
        headView.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The layout's list is cast to FbsPullToRefreshListView, so the list element in
        // my_fbs_request_fragment must be of that type or this cast throws.
        listView = (FbsPullToRefreshListView) view.findViewById(R.id.list);
        listView.getActureListView().setBackgroundColor(getResources().getColor(R.color.white));
        myQaAdapter = new FbsMyQaAdapter(getActivity());
        listView.setAdapter(myQaAdapter);
        noDataView = view.findViewById(R.id.no_data_layout);
        noDataView.findViewById(R.id.ask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-wdwd-tw", null);
                startAsk(MyRequestFragment.this);
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                refreshData();
            }

            @Override
            public void onFooterRefresh() {
                loadMoreData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored before leaving so that, when this screen resumes after the detail screen,
                // onResume can pass the same row to checkPraise.
                clickedQaIndex = position;
                Intent intent = MockActivity.genIntent(MyRequestDetailFragment.class, null);
                // The detail screen receives only the question id under "intent_id", taken from
                // the adapter item at the tapped position.
                intent.putExtra("intent_id", myQaAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });
        // The first page loads as soon as the view is built, through the same refresh path a
        // pull-down uses.
        refreshData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void refreshData() {
        refreshInfo.refresh = true;
        new GetMyQATask(getActivity(), listView, refreshInfo, myQaAdapter, noDataView).execute();
    }

    private void loadMoreData() {
        refreshInfo.refresh = false;
        new GetMyQATask(getActivity(), listView, refreshInfo, myQaAdapter, noDataView).execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, with -1 when no row was opened; the index is
        // reset afterwards so the same row is not passed again on a later resume.
        MyRequestDetailFragment.checkPraise(myQaAdapter, clickedQaIndex);
        if (clickedQaIndex != -1) {
            clickedQaIndex = -1;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setInitialSavedState(SavedState state) {
        super.setInitialSavedState(state);
    }

    @Override
    public void onLogin(OnLogin login) {
        super.onLogin(login);
        // Only a login event tagged with this page id and REQUEST_LOGIN (111) continues to the
        // question form; logins started from other screens are ignored here.
        if (login.pageId.equals("MyRequestFragment") && login.flag == REQUEST_LOGIN) {
            startActivity(new Intent(getActivity(), QuestionPublishActivity.class));
        }
    }

    private void startAsk(Fragment fragment) {
        // An empty or null user id means nobody is signed in; the login route carries this page id
        // and flag so onLogin can resume the ask afterwards.
        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            ARouter.getInstance().build("/library/login").withString("pageId", "MyRequestFragment")
                    .withString("intent_login_from_scene", "DocQuiz")
                    .withInt("flag", REQUEST_LOGIN)
                    .navigation();
        } else {
            fragment.startActivity(new Intent(fragment.getActivity(), QuestionPublishActivity.class));
        }
    }

    /**
     * Static, so it holds no reference to the fragment; it gets the list, adapter, refresh state
     * and empty-state view through its constructor instead.
     */
    static class GetMyQATask extends FbsListAsyncTask<QaData.QaItem> {
        private View noDataView;

        public GetMyQATask(Context context, PullToRefreshListView listView, RefreshInfo listRefresh, FbsBaseAdapter baseAdapter, View noDataView) {
            super(context, listView, listRefresh, baseAdapter);
            this.noDataView = noDataView;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<QaData.QaItem> onDoInBackgroup() throws IOException {
            try {
                // Requests page listRefresh.page with getAvgpage() items per page for the current
                // user id, and FORCE_NETWORK makes OkHttp skip any cached response. A null body,
                // null data or any thrown exception all yield null.
                BaseRoot<List<QaData.QaItem>> data = RetrofitSingleton.create(FangBoShiUrlService.class)
                        .myQaList(UserProfile.instance().getUserId(), listRefresh.page, listRefresh.getAvgpage(), 1)
                        .execute(CacheControl.FORCE_NETWORK).body();
                if (data != null && data.getData() != null) {
                    return data.getData();
                } else {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onAfterRefresh(List<QaData.QaItem> result) {
            super.onAfterRefresh(result);
            // Only a refresh decides the empty state: a non-empty first page hides it, while null
            // or an empty list shows the no-question view. Load-more results never touch it, so an
            // empty later page leaves the existing rows in view.
            if (listRefresh.isRefresh()) {
                if (result != null && !result.isEmpty()) {
                    noDataView.setVisibility(View.GONE);
                } else {
                    showNoData();
                }
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            showNetworkUnavailable();
        }

        /**
         * Unlike showNoData, this hides the ask button, since the prompt here is to pull down and
         * retry.
         */
        private void showNetworkUnavailable() {
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                ((ImageView) noDataView.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_no_net);
                ((TextView) noDataView.findViewById(R.id.tv_nodata)).setText(R.string.text_no_network_pull_down_refresh);
                noDataView.findViewById(R.id.ask).setVisibility(View.GONE);
            }
        }

        private void showNoData() {
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                ((ImageView) noDataView.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_no_net);
                ((TextView) noDataView.findViewById(R.id.tv_nodata)).setText(R.string.fbs_no_my_ask);
                // The ask button is shown in the no-question state so the user can ask a question.
                noDataView.findViewById(R.id.ask).setVisibility(View.VISIBLE);
            }
        }
    }

}
