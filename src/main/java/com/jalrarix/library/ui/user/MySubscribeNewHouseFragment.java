/*
 * Shows the user's subscribed new-house listings in a pull-to-refresh list, loaded by a background
 * task that queries the server with the user's mobile number. Header pulls, view-state restoration
 * and each resume after the first call refreshData; footer pulls call loadMoreData. Both set the
 * shared RefreshInfo flag and then start a new GetSubTask. Tapping an item opens its detail
 * screen, and long-pressing offers an unsubscribe that refreshes the list on success. When a
 * refresh returns nothing, the list is emptied and a no-data panel with a "subscribe more" button
 * is shown.
 */
package com.jalrarix.library.ui.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.config.AppGlobalConfig;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.GetSmsAction;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.newhome.adapter.NewHouseAdapter;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.MessageSend;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import rx.Observable;
import rx.Subscriber;

/**
 * 我订阅的新房模块
 */

public class MySubscribeNewHouseFragment extends BaseFragment {

    /**
     * Action strings handed to GetSmsAction; within this class only SMS_AWAY is passed, when
     * unsubscribing.
     */
    public static final String SMS_SELECT = "select";
    public static final String SMS_AWAY = "away";
    public static final String SMS_ADD = "add";

    private PullToRefreshListView listView;
    private Button btn_sub_more,btn_nodata;

    /**
     * Shared by every GetSubTask; its refresh flag is set just before each doTask, and its page
     * values feed the server request.
     */
    private RefreshInfo refreshInfo = new RefreshInfo();
    NewHouseAdapter newHouseAdapter;
    private View noDataView;
    /**
     * onViewStateRestored already loads once before the first onResume, so the first resume is
     * skipped to avoid a second request and later resumes reload.
     */
    private boolean isFirstResume = true;
    public static Fragment newInstance(){
        return new MySubscribeNewHouseFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_subscribe_new_house, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        listView = (PullToRefreshListView)view.findViewById(R.id.id_newhouselist_listview);
        listView.getActureListView().setBackgroundColor(getResources().getColor(R.color.white));
        newHouseAdapter = new NewHouseAdapter(getActivity());
        listView.setAdapter(newHouseAdapter);
        noDataView = view.findViewById(R.id.no_data_layout);
        TextView noDataText = (TextView) noDataView.findViewById(R.id.tv_nodata);
        noDataText.setText("暂无订阅");
        btn_nodata = (Button) noDataView.findViewById(R.id.btn_nodata);
        // The no-data button and btn_sub_more share one listener, so both lead to the same sign-up
        // screen.
        btn_nodata.setOnClickListener(subMoreOnClickListener);
        btn_nodata.setVisibility(View.VISIBLE);

        btn_sub_more = (Button)view.findViewById(R.id.btn_sub_more);
        // Stays hidden until a refresh returns at least one house.
        btn_sub_more.setVisibility(View.GONE);
        btn_sub_more.setOnClickListener(subMoreOnClickListener);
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
                House house = newHouseAdapter.getItem(position);
                // The house's getIs_zxdf value is passed in to build the intent; id, type and
                // channel then travel as extras.
                Intent intent = NewHouseRefectorActivity.getActivityIntent(getActivity(), house.getIs_zxdf());
                intent.putExtra("h_id", house.getH_id());
                intent.putExtra("infoType", house.getH_type());
                intent.putExtra("channel", house.getH_channel());
                startActivity(intent);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Declared final so the dialog lambda and the SubscribeListener can capture it.
                final House house = newHouseAdapter.getItem(position);
                String[] destData = {"取消订阅"};
                DialogInterface.OnClickListener listener = (dialog, which) -> {
                    // The dialog has one entry ("取消订阅"), so index 0 is the unsubscribe choice.
                    if (which == 0) {
                        GetSmsAction orderHouseAction = new GetSmsAction(getActivity(), house.getH_id(), house.getH_channel(), SMS_AWAY, new GetSmsAction.SubscribeListener() {
                            @Override
                            public void onSuccess(MessageSend messageSend) {
                                // Success reloads from page one so the removed house disappears;
                                // onFail leaves the list as it is.
                                refreshData();
                            }

                            @Override
                            public void onFail() {

                            }
                        });
                        // The same orderHouseAction object is both the OnSubscribe source and the
                        // Subscriber, so it produces and consumes its own result while
                        // asyncAndDialog shows the loading string.
                        Observable.unsafeCreate(orderHouseAction)
                                .compose(RxAndroidUtils.asyncAndDialog(MySubscribeNewHouseFragment.this
                                        , getResources().getString(R.string.loading)))
                                .subscribe((Subscriber) orderHouseAction);
                    }
                };
                new AlertDialog.Builder(getActivity()).setItems(destData, listener).create().show();
                // Returning true consumes the long press, so the normal item click does not also
                // fire.
                return true;
            }
        });
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Initial load point: runs each time the view's state is restored, before onResume.
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstResume) {
            refreshData();
        }
        isFirstResume = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private View.OnClickListener subMoreOnClickListener = v -> {
        // Fetches the global profile first; the telephone stays "" unless the profile, h_fbs_new,
        // its first entry and that entry's 400 number are all present. For example, an empty
        // h_fbs_new list sends "" as lpdy_tel.
        AppGlobalConfig.getGlobalProfile(getActivity(), false, 1, (code, succeed, type) -> {
        }).subscribe(globalConfig -> {
            String telephone = "";
            if (globalConfig != null
                    && globalConfig.h_fbs_new != null
                    && !globalConfig.h_fbs_new.isEmpty()
                    && globalConfig.h_fbs_new.get(0) != null
                    && (!TextUtils.isEmpty(globalConfig.h_fbs_new.get(0).getU_tel400()))) {
                telephone = globalConfig.h_fbs_new.get(0).getU_tel400();
            }
            // No specific listing is chosen here, so the id and type are sent as empty strings.
            ARouter.getInstance().build("/news/SignUp")
                    .withString("lpdy_id", "")
                    .withString("lpdy_type", "")
                    .withString("lpdy_tel", telephone)
                    .navigation();
        });

    };

    public void refreshData() {
        refreshInfo.refresh = true;
        doTask();
    }

    private void loadMoreData() {
        refreshInfo.refresh = false;
        doTask();
    }

    /**
     * Each call builds a fresh task over the shared refreshInfo, list view and adapter.
     */
    private void doTask() {
        new GetSubTask(getActivity(), listView, refreshInfo, newHouseAdapter).execute();
    }

    private class GetSubTask extends BaseListAsyncTask<House> {

        GetSubTask(Context context, PullToRefreshListView pullToRefreshListView, RefreshInfo refreshInfo,
                   BaseListAdapter<House> adapter) {
            super(context, pullToRefreshListView, refreshInfo, adapter);
        }

        @Override
        public List<House> onDoInBackgroup() throws IOException {
            BaseUrlService apiStores = RetrofitSingleton.create(BaseUrlService.class);
            // Arguments are the user's mobile, the current page, the page size from getAvgpage and
            // a literal 1.
            Call<BaseRoot<List<House>>> call = apiStores.getUserSubList(
                    UserProfile.instance().getMobile(), refreshInfo.getPage(),
                    refreshInfo.getAvgpage(),1
            );
            BaseRoot<List<House>> baseRoot = call.execute().body();
            if (baseRoot != null) {
                return baseRoot.getData();
            }
            return null;
        }

        @Override
        protected void onAfterRefresh(List<House> list) {
            // Null and empty results are treated alike: both count as "no subscriptions".
            if (list != null && list.size() > 0) {
                noDataView.setVisibility(View.GONE);
                btn_sub_more.setVisibility(View.VISIBLE);
            } else {
                // The adapter is cleared explicitly here so stale rows from an earlier load do not
                // stay visible behind the no-data panel.
                newHouseAdapter.clear();
                newHouseAdapter.notifyDataSetChanged();
                noDataView.setVisibility(View.VISIBLE);
                ImageView imageView = (ImageView) noDataView.findViewById(R.id.iv_nodata);
                imageView.setImageResource(R.drawable.ico_nodata);
                btn_sub_more.setVisibility(View.GONE);
            }
        }

    }
}
