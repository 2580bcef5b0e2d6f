/*
 * Shows the consultants for one new-house listing. The caller opens it through start(), which
 * passes the house id, channel and House object as intent extras. initView builds the title bar,
 * the empty-state view, the pull-to-refresh wrapper and the RecyclerView. initData reads the
 * extras and calls loadConsultantList, which runs a GetConsultantListAction through an Rx
 * Observable. It hands the list, or null on error, to adaptConsultant, which either shows the
 * empty-state layout or fills the adapter. adaptConsultant uses nodata_layout and mAdapter, so
 * initView must have run before a result arrives.
 */
package com.jalrarix.library.ui.newhome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.databinding.ActivityConsultantListBinding;
import com.jalrarix.library.task.GetConsultantListAction;
import com.jalrarix.library.task.PagingRecyclerTask;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.adapter.ConsultantListAdapter;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.RecyclerDividerDecoration;
import com.jalrarix.library.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.library.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.newhouse.model.Consultant;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.ConsultantBean;

import java.util.List;

import rx.Observable;

/**
 * 咨询顾问列表
 */

public class ConsultantListActivity extends BaseCompatActivity {

    /**
     * Inflated in preparedCreate; initView reads the title bar from it, so preparedCreate has to
     * run first.
     */
    protected ActivityConsultantListBinding binding;

    private String newhouseId;
    private String newHouseChannel;

    /**
     * Extra keys shared by start() and initData; renaming one side only makes initData read null.
     */
    private static final String PARAMS_HOUSEID = "h_id";
    private static final String PARAMS_CHANNEL = "channel";
    private static final String HOUSE = "house";

    /**
     * Created in initRecyclerView; GetConsultantListTask's constructor and adaptConsultant both
     * use it, so it must exist before either runs.
     */
    private ConsultantListAdapter mAdapter;
    private GetConsultantListTask getConsultantListTask;
    private RefreshHandler refreshHandler;
    private House curHouse;
    /**
     * Empty-state view, found in initView and shown whenever the list result is null or empty.
     */
    private View nodata_layout;

    class GetConsultantListTask extends PagingRecyclerTask<Consultant> {
        GetConsultantListTask(Context context, boolean isRefresh) {
            super(context, isRefresh, mAdapter);
        }


        @Override
        protected BaseRoot<List<Consultant>> onRequest(int page, int pageSize) throws Exception {
            return null;
        }


        @Override
        protected PagingTaskCallback<Consultant> onCreateCallback() {
            return new PagingTaskCallback<Consultant>() {

                @Override
                public void onSuccess(boolean isRefresh, BaseRoot<List<Consultant>> root) {
                    showViewState(isRefresh);
                }

                @Override
                public void onFailed(boolean isRefresh, Exception e) {
                    showViewState(isRefresh);
                }
            };
        }

    }

    @Override
    protected void preparedCreate(Bundle bundle) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_consultant_list);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);

    }

    @Override
    protected void initView() {
        binding.headView.setTvTitleText(R.string.text_simple_consultant_title);
        binding.headView.getBtn_left().setOnClickListener((view) -> finish());

        // Fills the shared empty-state view with this screen's image and message.
        nodata_layout = findViewById(R.id.nodata_layout);
        ImageView iv_nodata = nodata_layout.findViewById(R.id.iv_nodata);
        iv_nodata.setImageResource(R.drawable.ico_nodata);
        TextView tv_nodata = nodata_layout.findViewById(R.id.tv_nodata);
        tv_nodata.setText(R.string.tool_kit_nodata);

        initPullToRefresh();
        initRecyclerView();
    }

    @Override
    protected void initData() {
        // With no intent, the fields stay null and loadConsultantList still runs with null ids.
        if (getIntent() != null) {
            newhouseId = getIntent().getStringExtra(PARAMS_HOUSEID);
            newHouseChannel = getIntent().getStringExtra(PARAMS_CHANNEL);
            curHouse = (House) getIntent().getSerializableExtra(HOUSE);
        }
        loadConsultantList();
    }

    /**
     * 下拉刷新
     */
    private void initPullToRefresh() {
        PullToRefreshLayout pullLayout = findViewById(R.id.pull_to_refresh_layout);
        refreshHandler = RefreshUtils.createCommonRefresh(this, pullLayout, new LoadStateListener() {

            @Override
            public void onPull(int currentState, int status, boolean isFooter) {

            }

            @Override
            public void load() {
                //当触发加载的时候
            }
        }, true);
        // Pull-down refresh is turned off after the common setup, so this layout does not start
        // refreshes from a pull-down gesture.
        pullLayout.setEnableRefresh(false);
    }

    /**
     * 顾问列表
     */
    private void initRecyclerView() {
        RecyclerView list = findViewById(R.id.consultant_recycler_view);
        // Thin divider line; its height is 0.5dp converted to pixels by dip2px for the current
        // screen density.
        list.addItemDecoration(new RecyclerDividerDecoration(Color.parseColor("#EDEFF2"), ScreenUtil.dip2px(this, 0.5f)));
        list.setLayoutManager(new CatchLinearLayoutManager(this));
        mAdapter = new ConsultantListAdapter(this);
        mAdapter.setOnLoadMoreListener(() -> {
        });

        mAdapter.setOnItemClickListener((pos) -> {
            // Guards getItem: pos is used only when 0 <= pos < item count.
            if(mAdapter.getAdapterItemCount() > 0) {
                if (pos >= 0 && pos < mAdapter.getAdapterItemCount()) {
                    ConsultantBean bean = mAdapter.getItem(pos);
                    // Opens the detail page by route path; its three extras come from the tapped
                    // ConsultantBean, not from this activity's fields.
                    ARouter.getInstance().build("/newhome/consultantDetail")
                            .withString("consultantId",bean.getId())
                            .withString("newHouseId",bean.getNewHouseId())
                            .withString("newHouseChannel",bean.getNewHouseChannel())
                            .navigation();

                }
            }

        });
        mAdapter.setOnReloadListener(() -> {
        });

        list.setAdapter(mAdapter);
    }

    /**
     * 加载数据
     *
     * @param isRefresh 是否刷新
     */
    private void loadData(boolean isRefresh) {
        if (null != getConsultantListTask && !getConsultantListTask.isCancelled()) {
            getConsultantListTask.cancel(true);
        }
        getConsultantListTask = new GetConsultantListTask(this, isRefresh);
        getConsultantListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a paging task that is still running; showViewState sets the field to null once a
        // task finishes, hence the null check.
        if (getConsultantListTask != null && !getConsultantListTask.isCancelled()) {
            getConsultantListTask.cancel(true);
        }
    }

    /**
     * 显示View
     *
     * @param isRefresh 是否刷新
     */
    private void showViewState(boolean isRefresh) {
        if (isRefresh) {
            refreshHandler.loadFinished();
            if (mAdapter.getAdapterItemCount() > 0) {
                nodata_layout.setVisibility(View.GONE);
            } else {
                nodata_layout.setVisibility(View.VISIBLE);
            }
        }
        getConsultantListTask = null;
    }

    private void loadConsultantList() {
        //获取顾问列表
        GetConsultantListAction action = new GetConsultantListAction(this, newhouseId, newHouseChannel, data -> {
            adaptConsultant(data);
        });
        // The action is passed to unsafeCreate as the source and to subscribe as the receiver; the
        // error callback given to asyncAndError calls adaptConsultant(null), so a failed request
        // shows the empty-state view.
        Observable.unsafeCreate(action).compose(RxAndroidUtils.asyncAndError(this, -1,
                (code, err, tag) -> adaptConsultant(null)))
                .subscribe(action);
    }

    private void adaptConsultant(List<ConsultantBean> data) {
        // A null list from the error path and an empty list are treated alike: the empty-state
        // view is shown and the adapter keeps whatever it already held.
        if (data == null || data.isEmpty()) {
            nodata_layout.setVisibility(View.VISIBLE);
        } else {
            nodata_layout.setVisibility(View.GONE);
            // curHouse is handed over before notifyDataSetChanged rebinds the rows.
            mAdapter.setCurHouse(curHouse);
            mAdapter.setDataList(data);
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Builds the intent with the same keys initData reads; the House goes in as a serializable
     * extra because initData reads it back with getSerializableExtra.
     */
    public static void start(Context context, String h_id, String channel,House house) {
        Intent post = new Intent(context, ConsultantListActivity.class);
        post.putExtra(PARAMS_HOUSEID, h_id);
        post.putExtra(PARAMS_CHANNEL, channel);
        post.putExtra(HOUSE, house);
        context.startActivity(post);
    }
}
