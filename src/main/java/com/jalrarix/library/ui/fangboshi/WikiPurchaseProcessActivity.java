/*
 * Shows six fixed home-buying steps as a selectable vertical list, with the content of the
 * selected step in a child fragment container. initData reads the starting index from the intent
 * and passes the hard-coded list to setModuleData. setModuleData fills the adapter and selects
 * that index. showChildrenModule logs an analytics event, moves the highlight and calls
 * setSelectedPosition, which turns indices 0–5 into a fragment tag for nextFragment.
 * createBaseFragment builds an FbsWikiPurchaseFragment for a tag from the id of the matching list
 * item. The shared state is moduleAdapter.chosenModule, which the click handler, the binding and
 * the selection code all read.
 */
package com.jalrarix.library.ui.fangboshi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.library.ui.auction.detail.FragmentManageActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.newhouse.model.FbsPurchaseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WikiPurchaseProcessActivity extends FragmentManageActivity {

    /**
     * Fragment tags. setSelectedPosition maps list index 0 to MFZB, 1 to KFXF, 2 to QYRG, 3 to
     * DKBL, 4 to SFCQ and 5 to SFYF, and createBaseFragment uses the same mapping.
     */
    public static final String FRAG_MFZB = "mfzb";
    public static final String FRAG_DKBL = "dkbl";
    public static final String FRAG_KFXF = "kfxf";

    public static final String FRAG_QYRG = "qyrg";
    public static final String FRAG_SFCQ = "sfcq";
    public static final String FRAG_SFYF = "sfyf";

    private RecyclerView moduleRecyclerView;
    private ModuleAdapter moduleAdapter;
    private HeadNavigateViewNew head_view;


    /**
     * Intent extra with the index of the step to open first. It defaults to 0.
     */
    public static final String POSITION_INDEX = "position_index";
    private int index;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_purchase_process_all);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        head_view = findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        moduleRecyclerView = findViewById(R.id.module_recycler_view);
        CatchLinearLayoutManager linearLayoutManager = new CatchLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        moduleRecyclerView.setLayoutManager(linearLayoutManager);
        moduleAdapter = new ModuleAdapter(this);
        moduleRecyclerView.setAdapter(moduleAdapter);
        moduleAdapter.setOnClickListener(new NormalRecyclerAdapter.OnClickListener() {
            @Override
            public void onClickListener(int index) {
                // Tapping the already-selected step is ignored, so no duplicate analytics event is
                // sent and the fragment is not reshown.
                if (index == moduleAdapter.chosenModule) {
                    return;
                }
                showChildrenModule(index);
            }
        });

    }

    private void showChildrenModule(int position) {
        // An index at or past the item count does nothing, for example 6 when there are six items.
        if (position >= moduleAdapter.getItemCount()) {
            return;
        }
        FbsPurchaseBean moduleBean = moduleAdapter.getData().get(position);
        // Builds the analytics payload: "content" holds a JSON string with the module title under
        // a fixed key.
        Map map = new HashMap();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("fangboshibaikeshouyegoufangliuchengqiehuan", moduleBean.getTitle());
        map.put("content", jsonObject.toString());
        AnalyticsAgent.onCustomClickMap(WikiPurchaseProcessActivity.class.getName(), "fbs-mflc", map);
        // The old index is kept so that both the previous and the new rows rebind. Moving from 0
        // to 3 refreshes rows 0 and 3 only.
        int temp = moduleAdapter.chosenModule;
        moduleAdapter.chosenModule = position;
        moduleAdapter.notifyItemChanged(temp);
        moduleAdapter.notifyItemChanged(position);
        setSelectedPosition(moduleAdapter.chosenModule);
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // Without an intent, index keeps its field default of 0.
            index = getIntent().getIntExtra(POSITION_INDEX, 0);
        }
        setModuleData(getPurchaseData(), index);
    }

    private List<FbsPurchaseBean> getPurchaseData() {
        // List order defines indices 0–5, which setSelectedPosition and createBaseFragment rely
        // on. The ids "1" to "6" are what the step fragments receive.
        List<FbsPurchaseBean> datas = new ArrayList<>();
        FbsPurchaseBean fbsPurchaseBean1 = new FbsPurchaseBean();
        fbsPurchaseBean1.setTitle("准备买房");
        fbsPurchaseBean1.setResourceId(R.drawable.selector_purchase_mfzb);
        fbsPurchaseBean1.setLabel("资格 政策");
        fbsPurchaseBean1.setId("1");
        datas.add(fbsPurchaseBean1);
        FbsPurchaseBean fbsPurchaseBean2 = new FbsPurchaseBean();
        fbsPurchaseBean2.setTitle("看房选房");
        fbsPurchaseBean2.setResourceId(R.drawable.selector_purchase_kfxf);
        fbsPurchaseBean2.setLabel("新房 二手房");
        fbsPurchaseBean2.setId("2");
        datas.add(fbsPurchaseBean2);
        FbsPurchaseBean fbsPurchaseBean3 = new FbsPurchaseBean();
        fbsPurchaseBean3.setTitle("签约认购");
        fbsPurchaseBean3.setResourceId(R.drawable.selector_pruchase_qyrg);
        fbsPurchaseBean3.setLabel("定金 签约");
        fbsPurchaseBean3.setId("3");
        datas.add(fbsPurchaseBean3);
        FbsPurchaseBean fbsPurchaseBean4 = new FbsPurchaseBean();
        fbsPurchaseBean4.setTitle("贷款办理");
        fbsPurchaseBean4.setResourceId(R.drawable.selector_purchase_dkbl);
        fbsPurchaseBean4.setLabel("贷款 还款");
        fbsPurchaseBean4.setId("4");
        datas.add(fbsPurchaseBean4);
        FbsPurchaseBean fbsPurchaseBean5 = new FbsPurchaseBean();
        fbsPurchaseBean5.setTitle("缴税产权");
        fbsPurchaseBean5.setResourceId(R.drawable.selector_purchase_sfcq);
        fbsPurchaseBean5.setLabel("税费 过户");
        fbsPurchaseBean5.setId("5");
        datas.add(fbsPurchaseBean5);
        FbsPurchaseBean fbsPurchaseBean6 = new FbsPurchaseBean();
        fbsPurchaseBean6.setTitle("收房验房");
        fbsPurchaseBean6.setResourceId(R.drawable.selector_purchase_sfyf);
        fbsPurchaseBean6.setLabel("验房 收房");
        fbsPurchaseBean6.setId("6");
        datas.add(fbsPurchaseBean6);
        return datas;
    }

    public void setModuleData(List<FbsPurchaseBean> beans, int index) {
        // A null or empty list keeps whatever data the adapter already has, but the index is still
        // applied.
        if (beans != null && !beans.isEmpty()) {
            moduleAdapter.setData(beans);
        }
        // chosenModule is set before showChildrenModule runs, so that method's old and new indices
        // are equal and both notifications target the same row. The click-guard in initView does
        // not apply on this path.
        moduleAdapter.chosenModule = index;
        moduleAdapter.notifyDataSetChanged();
        showChildrenModule(index);
    }

    @Override
    protected int getContendId() {
        // Id of the view that hosts the step fragments.
        return R.id.wiki_container;
    }

    public BaseFragment getMapFragment(String tag) {
        // Looks up a fragment already cached under the tag in the inherited mapFragment, and
        // returns null when none is cached.
        if (mapFragment.containsKey(tag)) {
            return mapFragment.get(tag);
        } else {
            return null;
        }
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

    private void setSelectedPosition(int index) {
        // Indices outside 0–5 match no case and leave the current fragment unchanged.
        switch (index) {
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
        }
    }


    @Override
    protected BaseFragment createBaseFragment(String position) {
        BaseFragment instanceFragment = null;
        // The tag arrives as a String. Each tag uses the id of its list item, for example DKBL
        // uses getItem(3), whose id is "4". When the adapter has no data, a matching hard-coded id
        // is used instead. An unknown tag returns null.
        if (position.equals(String.valueOf(FRAG_MFZB))) {
            if (moduleAdapter == null || moduleAdapter.getData() == null || moduleAdapter.getData().isEmpty()) {
                instanceFragment = FbsWikiPurchaseFragment.newInstance("1");
            } else {
                instanceFragment = FbsWikiPurchaseFragment.newInstance(moduleAdapter.getItem(0).getId());
            }
        } else if (position.equals(String.valueOf(FRAG_KFXF))) {
            if (moduleAdapter == null || moduleAdapter.getData() == null || moduleAdapter.getData().isEmpty()) {
                instanceFragment = FbsWikiPurchaseFragment.newInstance("2");
            } else {
                instanceFragment = FbsWikiPurchaseFragment.newInstance(moduleAdapter.getItem(1).getId());
            }
        } else if (position.equals(String.valueOf(FRAG_QYRG))) {
            if (moduleAdapter == null || moduleAdapter.getData() == null || moduleAdapter.getData().isEmpty()) {
                instanceFragment = FbsWikiPurchaseFragment.newInstance("3");
            } else {
                instanceFragment = FbsWikiPurchaseFragment.newInstance(moduleAdapter.getItem(2).getId());
            }
        } else if (position.equals(String.valueOf(FRAG_DKBL))) {
            if (moduleAdapter == null || moduleAdapter.getData() == null || moduleAdapter.getData().isEmpty()) {
                instanceFragment = FbsWikiPurchaseFragment.newInstance("4");
            } else {
                instanceFragment = FbsWikiPurchaseFragment.newInstance(moduleAdapter.getItem(3).getId());
            }
        } else if (position.equals(String.valueOf(FRAG_SFCQ))) {
            if (moduleAdapter == null || moduleAdapter.getData() == null || moduleAdapter.getData().isEmpty()) {
                instanceFragment = FbsWikiPurchaseFragment.newInstance("5");
            } else {
                instanceFragment = FbsWikiPurchaseFragment.newInstance(moduleAdapter.getItem(4).getId());
            }
        } else if (position.equals(String.valueOf(FRAG_SFYF))) {
            if (moduleAdapter == null || moduleAdapter.getData() == null || moduleAdapter.getData().isEmpty()) {
                instanceFragment = FbsWikiPurchaseFragment.newInstance("6");
            } else {
                instanceFragment = FbsWikiPurchaseFragment.newInstance(moduleAdapter.getItem(5).getId());
            }
        }
        return instanceFragment;

    }

    static class ModuleAdapter extends NormalRecyclerAdapter<FbsPurchaseBean, ModuleHolder> {

        /**
         * Index of the highlighted row. The activity writes it directly and then notifies the
         * affected rows, because binding reads it.
         */
        int chosenModule = 0;

        ModuleAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindData(ModuleHolder holder, int position) {
            FbsPurchaseBean item = getItem(position);
            holder.moduleName.setText(item.getTitle());
            // The item's resource is a selector drawable placed above the text. setSelected on
            // moduleName below switches the state it renders.
            Drawable drawable = context.getResources().getDrawable(item.getResourceId());
            holder.moduleName.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            // Only the chosen row shows the mark and selected state. Every other row is reset,
            // because recycled holders may carry a previous selection.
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
            View view = inflater.inflate(R.layout.item_fbs_wiki_purchase_module_all, parent, false);
            return new ModuleHolder(view);

        }

    }


    static class ModuleHolder extends RecyclerView.ViewHolder {
        /**
         * Row views are looked up once here and reused on every bind.
         */
        TextView moduleName;
        FrameLayout selectedMark;

        ModuleHolder(View itemView) {
            super(itemView);
            moduleName = itemView.findViewById(R.id.module_name);
            selectedMark = itemView.findViewById(R.id.selected_mark);
        }
    }
}
