/*
 * Shows every forum as a selectable list next to a CommunityModuleFragment that lists the
 * sub-forums of the chosen forum. preparedCreate sets the layout and may add a one-time help
 * overlay. initView wires the buttons and the adapter and makes sure the fragment is in the
 * container. initData runs a BbsBindController check, and either outcome starts GetForumTask,
 * which fetches the forums in the background and hands them to setModuleData. setModuleData
 * selects row 0 through showChildrenModule, and the adapter's chosenModule is the selection state
 * that both the activity and the row binding read.
 */
package com.jalrarix.newhouse.ui.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.task.BaseAsyncTask;
import com.jalrarix.newhouse.ui.BaseCompatActivity;
import com.jalrarix.newhouse.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.newhouse.ui.views.CatchLinearLayoutManager;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CommunityAllForum;
import com.jalrarix.taofang.net.model.CommunityForum;

import java.util.HashMap;
import java.util.Map;

/**
 * 圈子-所有板块
 */
public class CommunityAllActivity extends BaseCompatActivity {

    private RecyclerView moduleRecyclerView;
    /**
     * Assigned when the forum fetch starts and cleared in onAfterDoInBackground.
     */
    private GetForumTask getForumTask;
    private CommunityAllActivity.ModuleAdapter moduleAdapter;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_community_all);
        // The profile flag is cleared right after the overlay is added, so it appears on the first
        // visit only.
        if (application.appProfile.isFirstAllCommunity()) {
            CommunityUtils.addHelpView(this, R.layout.help_layout_community_all);
            application.appProfile.setFirstAllCommunity(false);
        }
    }

    @Override
    protected void initView() {
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.title_search_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This click event is logged under CommunityFragment's class name, not this
                // activity's.
                AnalyticsAgent.onCustomClick(CommunityFragment.class.getName(), "yzsq-qbbk-sssrk", null);
                startActivity(CommunitySearchActivity.newIntent(CommunityAllActivity.this, "community_search_block"));
            }
        });
        findViewById(R.id.right_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommunityAllActivity.this, CommunityMyFavorActivity.class);
                startActivity(intent);
            }
        });
        moduleRecyclerView = (RecyclerView) findViewById(R.id.module_recycler_view);
        moduleRecyclerView.setLayoutManager(new CatchLinearLayoutManager(this));
        moduleAdapter = new CommunityAllActivity.ModuleAdapter(this);
        moduleRecyclerView.setAdapter(moduleAdapter);
        // Row clicks pass the adapter position straight to showChildrenModule.
        moduleAdapter.setOnClickListener(new NormalRecyclerAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                showChildrenModule(position);
            }
        });


        // Looking the fragment up by tag reuses an instance the FragmentManager already holds, for
        // example after recreation, instead of adding a second one; a detached instance is
        // re-attached.
        CommunityModuleFragment fragment = (CommunityModuleFragment) getSupportFragmentManager().findFragmentByTag("CommunityModuleFragment");
        if (fragment == null || fragment.isDetached()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (fragment == null) {
                fragment = CommunityModuleFragment.newInstance();
                ft.replace(R.id.container, fragment, "CommunityModuleFragment");
            } else {
                ft.attach(fragment);
            }
            // commitAllowingStateLoss lets the commit go through even after state is saved, and
            // executePendingTransactions applies it at once so later tag lookups find the
            // fragment.
            ft.commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    /**
     * 展示子板块
     *
     * @param position
     */
    private void showChildrenModule(int position) {
        // Positions at or past getItemCount are ignored, which also covers the row-0 selection
        // that setModuleData makes when no data is set.
        if (position < moduleAdapter.getItemCount()) {
            CommunityForum communityForum = moduleAdapter.getData().get(position);
            Map<String, String> pMap=new HashMap<>();
            // The analytics payload is a one-property JSON object holding the forum name,
            // serialised to a string under the key "content".
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("yezhusheququanbubankuaiqiehuan",communityForum.getForumname());
            pMap.put("content",jsonObject.toString());
            AnalyticsAgent.onCustomClickMap(CommunityFragment.class.getName(),"yzsq-qbbk-bkqh",pMap);
            // Any value other than exactly "1", including null, counts as having no children: the
            // forum opens in CommunityForumActivity and the selection stays as it was.
            if (!"1".equals(communityForum.getIsHaveChild())) {
                Intent intent = new Intent(this, CommunityForumActivity.class);
                intent.putExtra("forum", communityForum);
                startActivity(intent);
            } else {
                // Both the old and new rows are refreshed so the old mark hides and the new one
                // shows; when the same row is clicked again, both calls refresh that row.
                int preChosenModulePos = moduleAdapter.chosenModule;
                moduleAdapter.chosenModule = position;
                moduleAdapter.notifyItemChanged(preChosenModulePos);
                moduleAdapter.notifyItemChanged(position);

                CommunityModuleFragment fragment = (CommunityModuleFragment) getSupportFragmentManager().findFragmentByTag("CommunityModuleFragment");
                // The fragment may have been removed or detached since initView, so it is ensured
                // again before use; after this block the local variable is never null.
                if (fragment == null || fragment.isDetached()) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    if (fragment == null) {
                        fragment = CommunityModuleFragment.newInstance();
                        ft.replace(R.id.container, fragment, "CommunityModuleFragment");
                    } else {
                        ft.attach(fragment);
                    }
                    ft.commitAllowingStateLoss();
                    getSupportFragmentManager().executePendingTransactions();
                }
                // The fragment is told which forum's sub-forums to show.
                fragment.setForumId(communityForum.getForumid());
            }
        }
    }

    @Override
    protected void initData() {
        // Both callbacks start the same fetch, so forums load whether the bind check finishes or
        // reports an error.
        BbsBindController bbsBindController = new BbsBindController(this, new BbsBindController.NoLoginCallback() {
            @Override
            public void onCheckFinish() {
                getForumTask = new GetForumTask(CommunityAllActivity.this);
                getForumTask.execute();
            }

            @Override
            public void onCheckError(String errorMsg) {
                getForumTask = new GetForumTask(CommunityAllActivity.this);
                getForumTask.execute();
            }
        });
        bbsBindController.startBindProcess();
    }

    /**
     * for 获取bbs新的板块数据
     */
    class GetForumTask extends BaseAsyncTask<BaseRoot<CommunityAllForum>> {

        GetForumTask(Context context) {
            super(context, R.string.loading);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onAfterDoInBackground(BaseRoot<CommunityAllForum> result) {
            // The field is cleared before the result is applied.
            getForumTask = null;
            setModuleData(result);
        }

        @Override
        public BaseRoot<CommunityAllForum> onDoInBackground() throws Exception {
            // Runs on the background thread; the result goes to onAfterDoInBackground.
            BaseRoot<CommunityAllForum> root = NewHouseApplication.getInstance().getOkHttpApi().getForum("", false);
            return root;
        }

        @Override
        protected void onException(Exception e) {
            // A failed load shows a toast and closes the screen; cancelling the loading dialog
            // closes it as well.
            Toast.makeText(context, R.string.load_error, Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        protected void onDialogCancel() {
            finish();
        }
    }

    /**
     * 设置板块数据
     *
     * @param allForumBaseRoot
     */
    public void setModuleData(BaseRoot<CommunityAllForum> allForumBaseRoot) {
        // Each link of the chain is null-checked; if any link is missing, the adapter keeps its
        // current data, but the selection reset and refresh below still run.
        if (allForumBaseRoot != null && allForumBaseRoot.getData() != null && allForumBaseRoot.getData().getList() != null && allForumBaseRoot.getData().getList().getAll_forum() != null) {
            moduleAdapter.setData(allForumBaseRoot.getData().getList().getAll_forum());
        }
        //默认选中第一个，并刷新子板块列表
        moduleAdapter.chosenModule = 0;
        moduleAdapter.notifyDataSetChanged();
        showChildrenModule(moduleAdapter.chosenModule);
    }

    /**
     * for 板块adapter
     */
    static class ModuleAdapter extends NormalRecyclerAdapter<CommunityForum, CommunityAllActivity.ModuleHolder> {
        /**
         * Index of the highlighted row; the activity writes it, and onBindData compares each
         * position against it.
         */
        int chosenModule = 0;

        ModuleAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindData(CommunityAllActivity.ModuleHolder holder, int position) {
            holder.moduleName.setText(getItem(position).getForumname());
            // Only the row whose position equals chosenModule shows the selection mark.
            if (chosenModule == position) {
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark.setVisibility(View.GONE);
            }
        }

        @Override
        public CommunityAllActivity.ModuleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with attachToRoot false lets the RecyclerView attach the row itself.
            View itemView = inflater.inflate(R.layout.item_community_module_all, parent, false);
            return new CommunityAllActivity.ModuleHolder(itemView);
        }
    }

    /**
     * for 板块Holder
     */
    static class ModuleHolder extends RecyclerView.ViewHolder {
        TextView moduleName;
        View selectedMark;

        ModuleHolder(View itemView) {
            super(itemView);
            // The row views are looked up once here so that binding does not repeat findViewById.
            moduleName = (TextView) itemView.findViewById(R.id.module_name);
            selectedMark = itemView.findViewById(R.id.selected_mark);
        }
    }
}
