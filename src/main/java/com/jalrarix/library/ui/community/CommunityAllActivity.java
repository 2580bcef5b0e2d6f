/*
 * Shows the full list of community forums in a side list and, for a forum that has children, loads
 * its sub-forums into a CommunityModuleFragment kept in the container beside it. After the base
 * activity's setup hooks build the views, initData runs a bind check and then, whatever its
 * outcome, starts a GetForumTask that fetches the forum tree in the background. The task hands its
 * result to setModuleData, which fills ModuleAdapter and selects the first row through
 * showChildrenModule. ModuleAdapter's chosenModule index is the selection state that both the
 * activity and the row binding read.
 */
package com.jalrarix.library.ui.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.task.BaseAsyncTask;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CommunityAllForum;
import com.jalrarix.taofang.net.model.CommunityForum;

import java.util.HashMap;
import java.util.Map;

public class CommunityAllActivity extends BaseCompatActivity {

    private GetForumTask getForumTask;
    private RecyclerView           moduleRecyclerView;
    private ModuleAdapter          moduleAdapter;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_community_all);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        // The help overlay appears only on the first visit, because the profile flag is cleared
        // right after it is added.
        if (AppProfile.instance().isFirstAllCommunity()) {
            CommunityUtils.addHelpView(this, R.layout.help_layout_community_all);
            AppProfile.instance().setFirstAllCommunity(false);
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
                AnalyticsAgent.onCustomClick(CommunityFragment.class.getName(), "yzsq-qbbk-sssrk", null);
                startActivity(CommunitySearchActivity.newIntent(CommunityAllActivity.this, "community_search_block"));
            }
        });
        findViewById(R.id.right_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(getClass().getName(),"yzsq-qbbk-sc",null);
                Intent intent = new Intent(CommunityAllActivity.this, CommunityMyFavorActivity.class);
                intent.putExtra("intent_login_from_scene", "newHouseBbsAllPlateMyCollect");
                startActivity(intent);
            }
        });

        moduleRecyclerView = (RecyclerView) findViewById(R.id.module_recycler_view);
        moduleRecyclerView.setLayoutManager(new CatchLinearLayoutManager(this));
        moduleAdapter = new ModuleAdapter(this);
        moduleRecyclerView.setAdapter(moduleAdapter);
        // Row taps go through showChildrenModule with the adapter position, the same path
        // setModuleData uses for the initial selection.
        moduleAdapter.setOnClickListener(new NormalRecyclerAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                showChildrenModule(position);
            }
        });
        int moduleFragId = R.id.container;
        // The fragment is looked up by tag so a re-created activity reuses the instance the
        // fragment manager restored instead of stacking a second one, and a detached instance is
        // re-attached rather than replaced.
        CommunityModuleFragment fragment = (CommunityModuleFragment) getSupportFragmentManager()
                .findFragmentByTag("CommunityModuleFragment");
        if (null == fragment || fragment.isDetached()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (null==fragment) {
                fragment = CommunityModuleFragment.newInstance();
                ft.replace(moduleFragId, fragment, "CommunityModuleFragment");
            } else {
                ft.attach(fragment);
            }
            // commitAllowingStateLoss lets the transaction go through even after state has been
            // saved, and executePendingTransactions runs it at once so the fragment is in place
            // before any later setForumId call.
            ft.commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    private void showChildrenModule(int position) {
        // Guards against positions past the data, e.g. when setModuleData passes position 0 while
        // the adapter is still empty, 0 >= 0 holds and the method returns without reading the
        // list.
        if (position >= moduleAdapter.getItemCount()) return;
        CommunityForum clickedModule = moduleAdapter.getData().get(position);
        // The click is logged with the forum name wrapped in a JSON object, serialized under the
        // content key.
        Map<String, String> map = new HashMap<>();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("yezhusheququanbubankuaiqiehuan", clickedModule.getForumname());
        map.put("content", jsonObject.toString());
        AnalyticsAgent.onCustomClickMap(CommunityFragment.class.getName(), "yzsq-qbbk-bkqh", map);
        // Only a forum whose isHaveChild is exactly "1" shows its sub-forums in place; any other
        // value, null included, opens that forum's own page instead.
        if (!"1".equals(clickedModule.getIsHaveChild())) {
            Intent intent = new Intent(this, CommunityForumActivity.class);
            intent.putExtra("forum", clickedModule);
            startActivity(intent);
        } else {
            // Only the previously chosen row and the new one are rebound, so the selected mark
            // moves without redrawing the whole list.
            int originChosen = moduleAdapter.chosenModule;
            moduleAdapter.chosenModule = position;
            moduleAdapter.notifyItemChanged(originChosen);
            moduleAdapter.notifyItemChanged(position);
            int moduleFragId = R.id.container;
            CommunityModuleFragment fragment = (CommunityModuleFragment) getSupportFragmentManager().findFragmentByTag("CommunityModuleFragment");
            // The same find-or-create step as in initView runs again here, so fragment is never
            // null when setForumId runs below.
            if (null == fragment || fragment.isDetached()) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                if (null==fragment) {
                    fragment = CommunityModuleFragment.newInstance();
                    ft.replace(moduleFragId, fragment, "CommunityModuleFragment");
                } else {
                    ft.attach(fragment);
                }
                ft.commitAllowingStateLoss();
                getSupportFragmentManager().executePendingTransactions();
            }
            fragment.setForumId(clickedModule.getForumid());
        }
    }

    @Override
    protected void initData() {
        // Both callbacks start the same GetForumTask, so the forum list loads whether the bind
        // check finishes or fails.
        BbsBindController controller = new BbsBindController(this, new BbsBindController.NoLoginCallback() {
            @Override
            public void onCheckFinish() {
                getForumTask = new GetForumTask(CommunityAllActivity.this);
                getForumTask.execute();
            }

            @Override
            public void onCheckError(String errorName) {
                getForumTask = new GetForumTask(CommunityAllActivity.this);
                getForumTask.execute();
            }
        });
        controller.startBindProcess();
    }

    public void setModuleData(BaseRoot<CommunityAllForum> baseRoot) {
        // Each level of the response is checked, and if any level is null the adapter keeps
        // whatever data it already had.
        if (null != baseRoot && null != baseRoot.getData() && null != baseRoot.getData().getList() && null != baseRoot.getData().getList().getAll_forum()) {
            moduleAdapter.setData(baseRoot.getData().getList().getAll_forum());
        }
        // The selection is reset to the first row on every load and applied through
        // showChildrenModule, so a first forum with children has its sub-forums shown without a
        // tap.
        moduleAdapter.chosenModule = 0;
        moduleAdapter.notifyDataSetChanged();
        showChildrenModule(moduleAdapter.chosenModule);
    }

    /**
     * Runs getForum in the background and passes the loading string to BaseAsyncTask; a failed
     * request or a cancelled dialog closes the activity, because the screen has no content without
     * the list.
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
        public void onAfterDoInBackground(BaseRoot<CommunityAllForum> baseRoot) {
            // The field is cleared before the data is applied, so it refers to a task only while
            // one is in flight.
            getForumTask = null;
            setModuleData(baseRoot);
        }

        @Override
        public BaseRoot<CommunityAllForum> onDoInBackground() throws Exception {
            return HouseTinkerApplicationLike.getInstance().getOkHttpApi().getForum("", false);
        }

        @Override
        protected void onException(Exception e) {
            Toast.makeText(context, R.string.load_error, Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        protected void onDialogCancel() {
            finish();
        }
    }

    static class ModuleAdapter extends NormalRecyclerAdapter<CommunityForum, ModuleHolder> {

        /**
         * Adapter index of the highlighted forum; the activity writes it and onBindData compares
         * each row against it.
         */
        int chosenModule = 0;

        ModuleAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindData(ModuleHolder holder, int position) {
            holder.moduleName.setText(getItem(position).getForumname());
            // Only the row at chosenModule shows the mark, and every other row hides it with GONE
            // so the mark takes no space.
            if (chosenModule== position) {
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark.setVisibility(View.GONE);
            }
        }

        @Override
        public ModuleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = inflater.inflate(R.layout.item_community_module_all, parent, false);
            return new ModuleHolder(root);
        }
    }

    /**
     * Holds the name label and selection mark of one row so binding does not search the view tree
     * again.
     */
    static class ModuleHolder extends RecyclerView.ViewHolder {

        TextView moduleName;
        View selectedMark;

        ModuleHolder(View view) {
            super(view);
            moduleName = (TextView) view.findViewById(R.id.module_name);
            selectedMark = view.findViewById(R.id.selected_mark);
        }
    }
}
