/*
 * Shows a horizontally snapping list of course resources on the home page. load inflates the
 * layout, and init immediately wires the adapter, snap helper and click handlers, so setData only
 * has to filter and hand over data. setData unwraps a BaseRoot whose data is a list of
 * per-resource BaseRoot entries and keeps those that succeeded with state 0. It fills in a missing
 * resource type from each entry's command name, and the floor is shown only if at least one entry
 * remains.
 */
package com.jalrarix.newhouse.ui.fragment.home.strategy;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.ui.views.HomeSnapHelper;
import com.jalrarix.library.ui.xiaoetech.XiaoeTechHomeActivity;
import com.jalrarix.library.ui.xiaoetech.XiaoeTechSkipUtils;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.databinding.HomeXiaoeTechListBinding;
import com.jalrarix.newhouse.ui.adapter.XiaoeTechMainAdapter;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.xiaoetech.XiaoeTechResourceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 小鹅通课程
 */

public class XiaoeTechIViewStrategy implements IViewStrategy {
    HomeXiaoeTechListBinding binding;

    /**
     * Created once in init and reused. setData replaces its contents, not the adapter.
     */
    private XiaoeTechMainAdapter xiaoeTechMainAdapter;

    @Override
    public void load(ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.home_xiaoe_tech_list, parent, true);
        init();
    }

    private void init() {
        xiaoeTechMainAdapter = new XiaoeTechMainAdapter(binding.getRoot().getContext());
        binding.rvXiaoeTechList.setAdapter(xiaoeTechMainAdapter);
        HomeSnapHelper pagerSnapHelper = new HomeSnapHelper();
        pagerSnapHelper.attachToRecyclerView(binding.rvXiaoeTechList);
        binding.rvXiaoeTechList.setNestedScrollingEnabled(false);

        // The title row opens the course home screen whatever data is loaded.
        binding.rlXiaoeTitle.setOnClickListener(view -> {
            AnalyticsAgent.onCustomClick(getClass().getName(), "index-Taofangclass", null);
            Intent xiaoeTechHomeIntent = XiaoeTechHomeActivity.getXiaoeTechHomeIntent(binding.getRoot().getContext());
            binding.getRoot().getContext().startActivity(xiaoeTechHomeIntent);
        });
        xiaoeTechMainAdapter.setOnClickListener(position -> {
            // Rejects a position outside the adapter's current range before getItem is called.
            if (xiaoeTechMainAdapter.getItemCount() <= 0 || position < 0 || position >= xiaoeTechMainAdapter.getItemCount()) {
                return;
            }
            XiaoeTechResourceBean item = xiaoeTechMainAdapter.getItem(position);
            if (item != null) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "index-Taofangclass-Click", null, String.valueOf(item.getResource_type()));
                Intent activityIntent = XiaoeTechSkipUtils.getActivityIntent(binding.getRoot().getContext()
                        , item.getResource_type(), item.getId());
                // When XiaoeTechSkipUtils returns no intent, the click is ignored.
                if (activityIntent != null) {
                    binding.getRoot().getContext().startActivity(activityIntent);
                }
            }
        });
    }

    @Override
    public void setData(Object data) {
        // Data of any other type, including null, leaves the floor's visibility as it was.
        if (data != null && data instanceof BaseRoot) {
            BaseRoot resourceBeans = (BaseRoot) data;
            // The outer result must be 0 and its list non-empty; otherwise the floor is hidden.
            if (resourceBeans == null || resourceBeans.getResult() != 0 || resourceBeans.getData() == null || ((List) resourceBeans.getData()).isEmpty()) {
                binding.getRoot().setVisibility(View.GONE);
            } else {
                List<XiaoeTechResourceBean> xiaoeTechResourceBeans = new ArrayList<>();
                List<BaseRoot> list = ((List) resourceBeans.getData());
                for (int i = 0; i < list.size(); i++) {
                    BaseRoot baseRoot = list.get(i);
                    //只保留state为0的资源
                    if (baseRoot == null || baseRoot.getResult() != 0 || baseRoot.getData() == null || ((XiaoeTechResourceBean) baseRoot.getData()).getState() != 0) {
                        continue;
                    }
                    String cmd = list.get(i).getCmd();
                    XiaoeTechResourceBean techResourceBean = (XiaoeTechResourceBean) baseRoot.getData();
                    //resource_type 类型 1图文 2音频 3视频 6专栏
                    if (techResourceBean.getResource_type() <= 0 ) {
                        // Only a type of zero or below is overwritten, and an unmatched command
                        // leaves it as it is. For example, an entry with type 0 and command
                        // "audio.detail.get" becomes type 2.
                        if ("imagetext.detail.get".equals(cmd)) {
                            techResourceBean.setResource_type(1);
                        } else if ("audio.detail.get".equals(cmd)) {
                            techResourceBean.setResource_type(2);
                        } else if ("video.detail.get".equals(cmd)) {
                            techResourceBean.setResource_type(3);
                        } else if ("column.detail.get".equals(cmd)) {
                            techResourceBean.setResource_type(6);
                        }
                    }
                    xiaoeTechResourceBeans.add(techResourceBean);
                }
                // For example, three entries where one has state 1 show two cards. If every entry
                // is filtered out, the floor is hidden instead of showing an empty list.
                if (!xiaoeTechResourceBeans.isEmpty()) {
                    xiaoeTechMainAdapter.setData(xiaoeTechResourceBeans);
                    xiaoeTechMainAdapter.notifyDataSetChanged();
                    binding.getRoot().setVisibility(View.VISIBLE);
                } else {
                    binding.getRoot().setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void update() {

    }

}
