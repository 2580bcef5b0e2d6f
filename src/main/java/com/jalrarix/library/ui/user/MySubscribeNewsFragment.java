/*
 * Shows the news columns the user subscribes to in a swipe-to-refresh RecyclerView, fetched in a
 * single request by user id. The first view build loads the list and, in the background, marks the
 * first cached type "5" push notification as read and removes the rest. Later resumes reload the
 * list. Tapping a column opens its detail page. Long-pressing offers an unsubscribe that calls the
 * server and reloads on success, first clearing all cached type "5" notifications when at most one
 * item was shown. Empty or failed refreshes show a no-data panel whose button, like btn_sub_more,
 * opens the column list.
 */
package com.jalrarix.library.ui.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.bean.NotificationDataRec;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.user.adapter.MySubscribeNewsAdapter;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.NewsChoiceColumn;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.util.List;

import rx.Observable;

public class MySubscribeNewsFragment extends BaseFragment {


    /**
     * rootView is kept across view recreation so initView and its first load run only once per
     * fragment instance.
     */
    private View rootView, noDataLayout;

    private TextView noDataText;
    private Button btn_sub_more;
    private Button btn_nodata;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MySubscribeNewsAdapter adapter;
    /**
     * initData already loads during the first view build, so only resumes after the first one
     * reload.
     */
    private boolean isFirstResume = true;

    public static MySubscribeNewsFragment newInstance() {
        return new MySubscribeNewsFragment();
    }

    public MySubscribeNewsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.my_subscribe_news, container, false);
            initView(rootView);
        } else {
            // A reused view may still be attached to its old container, and a View can have only
            // one parent, so it is detached before being returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstResume) {
            loadData(true);
        }
        isFirstResume = false;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private View.OnClickListener subMoreOnClickListener = v -> ARouter.getInstance().build("/news/columnList").navigation();

    private void initView(View view) {

        noDataLayout = view.findViewById(R.id.no_data_layout);
        noDataText = (TextView) noDataLayout.findViewById(R.id.tv_nodata);
        btn_nodata = (Button) noDataLayout.findViewById(R.id.btn_nodata);
        noDataText.setText("马上查看更多精彩栏目");
        btn_nodata.setOnClickListener(subMoreOnClickListener);
        btn_nodata.setVisibility(View.VISIBLE);
        // Hidden until a refresh response says there is nothing to show.
        noDataLayout.setVisibility(View.GONE);

        btn_sub_more = (Button)view.findViewById(R.id.btn_sub_more);
        btn_sub_more.setVisibility(View.GONE);
        btn_sub_more.setOnClickListener(subMoreOnClickListener);

        // Order matters: loadData touches swipeRefreshLayout and its callback uses adapter, so
        // both must be initialised before initData runs.
        initPullToRefresh(view);
        initRecyclerView(view);
        initData();
    }

    private void initData() {
        // The spinner is switched on here, so loadData's own isRefreshing check does not switch it
        // on again.
        swipeRefreshLayout.setRefreshing(true);

        // 订阅列表
        loadData(true);
        
        // 清理未读
        Observable.unsafeCreate((Observable.OnSubscribe<List<NotificationDataRec>>) subscriber -> {
            // Keeps index 0 and marks it read, then removes the others from the end down to index
            // 1. For three records, 0 is marked, then 2 and 1 are removed. The emitted list is
            // ignored, and errors are only printed.
            List<NotificationDataRec> dataRecs = HouseTinkerApplicationLike.getInstance().getPushCacheByType("5");
            if (dataRecs != null && dataRecs.size() > 0) {
                HouseTinkerApplicationLike.getInstance().markNotificationIsAlreadyRead(dataRecs.get(0));
                for (int i = dataRecs.size() - 1; i > 0; i--) {
                    NotificationDataRec notificationDataRec = dataRecs.get(i);
                    HouseTinkerApplicationLike.getInstance().removeNotificationDataRecRec(notificationDataRec);
                }
            }
            subscriber.onNext(dataRecs);
            subscriber.onCompleted();
        }).compose(RxAndroidUtils.async()).subscribe(notificationDataRecs -> {

        }, Throwable::printStackTrace);
    }

    private void initPullToRefresh(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
    }

    private void initRecyclerView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.pull_to_refresh_content);
        CatchLinearLayoutManager layoutManager = new CatchLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MySubscribeNewsAdapter(getActivity());
        // Load-more is disabled, but both the load-more and reload callbacks still call
        // loadData(false), which appends rather than clears.
        adapter.setLoadOnEmpty(false);
        adapter.enableLoadMore(false);
        adapter.setOnLoadMoreListener(() -> loadData(false));
        adapter.setOnReloadListener(() -> loadData(false));
        recyclerView.setAdapter(adapter);
        adapter.setLinearLayoutManager(layoutManager);
        adapter.setOnItemLongClickListener(position -> {
            final NewsChoiceColumn recommendValuesBean = adapter.getItem(position);
            String[] datas = {"取消订阅"};
            DialogInterface.OnClickListener listener = (dialog, which) -> {
                if (which == 0) {
                    AnalyticsAgent.onCustomClick(MySubscribeNewsFragment.this.getClass().getName(), "Mysubscription-selectedChannel-unsubscription", null, recommendValuesBean.getLabel());
                    // The column's label doubles as the id sent to the unsubscribe request.
                    cancelSub(recommendValuesBean.getLabel());
                }
            };
            new AlertDialog.Builder(getActivity()).setItems(datas, listener).create().show();

        });

        // 订阅的栏目进详情
        adapter.setOnItemClickListener(position -> {
            NewsChoiceColumn newsChoiceColumn = adapter.getItem(position);

            AnalyticsAgent.onCustomClick(MySubscribeNewsFragment.this.getClass().getName(), "Mysubscription-selectedChannel-click", null, newsChoiceColumn.getLabel());

            ARouter.getInstance().build("/news/newsOriginalAuthorAndColumnsDetail")
                    .withString("label_string", newsChoiceColumn.getLabel())
                    .withString("title_string", newsChoiceColumn.getName())
                    .withString("type_string", "news_column")
                    .navigation();

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void loadData(boolean isRefresh) {

        if (isRefresh && !swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }

        if (!isRefresh) {
            adapter.getTotalPage();
        }

        // The request has no page argument, so each call fetches the whole subscription list.
        RetrofitSingleton.create(BaseUrlService.class).getSubNewsList(UserProfile.instance().getUserId())
                .compose(RxAndroidUtils.async())
                .subscribe(baseRoot -> {
                    // The spinner is stopped on every response before the result is checked.
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // A response counts as success only when it is non-null, its result is 1 and
                    // its data is non-null; an empty list still takes this branch.
                    if (baseRoot != null && baseRoot.getResult() == 1 && baseRoot.getData() != null) {
                        if (isRefresh) {
                            adapter.clear();
                            if (baseRoot.getData().size() == 0) {
                                noDataLayout.setVisibility(View.VISIBLE);
                                btn_sub_more.setVisibility(View.GONE);
                            } else {
                                noDataLayout.setVisibility(View.GONE);
                                btn_sub_more.setVisibility(View.VISIBLE);
                            }
                        }
                        // On a non-refresh load the returned items are added after the current
                        // ones without clearing them.
                        adapter.add(baseRoot.getData());
                    } else {
                        // A failed response clears the list and shows the no-data panel only on
                        // refresh; other loads leave the screen unchanged.
                        if (isRefresh) {
                            adapter.clear();
                            noDataLayout.setVisibility(View.VISIBLE);
                            btn_sub_more.setVisibility(View.GONE);
                        }

                    }
                }, throwable -> {
                    // Network errors stop the spinner and show a toast but leave the items and
                    // panels as they were.
                    throwable.printStackTrace();
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    ToastUtils.showShort(R.string.load_error);
                });

    }

    /**
     * id is the column label. Without a user id the method returns without a request or any
     * message.
     */
    private void cancelSub(String id) {
        String userId = UserProfile.instance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        String cityKey = CityManager.getInstance().getCityKey();
        // Arguments are the city key, user id, label, mobile and a literal 1; asyncAndDialog shows
        // a dialog while the request runs.
        RetrofitSingleton.create(BaseUrlService.class).fetchNewsSubLabel(cityKey, userId, id, UserProfile.instance().getMobile(), 1)
                .compose(RxAndroidUtils.asyncAndDialog(getActivity()))
                .subscribe(baseRoot -> {
                    if (baseRoot != null) {
                        if (baseRoot.getResult() == 1) {
                            // With one item or fewer, this was the last subscription, so every
                            // cached type "5" notification is removed in the background before the
                            // list reloads.
                            if (adapter.getAdapterItemCount() <= 1) {
                                Observable.unsafeCreate((Observable.OnSubscribe<List<NotificationDataRec>>) subscriber -> {
                                    List<NotificationDataRec> dataRecs = HouseTinkerApplicationLike.getInstance().getPushCacheByType("5");
                                    subscriber.onNext(dataRecs);
                                    subscriber.onCompleted();
                                }).flatMap(Observable::from)
                                        .doOnNext(notificationDataRec -> HouseTinkerApplicationLike.getInstance().removeNotificationDataRecRec(notificationDataRec))
                                        .toList()
                                        .compose(RxAndroidUtils.async())
                                        .subscribe(notificationDataRecs -> {

                                        }, Throwable::printStackTrace);

                            }
                            // The list reloads only when the result is 1; any other result leaves
                            // the list untouched.
                            loadData(true);
                        }
                    }
                }, Throwable::printStackTrace);
    }
}
