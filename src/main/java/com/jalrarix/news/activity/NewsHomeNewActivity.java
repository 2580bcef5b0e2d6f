/*
 * Shows the news home screen by first fetching the current city's news tab list in a background
 * task, then handing those tabs to a single NewsHomeFragment as a Gson JSON string together with
 * the tab to select. initData starts the fetch only when no tab list is held yet; otherwise it
 * reuses the held list. A failed or empty fetch shows a toast and closes the screen, as does
 * cancelling the loading dialog.
 */
package com.jalrarix.news.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.type.NewsTabType;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.newhouse.model.NewNewsTabListBean;
import com.jalrarix.news.R;
import com.jalrarix.news.fragment.NewsHomeFragment;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

@Route(path = "/news/homeNew")
public class NewsHomeNewActivity extends BaseCompatActivity implements View.OnClickListener {
    /**
     * Set in preparedCreate, so it is ready before initData can reach showNewsInfo.
     */
    private FragmentManager mFragmentManager;
    /**
     * Non-null only while a fetch is in flight; onAfterDoInBackgroup and onDestroy reset it to
     * null.
     */
    private GetTypeTask getTypeTask;
    /**
     * Filled only by initNewsInfo after a non-empty result; clean empties it.
     */
    private List<NewNewsTabListBean.tab> typesData;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.news_home_new);
        mFragmentManager = getSupportFragmentManager();
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, -1);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Once a list is held, no new network request is made.
        if (typesData == null) {
            getTypeTask = new GetTypeTask(this);
            getTypeTask.execute();
        } else {
            initNewsInfo(typesData);
        }
    }

    @Override
    protected void pageResume() {
        AnalyticsAgent.onEventStart(
                new PageEvent(hashCode(), "com.jalrarix.newhouse.ui.news.NewsHomeNewActivity", null,
                        BaseApplicationLike.pageNation++));
    }

    public void onClick(View v) {

    }

    /**
     * Only a non-null, non-empty list is used; otherwise the call does nothing and no fragment is
     * added.
     */
    private void initNewsInfo(List<NewNewsTabListBean.tab> typesData) {
        if (typesData != null && !typesData.isEmpty()) {
            NewsTabType type = NewsTabType.TOUTIAO;
            if (getIntent() != null) {
                // When the intent has no "tab_type" extra the TOUTIAO default is kept.
                NewsTabType extraType = (NewsTabType) getIntent().getSerializableExtra("tab_type");
                if (extraType != null) {
                    type = extraType;
                }
            }
            // The list is held here so that a later initData skips the network fetch.
            this.typesData = typesData;
            Gson gson = SoapService.getGson();
            // The fragment takes the tabs as a JSON string built with the shared SoapService Gson,
            // not as the list itself.
            String types = gson.toJson(typesData);
            showNewsInfo(types, type);
        }
    }

    public void showNewsInfo(String types, NewsTabType type) {
        // The fixed tag lets a fragment the manager already holds be reused instead of stacking a
        // second one.
        NewsHomeFragment infoFragment = (NewsHomeFragment) mFragmentManager.findFragmentByTag("NewsHomeFragment");
        // A fragment that is found and attached is left alone, so a repeat call does nothing.
        if (infoFragment == null || infoFragment.isDetached()) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            if (infoFragment == null) {
                infoFragment = NewsHomeFragment.newInstance(types, type);

                ft.replace(R.id.fragment_news, infoFragment, "NewsHomeFragment");
            } else {
                ft.attach(infoFragment);
            }
            // State loss is allowed so that a result arriving after onSaveInstanceState can still
            // commit, and executePendingTransactions applies it at once.
            ft.commitAllowingStateLoss();
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling with interrupt stops a pending fetch from calling initNewsInfo or finish on a
        // destroyed activity.
        if (getTypeTask != null && !getTypeTask.isCancelled()) {
            getTypeTask.cancel(true);
            getTypeTask = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press finishes; repeats of a held key are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        // Returning false leaves the event unconsumed.
        return false;
    }

    /**
     * The result arrives through onAfterDoInBackgroup, which checks it and either shows the tabs
     * or closes the screen.
     */
    private class GetTypeTask extends CommonAsyncTask<BaseRoot<NewNewsTabListBean>> {
        CustomProgressDialog dialog;

        public GetTypeTask(Context context) {
            super(context, R.string.news_classify_info);
            dialog = new CustomProgressDialog(context, R.style.dialog);
            initLoadDialog(R.string.news_classify_info);
        }

        private void initLoadDialog(int resid) {
            // loadingresid is zeroed for a finishing activity, but the check below tests the resid
            // argument, so the dialog is still attached.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                loadingresid = 0;
            }
            if (resid != 0) {
                dialog.setResId(resid);
                setLoadingDialog(dialog);
            }
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<NewNewsTabListBean> obj) {
            // A response counts as a success only if it is present, its result code is 1, and its
            // tab list is non-null and non-empty; anything else takes the failure branch.
            if (obj != null && 1 == obj.getResult() && obj.getData() != null && obj.getData().getTab() != null
                    && !obj.getData().getTab().isEmpty()) {
                initNewsInfo(obj.getData().getTab());
            } else {
                Toast.makeText(NewsHomeNewActivity.this, "获取资讯分类失败", Toast.LENGTH_SHORT).show();
                finish();
            }
            // Cleared after either branch, so onDestroy does not cancel a finished task.
            getTypeTask = null;

        }

        @Override
        public BaseRoot<NewNewsTabListBean> onDoInBackgroup() throws IOException {
            // The request is synchronous on the task's background thread and sends the city key
            // with a second argument of 0.
            try {
                Call<BaseRoot<NewNewsTabListBean>> call = RetrofitSingleton.create(BaseUrlService.class)
                        .getNewsTabList(CityManager.getInstance().getCityKey(),0);
                Response<BaseRoot<NewNewsTabListBean>> response = call.execute();
                return response.body();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Dismissing the loading dialog closes the activity, because the screen cannot be shown
         * without tabs.
         */
        protected void onDialogCancel() {
            super.onDialogCancel();
            finish();
        }
    }

    @Override
    protected void clean() {
        // Only the contents are cleared and the reference is kept, so a later initData would see
        // an empty, non-null list and initNewsInfo would do nothing.
        if (typesData != null) {
            typesData.clear();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}
