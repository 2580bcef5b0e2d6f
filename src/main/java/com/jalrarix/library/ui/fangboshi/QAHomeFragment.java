/*
 * Shows a pull-to-refresh list of question-and-answer entries, fetched from the network, with a
 * call button and an ask button. onCreateView returns the cached root view unless the city key has
 * changed, and registers a login broadcast receiver that onDestroyView unregisters. A load runs
 * initView → manualRefresh → load() → loadData → GetQaHomeTask → bindData → adapter, and a city
 * change or a pull runs the same path. The ask button opens an IM chat when a configured account
 * is available; otherwise it asks for login with this page's TAG and flag 1, and onLogin then
 * opens the publish screen.
 */
package com.jalrarix.library.ui.fangboshi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.BaseAsyncTask;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.adapter.RecyclerAdapter;
import com.jalrarix.library.ui.fangboshi.adpter.QaHeaderHolder;
import com.jalrarix.library.ui.fangboshi.adpter.QaHomeAdapter;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.im.NIMUtils;
import com.jalrarix.library.ui.util.CallUtils;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.RecyclerDividerDecoration;
import com.jalrarix.library.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.library.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.FbsQaHome;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.QaData;
import com.jalrarix.taofang.net.service.FbsNewUrlService;

import okhttp3.CacheControl;

public class QAHomeFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "QAHomeFragment";
    /**
     * Prefix of the broadcast action; the receiver is registered for this string with TAG
     * appended.
     */
    public static final String INTENT_ACTION_FBS_ASK_LOGIN = "com.jalrarix.library.ui.fangboshi.QAHomeFragment.fbs_ask_login";
    private static final boolean DEBUG = false;
    /**
     * Set in onAttach and used to register and unregister the login receiver.
     */
    private Context mCtx;
    /**
     * Kept across view destruction so onCreateView can return the same view tree instead of
     * reloading.
     */
    private View rootView;

    private QaHeaderHolder.LoginBR loginBR = new QaHeaderHolder.LoginBR();

    private RefreshHandler refreshHandler;
    private View noDataLayout;
    private QaHomeAdapter qaHomeAdapter;
    private GetQaHomeTask getQaHomeTask;
    private TextView tv_fbs_tel;
    private TextView tv_fbs_ask;

    /**
     * City key at the time the root view was built; each onCreateView compares it with the current
     * one.
     */
    private String cityKey;
    private LinearLayout layout_ask_for_fbs_star;
    /**
     * Last successfully loaded data; it stays null until the first successful load.
     */
    private FbsQaHome fbsQaHome;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mCtx = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Example: if the view was built for city "a" and the city is still "a", the view is
        // reused; if it is now "b", the view is inflated again and reloaded. On the first call
        // rootView is null, so the view is inflated.
        String lastCity = cityKey;
        cityKey = CityManager.getInstance().getCityKey();
        // Reuse the existing view unless the city has changed since it was built
        if (rootView != null && (TextUtils.isEmpty(lastCity) || lastCity.equals(cityKey))) {
            // A reused view may still be attached to its old container, and adding a view that
            // already has a parent throws IllegalStateException, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_fangboshi_qa_home, container, false);
            initView(rootView);
        }
        // The receiver is registered on every onCreateView and unregistered in onDestroyView,
        // which keeps one registration per view lifetime.
        mCtx.registerReceiver(loginBR, new IntentFilter(QAHomeFragment.INTENT_ACTION_FBS_ASK_LOGIN + QAHomeFragment.TAG));
        return rootView;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mCtx.unregisterReceiver(loginBR);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView(View view) {
        layout_ask_for_fbs_star = (LinearLayout) view.findViewById(R.id.layout_ask_for_fbs_star);
        layout_ask_for_fbs_star.setVisibility(View.VISIBLE);
        tv_fbs_tel = (TextView) view.findViewById(R.id.tv_fbs_tel);
        tv_fbs_ask = (TextView) view.findViewById(R.id.tv_fbs_ask);
        noDataLayout = view.findViewById(R.id.no_data_layout);

        final TextView textView = (TextView) view.findViewById(R.id.tv_nodata);
        // Placeholder text for the empty-state layout.
        textView.setText("暂无内容");
        // initPullToRefresh creates refreshHandler, so it must run before manualRefresh on the
        // next lines.
        initRecyclerView(view);
        initPullToRefresh(view);
        // Starts the first load through the refresh handler, which calls the listener's load() and
        // so loadData.
        refreshHandler.manualRefresh();

        tv_fbs_tel.setOnClickListener(this);
        tv_fbs_ask.setOnClickListener(this);
    }

    private void initRecyclerView(View view) {
        qaHomeAdapter = new QaHomeAdapter(getActivity());
        qaHomeAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-rdwd", null);
                Intent intent = MockActivity.genIntent(FbsMyRequestDetailFragment.class, null);
                intent.putExtra("intent_id", qaHomeAdapter.getItem(position).getId());
                intent.putExtra("intent_questionid", qaHomeAdapter.getItem(position).getQuestiontype());
                intent.putExtra("from", "detail");
                getActivity().startActivity(intent);
            }
        });
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.pull_to_refresh_content);
        // Dividers are 11dp high in a fixed color and are left out after the last item.
        RecyclerDividerDecoration itemDecoration = new RecyclerDividerDecoration(Color.parseColor("#F1F2F5"), ConvertUtils.dp2px(11));
        itemDecoration.setExcludeLast(true);
        recyclerView.addItemDecoration(itemDecoration);
        CatchLinearLayoutManager layoutManager = new CatchLinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(qaHomeAdapter);
    }

    private void initPullToRefresh(View view) {
        PullToRefreshLayout pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pull_to_refresh_layout);
        LoadStateListener loadStateListener = new LoadStateListener() {
            @Override
            public void onPull(int pxDiff, int maxHeight, boolean expectLoad) {

            }

            @Override
            public void load() {
                loadData();
            }
        };

        refreshHandler = RefreshUtils.createCommonRefresh(getActivity(),
                pullToRefreshLayout,
                loadStateListener,
                true);
    }

    private void loadData() {
        // When the fragment is detached, the refresh indicator is ended without starting a fetch.
        if (getActivity() == null) {
            refreshHandler.loadFinished();
            return;
        }
        // A new task is created for each load, and the field holds only the latest one.
        getQaHomeTask = new GetQaHomeTask(getActivity());
        getQaHomeTask.execute();
    }

    private class GetQaHomeTask extends BaseAsyncTask<BaseRoot<FbsQaHome>> {

        public GetQaHomeTask(Context context) {
            super(context);
        }

        @Override
        public void onAfterDoInBackground(BaseRoot<FbsQaHome> result) {
            // The refresh indicator is stopped first, whether the load succeeded or not.
            refreshHandler.loadFinished();
            // A result code of 1 means success; a null result or any other code is treated as
            // failure.
            if (result != null && 1 == result.getResult()) {
                noDataLayout.setVisibility(View.GONE);
                FbsQaHome fbsQaHome = result.getData();
                bindData(fbsQaHome);
            } else {
                // After a failure, data from an earlier load stays visible; the empty layout
                // appears only if nothing has loaded yet.
                if (QAHomeFragment.this.fbsQaHome == null) {
                    //加载失败
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public BaseRoot<FbsQaHome> onDoInBackground() throws Exception {
            FbsNewUrlService service = RetrofitSingleton.create(FbsNewUrlService.class);
            // FORCE_NETWORK bypasses the HTTP cache; Retrofit's body() is null for an unsuccessful
            // response, and onAfterDoInBackground handles that null as a failure.
            return service.getQaHome(AppProfile.instance().getDeviceID(), 1).execute(CacheControl.FORCE_NETWORK).body();
        }

        @Override
        protected void onException(Exception e) {
            // Unlike a failed result, an exception shows the empty layout even when earlier data
            // exists, and also shows a toast.
            noDataLayout.setVisibility(View.VISIBLE);
            Toast.makeText(context, R.string.load_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void bindData(FbsQaHome fbsQaHome) {
        // The data is stored before the adapter is updated, so the call button and the failure
        // path can see it.
        this.fbsQaHome = fbsQaHome;
        qaHomeAdapter.setFbsQaHome(fbsQaHome);
        qaHomeAdapter.setDataList(fbsQaHome.getQaList());
        qaHomeAdapter.notifyDataSetChanged();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The adapter receives the same resume and pause calls as the fragment.
        qaHomeAdapter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        qaHomeAdapter.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onCityChange(OnCityChange cityChange) {
        // A city change reloads through the same refresh path as a pull.
        refreshHandler.manualRefresh();
    }

    @Override
    public void onLogin(OnLogin onLogin) {
        super.onLogin(onLogin);
        // Only a login started from this page with flag 1, as requested in onClick, goes on to the
        // publish screen; logins from other pages are ignored.
        if (onLogin.pageId.equals(QAHomeFragment.TAG)) {
            if (onLogin.flag == 1) {
                StarQaPublishActivity.start(getActivity());
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_fbs_tel) {
            AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-call", null);
            // The phone number comes from loaded data, so the call does nothing before the first
            // successful load.
            if (fbsQaHome != null)
                CallUtils.call(getActivity(), fbsQaHome.getFbstel());
        } else if (id == R.id.tv_fbs_ask) {
            AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-mftw", null);
            // The chat path needs isNJ and a first h_fbs_new entry in the global config with a
            // non-empty account id; each check guards the next step of that chain.
            if (FunctionConf.isNJ()
                    && AppProfile.instance().getGlobalConfig() != null
                    && AppProfile.instance().getGlobalConfig().h_fbs_new != null
                    && !AppProfile.instance().getGlobalConfig().h_fbs_new.isEmpty()
                    && AppProfile.instance().getGlobalConfig().h_fbs_new.get(0) != null
                    && !TextUtils.isEmpty(AppProfile.instance().getGlobalConfig().h_fbs_new.get(0).getAccid())) {
                IMUtils.startUnspecifiedChatActivity(getActivity(),
                        AppProfile.instance().getGlobalConfig().h_fbs_new.get(0).getAccid(),
                        NIMUtils.buildIMMap("", ""));
            } else {
                // A user who is not logged in is sent to login with pageId TAG and flag 1, so
                // onLogin can continue to the publish screen; a logged-in user opens it directly.
                if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                    ARouter.getInstance()
                            .build("/library/login")
                            .withString("pageId", QAHomeFragment.TAG)
                            .withString("intent_login_from_scene", "newHouseDrQuickAsk")
                            .withInt("flag", 1)
                            .navigation();
                } else
                    StarQaPublishActivity.start(getActivity());
            }
        }
    }
}
