/*
 * Shows a pull-to-refresh list of star entries that GetConsulantsTask fetches page by page through
 * getFbsList. A header pull calls refreshData and a footer pull calls getMoreData; both set the
 * refresh flag on one shared RefreshInfo before starting a new task, and the task reads its page
 * and page size from that object. Tapping a row opens FbsStarDetailAcitvity with the row's numeric
 * id. An RxBus subscription reacts to coin-payment failures tagged "FbsStarAdapter" by reading the
 * user's coin balance and asking the adapter to show its low-coin dialog.
 */
package com.jalrarix.library.ui.fangboshi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.event.OnCoinPayFail;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.FbsListAsyncTask;
import com.jalrarix.library.ui.base.MyBaseCommonActivity;
import com.jalrarix.library.ui.fangboshi.adpter.FbsBaseAdapter;
import com.jalrarix.library.ui.fangboshi.adpter.FbsStarAdapter;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.FbsStarDetail;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.lanberen.nimlibrary.util.RxBus;

import java.io.IOException;
import java.util.List;

public class FbsStarListAcitvity extends MyBaseCommonActivity {

    private HeadNavigateViewNew headView;
    private PullToRefreshListView listView;
    private View nodataView;
    private FbsStarAdapter adapter;
    /**
     * Shared by refresh and load-more tasks; onDoInBackgroup passes its page and getAvgpage() to
     * the request, so its state must be set before execute().
     */
    private RefreshInfo refreshInfo = new RefreshInfo();

    //监听下拉刷新/加载
    private PullToRefreshBase.OnRefreshListener refreshListener = new PullToRefreshBase.OnRefreshListener() {
        public void onHeaderRefresh() {
            refreshData();
        }

        public void onFooterRefresh() {
            getMoreData();
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            FbsStarDetail data = (FbsStarDetail) adapter.getItem(position);
            // The click label joins name and intro with an underscore, e.g. name "A" and intro "B"
            // log "A_B".
            AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-lbyzj", data.getName() + "_" + data.getIntro());
            // -1 remains when getFbsId() is not an integer, so the check below skips navigation;
            // "0", "-3" and "abc" do nothing, while "42" opens the detail screen with extra
            // "fbsid" = 42.
            int fbsId = -1;
            try {
                fbsId = Integer.parseInt(data.getFbsId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fbsId > 0) {
                Intent intent = new Intent(FbsStarListAcitvity.this, FbsStarDetailAcitvity.class);
                intent.putExtra("fbsid", fbsId);
                startActivity(intent);
            }
        }
    };

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fbs_star_list_layout);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        headView = (HeadNavigateViewNew) findViewById(R.id.head_view);

        headView.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView = (PullToRefreshListView) findViewById(R.id.list);
        listView.setOnRefreshListener(refreshListener);
        adapter = new FbsStarAdapter(this);

        listView.setAdapter(adapter);
        nodataView = findViewById(R.id.nodata_layout);
        ((TextView) nodataView.findViewById(R.id.tv_nodata)).setText("暂无内容");

        headView.setTvTitleText(getResources().getString(R.string.fbs_name_title));
        listView.setOnItemClickListener(itemClickListener);

        // The subscription goes into globalDisposable, so it shares that container's lifetime
        // instead of holding its own handle.
        globalDisposable.add(
                RxBus.getDefault()
                        .toObservable(OnCoinPayFail.class)
                        .subscribe(fail -> {
                            // Only failures raised for the page id "FbsStarAdapter" are handled;
                            // events for other pages are ignored.
                            if(!TextUtils.isEmpty(fail.pageId) && "FbsStarAdapter".equals(fail.pageId)) {
                                // A null or empty balance leaves goldNum at 0, so the dialog is
                                // still shown with a zero balance.
                                String nums = UserProfile.instance().getUserInfo().getData().getPassport_goldNum();
                                int goldNum=0;
                                if(!TextUtils.isEmpty(nums)){
                                    // A decimal balance has its trailing zeros removed and then a
                                    // trailing dot, e.g. "12.00" becomes "12." and then "12". A
                                    // value with a real fraction such as "12.5" is truncated to
                                    // its whole part.
                                    if(nums.indexOf(".") > 0){
                                        //正则表达
                                        nums = nums.replaceAll("0+?$", "");//去掉多余的0
                                        nums = nums.replaceAll("[.]$", "");//如最后一位是.则去掉
                                    }
                                    goldNum = (int) Double.parseDouble(nums);
                                }
                                // Passes this activity and the whole-coin balance to the adapter,
                                // which builds the dialog.
                                adapter.showTaofangCoinLowDialog(this, goldNum);
                            }
                        })
        );
    }

    @Override
    protected void initData() {
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 开始请求数据
     */
    private void refreshData() {
        // true marks a reload from the start; getMoreData sets it to false so the task continues
        // paging instead.
        refreshInfo.refresh = true;
        new GetConsulantsTask(this, listView, refreshInfo, adapter).execute();
        // Scrolls the underlying list back to the first row when the reload starts.
        listView.getActureListView().setSelection(0);
    }

    private void getMoreData() {
        refreshInfo.refresh = false;
        new GetConsulantsTask(this, listView, refreshInfo, adapter).execute();
    }

    /**
     * Inner class so its callbacks can reach nodataView and adapter of the enclosing activity.
     */
    class GetConsulantsTask extends FbsListAsyncTask<FbsStarDetail> {

        public GetConsulantsTask(Context context, PullToRefreshListView listView, RefreshInfo refreshInfo, FbsBaseAdapter adapter) {
            super(context, listView, refreshInfo, adapter);
        }

        @Override
        public List<FbsStarDetail> onDoInBackgroup() throws IOException {
            // root stays null if the call throws IOException or has no body; both cases return
            // null, which onAfterRefresh treats like an empty page.
            BaseRoot<List<FbsStarDetail>> root = null;
            try {
                root = RetrofitSingleton.create(BaseUrlService.class)
                        .getFbsList(refreshInfo.page, refreshInfo.getAvgpage())
                        .execute().body();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (root != null) {
                return root.getData();
            }
            return null;
        }

        @Override
        protected void onAfterRefresh(List<FbsStarDetail> result) {
            super.onAfterRefresh(result);
            // A non-empty page hides the empty view. An empty or null page shows it only when the
            // adapter also has no rows, so an empty next page keeps the earlier rows visible.
            if (result != null && !result.isEmpty()) {
                nodataView.setVisibility(View.GONE);
            } else if (adapter.isEmpty()) {
                nodataView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            super.onNetworkUnavailable();
            // Network and HTTP failures apply the same rule: the empty view shows only while the
            // adapter has no rows.
            if (adapter.isEmpty()) {
                nodataView.setVisibility(View.VISIBLE);
            } else {
                nodataView.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            if (adapter.isEmpty()) {
                nodataView.setVisibility(View.VISIBLE);
            } else {
                nodataView.setVisibility(View.GONE);
            }
        }
    }
}
