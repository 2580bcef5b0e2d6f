/*
 * Shows a full-screen, pull-to-refresh, paged list of recommended houses. Tapping an item opens a
 * new-house or second-hand-house detail screen and logs an analytics event chosen by the host
 * intent's "type". initView wires the header buttons, pull-to-refresh and the RecyclerView with a
 * GuessLoveRecyclerAdapter of page size 20. A pull or a REQUEST_CODE_DETAIL result starts a
 * refresh GetListTask, and load-more or reload starts a non-refresh one. Each new task replaces
 * getListTask, which onDestroy cancels. The task's callback ends the refresh animation and toggles
 * the no-data view from the adapter's item count.
 */
package com.jalrarix.library.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.PagingRecyclerTask;
import com.jalrarix.library.ui.adapter.RecyclerAdapter;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.newhome.adapter.GuessLoveRecyclerAdapter;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.setting.FeedbackActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.library.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.LoveHouse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoveHouseHouseFragment extends BaseFragment {
    public static final String NEWS             = "news";
    public static final String NEW_HOUSE        = "new_house";
    public static final String SECOND_HOUSE     = "second_house";
    public static final String RENT_HOUSE        = "rent_house";
    /**
     * A result arriving with this request code triggers a full refresh in onActivityResult.
     */
    public static final int    REQUEST_CODE_DETAIL = 101;

    private RefreshHandler        refreshHandler;
    private RecyclerView          recyclerView;
    private GuessLoveRecyclerAdapter guessLoveAdapter;
    private View                  noDataView;
    private TextView              noDataText;
    /**
     * Holds only the most recently started task; earlier tasks are overwritten, so onDestroy can
     * cancel only the latest one.
     */
    private GetListTask           getListTask;
    /**
     * Selects the analytics event for item clicks: 0, 1 and 2 each log a different event; any
     * other value logs nothing, but navigation still happens.
     */
    private int                   type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_love_house_refresh, container, false);
        // Colors the status bar white and pads the top of the layout so it sits below the bar.
        StatusBarUtil.setStatusBarColorWithPaddingTop(getActivity(), Color.WHITE);
        initView(view);
        return view;
    }

    private void initView(View view) {
        HeadNavigateViewNew head_view = view.findViewById(R.id.head_view);
        // The back button closes the whole host activity, not just this fragment.
        head_view.getBtn_left().setOnClickListener(e -> getActivity().finish());
        head_view.getBtn_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "cnxhlby-bxh", null);
                Intent intent = new Intent(getContext(), FeedbackActivity.class);
                getContext().startActivity(intent);
            }
        });

        // Read from the host activity's intent rather than from the fragment arguments; it
        // defaults to 0 when absent.
        type = getActivity().getIntent().getIntExtra("type", 0);
        noDataView = view.findViewById(R.id.nodata_layout);
        noDataText = (TextView) view.findViewById(R.id.tv_nodata);
        ((ImageView) noDataView.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
        initPullToRefresh(view);
        initRecyclerView(view);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // This is where the first load starts, because onViewStateRestored runs after every view
        // creation even when savedInstanceState is null; it also runs again after each recreation.
        refreshHandler.manualRefresh();
    }

    private void initPullToRefresh(View view) {
        PullToRefreshLayout pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pull_to_refresh_layout);
        LoadStateListener loadStateListener = new LoadStateListener() {
            @Override
            public void onPull(int scrollY, int refreshDist, boolean immune) {
            }

            @Override
            public void load() {
                refresh();
            }
        };
        refreshHandler = RefreshUtils.createCommonRefresh(getActivity(), pullToRefreshLayout, loadStateListener);
    }

    private void initRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.pull_to_refresh_content);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_line_guess_love));
        recyclerView.addItemDecoration(dividerItemDecoration);
        CatchLinearLayoutManager manager = new CatchLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        guessLoveAdapter = new GuessLoveRecyclerAdapter(getActivity());
        // The adapter is also passed to every GetListTask, which receives it as its paging target.
        guessLoveAdapter.setPageSize(20);
        guessLoveAdapter.setOnLoadMoreListener(new RecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadMoreData();
            }
        });
        // Reload uses the same non-refresh path as load-more, so it retries by requesting the next
        // page.
        guessLoveAdapter.setOnReloadListener(new RecyclerAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                loadMoreData();
            }
        });
        recyclerView.setAdapter(guessLoveAdapter);
        guessLoveAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter position is used directly as the item index.
                LoveHouse loveHouse = guessLoveAdapter.getItem(position);
                // The new-house and second-hand checks are independent: an item carrying both
                // would log two events and open two screens.
                if (loveHouse.getNewhouse() != null) {
                    if (type == 0) {
                        // The label joins kind, id and channel, e.g. id 123 and channel 5 give
                        // "1-123-5"; second-hand items use prefix 2 with infotype instead.
                        AnalyticsAgent.onCustomClick(getClass().getName(), "cnxhlby-lbx", null, "1-" + loveHouse.getNewhouse().getH_id() + "-" + loveHouse.getNewhouse().getH_channel());
                    }
                    if (type == 1) {
                        AnalyticsAgent.onCustomClick(getClass().getName(), "xfxq-cnxh", null, "1-" + loveHouse.getNewhouse().getH_id() + "-" + loveHouse.getNewhouse().getH_channel());
                    }
                    if (type == 2) {
                        // For type 2 the event is attributed to a fixed activity name rather than
                        // to this fragment's class.
                        AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.NewSecondSellResultActivity", "esfxq-cnxh", null, "1-" + loveHouse.getNewhouse().getH_id() + "-" + loveHouse.getNewhouse().getH_channel());
                    }
                    // The detail intent is chosen by the item's is_zxdf value, then given the id,
                    // type and channel extras.
                    Intent intent = NewHouseRefectorActivity.getActivityIntent(getContext(), loveHouse.getNewhouse().getIs_zxdf());
                    intent.putExtra("h_id", loveHouse.getNewhouse().getH_id());
                    intent.putExtra("infoType", loveHouse.getNewhouse().getH_type());
                    intent.putExtra("channel", loveHouse.getNewhouse().getH_channel());
                    getContext().startActivity(intent);
                }
                if (loveHouse.getSecondhouse() != null) {
                    if (type == 0) {
                        AnalyticsAgent.onCustomClick(getClass().getName(), "cnxhlby-lbx", null, "2-" + loveHouse.getSecondhouse().getId() + "-" + loveHouse.getSecondhouse().getInfotype());
                    }
                    if (type == 1) {
                        AnalyticsAgent.onCustomClick(getClass().getName(), "xfxq-cnxh", null, "2-" + loveHouse.getSecondhouse().getId() + "-" + loveHouse.getSecondhouse().getInfotype());
                    }
                    if (type == 2) {
                        AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.NewSecondSellResultActivity", "esfxq-cnxh", null, "2-" + loveHouse.getSecondhouse().getId() + "-" + loveHouse.getSecondhouse().getInfotype());
                    }
                    // Second-hand details open through the router path with id and infoType;
                    // FROM_BLOCK_LIST is passed as an empty string.
                    ARouter.getInstance().build("/secondhouse/seconddetail")
                            .withString("id", loveHouse.getSecondhouse().getId())
                            .withString("infoType", loveHouse.getSecondhouse().getInfotype())
                            .withString("FROM_BLOCK_LIST", "")
                            .navigation();
                }
            }
        });
    }

    /**
     * The "num" argument is not read here; type comes from the activity intent instead.
     */
    public static LoveHouseHouseFragment newInstance() {
        LoveHouseHouseFragment f = new LoveHouseHouseFragment();
        Bundle args = new Bundle();
        args.putInt("num", 0);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are ignored, so any return from REQUEST_CODE_DETAIL refreshes,
        // including a cancelled one.
        switch (requestCode) {
            case REQUEST_CODE_DETAIL:
                refresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Interrupts the latest task only if it has not already been cancelled.
        if (getListTask != null && !getListTask.isCancelled()) {
            getListTask.cancel(true);
        }
    }

    /**
     * A refresh task, marked by true, is the one whose success ends the pull animation and scrolls
     * to the top.
     */
    private void refresh() {
        getListTask = new GetListTask(getActivity(), true);
        getListTask.execute();
    }

    private void loadMoreData() {
        getListTask = new GetListTask(getActivity(), false);
        getListTask.execute();
    }

    class GetListTask extends PagingRecyclerTask<LoveHouse> {

        GetListTask(Context context, boolean isRefresh) {
            // The adapter is handed to the PagingRecyclerTask base class together with the refresh
            // flag.
            super(context, isRefresh, guessLoveAdapter);
        }

        @Override
        protected BaseRoot<List<LoveHouse>> onRequest(int start, int pagesize) throws Exception {
            Map map = new HashMap();
            map.put("userid", UserProfile.instance().getUserId());
            map.put("city", CityManager.getInstance().getCityName());
            map.put("deviceId", AppProfile.instance().getDeviceID());
            map.put("page", start + "");
            map.put("pageSize", pagesize + "");
            map.put("cityid", CityManager.getInstance().getCityKey());
            BaseRoot<List<LoveHouse>> baseRoot = HouseTinkerApplicationLike.getInstance().getOkHttpApi().getLoveHouseResult(map);
            // A null response is passed on as null without building a copy.
            if (baseRoot == null) {
                return null;
            }
            // Copy the response into a fresh root; result falls back to 0 if it can't be read
            BaseRoot<List<LoveHouse>> baseData = new BaseRoot<List<LoveHouse>>();
            try {
                baseData.setResult(baseRoot.getResult());
            } catch (Throwable e) {
                baseData.setResult(0);
            }
            baseData.setMsg(baseRoot.getMsg());
            baseData.setData(baseRoot.getData());
            return baseData;
        }

        @Override
        protected PagingTaskCallback<LoveHouse> onCreateCallback() {
            return new PagingTaskCallback<LoveHouse>() {

                @Override
                public void onSuccess(boolean isRefresh, BaseRoot<List<LoveHouse>> root) {
                    // Only a refresh stops the pull animation and jumps to the first row; a
                    // load-more keeps the scroll position.
                    if (isRefresh) {
                        refreshHandler.loadFinished();
                        recyclerView.scrollToPosition(0);
                    }
                    // Decides from the adapter's current count rather than from root, so an empty
                    // load-more after earlier pages still keeps the no-data view hidden.
                    if (guessLoveAdapter.getAdapterItemCount() > 0) {
                        noDataView.setVisibility(View.GONE);
                    } else {
                        noDataView.setVisibility(View.VISIBLE);
                        ((ImageView) noDataView.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
                        ((TextView) noDataView.findViewById(R.id.tv_nodata)).setText("暂无推荐");
                    }
                }

                @Override
                public void onFailed(boolean isRefresh, Exception e) {

                }
            };
        }


    }
}
