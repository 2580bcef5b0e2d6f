/*
 * Hosts a fixed vertical list of six home-buying steps and, for the chosen step, a
 * FbsWikiPurchaseFragment in the wiki_container area. initView builds the list and its click
 * handler. initData reads the starting position from the intent, loads the step list and selects
 * that step, so initView must have created moduleAdapter first. Selecting a step logs an analytics
 * event, moves the highlight, maps the position to a tag and calls nextFragment with it.
 * createBaseFragment turns each tag into a fragment built with the matching step's id.
 * moduleAdapter.chosenModule is the shared selection state: the activity writes it and the adapter
 * reads it when binding rows.
 */
package com.jalrarix.newhouse.ui.fangboshi;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.FbsPurchaseBean;
import com.jalrarix.newhouse.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.newhouse.ui.auction.detail.FragmentManageActivity;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.newhouse.ui.views.CatchLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WikiPurchaseProcessActivity extends FragmentManageActivity {
    private HeadNavigateView head_view;
    /**
     * Each tag lines up with a list position in setSelectedPosition, in the same order as
     * getPurchaseData: mfzb is 0 and sfyf is 5.
     */
    public static final String FRAG_MFZB = "mfzb";//准备买房
    public static final String FRAG_KFXF = "kfxf";//看房选房
    public static final String FRAG_QYRG = "qyrg";//签约认购
    public static final String FRAG_DKBL = "dkbl";//贷款办理
    public static final String FRAG_SFCQ = "sfcq";//税费产权
    public static final String FRAG_SFYF = "sfyf";//收房验房

    public static final String POSITION_INDEX = "position_index";

    private RecyclerView moduleRecyclerView;
    private ModuleAdapter moduleAdapter;


    private int index;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_purchase_process_all);
    }

    @Override
    protected void initView() {
        head_view = (HeadNavigateView) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        moduleRecyclerView = (RecyclerView) findViewById(R.id.module_recycler_view);
        final CatchLinearLayoutManager linearLayoutManager = new CatchLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        moduleRecyclerView.setLayoutManager(linearLayoutManager);

        moduleAdapter = new ModuleAdapter(this);
        moduleRecyclerView.setAdapter(moduleAdapter);
        moduleAdapter.setOnClickListener(new NormalRecyclerAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                // Tapping the step already chosen does nothing, so it logs no event and triggers
                // no navigation.
                if (position != moduleAdapter.chosenModule)
                    showChildrenModule(position);
            }
        });
    }

    private void showChildrenModule(int position) {
        // Only positions below the item count act. With six steps, a POSITION_INDEX of 6 or more
        // leaves chosenModule at that value, with no row highlighted and no fragment shown.
        if (position < moduleAdapter.getItemCount()) {
            FbsPurchaseBean forum = moduleAdapter.getData().get(position);
            Map<String,String> params = new HashMap<>();
            JsonObject jsonObject = new JsonObject();
            // The step title travels as a JSON string under "content" in the analytics parameter
            // map.
            jsonObject.addProperty("fangboshibaikeshouyegoufangliuchengqiehuan",forum.getTitle());
            params.put("content",jsonObject.toString());
            AnalyticsAgent.onCustomClickMap(WikiPurchaseProcessActivity.class.getName(), "fbs-mflc",params);
            // Only the old and the new rows are rebound. Moving from step 1 to step 3 redraws rows
            // 1 and 3, which clears one mark and sets the other.
            int preSelected = moduleAdapter.chosenModule;
            moduleAdapter.chosenModule = position;
            moduleAdapter.notifyItemChanged(preSelected);
            moduleAdapter.notifyItemChanged(position);
            // Navigation uses the new chosenModule, so the list highlight and the shown fragment
            // stay on the same step.
            setSelectedPosition(moduleAdapter.chosenModule);

        }
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // A missing extra defaults to 0, the first step.
            index = getIntent().getIntExtra(POSITION_INDEX,0);
        }
        setModuleData(getPurchaseData(),index);
    }

    private List<FbsPurchaseBean> getPurchaseData() {
        List<FbsPurchaseBean> fbsPurchaseBeen = new ArrayList<>();
        // Ids "1" to "6" follow list order and are passed on to FbsWikiPurchaseFragment. The
        // drawables are selectors that react to the selected state set in onBindData.
        FbsPurchaseBean bean1 = new FbsPurchaseBean();
        bean1.setTitle("准备买房");
        bean1.setResourceId(R.drawable.selector_purchase_mfzb);
        bean1.setLabel("资格 政策");
        bean1.setId("1");
        FbsPurchaseBean bean2 = new FbsPurchaseBean();
        bean2.setTitle("看房选房");
        bean2.setResourceId(R.drawable.selector_purchase_kfxf);
        bean2.setLabel("新房 二手房");
        bean2.setId("2");

        FbsPurchaseBean bean3 = new FbsPurchaseBean();
        bean3.setTitle("签约认购");
        bean3.setResourceId(R.drawable.selector_pruchase_qyrg);
        bean3.setLabel("定金 签约");
        bean3.setId("3");

        FbsPurchaseBean bean4 = new FbsPurchaseBean();
        bean4.setTitle("贷款办理");
        bean4.setResourceId(R.drawable.selector_purchase_dkbl);
        bean4.setLabel("贷款 还款");
        bean4.setId("4");

        FbsPurchaseBean bean5 = new FbsPurchaseBean();
        bean5.setTitle("缴税产权");
        bean5.setResourceId(R.drawable.selector_purchase_sfcq);
        bean5.setLabel("税费 过户");
        bean5.setId("5");

        FbsPurchaseBean bean6 = new FbsPurchaseBean();
        bean6.setTitle("收房验房");
        bean6.setResourceId(R.drawable.selector_purchase_sfyf);
        bean6.setLabel("验房 收房");
        bean6.setId("6");

        fbsPurchaseBeen.add(bean1);
        fbsPurchaseBeen.add(bean2);
        fbsPurchaseBeen.add(bean3);
        fbsPurchaseBeen.add(bean4);
        fbsPurchaseBeen.add(bean5);
        fbsPurchaseBeen.add(bean6);
        return fbsPurchaseBeen;
    }

    public void setModuleData(List<FbsPurchaseBean> fbsPurchaseBeen, int index) {
        // A null or empty list keeps the adapter's current data, but the index is still applied
        // and selected.
        if(fbsPurchaseBeen!=null && !fbsPurchaseBeen.isEmpty()){
            moduleAdapter.setData(fbsPurchaseBeen);
        }
        moduleAdapter.chosenModule = index;
        moduleAdapter.notifyDataSetChanged();
        // Selects even when index equals the adapter's initial chosenModule of 0. The click path
        // would skip that case.
        showChildrenModule(moduleAdapter.chosenModule);
    }

    @Override
    protected int getContendId() {
        return R.id.wiki_container;
    }

    public BaseFragment getMapFragment(String key){
        // mapFragment comes from the base activity. An unknown key gives null.
        return mapFragment.containsKey(key) ? mapFragment.get(key) : null;
    }

    public void jumpToMfzbPage() {
        nextFragment(FRAG_MFZB);
    }

    public void jumpToKfxfPage() {
        nextFragment(FRAG_KFXF);
    }

    public void jumpToQyrgPage() {
        nextFragment(FRAG_QYRG);
    }

    public void jumpToDkblPage() {
        nextFragment(FRAG_DKBL);
    }

    public void jumpToSfcqPage() {
        nextFragment(FRAG_SFCQ);
    }

    public void jumpToSfyfPage() {
        nextFragment(FRAG_SFYF);
    }

    private void setSelectedPosition(int position) {
        switch (position){
            case 0:
                jumpToMfzbPage();
                break;
            case 1:
                jumpToKfxfPage();
                break;
            case 2:
                jumpToQyrgPage();
                break;
            case 3:
                jumpToDkblPage();
                break;
            case 4:
                jumpToSfcqPage();
                break;
            case 5:
                jumpToSfyfPage();
                break;
            // Positions outside 0 to 5 navigate nowhere.
            default:
                break;
        }
    }

    @Override
    protected BaseFragment createBaseFragment(String tag) {
        if(tag.equals(String.valueOf(FRAG_MFZB))){
            // When the adapter has data, the id comes from the item at the position matching the
            // tag. Without data, the hard-coded fallback ids equal those in getPurchaseData. The
            // same pattern repeats for the other five tags.
            if(moduleAdapter!=null&& moduleAdapter.getData()!= null && !moduleAdapter.getData().isEmpty()){
                return FbsWikiPurchaseFragment.newInstance(moduleAdapter.getItem(0).getId());
            } else {
                return FbsWikiPurchaseFragment.newInstance("1");
            }
        } else if( tag.equals(String.valueOf(FRAG_KFXF))){
            if(moduleAdapter!=null&& moduleAdapter.getData()!= null && !moduleAdapter.getData().isEmpty()){
                return FbsWikiPurchaseFragment.newInstance(moduleAdapter.getItem(1).getId());
            } else {
                return FbsWikiPurchaseFragment.newInstance("2");
            }
        }  else if( tag.equals(String.valueOf(FRAG_QYRG))){
            if(moduleAdapter!=null&& moduleAdapter.getData()!= null && !moduleAdapter.getData().isEmpty()){
                return FbsWikiPurchaseFragment.newInstance(moduleAdapter.getItem(2).getId());
            } else {
                return FbsWikiPurchaseFragment.newInstance("3");
            }
        } else if( tag.equals(String.valueOf(FRAG_DKBL))){
            if(moduleAdapter!=null&& moduleAdapter.getData()!= null && !moduleAdapter.getData().isEmpty()){
                return FbsWikiPurchaseFragment.newInstance(moduleAdapter.getItem(3).getId());
            } else {
                return FbsWikiPurchaseFragment.newInstance("4");
            }
        } else if( tag.equals(String.valueOf(FRAG_SFCQ))){
            if(moduleAdapter!=null&& moduleAdapter.getData()!= null && !moduleAdapter.getData().isEmpty()){
                return FbsWikiPurchaseFragment.newInstance(moduleAdapter.getItem(4).getId());
            } else {
                return FbsWikiPurchaseFragment.newInstance("5");
            }
        } else if( tag.equals(String.valueOf(FRAG_SFYF))){
            if(moduleAdapter!=null&& moduleAdapter.getData()!= null && !moduleAdapter.getData().isEmpty()){
                return FbsWikiPurchaseFragment.newInstance(moduleAdapter.getItem(5).getId());
            } else {
                return FbsWikiPurchaseFragment.newInstance("6");
            }
        }
        // Any tag not listed above produces no fragment.
        return null;
    }

    /**
     * 流程
     */
    static class ModuleHolder extends RecyclerView.ViewHolder {
        TextView moduleName;
        FrameLayout selectedMark;

        ModuleHolder(View itemView) {
            super(itemView);
            moduleName = (TextView) itemView.findViewById(R.id.module_name);
            selectedMark = (FrameLayout) itemView.findViewById(R.id.selected_mark);
        }
    }

    /**
     * 流程适配器
     */
    static class ModuleAdapter extends NormalRecyclerAdapter<FbsPurchaseBean, ModuleHolder> {

        /**
         * Package-private so the activity can write it directly. Whoever changes it must also
         * notify the affected rows, as showChildrenModule does.
         */
        int chosenModule = 0;

        ModuleAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindData(ModuleHolder holder, int position) {
            FbsPurchaseBean module = getItem(position);
            holder.moduleName.setText(module.getTitle());
            Drawable draw = context.getResources().getDrawable(module.getResourceId());
            // The step's icon is placed above the title text.
            holder.moduleName.setCompoundDrawablesWithIntrinsicBounds(null,draw,null,null);
            // Both states are always set because view holders are recycled. Without this, a reused
            // row would keep another row's mark and selected state.
            if (chosenModule == position) {
                holder.selectedMark.setVisibility(View.VISIBLE);
                holder.moduleName.setSelected(true);
            } else {
                holder.selectedMark.setVisibility(View.GONE);
                holder.moduleName.setSelected(false);
            }
        }

        @Override
        public ModuleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but without attaching gives correct layout params.
            // RecyclerView attaches the view itself.
            View itemView = inflater.inflate(R.layout.item_fbs_wiki_purchase_module_all, parent, false);
            return new ModuleHolder(itemView);
        }
    }
}
