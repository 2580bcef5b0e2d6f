/*
 * Shows the signed-in user's own questions in a pull-to-refresh list backed by FbsMyQaNewAdapter.
 * Each pull runs a new GetMyQATask, and all tasks share one RefreshInfo whose refresh flag is set
 * just before each run, so the flag must come first and execute second. An empty first page or a
 * lost network shows a no-data view. Its ask button opens the publish screen directly, or goes
 * through login and resumes in onLogin. On each resume a notification-permission dialog may
 * appear, and it stops appearing once the user has closed it.
 */
package com.jalrarix.library.ui.fangboshi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.util.PackageUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.FbsListAsyncTask;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.fangboshi.adpter.FbsBaseAdapter;
import com.jalrarix.library.ui.news.view.CenterDialog;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.QaData;
import com.jalrarix.taofang.net.service.FbsNewUrlService;

import java.io.IOException;
import java.util.List;

public class FbsMyRequestFragment extends BaseFragment {
    private static final String TAG = "FbsMyRequestFragment";
    private static final boolean DEBUG = false;
    private static final int REQUEST_LOGIN = 111;
    private FbsPullToRefreshListView listView;
    private FbsMyQaNewAdapter myQaAdapter;
    /**
     * One instance outlives every task, and GetMyQATask reads the page number and page size from
     * it when it builds the request.
     */
    private RefreshInfo refreshInfo;
    private View noDataView;
    private CenterDialog centerDialog;

    public static FbsMyRequestFragment getInstance() {
        return new FbsMyRequestFragment();
    }

    public FbsMyRequestFragment() {
        // Created in the constructor, so it exists before onCreateView starts the first load.
        refreshInfo = new RefreshInfo();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.my_fbs_request_fragment, container, false);
        StatusBarUtil.setStatusBarColorWithPaddingTop(getActivity(), Color.WHITE);
        HeadNavigateViewNew headNavigateViewNew = rootView.findViewById(R.id.head_view);
        headNavigateViewNew.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        listView = (FbsPullToRefreshListView) rootView.findViewById(R.id.list);
        listView.getActureListView().setBackgroundColor(getResources().getColor(R.color.white));
        myQaAdapter = new FbsMyQaNewAdapter(getActivity());
        listView.setAdapter(myQaAdapter);
        noDataView = rootView.findViewById(R.id.no_data_layout);
        noDataView.findViewById(R.id.ask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-wdwd-tw", null);
                startAsk(FbsMyRequestFragment.this);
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
                // The tapped position is remembered so the next onResume can pass it to
                // FbsMyRequestDetailFragment.checkPraise.
                clickedQaIndex = position;
                Intent intent = MockActivity.genIntent(FbsMyRequestDetailFragment.class, null);
                // The detail screen gets the question id under "intent_id" and the question type
                // under "intent_questionid".
                intent.putExtra("intent_id", myQaAdapter.getItem(position).getId());
                intent.putExtra("intent_questionid", myQaAdapter.getItem(position).getQuestiontype());
                startActivity(intent);
            }
        });
        // Loads the first page as soon as the view exists.
        refreshData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Sets refresh before executing so onAfterRefresh sees isRefresh() true and may show the empty
     * view. loadMoreData clears the flag instead.
     */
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

    private int clickedQaIndex = -1;

    @Override
    public void onResume() {
        super.onResume();
        // Called even with -1 when nothing was tapped. The index is then cleared so a later resume
        // without a new tap does not reuse the old row.
        FbsMyRequestDetailFragment.checkPraise(myQaAdapter, clickedQaIndex);
        if (clickedQaIndex != -1) {
            clickedQaIndex = -1;
        }

        // 通知权限未开启且提示未被关闭过
        if (!NotificationManagerCompat.from(getActivity()).areNotificationsEnabled() && !AppProfile.instance().hasCloseFbsMyRequestNotify()) {
            //弹窗
            showNotifyCenterDialog();
        } else {
            // When notifications are enabled or the prompt was closed before, a dialog that is
            // still showing is dismissed.
            closeDialog();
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
    public void onLogin(OnLogin onLogin) {
        super.onLogin(onLogin);
        // Only a login started by startAsk, carrying this TAG and REQUEST_LOGIN, goes on to the
        // publish screen.
        if (onLogin.pageId.equals(TAG) && onLogin.flag == REQUEST_LOGIN) {
            StarQaPublishActivity.start(getActivity());
        }
    }

    /**
     * 关闭
     */
    public void closeDialog() {
        // Both dialog methods do nothing when the activity is reported closed or not on top, so
        // the dialog is only touched while this screen is in front.
        if (Utils.isActivityCLosed(getActivity())) {
            return;
        }
        if (!PackageUtil.isTopActivy(getActivity())) {
            return;
        }
        if (centerDialog != null && centerDialog.isShowing()) {
            centerDialog.dismiss();
        }
    }

    /**
     * 弹出通知窗口
     */
    public void showNotifyCenterDialog() {
        if (Utils.isActivityCLosed(getActivity())) {
            return;
        }
        if (!PackageUtil.isTopActivy(getActivity())) {
            return;
        }
        // Built lazily on the first show and reused afterwards.
        if (centerDialog == null) {
            initNotifyDialog();
        }

        centerDialog.show();
    }

    private void initNotifyDialog() {
        if (centerDialog == null) {
            centerDialog = new CenterDialog(getActivity());
            // The content height is 259dp, converted to pixels for the screen density.
            int height = ScreenUtil.dip2px(getActivity(), 259);
            centerDialog.setContentView(R.layout.layout_notify_center_dialog, height);
            centerDialog.setCanceledOnTouchOutside(true);
            ImageView ivClose = centerDialog.findViewById(R.id.iv_close);
            Button btnGotoSettings = centerDialog.findViewById(R.id.btn_goto_settins);

            ivClose.setOnClickListener(v -> {
                closeDialog();
            });

            // Dismisses first, then opens this app's system details page in a new task. Any
            // failure to launch is printed and swallowed.
            btnGotoSettings.setOnClickListener(v -> {
                closeDialog();
                // 进入设置系统应用权限界面
                try {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", HouseTinkerApplicationLike.getInstance().getApplication().getPackageName(), null));
                    if (!TextUtils.isEmpty(intent.getAction())) {
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Cancel and dismiss both store the closed flag, so closing by the icon, the settings
            // button or a tap outside all keep onResume from showing the dialog again.
            centerDialog.setOnCancelListener(dialog -> {
                AppProfile.instance().setCloseFbsMyRequestNotify();
            });

            centerDialog.setOnDismissListener(dialog -> {
                AppProfile.instance().setCloseFbsMyRequestNotify();
            });
        }
    }

    private void startAsk(Fragment fragment) {
        // Without a user id, asking goes through the login route with TAG as pageId and
        // REQUEST_LOGIN as flag, so onLogin can recognise the result. A signed-in user goes
        // straight to StarQaPublishActivity.
        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            ARouter.getInstance().build("/library/login")
                    .withString("pageId", TAG).withString("intent_login_from_scene", "DocQuiz")
                    .withInt("flag", REQUEST_LOGIN).navigation();
        } else {
            StarQaPublishActivity.start(fragment.getActivity());
        }
    }

    /**
     * Static, so it has no implicit reference to the fragment. The list, adapter, shared
     * RefreshInfo and empty-state view come in through the constructor.
     */
    static class GetMyQATask extends FbsListAsyncTask<QaData.QaItem> {
        private View noDataView;

        public GetMyQATask(Context context, PullToRefreshListView view, RefreshInfo ri, FbsBaseAdapter adapter, View no_data_view) {
            super(context, view, ri, adapter);
            this.noDataView = no_data_view;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<QaData.QaItem> onDoInBackgroup() throws IOException {
            try {
                FbsNewUrlService server = RetrofitSingleton.create(FbsNewUrlService.class);
                // A synchronous Retrofit call on the background thread, sending the user id, the
                // current page, the page size from listRefresh and a fixed 1.
                BaseRoot<List<QaData.QaItem>> rootData = server.fbsMyQaList(UserProfile.instance().getUserId(), listRefresh.page, listRefresh.getAvgpage(), 1).execute().body();
                // A missing body, missing data or an IOException all return null, which
                // onAfterRefresh handles like an empty list on a refresh.
                return (rootData == null || rootData.getData() == null) ? null : rootData.getData();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onAfterRefresh(List<QaData.QaItem> list) {
            super.onAfterRefresh(list);

            // The empty view changes only on a refresh; an empty next page leaves it as it was.
            if (listRefresh.isRefresh()) {
                if (list != null && !list.isEmpty()) {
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
         * The offline state hides the ask button and shows the pull-down-to-retry text.
         */
        private void showNetworkUnavailable() {
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                final ImageView imageView = (ImageView) noDataView.findViewById(R.id.iv_nodata);
                imageView.setImageResource(R.drawable.ico_no_net);
                TextView tvView = (TextView) noDataView.findViewById(R.id.tv_nodata);
                tvView.setText(R.string.text_no_network_pull_down_refresh);
                noDataView.findViewById(R.id.ask).setVisibility(View.GONE);
            }

        }

        private void showNoData() {
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                final ImageView imageView = (ImageView) noDataView.findViewById(R.id.iv_nodata);
                // Uses the same image as the offline state; the text differs, and the ask button
                // is shown here while the offline state hides it.
                imageView.setImageResource(R.drawable.ico_no_net);
                TextView tvView = (TextView) noDataView.findViewById(R.id.tv_nodata);
                tvView.setText(R.string.fbs_no_my_ask);
                noDataView.findViewById(R.id.ask).setVisibility(View.VISIBLE);
            }
        }
    }
}
